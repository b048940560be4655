/*
 * Dialog fragment that shows a deposit's total, installment count and amount due today, followed
 * by a help line naming a website and phone number for the account's ldc. `newInstance` stores the
 * four values in the argument bundle. `onViewCreated` reads them back, falling back to 0 and the
 * constructor's default ldc. It then fills three detail rows through `bindDetailRow`, wires the
 * cancel button and makes the website and phone number in the help line clickable. View lookups go
 * through `findViewCached`, whose map is emptied in `onDestroyView`.
 */
package app.deposit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import app.billing.dashboard.ViewActionListener;
import app.observers2.BaseDialogFragment;
import energysaving.EnergySavingLinkListener;
import formatting.CurrencyFormatter;
import kotlin.jvm.internal.Intrinsics;
import resources.ResourceStrings;
import utils.AccountManager;

public final class DepositOverviewDialog extends BaseDialogFragment {
    /**
     * These keys are written by `newInstance` and read by `onViewCreated`; both must use the same
     * constants or the values silently fall back to defaults.
     */
    private static final String EXTRA_DUE_TODAY = "com.pelnelio.scm.DUE_TODAY";
    private static final String EXTRA_LDC = "com.pelnelio.scm.LDC";
    private static final String EXTRA_TOTAL_DEPOSIT = "com.pelnelio.scm.TOTAL_DEPOSIT";
    private static final String EXTRA_TOTAL_INSTALLMENT = "com.pelnelio.scm.TOTAL_INSTALLMENTS";
    /**
     * Numeric fields stay 0 when the dialog has no arguments, and the rows then show zero amounts.
     */
    public double due_today;

    public String ldc;
    public double total_deposit;
    public int total_installments;

    /**
     * Views by id for the current layout only; `onDestroyView` empties it so a recreated view
     * never gets a stale instance.
     */
    public Map<Integer, View> viewCache;

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view or looks it up in `getView()`. Returns null when the layout is not
     * created yet or lacks the id; a null is not cached, so a later call tries again.
     */
    public View findViewCached(int id) {
        Map<Integer, View> map = this.viewCache;
        Integer valueOf = Integer.valueOf(id);
        View obj = map.get(valueOf);
        if (obj == null) {
            View findViewById;
            View view2 = getView();
            obj = (view2 == null || (findViewById = view2.findViewById(id)) == null) ? null : findViewById;
            if (obj != null) {
                Map<Integer, View> map2 = this.viewCache;
                map2.put(valueOf, obj);
            }
        }
        return obj;
    }
    public static final int DEFAULT_VALUE = 0;

    public DepositOverviewDialog() {
        super();
        // Default ldc, kept when the arguments carry none.
        this.ldc = AccountManager.Companion.getDefaultLdc(true);
        this.viewCache = new LinkedHashMap();
    }

    // Bits in flag replace the title (2) and value (4) with defaults; the info icon stays hidden
    public static void bindDetailRow(DepositOverviewDialog dialog, View view, String value, String str, Boolean bool, View.OnClickListener onClickListener, int flag) {
        if ((flag & 2) != 0) {
            value = null;
        }
        if ((flag & 4) != 0) {
            str = "";
        }
        // With flag 24 as used by `onViewCreated`, bit 8 is set, so this is FALSE. Bits 2 and 4
        // are clear, so the passed title and value are kept.
        Boolean showInfo = (flag & 8) != 0 ? Boolean.FALSE : null;

        View view2;
        // A null row view or missing `tvTitle` child just skips the text, so a row absent from the
        // layout does not crash.
        TextView textView = (view == null || (view2 = view.findViewById(R.id.tvTitle)) == null) ? null : (TextView) view2;
        if (textView != null) textView.setText(value);

        View view3;
        TextView textView2 = (view == null || (view3 = view.findViewById(R.id.tvValue)) == null) ? null : (TextView) view3;
        if (textView2 != null) textView2.setText(str);

        if (Intrinsics.areEqual(showInfo, Boolean.TRUE)) {
            View view4;
            TextView textView3 = (view == null || (view4 = view.findViewById(R.id.infoIcon)) == null) ? null : (TextView) view4;
            if (textView3 != null) textView3.setVisibility(View.VISIBLE);

            View view5;
            TextView textView4 = (view == null || (view5 = view.findViewById(R.id.infoIcon)) == null) ? null : (TextView) view5;
            if (textView4 != null) textView4.setOnClickListener(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        int i = R.layout.deposit_overview_dialog;
        return inflater.inflate(i, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the parent teardown so cached references to the destroyed layout are dropped;
        // without it a recreated view would get old views back.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        String str;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        Bundle args = getArguments();

        // Without arguments, the fields keep their 0 values and the constructor ldc.
        if (args != null) {
            this.total_deposit = args.getDouble(EXTRA_TOTAL_DEPOSIT, 0.0d);
            this.total_installments = args.getInt(EXTRA_TOTAL_INSTALLMENT, 0);
            this.due_today = args.getDouble(EXTRA_DUE_TODAY, 0.0d);

            // The current ldc is the fallback, so a bundle without this key keeps the default; the
            // check below throws if the result is still null.
            String string = args.getString(EXTRA_LDC, this.ldc);
            Intrinsics.checkNotNullExpressionValue(string, "args.getString(EXTRA_LDC, ldc)");
            this.ldc = string;
        }

        // Amounts go through `CurrencyFormatter`; the installment count is shown as a plain
        // integer string.
        bindDetailRow(this, findViewCached(R.id.clDepositTotal), "Deposit Total", CurrencyFormatter.format(this.total_deposit), null, null, 24);
        bindDetailRow(this, findViewCached(R.id.clNumberOfInstallment), "Installments", String.valueOf(this.total_installments), null, null, 24);
        bindDetailRow(this, findViewCached(R.id.clTotalDueToday), "Total due today", CurrencyFormatter.format(this.due_today), null, null, 24);


        IconTextView btnCancel = (IconTextView) findViewCached(R.id.btnCancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new ViewActionListener(this, 20));
        }

        AccountManager.Companion accountManager = AccountManager.Companion;

        // Throws before `hashCode()` is called if ldc is null.
        Intrinsics.checkNotNullParameter(this.ldc, "ldc");

        String message;
        // Website for the LDC, falling back to the Ohio site
        switch (this.ldc.hashCode()) {
            // String switch: `hashCode` picks a case and `equals` confirms it. A code that shares
            // a hash but differs in text takes the same fallback as the default branch. For
            // example, "KY" gets its own site and "TX" gets the default.
            case 2414:
                if ((this.ldc.equals("KY"))) {
                    str = "https://utility-ky.example/";
                    break;
                }

                str = "https://utility-oh.example/";
                break;
            case 2455:
                if ((this.ldc.equals("MD"))) {
                    str = "https://utility-md.example/";
                    break;
                }

                str = "https://utility-oh.example/";
                break;
            case 2491:
                if ((this.ldc.equals("NI"))) {
                    str = "https://utility-ni.example/";
                    break;
                }

                str = "https://utility-oh.example/";
                break;
            case 2521:
                this.ldc.equals("OH");
                str = "https://utility-oh.example/";
                break;
            case 2545:
                if ((this.ldc.equals("PA"))) {
                    str = "https://utility-pa.example/";
                    break;
                }

                str = "https://utility-oh.example/";
                break;
            case 2731:
                if ((this.ldc.equals("VA"))) {
                    str = "https://utility-va.example/";
                    break;
                }

                str = "https://utility-oh.example/";
                break;
            default:
                str = "https://utility-oh.example/";
        }

        // Phone number chosen per ldc by `AccountManager`, used both in the text and as the second
        // link target.
        String phoneNumber = accountManager.getPhoneNumber(this.ldc);

        // The text must contain both the site string and the phone number verbatim, because the
        // linkify calls below look for those exact substrings.
        message = ResourceStrings.concat("For more information please visit our website at ", str, " or call ", phoneNumber);

        String toLink = str;
        TextView sCMTextView = (SCMTextView) findViewCached(R.id.lblMoreInfoDetail);
        if (sCMTextView != null) {
            sCMTextView.setText(message);
        }
        // Same id as above, so the cache returns the same view instance.
        SCMTextView linkView = (SCMTextView) findViewCached(R.id.lblMoreInfoDetail);
        if (linkView != null) {
            // The website becomes a link opening through `EnrollFragment`, then `applyLink` and a
            // second `linkify` handle the phone number with `EnergySavingLinkListener`. Each call
            // targets its own substring of the same message.
            AccountManager.Companion.linkify$default(accountManager, linkView, message,
                    toLink, new EnrollFragment(toLink), 0, false, 48);

            accountManager.applyLink(linkView, message, phoneNumber);

            AccountManager.Companion.linkify$default(accountManager, linkView, message,
                    phoneNumber, new EnergySavingLinkListener(phoneNumber), 0, false, 48);
        }

    }

    /**
     * Parameters in order are total deposit, installment count, due-today amount and ldc. Both
     * amounts are doubles, so swapping them compiles but shows each in the other's row.
     */
    public static final DepositOverviewDialog newInstance(double j, int i, double d, String ldc) {
        Intrinsics.checkNotNullParameter(ldc, "ldc");
        Bundle bundle = new Bundle();

        bundle.putDouble(EXTRA_TOTAL_DEPOSIT, j);
        bundle.putInt(EXTRA_TOTAL_INSTALLMENT, i);
        bundle.putDouble(EXTRA_DUE_TODAY, d);
        bundle.putString(EXTRA_LDC, ldc);
        DepositOverviewDialog depositOverviewDialog = new DepositOverviewDialog();
        depositOverviewDialog.setArguments(bundle);
        return depositOverviewDialog;
    }

}

/*
 * Backs the first step of a promise-to-pay flow, in which the user confirms two checkboxes before
 * continuing. On view creation it disables the continue button and finds both checkboxes. When the
 * session has an account snapshot, it fills the account number, due date and shut-off amount rows.
 * It then sets the consent text with a clickable terms link and wires the checkbox and button
 * listeners. Last, it asks the view model for payment plan details for the selected account. View
 * lookups go through a per-view cache that is emptied when the view is destroyed.
 */
package app.brilanix;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMTextView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import account.AccountSnapshot;
import account.AccountSummary;
import account.ScheduleEntry;

import app.account.LinkedAccount;
import app.billing.PaymentPlanViewModel;
import app.billing.review.ClickDispatcher;
import app.billing2.FrequencyPlan;
import app.billing4.MultiCheckChangeDispatcher;
import app.billing4.WhatsAppSwitchListener;
import app.callbacks.ActionListener;
import app.callbacks.DataHolder;
import app.callbacks.TitleProvider;
import app.util.Preconditions;
import formatting.CurrencyFormatter;
import app.observer.ObserverDispatcher;
import app.observers2.BaseFragment;
import app.observer.DispatchingObserver;
import app.observers2.ToolbarConfig;
import session.AppSession;
import utils.DateFormatter;
import utils.LinkUtils;
import app.util.SessionManager;
import app.util.StringUtils;
import account.AccountViewModel;

import kotlin.collections.CollectionsKt;

public final class BrilaNixStep1Fragment extends BaseFragment implements TitleProvider, DataHolder {
    public static final int INITIAL_VALUE = 0;
    /**
     * Both checkboxes carry the id cbBrilaNix: this one comes from inside clAvoidShutOff and
     * cbTerms from inside clTermsAndConditions. Both are assigned in onViewCreated and stay null
     * when a container or checkbox is missing.
     */
    public SCMCheckBox cbPromise;
    public SCMCheckBox cbTerms;
    public TextView tvTerms;
    /**
     * Taken from getActionListener in onAttach, so it is set before any view work; getStepListener
     * hands it out.
     */
    public ActionListener parentCallback;

    /** The "avoid shut-off" promise checkbox (null before the view exists). */
    public CheckBox getAvoidShutOffCheckBox() {
        return cbPromise;
    }

    /** Same as findCachedView. */
    public View findCachedViewById(int id) {
        return findCachedView(id);
    }

    /** The host flow the continue button moves on, as the click handler reads it. */
    public ActionListener getStepListener() {
        return parentCallback;
    }

    /** Whether the checkbox (cbBrilaNix) in this row is checked; null when the row is missing. */
    public Boolean validateCheckBox(View row) {
        if (row == null) {
            return null;
        }
        CheckBox box = row.findViewById(R.id.cbBrilaNix);
        // A row without the checkbox yields false here, whereas isPromiseChecked returns null in
        // that case.
        return box != null && box.isChecked();
    }
    public PaymentPlanViewModel vm;
    public FrequencyPlan pageData;
    /**
     * Filled lazily by findCachedView with views found under getView(). It is emptied in
     * onDestroyView and clearViewCache, so views of a destroyed hierarchy are not handed out after
     * the view is recreated.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public String getTitle() {
        return this.getLocalizedString(R.string.ML_Terms_Conditions);
    }

    @Override
    public void setData(Object data) {
        // Any value that is not a FrequencyPlan throws ClassCastException here; null is accepted
        // and stored.
        FrequencyPlan plan = (FrequencyPlan) data;
        this.pageData = plan;
    }

    @Override
    public Object getData() {
        return this.pageData;
    }

    @Override
    public void createViewModel() {
        // The provider is scoped to this fragment, so the same PaymentPlanViewModel instance comes
        // back across configuration changes. createViewModel must run before observeViewModel or
        // refreshPaymentDetails reads vm.
        this.vm = new ViewModelProvider(this).get(PaymentPlanViewModel.class);
    }

    @Override
    public void observeViewModel() {
        PaymentPlanViewModel vm = this.vm;
        // Both observers take this fragment as lifecycle owner, so updates are delivered only
        // while it is started and the observers are dropped when it is destroyed.
        vm.responseLiveData.observe(this, new DispatchingObserver(this, 21));
        // This assignment compiles only because PaymentPlanViewModel is an AccountViewModel, so
        // account status is observed on the same instance as the response.
        AccountViewModel accountViewModel = this.vm;
        accountViewModel.accountStatusLiveData.observe(this, new ObserverDispatcher(this, 27));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.parentCallback = this.getActionListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_promise_to_pay_step1, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so that a later findCachedView looks up the new view hierarchy
        // instead of returning views from the old one.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SCMButton) this.findCachedView(R.id.btnContinue)).setEnabled(false);
        // The continue button, disabled just above, is not enabled again anywhere in this method.
        View it = this.findCachedView(R.id.clAvoidShutOff);
        TextView termsView = null;
        // Both containers hold a checkbox with the id cbBrilaNix, so each lookup is scoped to
        // its container to tell the two apart.
        this.cbPromise = it != null ? (SCMCheckBox) it.findViewById(R.id.cbBrilaNix) : null;
        it = this.findCachedView(R.id.clTermsAndConditions);
        this.cbTerms = it != null ? (SCMCheckBox) it.findViewById(R.id.cbBrilaNix) : null;
        ((SCMTextView) this.findCachedView(R.id.tvBody))
                .setText(Html.fromHtml(this.getLocalizedString(R.string.ML_Promise_To_Pay_Body), Html.FROM_HTML_MODE_LEGACY));
        // The detail rows below are filled only when this snapshot is non-null; the terms text,
        // listeners and data fetch run either way.
        AccountSnapshot snapshot = SessionManager.INSTANCE.getAccountSnapshot();
        View avoidShutOffView = this.findCachedView(R.id.clAvoidShutOff);
        String avoidShutOffText = this.getLocalizedString(R.string.ML_Promise_avoid_shut_off);
        TextView avoidShutOffTerms;
        if (avoidShutOffView != null) {
            avoidShutOffTerms = (TextView) avoidShutOffView.findViewById(R.id.tvBrilaNixTerms);
        } else {
            avoidShutOffTerms = null;
        }
        if (avoidShutOffTerms != null) {
            avoidShutOffTerms.setText(avoidShutOffText);
        }

        if (snapshot != null) {
            // Linked accounts are read through Paper under "linkedAccounts" and passed through
            // StringUtils.orEmptyList before iteration.
            ArrayList linkedAccountList = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
            // Prefer the starred linked account, otherwise fall back to the first one.
            if (AppSession.selectedAccount == null) {
                Iterator iterator = linkedAccountList.iterator();

                // The loop stops at the first starred account, or stores null once the iterator
                // runs out. For example, [A unstarred, B starred] picks B. It runs only when no
                // account is selected yet, so an earlier choice is kept.
                while (true) {
                    Object account;
                    if (iterator.hasNext()) {
                        account = iterator.next();
                        if (!((LinkedAccount) account).starred) {
                            continue;
                        }
                    } else {
                        account = null;
                    }

                    AppSession.selectedAccount = (LinkedAccount) account;
                    break;
                }
            }

            if (AppSession.selectedAccount == null) {
                // With no starred account the first one wins, e.g. [A, B] both unstarred gives A.
                // An empty list leaves the selection null.
                AppSession.selectedAccount = (LinkedAccount) CollectionsKt.firstOrNull(linkedAccountList);
            }

            LinkedAccount selectedAccount = AppSession.selectedAccount;
            // A null selection hands null to StringUtils.orEmpty as the account number value.
            this.setRowValues(this.findCachedView(R.id.clAccountNumber), this.getLocalizedString(R.string.ML_Service_AccountNumber), StringUtils.orEmpty(selectedAccount != null ? selectedAccount.customerAccountId : null));

            AccountSummary summary = snapshot.account;
            ScheduleEntry scheduleEntry;
            String dueDate;
            if (summary != null && (scheduleEntry = summary.schedule) != null) {
                // The due date is schedule.timestamp; a null account or schedule gives null.
                dueDate = scheduleEntry.timestamp;
            } else {
                dueDate = null;
            }
            // String.valueOf turns a null due date into the text "null" before convertFormat is
            // asked to rewrite yyyy-MM-dd'T'HH:mm:ss into MM/dd/yyyy.
            this.setRowValues(this.findCachedView(R.id.clCurrentDueDate), this.getLocalizedString(R.string.ML_Current_Due_Date), DateFormatter.INSTANCE.convertFormat(String.valueOf(dueDate), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
            // The promise-to-pay date row gets its title but an empty value.
            this.setRowValues(this.findCachedView(R.id.clBrilaNixDate), this.getLocalizedString(R.string.ML_Promise_To_Pay_Date), "");

            AccountSummary amountSummary = snapshot.account;
            ScheduleEntry amountEntry;
            String shutOffAmount;
            if (amountSummary != null && (amountEntry = amountSummary.schedule) != null) {
                shutOffAmount = amountEntry.label;
            } else {
                shutOffAmount = null;
            }
            // Both a null label and the literal text "null" become an empty string before
            // parseDouble, which is called with 0.0 as its fallback argument; the parsed number is
            // then formatted with CurrencyFormatter.
            this.setRowValues(this.findCachedView(R.id.clAmountToAvoidShutOff), this.getLocalizedString(R.string.ML_Amount_to_Avoid_Shut_Off), CurrencyFormatter.format(StringUtils.parseDouble(shutOffAmount != null && !Objects.equals(shutOffAmount, "null") ? shutOffAmount : "", 0.0D, 1)));
        }

        View termsContainer = this.findCachedView(R.id.clTermsAndConditions);
        if (termsContainer != null) {
            termsView = (TextView) termsContainer.findViewById(R.id.tvBrilaNixTerms);
        }
        // tvTerms is null when the terms container or its text view is missing, which skips the
        // link setup below.
        this.tvTerms = termsView;
        if (termsView != null) {
            termsView.setText(this.getLocalizedString(R.string.ML_Promise_Consent));
        }

        // The consent text is first set plainly, then setClickableText gets the consent string,
        // the Terms and Conditions title as link text, TermsLinkClickListener and the color
        // #0077DA.
        TextView termsText = this.tvTerms;
        if (termsText != null) {
            String consentText = this.getLocalizedString(R.string.ML_Promise_Consent);
            String linkText = this.getLocalizedString(R.string.ML_Terms_Conditions);
            TermsLinkClickListener clickHandler = new TermsLinkClickListener(this);
            LinkUtils.INSTANCE.prepare();
            int linkColor = Color.parseColor("#0077DA");
            Preconditions.spanHelper.setClickableText(termsText, consentText, linkText, clickHandler, linkColor, true);
        }

        CheckBox promiseBox = this.cbPromise;
        if (promiseBox != null) {
            // Each listener is built with this fragment and is attached only after both checkbox
            // fields are assigned.
            promiseBox.setOnCheckedChangeListener(new WhatsAppSwitchListener(this, 2));
        }

        CheckBox termsBox = this.cbTerms;
        if (termsBox != null) {
            termsBox.setOnCheckedChangeListener(new MultiCheckChangeDispatcher(this, 1));
        }

        ((SCMButton) this.findCachedView(R.id.btnContinue)).setOnClickListener(new ClickDispatcher(this, 6));
        // Runs last, once every row, text and listener is in place.
        this.refreshPaymentDetails();
    }

    /**
     * Calls showLoader, then resolves the selected account by the same rule as onViewCreated:
     * first starred, else first linked account. It then requests payment plan details for its
     * customer account id with the flag "N". An account already chosen in onViewCreated is kept as
     * is.
     */
    public final void refreshPaymentDetails() {
        this.showLoader();
        // vm must already be created by createViewModel; a null vm throws NullPointerException at
        // the fetch call below.
        PaymentPlanViewModel vm = this.vm;
        ArrayList linkedAccountList = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        if (AppSession.selectedAccount == null) {
            Iterator iterator = linkedAccountList.iterator();

            while (true) {
                Object account;
                if (iterator.hasNext()) {
                    account = iterator.next();
                    if (!((LinkedAccount) account).starred) {
                        continue;
                    }
                } else {
                    account = null;
                }

                AppSession.selectedAccount = (LinkedAccount) account;
                break;
            }
        }

        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = (LinkedAccount) CollectionsKt.firstOrNull(linkedAccountList);
        }

        LinkedAccount selectedAccount = AppSession.selectedAccount;
        vm.fetchPaymentPlanDetail(StringUtils.orEmpty(selectedAccount != null ? selectedAccount.customerAccountId : null), "N");
    }

    /**
     * Looks up cbBrilaNix inside the given view and returns its checked state. It returns null
     * when either the view or the checkbox is missing.
     */
    public final Boolean isPromiseChecked(View view) {
        if (view != null) {
            CheckBox box = (SCMCheckBox) view.findViewById(R.id.cbBrilaNix);
            if (box != null) {
                return box.isChecked();
            }
        }
        return null;
    }

    /**
     * Writes the title into tvTitle and the value into tvValue of one row. A null row or a missing
     * text view is skipped, so rows absent from the layout are ignored.
     */
    public final void setRowValues(View view, String title, String value) {
        TextView valueView = null;
        TextView titleView;
        if (view != null) {
            titleView = (TextView) view.findViewById(R.id.tvTitle);
        } else {
            titleView = null;
        }
        if (titleView != null) {
            titleView.setText(title);
        }
        if (view != null) {
            valueView = (TextView) view.findViewById(R.id.tvValue);
        }
        if (valueView != null) {
            valueView.setText(value);
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarConfig getToolbarModel() {
        // No toolbar model is supplied for this step.
        return null;
    }

    /**
     * Returns the cached view when present; otherwise it searches the current root view and caches
     * only a found view. It returns null before the view exists, after it is destroyed, or when
     * the id is not under the root.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View cached = cache.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root != null) {
                cached = root.findViewById(id);
                if (cached != null) {
                    cache.put(id, cached);
                    return cached;
                }
            }
            // Failed lookups are not stored, so a later call tries again once the view exists.
            cached = null;
        }
        return cached;
    }
}

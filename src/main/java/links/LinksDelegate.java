/*
 * Builds the account alert row for a list of RecyclerView delegates. isForViewType claims
 * positions holding LinksModuleData, and onCreateViewHolder makes a full-width text view that
 * passes taps on to its links. onBindViewHolder writes the message from the snapshot's due amount
 * and adds two clickable phrases. Each phrase's span calls the shared LinksViewState with the
 * activity given at construction, and the state turns the action into a module id for
 * CurrencyFormatter.open.
 */
package links;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.List;

import account.AccountSnapshot;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;
import app.billing2.PaymentAction;
import formatting.CurrencyFormatter;

/**
 * The account alert row shown above the bill when the account needs attention (a past-due or
 * disconnection notice): the message, with links to pay now or to set up a payment plan.
 */
public class LinksDelegate extends AdapterDelegate<List<ModuleItem>> {
    /**
     * Read only when a link is tapped, not at bind time, and handed to LinksViewState.onAction.
     */
    public final Activity activity;
    public final LinksViewState state;

    public LinksDelegate(Activity activity, LinksViewState state) {
        this.activity = activity;
        this.state = state;
    }

    public static class LinksModule extends android.support.v4.media.BaseModule {

        public static class LinksModuleData implements ModuleItem {
            public final AccountSnapshot snapshot;

            public LinksModuleData(AccountSnapshot snapshot) {
                this.snapshot = snapshot;
            }
        }
    }

    /** Opens the screen a link's action leads to. */
    public static class LinksViewState {
        public void onAction(Activity activity, PaymentAction action) {
            // Only ENROLL_IN_PAYMENT_PLAN leads to "BILLING_PAYMENT_PLAN"; MAKE_PAYMENT and any
            // other action lead to "Pay_Bill".
            String moduleId = action == PaymentAction.ENROLL_IN_PAYMENT_PLAN ? "BILLING_PAYMENT_PLAN" : "Pay_Bill";
            CurrencyFormatter.open(activity, moduleId, null);
        }
    }

    @Override
    public boolean isForViewType(List<ModuleItem> items, int position) {
        // A null entry is not an instance, so it is never claimed.
        return items.get(position) instanceof LinksModule.LinksModuleData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        SCMTextView text = new SCMTextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Without this movement method the ClickableSpans added in onBindViewHolder would not
        // receive taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        return new BaseViewHolder(text);
    }

    @Override
    public void onBindViewHolder(List<ModuleItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        AccountSnapshot snapshot = ((LinksModule.LinksModuleData) items.get(position)).snapshot;
        // A missing account or schedule counts as 0.0. For example, a limit of 42.5 gives "Your
        // account needs attention: (42.5 formatted) is due. Make a payment…", while 0 or below
        // drops the amount clause.
        double due = snapshot.account != null && snapshot.account.schedule != null ? snapshot.account.schedule.limit : 0.0;
        SpannableStringBuilder text = new SpannableStringBuilder("Your account needs attention");
        if (due > 0) {
            text.append(": ").append(CurrencyFormatter.formatAmount(due)).append(" is due");
        }
        text.append(". ");
        appendLink(text, "Make a payment", PaymentAction.MAKE_PAYMENT);
        text.append(" or ");
        appendLink(text, "set up a payment plan", PaymentAction.ENROLL_IN_PAYMENT_PLAN);
        text.append(".");
        ((SCMTextView) holder.itemView).setText(text);
    }

    private void appendLink(SpannableStringBuilder text, String label, PaymentAction action) {
        // The start is taken before the label is added, so the span covers the label alone;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the " or " and "." appended later outside the link.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                state.onAction(activity, action);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

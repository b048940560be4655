/*
 * Shows a summary screen for a promise-to-pay enrollment. When the view is created, it fills four
 * label/value rows from the session's account snapshot and the selected linked account, wires the
 * enroll link and starts two PaymentPlanViewModel requests, one for plan detail and one for
 * eligibility. Results come back through three observers registered in observeViewModel.
 * dispatchAction maps an action code back to the request that produced it, which is how
 * EnrolledActionCallback retries a failed call. createViewModel must run first, because each
 * request and observer fails while paymentPlanViewModel is unset.
 */
package app.brilanix;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.SCMTextView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import account.AccountSnapshot;
import account.AccountSummary;
import account.ScheduleEntry;

import app.account.LinkedAccount;
import app.billing.PaymentPlanViewModel;
import app.billing.review.ClickDispatcher;
import app.callbacks.ActionListener;
import app.observer.DispatchObserver;
import app.observer.DispatchingObserver;
import app.observer.ObserverDispatcher;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;

import formatting.CurrencyFormatter;

import session.AppSession;

import utils.DateFormatter;
import app.util.SessionManager;
import app.util.StringUtils;
import app.util.Preconditions;

public final class PromiseToPayEnrolledFragment extends BaseFragment {
    public static final int DEFAULT_ARG = 0;

    public PaymentPlanViewModel paymentPlanViewModel;
    /**
     * Views found by findCachedView, keyed by resource id. It is emptied in onDestroyView so that
     * lookups after the view is rebuilt search the new hierarchy.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Set from createCallback each time the fragment attaches to a context.
     */
    public ActionListener callback;

    @Override
    public ToolbarConfig getToolbarModel() {
        // A toolbar titled from the arguments is built only when this fragment has no parent
        // fragment; otherwise the method returns null.
        if (getParentFragment() == null) {
            Bundle arguments = getArguments();
            String title = arguments != null ? arguments.getString("com.pelnelio.scm.TITLE", "") : null;
            if (title == null) {
                title = "";
            }
            return BaseFragment.createToolbarConfig$default(this, title, null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public void observeViewModel() {
        PaymentPlanViewModel paymentPlanViewModel = this.paymentPlanViewModel;
        if (paymentPlanViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("enrollPaymentPlanViewModel");
            throw null;
        }
        // Plan detail results requested by enrollViaNotice are handled by an ObserverDispatcher
        // bound to this fragment.
        paymentPlanViewModel.paymentPlanDetail.observe(this, new ObserverDispatcher(this, 25));
        PaymentPlanViewModel paymentPlanViewModel2 = this.paymentPlanViewModel;
        if (paymentPlanViewModel2 == null) {
            Preconditions.throwUninitializedPropertyAccessException("enrollPaymentPlanViewModel");
            throw null;
        }
        // Eligibility results requested by enrollViaMobile go to a DispatchObserver.
        paymentPlanViewModel2.paymentPlanEligibility.observe(this, new DispatchObserver(this, 22));
        PaymentPlanViewModel paymentPlanViewModel3 = this.paymentPlanViewModel;
        if (paymentPlanViewModel3 == null) {
            Preconditions.throwUninitializedPropertyAccessException("enrollPaymentPlanViewModel");
            throw null;
        }
        // The view model's general result stream goes to a DispatchingObserver.
        paymentPlanViewModel3.resultLiveData.observe(this, new DispatchingObserver(this, 24));
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.callback = createCallback();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(com.pelnelio.columbia.R.layout.fragment_promise_to_pay_enrolled, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The four rows are filled only when a snapshot exists. With no snapshot they keep their
        // layout text, but the click listener and both requests below still run.
        AccountSnapshot accountSnapshot = SessionManager.INSTANCE.getSnapshot();
        if (accountSnapshot != null) {
            // Null if the row id is not in the layout; bindRow then skips it.
            View accountNumberRow = findCachedView(com.pelnelio.columbia.R.id.clAccountNumber);
            String accountNumberLabel = getLocalizedString(com.pelnelio.columbia.R.string.ML_Service_AccountNumber);
            ArrayList linkedAccounts = StringUtils.orEmpty((ArrayList) Paper.book().read("linkedAccounts"));
            // Pick the starred linked account, else the first one
            if (AppSession.selectedAccount == null) {
                Iterator it = linkedAccounts.iterator();
                Object obj;
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                    if (((LinkedAccount) obj).starred) {
                        break;
                    }
                }
                AppSession.selectedAccount = (LinkedAccount) obj;
            }
            if (AppSession.selectedAccount == null) {
                AppSession.selectedAccount = (LinkedAccount) kotlin.collections.CollectionsKt.firstOrNull(linkedAccounts);
            }
            LinkedAccount currentAccount = AppSession.selectedAccount;
            // The account id is shown with a leading "#". With no selectable account, the suffix
            // is whatever normalize returns for null.
            bindRow(accountNumberRow, accountNumberLabel, "#" + StringUtils.normalize(currentAccount != null ? currentAccount.customerAccountId : null));
            View dueDateRow = findCachedView(com.pelnelio.columbia.R.id.clCurrentDueDate);
            // Reads the same schedule timestamp as the review step's current due date row, but
            // under the previous due date label.
            String currentDueDateLabel = getLocalizedString(com.pelnelio.columbia.R.string.ml_previous_due_date);
            DateFormatter dateFormatter = DateFormatter.INSTANCE;
            AccountSummary accountSummary = accountSnapshot.account;
            ScheduleEntry scheduleEntry = accountSummary != null ? accountSummary.schedule : null;
            // A missing account or schedule makes String.valueOf pass the text "null" to
            // formatDate. Otherwise the timestamp is reformatted from the year-month-day-with-time
            // pattern to month/day/year.
            bindRow(dueDateRow, currentDueDateLabel, dateFormatter.formatDate(String.valueOf(scheduleEntry != null ? scheduleEntry.timestamp : null), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
            // The promise date row is always bound with an empty value here.
            bindRow(findCachedView(com.pelnelio.columbia.R.id.clBrilaNixDate), getLocalizedString(com.pelnelio.columbia.R.string.ML_Promise_To_Pay_Date), "");
            View avoidShutOffRow = findCachedView(com.pelnelio.columbia.R.id.clAmountToAvoidShutOff);
            String avoidShutOffLabel = getLocalizedString(com.pelnelio.columbia.R.string.ML_Amount_to_Avoid_Shut_Off);
            AccountSummary accountSummary2 = accountSnapshot.account;
            ScheduleEntry scheduleEntry2 = accountSummary2 != null ? accountSummary2.schedule : null;
            String label = scheduleEntry2 != null ? scheduleEntry2.label : null;
            // A null label and the literal text "null" both become an empty string before parsing,
            // matching the shut-off amount row of the review step.
            if (label == null || Preconditions.areEqual(label, "null")) {
                label = "";
            }
            bindRow(avoidShutOffRow, avoidShutOffLabel, CurrencyFormatter.format(StringUtils.parseAmount(label, 0.0d, 1)));
        }
        ((SCMTextView) findCachedView(com.pelnelio.columbia.R.id.tvEnrollPaymentPlan)).setOnClickListener(new ClickDispatcher(this, 5));
        // Plan detail is requested before eligibility, and each call shows the loader on its own.
        enrollViaNotice();
        enrollViaMobile();
    }

    /**
     * Requests plan detail for the selected linked account with the argument "N", showing the
     * loader first. dispatchAction calls it again for action IL-CX_036. Choosing the account may
     * set the shared AppSession.selectedAccount when it is still null.
     */
    public final void enrollViaNotice() {
        showLoader();
        PaymentPlanViewModel paymentPlanViewModel = this.paymentPlanViewModel;
        if (paymentPlanViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("enrollPaymentPlanViewModel");
            throw null;
        }
        // A missing stored list becomes empty, so no account is selected and normalize receives
        // null.
        ArrayList linkedAccounts = StringUtils.orEmpty((ArrayList) Paper.book().read("linkedAccounts"));
        // Pick the starred linked account, else the first one
        if (AppSession.selectedAccount == null) {
            Iterator it = linkedAccounts.iterator();
            Object obj;
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (((LinkedAccount) obj).starred) {
                    break;
                }
            }
            AppSession.selectedAccount = (LinkedAccount) obj;
        }
        // Also runs when the starred search above found nothing; firstOrNull returns null for an
        // empty list.
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = (LinkedAccount) kotlin.collections.CollectionsKt.firstOrNull(linkedAccounts);
        }
        LinkedAccount currentAccount = AppSession.selectedAccount;
        paymentPlanViewModel.fetchPaymentPlanDetail(StringUtils.normalize(currentAccount != null ? currentAccount.customerAccountId : null), "N");
    }

    /**
     * Uses the same account selection as enrollViaNotice but requests eligibility with the
     * argument "mobile"; dispatchAction calls it again for action IL-CX_035.
     */
    public final void enrollViaMobile() {
        showLoader();
        PaymentPlanViewModel paymentPlanViewModel = this.paymentPlanViewModel;
        if (paymentPlanViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("enrollPaymentPlanViewModel");
            throw null;
        }
        ArrayList linkedAccounts = StringUtils.orEmpty((ArrayList) Paper.book().read("linkedAccounts"));
        // Pick the starred linked account, else the first one
        if (AppSession.selectedAccount == null) {
            Iterator it = linkedAccounts.iterator();
            Object obj;
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (((LinkedAccount) obj).starred) {
                    break;
                }
            }
            AppSession.selectedAccount = (LinkedAccount) obj;
        }
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = (LinkedAccount) kotlin.collections.CollectionsKt.firstOrNull(linkedAccounts);
        }
        LinkedAccount currentAccount = AppSession.selectedAccount;
        paymentPlanViewModel.fetchPaymentPlanEligibility(StringUtils.normalize(currentAccount != null ? currentAccount.customerAccountId : null), "mobile");
    }

    @Override
    public void createViewModel() {
        // Scoped to this fragment's ViewModelStore, so the same instance is returned after a
        // configuration change.
        this.paymentPlanViewModel = new ViewModelProvider(this).get(PaymentPlanViewModel.class);
    }

    /** Retry of the failed request with this action. */
    public final void onActionClick(String action) {
        dispatchAction(action);
    }

    /**
     * Only two action codes start a request: IL-CX_036 repeats the detail call and IL-CX_035
     * repeats the eligibility call. Any other action does nothing.
     */
    public final void dispatchAction(String action) {
        if (Preconditions.areEqual(action, "IL-CX_036")) {
            enrollViaNotice();
        } else if (Preconditions.areEqual(action, "IL-CX_035")) {
            enrollViaMobile();
        }
    }

    public final void bindRow(View view, String title, String value) {
        // Each text view is checked on its own: a null row view, or one missing tvTitle or
        // tvValue, is skipped field by field, so a partial row still gets the text view it has.
        TextView tvTitle = view != null ? (TextView) view.findViewById(com.pelnelio.columbia.R.id.tvTitle) : null;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        TextView tvValue = view != null ? (TextView) view.findViewById(com.pelnelio.columbia.R.id.tvValue) : null;
        if (tvValue != null) {
            tvValue.setText(value);
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for an id, or searches the current hierarchy and caches a hit.
     * Misses are not cached, so a later call searches again, and null comes back when there is no
     * view.
     */
    public View findCachedView(int i) {
        View view = this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            view = view2 != null ? view2.findViewById(i) : null;
            if (view != null) {
                this.viewCache.put(Integer.valueOf(i), view);
            }
        }
        return view;
    }
}

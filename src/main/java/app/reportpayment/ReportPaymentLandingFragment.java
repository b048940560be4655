/*
 * Drives the landing screen for reporting a payment. onViewCreated wires the report button and
 * starts loadPaymentEligibility, which hides both result sections, shows the loader and asks the
 * payment view model about the selected account; results arrive through the observers set up in
 * observeViewModels. onReload and RefreshCallback rerun the same check, onReload first hiding the
 * not-eligible section. openReportPayment hands the REPORT_PAYMENT key to the bundle callback.
 * Both view models are assigned only in initViewModels, which must run before observeViewModels or
 * loadPaymentEligibility.
 */
package app.reportpayment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.account.LinkedAccount;

import app.billing.paymentlocation.ClickDispatchListener;

import collections.CollectionUtils;

import app.account.BaseViewModel;

import account2.AccountViewModel;

import app.observer.DispatchObserver;
import app.observer.ObserverDispatcher;

import app.billing2.PaymentFormState;

import app.billing.PaymentViewModel;

import session.AppSession;

import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;

import app.util.StringUtils;

public final class ReportPaymentLandingFragment extends BaseFragment {
    public static final int INITIAL_FLAG = 0;

    public static final int DEFAULT_STATE = 0;

    public PaymentViewModel viewModel;

    /**
     * Account view model owned by this fragment; its account result and account state are
     * observed, but only the payment view model is asked for data here.
     */
    public AccountViewModel dashBoardViewModel;

    public PaymentFormState paymentFormState;

    /**
     * Id-to-view cache used by findViewCached and emptied in onDestroyView so stale views are not
     * returned after the view is recreated.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public ToolbarConfig createToolbarConfig() {
        // Builds a toolbar titled with the report label only when not nested in a parent fragment;
        // otherwise returns null.
        if (getParentFragment() == null) {
            return BaseFragment.buildToolbarConfig$default(this, getStringRes(R.string.ML_Report_A_Payment_Label), null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public void onReload() {
        clearErrors();
        loadPaymentEligibility();
    }

    @Override
    public void observeViewModels() {
        AccountViewModel accountViewModel = this.dashBoardViewModel;
        accountViewModel.accountResult.observe(this, androidx.activity.KotlinHelpers.q);
        PaymentViewModel paymentViewModel = this.viewModel;
        paymentViewModel.paymentEligibility.observe(this, new ObserverDispatcher(this, 29));
        BaseViewModel baseViewModel = this.dashBoardViewModel;
        // All three observers are bound to this fragment's lifecycle, so they stop once it is
        // destroyed.
        baseViewModel.accountState.observe(this, new DispatchObserver(this, 24));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_report_payment_landing, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SCMButton sCMButton = (SCMButton) findViewCached(R.id.btnReportPayment);
        if (sCMButton != null) {
            // The click listener is set only if the button is present in the layout.
            sCMButton.setOnClickListener(new ClickDispatchListener(this, 4));
        }
        // Runs on every view creation, so coming back to this screen repeats the check.
        loadPaymentEligibility();
    }

    /** Hides the outcome of the last eligibility check (the "not eligible" message included). */
    public final void clearErrors() {
        // Only the not-eligible section is hidden here; loadPaymentEligibility hides it again
        // along with the report section.
        View notEligible = findViewCached(R.id.llNeitherEnrolledNorEligible);
        if (notEligible != null) {
            notEligible.setVisibility(View.GONE);
        }
    }

    /** Opens the report-a-payment form. */
    public final void openReportPayment() {
        // With no bundle callback the call does nothing.
        app.callbacks.BundleCallback callback = getBundleCallback();
        if (callback != null) {
            callback.onResult("REPORT_PAYMENT", null);
        }
    }

    public final void loadPaymentEligibility() {
        // Both sections are hidden before the request so no outcome of an earlier check stays
        // visible while the new one runs.
        LinearLayout llReportPayment = (LinearLayout) findViewCached(R.id.llReportPayment);
        if (llReportPayment != null) {
            StringUtils.hide(llReportPayment);
        }
        LinearLayout llNeitherEnrolledNorEligible = (LinearLayout) findViewCached(R.id.llNeitherEnrolledNorEligible);
        if (llNeitherEnrolledNorEligible != null) {
            StringUtils.hide(llNeitherEnrolledNorEligible);
        }
        showLoader();
        PaymentViewModel paymentViewModel = this.viewModel;
        ArrayList arrayList = StringUtils.nonNullList((ArrayList) Paper.book().read("linkedAccounts"));
        // Prefer the default linked account, otherwise fall back to the first one.
        if (AppSession.selectedAccount == null) {
            LinkedAccount defaultAccount = null;
            for (Object item : arrayList) {
                if (((LinkedAccount) item).isDefault) {
                    defaultAccount = (LinkedAccount) item;
                    break;
                }
            }
            // Example: if no stored account is marked default this leaves null, and the next check
            // picks the first stored account instead.
            AppSession.selectedAccount = defaultAccount;
        }
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(arrayList);
        }
        LinkedAccount linkedAccount = AppSession.selectedAccount;
        // A missing account or id is passed through nullToEmpty before the request is made.
        paymentViewModel.checkPaymentEligibility(StringUtils.nullToEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null));
    }

    @Override
    public void initViewModels() {
        // Both view models come from providers owned by this fragment.
        this.dashBoardViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        this.viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    public View findViewCached(int id) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null || (findViewById = view2.findViewById(id)) == null) {
            return null;
        }
        map.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}

/*
 * Observer for the payment plan screen, with the type code choosing between two streams. Type 0
 * gets the AutoPay enrollment and stores it as the current plan. It then either refreshes the
 * enrolled views directly or, when a plan id is known, requests that plan's details. Any other
 * type hides progress and refreshes the plan state.
 */
package app.billing4;

import java.util.ArrayList;
import java.util.Objects;

import androidx.lifecycle.Observer;

import app.billing.PaymentPlanViewModel;
import app.billing2.AutoPayEnrollment;
import lists.ListUtils;
import json.JsonArray;
import utils.AccountManager;
import app.util.StringUtils;

public final class PaymentPlanStatusObserver implements Observer {
    public final int type;
    public final PaymentPlanFragment owner;

    public PaymentPlanStatusObserver(PaymentPlanFragment paymentPlanFragment, int type) {
        this.type = type;
        this.owner = paymentPlanFragment;
    }

    @Override
    public final void onChanged(Object value) {
        PaymentPlanFragment paymentPlanFragment = this.owner;
        switch (this.type) {
            case 0:
                AutoPayEnrollment autoPayEnrollment = (AutoPayEnrollment) value;
                int initIndex = PaymentPlanFragment.INITIAL_INDEX;
                paymentPlanFragment.hideProgress();
                paymentPlanFragment.currentPlan = autoPayEnrollment;
                AccountManager.AccountRepository accountRepository = AccountManager.INSTANCE;
                // A details fetch happens only when planId is non-empty and the enrollment is not
                // a pending one with AutoPay off. For example: AutoPay off with status pending and
                // id "P1" refreshes views; AutoPay off with another status and "P1" fetches;
                // AutoPay on with no id refreshes views.
                if (!accountRepository.isAutoPayEnabled() && (Objects.equals(autoPayEnrollment.enrollmentStatus, "ENROLLMENT_PENDING") || StringUtils.isNullOrEmpty(autoPayEnrollment.planId))) {
                    paymentPlanFragment.updateEnrolledViews();
                    return;
                } else if (accountRepository.isAutoPayEnabled() && StringUtils.isNullOrEmpty(autoPayEnrollment.planId)) {
                    paymentPlanFragment.updateEnrolledViews();
                    return;
                } else {
                    // The single plan id is wrapped in a one-element JSON array, and progress is
                    // shown again just before the request.
                    ArrayList planIds = ListUtils.newArrayList(new String[]{autoPayEnrollment.planId});
                    JsonArray planIdsRequest = new JsonArray(planIds);
                    paymentPlanFragment.showProgress();
                    PaymentPlanViewModel paymentPlanViewModel = paymentPlanFragment.paymentPlanViewModel;
                    paymentPlanViewModel.fetchPaymentPlanDetailByType(accountRepository.getCustomerId(true), planIdsRequest, true);
                    return;
                }
            default:
                int defaultInitIndex = PaymentPlanFragment.INITIAL_INDEX;
                paymentPlanFragment.hideProgress();
                paymentPlanFragment.refreshPlanState();
                return;
        }
    }
}

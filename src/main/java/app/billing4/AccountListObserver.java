/*
 * Handles LiveData updates for a payment plan step-one fragment, and caseId picks the action. Case
 * 0 takes a list of ReferenceData, collects each reference as a plan id, and gives the ids to the
 * fragment. It then asks the view model for the plan details of the current account. Any other
 * caseId only hides progress and makes the fragment refresh its plans.
 */
package app.billing4;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import utils.AccountManager;
import app.billing2.ReferenceData;
import json.JsonArray;
import app.billing.PaymentPlanViewModel;

public final class AccountListObserver implements Observer {
    public final int caseId;
    public final PaymentPlanStepOneFragment fragment;

    public AccountListObserver(PaymentPlanStepOneFragment paymentPlanStepOneFragment, int caseId) {
        this.caseId = caseId;
        this.fragment = paymentPlanStepOneFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.caseId) {
            case 0: {
                PaymentPlanStepOneFragment fragment = this.fragment;
                // The cast is unchecked, so a value that is not an ArrayList makes this throw a
                // ClassCastException.
                Iterable<ReferenceData> items = (ArrayList<ReferenceData>) obj;
                fragment.hideProgress();
                ArrayList<String> codes = new ArrayList<>();
                for (ReferenceData item : items) {
                    codes.add(item.reference);
                }
                fragment.updatePlanIds(codes);
                JsonArray planIds = new JsonArray(codes);
                // Progress is hidden when the list arrives and shown again here, so the indicator
                // covers the details request as well.
                fragment.showProgress();
                PaymentPlanViewModel viewModel = fragment.viewModel;
                viewModel.fetchPlanDetails(AccountManager.Companion.getAccountNumber(true), planIds, false);
                return;
            }
            default: {
                PaymentPlanStepOneFragment fragment = this.fragment;
                fragment.hideProgress();
                fragment.refreshPlans();
                return;
            }
        }
    }
}

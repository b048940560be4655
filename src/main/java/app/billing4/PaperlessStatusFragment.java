package app.billing4;

import java.util.List;

import app.validation2.ActionSheetBuilder;

/**
 * Submit of the budget target editor: once the amount passes its checks, the budget screen saves
 * the new monthly target.
 */
public final class PaperlessStatusFragment implements ActionSheetBuilder.FormValidationCallback {
    public final PaperlessBillingDialogFragment fragment;

    public PaperlessStatusFragment(PaperlessBillingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<String> values) {
        if (fragment instanceof BudgetMyBillFragment) {
            ((BudgetMyBillFragment) fragment).handleAction("SET_BUDGET_MY_BILL_DATA");
        }
    }
}

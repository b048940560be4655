/*
 * Handles two kinds of click on the payment plan screen, picked by the click type given at
 * construction. Type 0 shows a dialog explaining how an instalment payment plan affects the
 * pay-on-time discount. Any other type shows progress and sends a Billing/CancelPaymentPlan
 * request for the active plan through the view model's payment-method API client. In that request,
 * every missing account or plan value is sent as an empty string rather than null.
 */
package app.billing4;

import android.text.Html;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import network.ApiClient;
import app.util.Preconditions;
import app.account.UtilityAccount;
import app.billing2.EntryList;
import app.billing2.PaymentPlan;
import app.payment3.PaymentMethodApiClient;
import utils.AccountManager;
import app.util.DialogHelper;
import app.billing.PaymentPlanViewModel;

import java.util.HashMap;
import java.util.Objects;

public final class PaymentPlanClickListener implements View.OnClickListener {
    /**
     * 0 opens the discount information dialog; every other value cancels the active payment plan.
     */
    public final int clickType;
    public final PaymentPlanFragment fragment;

    public PaymentPlanClickListener(PaymentPlanFragment fragment1, int type) {
        this.clickType = type;
        this.fragment = fragment1;
    }

    @Override
    public final void onClick(View it) {
        switch (this.clickType) {
            case 0: {
                Fragment receiver = this.fragment;
                int initialIndex = PaymentPlanFragment.INITIAL_INDEX;
                Preconditions.checkNotNullParameter(receiver, "this$0");
                DialogHelper.DialogBuilder builder = DialogHelper.Companion;
                // The HTML text is parsed before display so that its markup and curly apostrophe
                // are not shown as literal characters.
                String message = String.valueOf(Html.fromHtml("If we are able to provide you with a fixed instalment payment plan, you may still be eligible for your pay on time discount (if this discount applies to your specific energy plan). You will receive the discount as long as you pay in full before the due date on your bill.\n\n\nHowever, if you are unable to pay <b>in full</b> by the due date, the pay on time discount won\u2019t be applied.", Html.FROM_HTML_MODE_LEGACY));
                FragmentActivity activity = receiver.getActivity();
                // The dialog needs a live activity, so the fragment must still be attached when
                // this click arrives.
                Preconditions.checkNotNull(activity);
                DialogHelper.DialogBuilder.showDialog(builder, message, activity, "Important information about pay on time discounts.", false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32760);
                break;
            }
            default: {
                PaymentPlanFragment planFragment = this.fragment;
                int initialIndex = PaymentPlanFragment.INITIAL_INDEX;
                Preconditions.checkNotNullParameter(planFragment, "this$0");
                // Progress is shown before the view model check, so a missing view model throws
                // while the progress indicator is already visible.
                planFragment.showProgress();
                PaymentPlanViewModel viewModel = planFragment.paymentPlanViewModel;
                // If the view model was never initialized, the helper throws; throw null only ends
                // the branch for the compiler.
                if (viewModel == null) {
                    Preconditions.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else {
                    EntryList list = planFragment.accountPlan;
                    // The plan id comes from the quotedDate of the active entry; with no plan list
                    // or no active entry it becomes an empty string and the request is still sent.
                    PaymentPlan plan = list != null ? list.findActiveEntry() : null;
                    String activePlanId = plan != null ? plan.quotedDate : null;
                    if (activePlanId == null) {
                        activePlanId = "";
                    }
                    // getValue creates the lazily held API client on first access; requireNonNull
                    // then throws a NullPointerException if that yields null.
                    PaymentMethodApiClient apiClient = (PaymentMethodApiClient) viewModel.paymentMethodViewModelLazy.getValue();
                    Objects.requireNonNull(apiClient);
                    HashMap map = new HashMap();
                    AccountManager.AccountRepository account = AccountManager.Companion;
                    map.put("LanguageCode", account.getLanguageCode());
                    // getUtilityAccount is called separately for each field, and each null account
                    // or null field value is replaced by an empty string before being put into the
                    // map.
                    UtilityAccount user = account.getUtilityAccount();
                    String userId = user != null ? user.getUserId() : null;
                    String customerNo = "";
                    if (userId == null) {
                        userId = "";
                    }
                    map.put("UserID", userId);
                    UtilityAccount user2 = account.getUtilityAccount();
                    String utilityAccountNumber = user2 != null ? user2.getUtilityAccountNumber() : null;
                    if (utilityAccountNumber == null) {
                        utilityAccountNumber = "";
                    }
                    map.put("UtilityAccountNumber", utilityAccountNumber);
                    UtilityAccount user3 = account.getUtilityAccount();
                    if (user3 != null) {
                        String customerNumber = user3.getCustomerNumber();
                        if (customerNumber != null) {
                            customerNo = customerNumber;
                        }
                    }
                    map.put("CustomerNo", customerNo);
                    map.put("PaymentPlanID", activePlanId);
                    // The request goes to the Billing/CancelPaymentPlan endpoint under the
                    // CANCEL_PAYMENT_PLAN tag, with the parameter map built above.
                    ApiClient.callApi(apiClient, "Billing/CancelPaymentPlan", "CANCEL_PAYMENT_PLAN", map, null, null, false, false, 0, null, false, 1016, null);
                    break;
                }
            }
        }
    }
}

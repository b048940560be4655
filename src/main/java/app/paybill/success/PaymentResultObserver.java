package app.paybill.success;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.pelnelio.columbia.R;

import account.AccountSnapshot;
import app.success.AlertFactory;
import json.JsonArray;

import app.billing2.PaymentReference;
import app.review.ReviewItem;
import paymentmodel.AuthTokenInfo;

/**
 * Observer for PayBillFragment. Case 0: a bill payment went through (MAKE_PAYMENT) and its
 * transaction is shown; any other case: the payment gateway token arrived and is kept for the
 * payment requests.
 */
public final class PaymentResultObserver implements Observer {
    public final PayBillFragment fragment;
    public final int caseIndex;

    public PaymentResultObserver(PayBillFragment fragment, int caseIndex) {
        this.fragment = fragment;
        this.caseIndex = caseIndex;
    }

    @Override
    public void onChanged(Object value) {
        if (caseIndex == 0) {
            fragment.hideLoading();
            showPaymentDone(fragment, (PaymentReference) value);
        } else {
            AuthTokenInfo token = (AuthTokenInfo) value;
            fragment.hideLoading();
            fragment.paymentToken = token;
            if (token != null && fragment.billData != null) {
                fragment.billData.paymentToken = token.token;
            }
        }
    }

    /**
     * The payment's result (the success dialog PayBillFragment answers as AlertFactory.ActionCallback): its
     * summary rows and, for an account not on AutoPay, the AutoPay link, which opens AutoPay (openAutoPay);
     * done closes the pay-bill screen.
     */
    static void showPaymentDone(PayBillFragment fragment, PaymentReference reference) {
        if (reference == null) {
            reference = new PaymentReference();
        }
        // The payment changed the account: Home reloads it (event 7, as after a paperless enrolment).
        events.AnalyticsTracker.trackEvent(7);
        JsonArray items = new JsonArray();
        for (ReviewItem item : fragment.buildSummaryItems(reference)) {
            items.put(item.toJson());
        }
        Bundle args = new Bundle();
        args.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", fragment.getLocalizedString(R.string.ML_Msg_Sucess));
        args.putString("com.pelnelio.scm_TRANSACTION_ID", reference.reference);
        args.putString("com.pelnelio.scm_ITEMS", items.toString());
        args.putString("com.pelnelio.scm_ACTION_LABEL", fragment.getLocalizedString(R.string.ML_Common_Done));
        args.putString("com.pelnelio.scm.KEY_SOURCE", "Pay_Bill");
        AccountSnapshot snapshot = fragment.billData.payPalDetails;
        args.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", snapshot == null || snapshot.account == null || !snapshot.account.hasAlerts);
        AlertFactory.Companion.show(fragment.getChildFragmentManager(), args, () -> {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }, fragment::openAutoPay);
    }
}

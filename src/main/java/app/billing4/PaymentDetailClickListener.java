/*
 * Opens the payment history screen when a row in the payments list is tapped. The intent carries
 * the payment-summary module id and the record's source JSON as text, passed through
 * StringUtils.orEmptyJson, under the payment-detail key.
 */
package app.billing4;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.billing.view.PaymentHistoryActivity;

import app.payment.PaymentsAdapter;
import app.util.StringUtils;
import account.PaymentRecord;

public final class PaymentDetailClickListener implements PaymentsAdapter.PaymentsCallback {
    public final BillingHistoryFragment fragment;

    public PaymentDetailClickListener(BillingHistoryFragment billingHistoryFragment) {
        this.fragment = billingHistoryFragment;
    }

    @Override
    public void onPaymentClicked(PaymentRecord paymentRecord) {
        FragmentActivity activity = this.fragment.getActivity();
        Intent intent = null;
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("com.pelnelio.scm.PAYMENT_DETAIL", StringUtils.orEmptyJson(paymentRecord.source).toString());
            Intent intent2 = new Intent(activity, PaymentHistoryActivity.class);
            intent2.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "PAYMENT_SUMMARY");
            // putExtras copies the bundle's payment-detail entry into the intent next to the
            // module id.
            intent2.putExtras(bundle);
            intent = intent2;
        }
        this.fragment.startActivity(intent);
    }
}

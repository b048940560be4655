/*
 * Validation callback for an action sheet form that, on success, opens the new payment method
 * screen for the payment item held by PaymentFragment; failed validation only checks that the
 * error list is non-null.
 */
package app.billing4;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity;
import app.util.StringUtils;
import app.billing2.PaymentMethodItem;
import app.util.Preconditions;
import app.validation2.ActionSheetBuilder;

import java.util.List;

public final class PaymentMethodValidationCallback implements ActionSheetBuilder.FormValidationCallback {
    public final PaymentFragment fragment;

    public PaymentMethodValidationCallback(PaymentFragment paymentFragment) {
        this.fragment = paymentFragment;
    }

    @Override
    public void onValidationFailed(List<String> list) {
        Preconditions.checkNotNullParameter(list, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        Preconditions.checkNotNullParameter(list, "values");
        NewPaymentMethodActivity.Companion newPaymentMethodLauncher = NewPaymentMethodActivity.companion;
        PaymentMethodItem paymentMethodItem = this.fragment.paymentItem;
        // The item's title, or an empty string when there is no item or title, goes into the
        // launch arguments.
        Bundle buildArguments = NewPaymentMethodActivity.Companion.buildArguments$default(newPaymentMethodLauncher, null, StringUtils.orEmpty(paymentMethodItem != null ? paymentMethodItem.title : null), 2, 0, 0, 0, 2, false, 184);
        PaymentFragment paymentFragment = this.fragment;
        FragmentActivity activity = paymentFragment.getActivity();
        Preconditions.checkNotNull(activity);
        // The result returns to this fragment's onActivityResult under request code 1001;
        // getActivity must be non-null, so the fragment has to be attached.
        paymentFragment.startActivityForResult(newPaymentMethodLauncher.createIntent(activity, buildArguments), 1001);
    }
}

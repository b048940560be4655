/*
 * Shows the payment authorization terms when the link span is tapped, chosen by the payment method
 * in the fragment's autoPayData. For "BANK" it launches the browser activity on an asset picked by
 * the current account number, titled with the localized terms string. Otherwise it shows
 * PaymentAuthTermsFragment under the PAYMENT_AUTHORIZATION_TERMS key, passing the method name.
 */
package app.billing4;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.util.Objects;

import utils.AccountManager;
import app.util.StringUtils;
import formatting.CurrencyFormatter;
import app.billing2.PaymentMethodState;
import app.paybill.success.PaymentAuthTermsFragment;
import spans.LinkSpan;

public final class PaymentTermsClickListener implements LinkSpan.SpanClickListener {
    public final ReviewAutoPayDetailsFragment fragment;

    public PaymentTermsClickListener(ReviewAutoPayDetailsFragment reviewAutoPayDetailsFragment) {
        this.fragment = reviewAutoPayDetailsFragment;
    }

    @Override
    public void onSpanClick(View view, String str) {
        String str2;
        String payyMethod;
        PaymentMethodState autoPayData = this.fragment.autoPayData;
        AllPaymentMethodData allPaymentMethodData;
        // str2 stays null when autoPayData, its payment method or the method name is missing.
        // Objects.equals then returns false, and a missing method takes the second path.
        if (autoPayData != null && (allPaymentMethodData = autoPayData.paymentMethod) != null && (payyMethod = allPaymentMethodData.getPayyMethod()) != null) {
            str2 = StringUtils.safeString(payyMethod);
        } else {
            str2 = null;
        }
        if (Objects.equals(str2, "BANK")) {
            SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.launcher;
            FragmentActivity activity = this.fragment.getActivity();
            AccountManager.Companion accountManager = AccountManager.Companion;
            // The asset is chosen through getAccountNumberFor applied to the current account
            // number.
            launcher.launchAsset(activity, accountManager.getAccountNumberFor(accountManager.getAccountNumber(true)), this.fragment.getLocalizedString(R.string.ML_Payment_Authorization_Terms));
            return;
        }
        CurrencyFormatter currencyFormatter = CurrencyFormatter.INSTANCE;
        Context requireContext = this.fragment.requireContext();
        PaymentMethodState autoPayData2 = this.fragment.autoPayData;
        AllPaymentMethodData paymentMethod2;
        String payyMethod2;
        // The method is read again here because the first read was only kept as str2. An empty
        // string is passed when any link is missing, so newInstance never gets null from this
        // code.
        if (autoPayData2 == null || (paymentMethod2 = autoPayData2.paymentMethod) == null || (payyMethod2 = paymentMethod2.getPayyMethod()) == null) {
            payyMethod2 = "";
        }
        currencyFormatter.showLink(requireContext, "PAYMENT_AUTHORIZATION_TERMS", PaymentAuthTermsFragment.newInstance(payyMethod2));
    }
}

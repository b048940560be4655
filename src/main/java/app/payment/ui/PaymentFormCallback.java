/*
 * Runs after the card form passes validation. It copies the field values into the fragment's
 * payment data and then acts on the fragment's mode. Mode 1 saves, updates, removes or confirms
 * deletion, depending on the action. Mode 2 hands the data back to the target fragment and the
 * card listener. Validation errors are not handled here.
 */
package app.payment.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import app.util.Preconditions;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import app.validation2.ActionSheetBuilder;
import utils.DateFormatter;
import app.util.DialogHelper;
import app.payment5.PaymentViewModel;

import java.util.List;

public final class PaymentFormCallback implements ActionSheetBuilder.FormValidationCallback {
    public final ConfirmFragment fragment;

    public PaymentFormCallback(ConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<String> values) {
        fragment.showLoader();

        PaymentViewModel paymentViewModel = fragment.viewModel;
        if (paymentViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;//NOSONAR
        }

        paymentViewModel.loadCachedAuthToken();

        // A missing field gives String.valueOf the null reference, so the stored value is the text
        // "null", not an empty string.
        fragment.paymentMethodData.setCardNumber(String.valueOf(fragment.cardNumberField!=null?fragment.cardNumberField.getValue():null));
        fragment.paymentMethodData.setNameOnCard(String.valueOf(fragment.nameOnCardField!=null?fragment.nameOnCardField.getValue():null));
        fragment.paymentMethodData.setCardExpDate(String.valueOf(fragment.expiryField!=null?fragment.expiryField.getValue():null));
        fragment.paymentMethodData.setCardType(fragment.cardType);
        // The expiry is stored twice: as entered in month-then-year form, and reordered to
        // year-then-month for the API.
        String expDate = DateFormatter.INSTANCE.convertFormat(fragment.paymentMethodData.getCardExpDate(), "MMyyyy", "yyyyMM");
        fragment.paymentMethodData.setCardExpiryInApiFormat(expDate);
        fragment.paymentMethodData.setCvv(String.valueOf(fragment.cvvField!=null?fragment.cvvField.getTextValue():null));
        // A missing zip field stores 0. A zip field holding non-digit text makes parseInt throw
        // NumberFormatException.
        fragment.paymentMethodData.setCardZipCode(fragment.zipCodeField!=null? Integer.parseInt(fragment.zipCodeField.getValue()):0);
        CheckBox makeDefaultBox = (SCMCheckBox) fragment.findCachedView(R.id.cbMakeDefaultMethod);
        // Default is set only when the checkbox exists and is checked. A missing view counts as
        // not checked.
        fragment.paymentMethodData.setDefaultLocal(makeDefaultBox != null && makeDefaultBox.isChecked());
        if (fragment.mode == 1) {
            fragment.showLoader();
            switch (fragment.action) {
                case 3:
                    // Action 3 updates an existing profile when the fragment's profile flag is
                    // set, or otherwise creates one.
                    if (fragment.hasPaymentusProfile) {
                        fragment.updatePaymentProfile();
                    } else {
                        fragment.savePaymentProfile();
                    }
                    break;
                case 4:
                    fragment.removeCard();
                    break;
                case 5:
                    {String message = fragment.getLocalizedString(R.string.ML_Permanent_del_pay);
                    FragmentActivity activity = fragment.requireActivity();
                    String title = fragment.getLocalizedString(R.string.ML_Confirmation);
                    String negativeText = fragment.getLocalizedString(R.string.ML_Efficiency_No);
                    String positiveText = fragment.getLocalizedString(R.string.ML_EFFICIENCY_Yes);
                    // Deletion needs a second confirmation. The yes listener casts the fragment to
                    // CardDetailFragment, so this path throws ClassCastException for any other
                    // ConfirmFragment.
                    RetryClickListener confirmListener = new RetryClickListener((CardDetailFragment) fragment, 3);
                    DialogHelper.DialogBuilder.show(DialogHelper.builder, message, activity, title, false, positiveText, confirmListener, negativeText, null, null, null, false, 0.0F, false, 0, false, 32648);
                   }
                    break;
                 default:
                    break;
            }
        } else if (fragment.mode == 2) {
            Intent intent = new Intent();
            // The whole payment data object goes back as an extra. Without a target fragment, only
            // the listener is told.
            intent.putExtra("com.pelnelio.scm.PAYMENT_METHOD_DATA", fragment.paymentMethodData);
            if (fragment.getTargetFragment() != null) {
                fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, intent);
            }
            if (fragment.cardActionListener != null)
                fragment.cardActionListener.onCardSaved(fragment.paymentMethodData);
        }

    }

    @Override
    public void onError(List<String> errors) {
    }
}

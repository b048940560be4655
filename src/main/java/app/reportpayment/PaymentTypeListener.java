/*
 * Records a chosen payment type on the report form: the option is stored on the fragment, where
 * the submit callback reads its id, and its title is shown in the type field.
 */
package app.reportpayment;

import com.pelnelio.scm.application.chooser.OptionItem;

import app.fonticon.FormField;

import options.OptionSelectionListener;

public final class PaymentTypeListener implements OptionSelectionListener {

    public final ReportAPaymentFragment fragment;

    public PaymentTypeListener(ReportAPaymentFragment reportAPaymentFragment) {
        this.fragment = reportAPaymentFragment;
    }

    @Override
    public void onOptionSelected(OptionItem optionItem) {
        ReportAPaymentFragment reportAPaymentFragment = this.fragment;
        reportAPaymentFragment.paymentType = optionItem;
        FormField formField = reportAPaymentFragment.paymentTypeField;
        // Before onViewCreated the field is null, so only the stored option changes.
        if (formField != null) {
            formField.setValue(optionItem.getTitle());
        }
    }
}

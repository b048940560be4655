/*
 * Dispatches clicks for several unrelated fragments; the mode chosen at construction decides both
 * the action and the type the stored fragment is cast to. Mode 0 validates
 * PaperlessEnrollFragment's e-mail field and hands the outcome to PaperlessTermsCallback. Mode 1
 * cancels the paperless billing dialog, notifying its listener first. Mode 22 advances the
 * stop-service wizard, and any other mode opens UsageFragment's meter picker. A mode paired with
 * the wrong fragment type fails with ClassCastException on click, not at construction.
 */
package app.account.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.deposit.StopServiceFragment;
import app.util.Preconditions;
import forms.RegistrationForm;
import java.util.Collections;
import java.util.List;
import app.confirm.ConfirmationListener;
import app.fonticon.FormField;
import app.handlers.UsageDismissListener;
import app.listeners.UsageSelectListener;
import app.observers2.BaseActivity;
import usage.ListPopup;
import usage.UsageFragment;
import app.validation2.ActionSheetBuilder;
import app.validation2.ValidationBuilder;

public final class FragmentClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Held as Object because the modes target different fragment types; each case casts it.
     */
    public final Object fragment;

    public FragmentClickListener(Fragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PaperlessEnrollFragment setupFragment = (PaperlessEnrollFragment) this.fragment;
                int i = PaperlessEnrollFragment.DEFAULT_FLAG;
                Preconditions.checkNotNullParameter(setupFragment, "this$0");
                Activity activity = setupFragment.getActivity();
                Context applicationContext = activity == null ? null : activity.getApplicationContext();
                // A detached fragment has no activity, so this check throws instead of building
                // the sheet with a null context.
                Preconditions.checkNotNull(applicationContext);
                ActionSheetBuilder actionSheetBuilder = new ActionSheetBuilder(applicationContext, null);
                actionSheetBuilder.callback = new PaperlessTermsCallback(setupFragment);
                ValidationBuilder[] validationBuilderArr = new ValidationBuilder[1];
                FormField formField = setupFragment.editEmailForm;
                // editEmailForm must be set up before the click, or this check throws.
                Preconditions.checkNotNull(formField);
                validationBuilderArr[0] = formField.validationBuilder;
                // Only the e-mail field's validator runs, and PaperlessTermsCallback receives the
                // success or error result.
                actionSheetBuilder.validate(validationBuilderArr);
                return;
            case 1:
                PaperlessBillingDialogFragment paperlessAlertDialogFragment = (PaperlessBillingDialogFragment) this.fragment;
                int i2 = PaperlessBillingDialogFragment.DEFAULT_FLAG;
                Preconditions.checkNotNullParameter(paperlessAlertDialogFragment, "this$0");
                ConfirmationListener confirmationListener = paperlessAlertDialogFragment.alertListener;
                if (confirmationListener != null) {
                    // The listener is notified before dismiss; when it is AccountDialogCallback,
                    // this leads on to the removal dialog.
                    confirmationListener.onCancel();
                }
                paperlessAlertDialogFragment.dismiss();
                return;
            case 22: {
                // Next of the stop-service wizard: each step sends its request, and the reply
                // moves the wizard on (see ServiceRequestObserver, CustomerResponseObserver).
                StopServiceFragment stop = (StopServiceFragment) this.fragment;
                // Only the current step's form is searched, wrapped in a one-element list.
                List<RegistrationForm> step = Collections.singletonList(stop.getRegistrationForms().get(stop.currentStep));
                // The last step submits with confirmation unless it is also the initial step. For
                // example, with 4 forms, step 3 submits, provided initialStep is not 3.
                if (stop.currentStep != StopServiceFragment.initialStep && stop.currentStep == stop.getRegistrationForms().size() - 1) {
                    stop.submitStopWithConfirmation();
                } else if (stop.findFieldIn("accountValidation", step) != null) {
                    stop.submitTransferRequest(null);
                } else if (stop.findFieldIn("stopElectricMeter", step) != null || stop.findFieldIn("stopGasMeter", step) != null) {
                    stop.submitStopRequest();
                } else if (stop.findFieldIn("mailingAddressType-CIS", step) != null || stop.findFieldIn("dis-addressLine1", step) != null) {
                    stop.populateMailingAddress();
                } else {
                    // A step with none of these fields moves on without sending any request.
                    stop.goToNextStep();
                }
                return;
            }
            default:
                UsageFragment usageFragment = (UsageFragment) this.fragment;
                int i3 = UsageFragment.DEFAULT_INDEX;
                Preconditions.checkNotNullParameter(usageFragment, "this$0");
                // With no meters loaded, the click does nothing.
                if (usageFragment.meters.size() > 0) {
                    Preconditions.checkNotNullExpressionValue(view, "it");
                    FragmentActivity activity2 = usageFragment.getActivity();
                    if (activity2 != null) {
                        ListPopup listPopup = new ListPopup((BaseActivity) activity2, usageFragment.meters, usageFragment.selectedMeter, new UsageSelectListener(usageFragment, 1), new UsageDismissListener(usageFragment, 10));
                        // The popup is anchored to the clicked view. isArrowUp is set after it is
                        // shown, so updateArrowIcon reflects the open popup.
                        listPopup.show(view, 3, 0, true);
                        usageFragment.isArrowUp = true;
                        usageFragment.updateArrowIcon();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

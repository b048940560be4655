/*
 * Shows the outcome of a service request call for ServiceRequestFragment, with the behaviour
 * picked by the type passed at construction. Type 0 shows a received message string in a dialog.
 * Any other type shows the success screen for a SubmitResult. Both paths first dismiss the
 * progress indicator.
 */
package app.servicerequest;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.columbia.R;

import app.util.DialogHelper;
import app.util.Preconditions;
import garvavio.SubmitResult;

public final class MessageObserver implements Observer {
    public final int type;
    public final ServiceRequestFragment fragment;

    public MessageObserver(ServiceRequestFragment serviceRequestFragment, int i) {
        this.type = i;
        this.fragment = serviceRequestFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                ServiceRequestFragment serviceRequestFragment = this.fragment;
                String str = (String) obj;
                int i = ServiceRequestFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(serviceRequestFragment, "this$0");
                serviceRequestFragment.dismissProgress();
                FragmentActivity activity = serviceRequestFragment.getActivity();
                // When the fragment has no activity the message is dropped, although the progress
                // indicator has already been dismissed.
                if (activity != null) {
                    DialogHelper.DialogBuilder builder = DialogHelper.builder;
                    Preconditions.checkNotNullExpressionValue(str, "it");
                    DialogHelper.DialogBuilder.show(builder, str, activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 31740);
                }
                return;
            default:
                ServiceRequestFragment serviceRequestFragment2 = this.fragment;
                SubmitResult submitResult = (SubmitResult) obj;
                int i2 = ServiceRequestFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(serviceRequestFragment2, "this$0");
                serviceRequestFragment2.dismissProgress();
                String str2 = submitResult.type;
                if (!Preconditions.areEqual(str2, "Rebates")) {
                    Preconditions.areEqual(str2, "Programs");
                }
                // The same success screen is shown whatever the result's type is.
                serviceRequestFragment2.showResult(serviceRequestFragment2.getLocalizedString(R.string.ML_RequestSuccessfullySubmitted), submitResult.title, submitResult.message);
                return;
        }
    }
}

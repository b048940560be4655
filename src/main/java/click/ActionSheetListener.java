/*
 * Passes the outcome of a form validation to the contact fragment: a pass submits it, and a
 * failure shows only the first error message.
 */
package click;

import java.util.List;

import app.billing.review.ContactFragment;
import app.validation2.ActionSheetBuilder;

/** Once the guest's account number passes validation, opens the guest payment for it. */
public final class ActionSheetListener implements ActionSheetBuilder.FormValidationCallback {
    private final ContactFragment fragment;

    public ActionSheetListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        fragment.submit();
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        // An empty error list shows nothing, so get(0) is never called on it.
        if (!errors.isEmpty()) {
            fragment.showValidationError(errors.get(0));
        }
    }
}

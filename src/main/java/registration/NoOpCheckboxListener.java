/*
 * Implements the checkbox selection callback with an empty handler, so checkbox changes trigger no
 * action.
 */
package registration;

import dynamicform.CheckboxCellDelegate;
import registration.RegistrationData;

public final class NoOpCheckboxListener implements CheckboxCellDelegate.OnCheckboxSelectionChanged {
    public NoOpCheckboxListener() {
    }

    @Override
    public void onSelectionChanged(RegistrationData registrationData) {
    }
}

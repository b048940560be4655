/*
 * Check-change listener that RadioGroupDelegate installs after building a row's buttons. It reads
 * the option stored as the checked button's tag, copies its value and label into the row's
 * registration data as the selection, and then notifies the row's selection callback.
 */
package dynamicform;

import android.view.View;
import android.widget.RadioGroup;

import registration.RegistrationData;
import app.util.Preconditions;

public final class RadioGroupCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final RegistrationData registrationData;
    public final RadioGroupDelegate.RadioGroupModule.RadioGroupData data;

    public RadioGroupCheckListener(RadioGroupDelegate.RadioGroupModule.RadioGroupData data, RegistrationData registrationData) {
        this.data = data;
        this.registrationData = registrationData;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        Preconditions.checkNotNullParameter(this.data, "$data");
        Preconditions.checkNotNullParameter(this.registrationData, "$registrationData");
        // The id is the option's index, because the delegate sets each button's id to its index.
        // An id of -1 (View.NO_ID) makes findViewById return null.
        View findViewById = radioGroup.findViewById(i);
        RegistrationData registrationData = null;
        Object obj = findViewById == null ? null : findViewById.getTag();
        if (obj instanceof RegistrationData) {
            registrationData = (RegistrationData) obj;
        }
        if (registrationData != null) {
            this.registrationData.setSelection(registrationData.value, registrationData.label);
        }
        // Runs even when no tagged option was found, in which case the registration keeps its
        // earlier selection.
        this.data.onSelectionChanged.onSelected(this.registrationData);
    }
}

package dynamicform;

import android.widget.CompoundButton;
import android.widget.TextView;

import registration.RegistrationData;

/**
 * A checkbox row of a dynamic form was toggled: the field stores "1" or "0" and the form screen
 * hears of the change. For an e-mail or text notification row, contactKey names the contact
 * ("primaryEmail" or "primaryPhone") the notification goes to.
 */
public final class CheckboxCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final RegistrationData registrationData;
    public final CheckboxCellDelegate.CheckboxModule.CheckboxModuleData data;
    public final boolean isNotification;
    public final String contactKey;
    public final TextView labelView;
    public final CheckboxCellDelegate.RegistrationDataFactory dataFactory;

    public CheckboxCheckedChangeListener(RegistrationData registrationData, CheckboxCellDelegate.CheckboxModule.CheckboxModuleData data,
            boolean isNotification, String contactKey, TextView labelView, CheckboxCellDelegate.RegistrationDataFactory dataFactory) {
        this.registrationData = registrationData;
        this.data = data;
        this.isNotification = isNotification;
        this.contactKey = contactKey;
        this.labelView = labelView;
        this.dataFactory = dataFactory;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        registrationData.update(registrationData.getFieldName(), isChecked ? "1" : "0");
        if (data.onCheckboxSelectionChanged != null) {
            data.onCheckboxSelectionChanged.onSelectionChanged(registrationData);
        }
    }
}

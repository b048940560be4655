/*
 * One contact method on the alerts form, identified by contactType: 1 is email, 3 is voice call,
 * and every other value is sent as text. It turns itself into two request payloads, one for the
 * contact details and one linking the method to an alert. It also builds validation rules, which
 * getValidators attaches to contactInformation. The isEnabled flag is passed into each validator
 * it builds.
 */
package app.alerts.model;

import request.RequestItem;
import androidx.annotation.NonNull;

import com.pelnelio.columbia.R;

import java.util.ArrayList;
import java.util.List;

import app.model.FormValidator;

import app.validation.ValidationResult;

import app.validation2.ValidationBuilder;

import json.JsonObject;

import q5.ListUtils;

import utils.AccountManager;

import validation.MaskedLengthValidator;
import validation.MaskedValidator;
import validation.RequiredValidator;

import validation2.EmailValidator;

public final class ContactMethodItem extends FormValidator
{

    public final int contactType;
    public int priority;
    public String note;
    public boolean isSelected;
    public boolean isEnabled;
    @NonNull
    public final String alertId;

    public String contactInformation;

    /**
     * defaultsMask bits 4, 8, 0x10, 0x20 and 0x40 apply to note, contactInformation, alertId,
     * isSelected and isEnabled; contactType and priority are always taken as given. Example: mask
     * 0x28 blanks contactInformation and forces isSelected to false, keeping the other arguments.
     */
    public ContactMethodItem(int contactType, int priority, String note, String contactInformation, String alertId, boolean isSelected, boolean isEnabled, int defaultsMask) {
        super();

        // Each set bit in defaultsMask replaces the matching argument with its default value
        if ((defaultsMask & 4) != 0) {
            note = "";
        }
        if ((defaultsMask & 8) != 0) {
            contactInformation = "";
        }
        if ((defaultsMask & 0x10) != 0) {
            alertId = "";
        }
        boolean selected = (defaultsMask & 0x20) != 0 ? false : isSelected;
        boolean enabled = (defaultsMask & 0x40) != 0 ? true : isEnabled;

        this.contactType = contactType;
        this.priority = priority;
        this.note = note;
        this.alertId=alertId;
        this.isSelected = selected;
        this.isEnabled = enabled;
        this.contactInformation = contactInformation;
    }

    @NonNull
    public final RequestItem buildContactRequest() {
        RequestItem jsonObject=new RequestItem();
        String str;
        // Types 2 and 4, and any unknown type, fall to the default and are sent as "Text";
        // buildAlertRequest uses the same mapping, so the two must be changed together.
        switch(this.contactType) {
            case 1:
                str = "Email";
                break;
            case 3:
                str = "VoiceCall";
                break;
            default:
                str = "Text";
                break;
        }
        jsonObject.put("contactMethod", str);
        jsonObject.put("contactInformation",contactInformation);
        // The time window is fixed; no field of the item controls it.
        jsonObject.put("time", "Anytime");
        return jsonObject;
    }

    @NonNull
    public final RequestItem buildAlertRequest() {
        RequestItem alertJson = new RequestItem();
        String method;
        switch (this.contactType) {
            case 1:
                method = "Email";
                break;
            case 3:
                method = "VoiceCall";
                break;
            default:
                method = "Text";
                break;
        }
        alertJson.put("contactMethod", method);
        alertJson.put("alertId", alertId);
        return alertJson;
    }

    @NonNull
    public final ArrayList<ValidationResult> buildValidationRules() {
        // Email gets a required check and an email-format check; the messages are fetched from
        // AccountManager.instance on each call.
        if (contactType == 1) {
            return ListUtils.arrayListOf(new ValidationResult[] {
            new RequiredValidator(AccountManager.instance.getString(R.string.ML_GuestUser_Error_Email), isEnabled),
            new EmailValidator(AccountManager.instance.getString(R.string.ML_Connectme_ErrMsg_ValidEmailID), isEnabled)});
          }
        // Types 2, 3 and 4 get required, masked and masked-length checks, the last given 10 and 12
        // and the ###-###-#### mask.
        if (contactType == 2 || contactType == 3 || contactType == 4) {
            return ListUtils.arrayListOf(new ValidationResult[] {
            new RequiredValidator(AccountManager.instance.getString(R.string.ML_EmptyPrimaryContactNumber), isEnabled),
            new MaskedValidator(AccountManager.instance.getString(R.string.ML_InvalidPrimaryContactNumber), isEnabled, false, null, 12),
            new MaskedLengthValidator(10, 12, AccountManager.instance.getString(R.string.ML_InvalidPrimaryContactNumber), "###-###-####", false, isEnabled, 16)});
        }
        // Any other type has no rules, so getValidators returns a builder with no rules.
        return new ArrayList<>();
    }

    @Override
    @NonNull
    public List<ValidationBuilder> getValidators() {
        // Always returns exactly one builder, wrapping contactInformation as it is at call time
        // with the rules in list order.
        ArrayList<ValidationBuilder> builderList=new ArrayList<>(0);
        ValidationBuilder validationBuilder=new ValidationBuilder(contactInformation);
        ArrayList<ValidationResult> validationResultList=this.buildValidationRules();
        int size = validationResultList.size();
        for(int index=0;index<size;index++){
            validationBuilder.addRule(validationResultList.get(index));
        }
        builderList.add(validationBuilder);
        return builderList;
    }
}

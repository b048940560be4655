package energysaving;

import java.util.ArrayList;

/**
 * The answers of the first energy-assistance step: the household members and the service and
 * mailing addresses and contacts. The activity keeps it so the step can be shown again.
 */
public final class FormHelper {
    public ArrayList<FamilyMember> members = new ArrayList<>();
    public final FieldValue addressLineOne = new FieldValue();
    public final FieldValue addressLineTwo = new FieldValue();
    public final FieldValue zipCode = new FieldValue();
    public final FieldValue city = new FieldValue();
    public final FieldValue state = new FieldValue();
    public final FieldValue country = new FieldValue();
    public final FieldValue mailAddressLineOne = new FieldValue();
    public final FieldValue mailAddressLineTwo = new FieldValue();
    public final FieldValue mailZipCode = new FieldValue();
    public final FieldValue mailCity = new FieldValue();
    public final FieldValue mailState = new FieldValue();
    public final FieldValue mailCountry = new FieldValue();
    public final FieldValue mailPrimaryNumber = new FieldValue();
    public final FieldValue mailAlternateNumber = new FieldValue();
    public final FieldValue mailEmail = new FieldValue();

    /** The same list as members. */
    public ArrayList<FamilyMember> getFamilyMembers() {
        return members;
    }

    public void setFamilyMembers(ArrayList<FamilyMember> familyMembers) {
        this.members = familyMembers;
    }
}

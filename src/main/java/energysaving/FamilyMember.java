package energysaving;

import java.util.ArrayList;

/**
 * One household member of the energy-assistance form. Its fields are kept in a fixed order (first
 * name, middle name, last name, relationship, social security number, date of birth, gender, US
 * citizen, physical), which the member rows read by position.
 */
public final class FamilyMember {
    public final ArrayList<FieldValue> fields = new ArrayList<>();

    public ArrayList<FieldValue> getFields() {
        return fields;
    }
}

/*
 * Holds one household member row's views. Each text input is wrapped in a FormField once, when the
 * holder is made, so every bind reuses the same wrappers through the getters. The per-field
 * watchers in this package work on these rows; they map first name, middle name, last name,
 * relationship and social security number to member fields 0 to 4.
 */
package app.energy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

import app.fonticon.FormField;

/**
 * A household member row of the energy-assistance form: its remove button and the fields of the
 * member's names, relationship, social security number and date of birth.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    private final View removeButton;
    private final FormField firstNameField;
    private final FormField middleNameField;
    private final FormField lastNameField;
    private final FormField relationshipField;
    private final FormField socialSecurityField;
    private final FormField dateOfBirthField;

    /**
     * Each FormField is built with the row view's context. The remove button stays a plain View,
     * so callers attach their own click handling to it.
     */
    public ItemViewHolder(View view) {
        super(view);
        removeButton = view.findViewById(R.id.btnRemove);
        firstNameField = new FormField(view.getContext(), view.findViewById(R.id.edtFirstName));
        middleNameField = new FormField(view.getContext(), view.findViewById(R.id.edtMiddleName));
        lastNameField = new FormField(view.getContext(), view.findViewById(R.id.edtLastName));
        relationshipField = new FormField(view.getContext(), view.findViewById(R.id.edtRelationship));
        socialSecurityField = new FormField(view.getContext(), view.findViewById(R.id.edtSocialSecurity));
        dateOfBirthField = new FormField(view.getContext(), view.findViewById(R.id.edtDateOfBirth));
    }

    public View getRemoveButton() {
        return removeButton;
    }

    public FormField getFirstNameField() {
        return firstNameField;
    }

    public FormField getMiddleNameField() {
        return middleNameField;
    }

    public FormField getLastNameField() {
        return lastNameField;
    }

    public FormField getRelationshipField() {
        return relationshipField;
    }

    public FormField getSocialSecurityField() {
        return socialSecurityField;
    }

    public FormField getDateOfBirthField() {
        return dateOfBirthField;
    }
}

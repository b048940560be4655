/*
 * Binds a list of FamilyMember entries to editable form rows, one row per member. Each member's
 * fields are read by fixed index: 0 first name, 1 middle name, 2 last name, 3 relationship, 4
 * social security number, 5 date of birth, 6 gender ("M"/"F"), 7 US citizen ("Yes"/"No") and 8
 * physical ("Yes"/"No"), so every entry needs at least nine fields. For each text field, binding
 * resets it, sets a hint label, fills the stored value, adds a required validator and attaches a
 * listener built from this adapter and the holder. A field flagged for focus is focused once and
 * its flag cleared. The first row hides its remove button.
 */
package app.energy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import compat.ColorResources;
import validation.RequiredValidator;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import fd.IconFonts;
import energysaving.FamilyMember;
import app.fonticon.FormField;
import utils.AccountManager;
import app.click.ClickRouter;
import app.util.Preconditions;
import app.validation2.ActionSheetBuilder;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class FamilyMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list itself, not a copy; rows index into it by adapter position, so changes
     * made through it show on the next bind.
     */
    public ArrayList<FamilyMember> items;
    public final Activity activity;
    public FragmentManager fragmentManager;

    public FamilyMembersAdapter(ArrayList<FamilyMember> tempList, Activity activity, FragmentManager fragmentManager) {
        this.items = tempList;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        new ArrayList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.energy_assistance_family_row, parent, false);

        // viewType is ignored; every row is an ItemViewHolder, which the casts throughout
        // onBindViewHolder rely on.
        holder = new ItemViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding, such as a member with fewer than nine fields or an index of
        // NO_POSITION (-1) from getAdapterPosition, is caught here. The row is then left bound
        // only as far as it got.
        try {

            // Only the row at position 0 hides its remove button. Both branches set visibility
            // because a recycled holder may have shown another row before; the click listener is
            // replaced on every bind.
            if (holder.getAdapterPosition() == 0) {
                ((ItemViewHolder) holder).getRemoveButton().setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).getRemoveButton().setVisibility(View.VISIBLE);
            }
            ((ItemViewHolder) holder).getRemoveButton().setOnClickListener(
                    new ClickRouter(
                            this,
                            (ItemViewHolder) holder,
                            13
                    )
            );


            FormField formFirstName = ((ItemViewHolder) holder).getFirstNameField();
            // Holders are recycled, so the field is reset before this member's value, validator
            // and listener are set on it.
            formFirstName.reset();
            FormField.setInputType(formFirstName, 1, 0, 2);
            formFirstName.setHint(AccountManager.INSTANCE.getLabel(R.string.ML_SrvcRqust_txtbx_FirstName));
            formFirstName.setText(items.get(holder.getAdapterPosition()).getFields().get(0).getValue());
            formFirstName.addValidator(new RequiredValidator(AccountManager.INSTANCE.
                    getLabel(R.string.ML_CONNECTME_Txt_FName), false, 2));
            formFirstName.setTextChangeListener(new FirstNameListener(this, (ItemViewHolder) holder));
            (((ItemViewHolder) holder).getFirstNameField()).setText(items.get(holder.getAdapterPosition()).getFields().
                    get(0).getValue());

            // The focus request is one-shot: the flag is cleared before focusing, so a later
            // rebind of this row does not move focus again.
            if (items.get(holder.getAdapterPosition()).getFields().get(
                    0
            ).isRequestFocus()) {
                items.get(holder.getAdapterPosition()).getFields().get(
                        0
                ).setRequestFocus(false);
                Activity context = activity;
                // The builder is used only to focus the first name input; it is created with a
                // null second argument and not kept.
                new ActionSheetBuilder(context, null)
                        .focusField(((ItemViewHolder) holder).getFirstNameField().getInputView());
            }

            FormField formMiddleName = ((ItemViewHolder) holder).getMiddleNameField();
            formMiddleName.reset();
            FormField.setInputType(formMiddleName, 1, 0, 2);
            formMiddleName.setHint(AccountManager.INSTANCE.getLabel(R.string.ML_SrvcRqust_txtbx_MiddleName));
            formMiddleName.setText(items.get(holder.getAdapterPosition()).getFields().get(1).getValue());
            formMiddleName.addValidator(new RequiredValidator(AccountManager.INSTANCE.
                    getLabel(R.string.ML_Please_Enter_Middle_Name), false, 2));
            formMiddleName.setTextChangeListener(new MiddleNameListener(this, (ItemViewHolder) holder));

            // Same one-shot focus rule as the first name, for field index 1.
            if (items.get(holder.getAdapterPosition()).getFields().get(
                    1
            ).isRequestFocus()) {
                items.get(holder.getAdapterPosition()).getFields().get(
                        1
                ).setRequestFocus(false);
                Activity context = activity;
                new ActionSheetBuilder(context, null)
                        .focusField(((ItemViewHolder) holder).getMiddleNameField().getInputView());
            }

            FormField formLastName = ((ItemViewHolder) holder).getLastNameField();
            formLastName.reset();
            FormField.setInputType(formLastName, 1, 0, 2);
            formLastName.setHint(AccountManager.INSTANCE.getLabel(R.string.ML_SrvcRqust_txtbx_LastName));
            formLastName.setText(items.get(holder.getAdapterPosition()).getFields().get(2).getValue());
            formLastName.addValidator(new RequiredValidator(AccountManager.INSTANCE.
                    getLabel(R.string.ML_CONNECTME_Lbl_LNameVal), false, 2));
            formLastName.setTextChangeListener(new LastNameListener(this, (ItemViewHolder) holder));

            if (items.get(holder.getAdapterPosition()).getFields().get(
                    2
            ).isRequestFocus()) {
                items.get(holder.getAdapterPosition()).getFields().get(
                        2
                ).setRequestFocus(false);
                Activity context = activity;
                new ActionSheetBuilder(context, null)
                        .focusField(((ItemViewHolder) holder).getLastNameField().getInputView());
            }

            FormField formRelationShip = ((ItemViewHolder) holder).getRelationshipField();
            formRelationShip.reset();
            FormField.setInputType(formRelationShip, 1, 0, 2);
            formRelationShip.setHint(AccountManager.INSTANCE.getLabel(R.string.ML_LWINCReg_lblRelationship));
            formRelationShip.setText(items.get(holder.getAdapterPosition()).getFields().get(3).getValue());
            formRelationShip.addValidator(new RequiredValidator(AccountManager.INSTANCE.
                    getLabel(R.string.ML_Please_Enter_Relationship), false, 2));
            formRelationShip.setTextChangeListener(new RelationshipListener(this, (ItemViewHolder) holder));

            if (items.get(holder.getAdapterPosition()).getFields().get(
                    3
            ).isRequestFocus()) {
                items.get(holder.getAdapterPosition()).getFields().get(
                        3
                ).setRequestFocus(false);
                Activity context = activity;
                new ActionSheetBuilder(context, null)
                        .focusField(((ItemViewHolder) holder).getRelationshipField().getInputView());
            }

            // Unlike the other text fields, this one is given input type 7 rather than 1.
            FormField formSocialSecurity = ((ItemViewHolder) holder).getSocialSecurityField();
            formSocialSecurity.reset();
            FormField.setInputType(formSocialSecurity, 7, 0, 2);
            formSocialSecurity.setHint(AccountManager.INSTANCE.getLabel(R.string.ML_lowincome_Social_Security_number));
            formSocialSecurity.setText(items.get(holder.getAdapterPosition()).getFields().get(4).getValue());
            formSocialSecurity.addValidator(new RequiredValidator(AccountManager.INSTANCE.
                    getLabel(R.string.ML_Please_Enter_Social_Security), false, 2));
            formSocialSecurity.setTextChangeListener(new SocialSecurityListener(this, (ItemViewHolder) holder));

            if (items.get(holder.getAdapterPosition()).getFields().get(
                    4
            ).isRequestFocus()) {
                items.get(holder.getAdapterPosition()).getFields().get(
                        4
                ).setRequestFocus(false);
                Activity context = activity;
                new ActionSheetBuilder(context, null)
                        .focusField(((ItemViewHolder) holder).getSocialSecurityField().getInputView());
            }

            // The date of birth field gets no text change listener. It shows an arrow end icon
            // from the icon font, tinted with textColorBlack1, and a field click listener is set
            // after the focus check.
            FormField formDOB = ((ItemViewHolder) holder).getDateOfBirthField();
            formDOB.reset();
            FormField.setInputType(formDOB, 1, 0, 2);
            formDOB.setHint(AccountManager.INSTANCE.getLabel(R.string.ML_lowincome_Date_of_Birth));
            formDOB.setText(items.get(holder.getAdapterPosition()).getFields().get(5).getValue());
            FormField.setEndIcon(formDOB, GlobalAccess.getGlobalAppContext().getResources().getString(R.string.scm_arrow_right), null, ColorResources.getColor(activity, R.color.textColorBlack1), IconFonts.getIconTypeface(), 2);
            formDOB.addValidator(new RequiredValidator(AccountManager.INSTANCE.
                    getLabel(R.string.ML_Please_Enter_Date_of_Birth), false, 2));
            if (items.get(holder.getAdapterPosition()).getFields().get(
                    5
            ).isRequestFocus()) {
                items.get(holder.getAdapterPosition()).getFields().get(
                        5
                ).setRequestFocus(false);
                Activity context = activity;
                new ActionSheetBuilder(context, null)
                        .focusField(((ItemViewHolder) holder).getDateOfBirthField().getInputView());
            }
            ((ItemViewHolder) holder).getDateOfBirthField().setOnFieldClickListener(new DateOfBirthListener(this, (ItemViewHolder) holder));
            // Gender field 6: "M" checks male, "F" checks female, and any other value clears the
            // group. check and clearCheck run before this bind's listener is set, so only a
            // listener left on the group from an earlier bind can see that change.
            if (Preconditions.areEqual(items.get(holder.
                    getAdapterPosition()).getFields().get(6).getValue(), "M")) {
                ((RadioGroup) ((ItemViewHolder) holder).itemView.findViewById(R.id.radioGander)).check(R.id.radioMale);
            } else if (Preconditions.areEqual(items.get(holder.
                    getAdapterPosition()).getFields().get(6).getValue(), "F")) {
                ((RadioGroup) ((ItemViewHolder) holder).itemView.findViewById(R.id.radioGander)).check(R.id.radioFemale);
            } else {
                ((RadioGroup) ((ItemViewHolder) holder).itemView.findViewById(R.id.radioGander)).clearCheck();
            }

            ((RadioGroup) ((ItemViewHolder) holder).itemView.findViewById(R.id.radioGander)).setOnCheckedChangeListener(new GenderListener(this, (ItemViewHolder) holder));
            // Citizenship field 7 maps "Yes" and "No" to the two buttons; the comparison is exact,
            // so "yes" or an empty value clears the group.
            if (Preconditions.areEqual(items.get(holder.
                    getAdapterPosition()).getFields().get(7).getValue(), "Yes")) {
                ((RadioGroup) ((ItemViewHolder) holder).itemView.findViewById(R.id.radioUSCitizens)).check(R.id.radioUsYes);
            } else if (Preconditions.areEqual(items.get(holder.
                    getAdapterPosition()).getFields().get(7).getValue(), "No")) {
                ((RadioGroup) ((ItemViewHolder) holder).itemView.findViewById(R.id.radioUSCitizens)).check(R.id.radioUsNo);
            } else {
                ((RadioGroup) ((ItemViewHolder) holder).itemView.findViewById(R.id.radioUSCitizens)).clearCheck();
            }

            ((RadioGroup) ((ItemViewHolder) holder).itemView.findViewById(R.id.radioUSCitizens)).setOnCheckedChangeListener(new UsCitizenListener(this, (ItemViewHolder) holder));
            // Physical field 8 follows the same exact "Yes"/"No" mapping; any other value clears
            // the group before the listener is attached.
            if (Preconditions.areEqual(items.get(holder.
                    getAdapterPosition()).getFields().get(8).getValue(), "Yes")) {
                ((RadioGroup) ((ItemViewHolder) holder).itemView.findViewById(R.id.radioPhysical)).check(R.id.radioPhysicalYes);
            } else if (Preconditions.areEqual(items.get(holder.
                    getAdapterPosition()).getFields().get(8).getValue(), "No")) {
                ((RadioGroup) ((ItemViewHolder) holder).itemView.findViewById(R.id.radioPhysical)).check(R.id.radioPhysicalNo);
            } else {
                ((RadioGroup) ((ItemViewHolder) holder).itemView.findViewById(R.id.radioPhysical)).clearCheck();
            }

            ((RadioGroup) ((ItemViewHolder) holder).itemView.findViewById(R.id.radioPhysical)).setOnCheckedChangeListener(new PhysicalListener(this, (ItemViewHolder) holder));
        } catch (Exception e) {
            // The failure is only printed; nothing is rethrown or shown to the user.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so whoever adds or removes members must
        // notify the adapter for rows to match.
        return items.size();
    }
}

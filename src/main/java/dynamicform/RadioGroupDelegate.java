/*
 * Adapter delegate that renders RadioGroupData rows as a titled group of radio buttons, one per
 * option in the registration data. Each bind looks up the row's views into the lazily created
 * module, which every holder shares. It then sets the title and shows or hides the info icon.
 * Finally it rebuilds the buttons from the options, checking the selected or default one. A
 * RadioGroupCheckListener attached last writes taps back into the registration data and reports
 * them through the row's OnRadioGroupSelectionChanged callback.
 */
package dynamicform;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

import registration.RegistrationData;
import fi.Selection;
import app.clicks.ActionClickListener;
import app.util.StringUtils;
import adapter.BaseViewHolder;
import adapter.ModuleItem;
import kotlin.LazyKt;
import app.util.Preconditions;

public final class RadioGroupDelegate extends adapter.AdapterDelegate {
    /**
     * Kotlin lazy runs the factory on the first getValue and returns that same module on every
     * later call, so all holders from this delegate share one module.
     */
    public final kotlin.Lazy moduleHolder = LazyKt.lazy(RadioGroupModuleFactory.INSTANCE);

    public static final class RadioGroupModule extends android.support.v4.media.BaseModule {

        /**
         * List item pairing a registration entry with the callback that is told when the user
         * picks an option.
         */
        public static final class RadioGroupData implements ModuleItem {
            public RegistrationData data;

            public OnRadioGroupSelectionChanged onSelectionChanged;

            public RadioGroupData(RegistrationData registrationData, OnRadioGroupSelectionChanged listener) {
                // Only the callback is required to be non-null; the registration entry is stored
                // as given.
                Preconditions.checkNotNullParameter(listener, "onRadioGroupSelectionChanged");
                this.data = registrationData;
                this.onSelectionChanged = listener;
            }

            public boolean equals(Object obj) {
                if (this == obj) return true;
                if (!(obj instanceof RadioGroupData)) return false;
                RadioGroupData radioGroupData = (RadioGroupData) obj;
                if (!Preconditions.areEqual(this.data, radioGroupData.data)) return false;
                if (!Preconditions.areEqual(this.onSelectionChanged, radioGroupData.onSelectionChanged))
                    return false;
                return true;
            }

            /**
             * Combines both fields with the usual 31 multiplier, matching equals, which compares
             * the same two fields.
             */
            public int hashCode() {
                return this.onSelectionChanged.hashCode() + (this.data.hashCode() * 31);
            }

            public String toString() {
                RegistrationData registrationData = this.data;
                OnRadioGroupSelectionChanged listener = this.onSelectionChanged;
                return "ModuleData(data=" + registrationData + ", onRadioGroupSelectionChanged=" + listener + ")";
            }

        }

        /**
         * Because the module is shared, these view fields are overwritten on every bind. They
         * point at the views of whichever row was bound most recently.
         */
        public TextView titleView;

        public SegmentedGroup radioGroup;

        public View iconView;

        public View rootView;
    }

    public static final class RadioGroupViewHolder extends BaseViewHolder {
        public final RadioGroupModule module;

        public RadioGroupViewHolder(View view, RadioGroupModule radioGroupModule) {
            super(view);
            Preconditions.checkNotNullParameter(radioGroupModule, "module");
            this.module = radioGroupModule;
        }
    }

    /**
     * Receives the registration entry after RadioGroupCheckListener has already stored the new
     * selection in it.
     */
    public interface OnRadioGroupSelectionChanged {
        void onSelected(RegistrationData registration);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // Position must lie inside the list, or List.get throws IndexOutOfBoundsException.
        List<? extends Object> list = (List) items;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(position) instanceof RadioGroupModule.RadioGroupData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        SegmentedControl segmentedControl;
        List list = (List) items;
        Preconditions.checkNotNullParameter(list, "items");
        Preconditions.checkNotNullParameter(holder, "holder");
        Preconditions.checkNotNullParameter(payloads, "payloads");
        // The casts hold only because the adapter routes here after isForViewType matched and the
        // holder came from this delegate's onCreateViewHolder.
        RadioGroupViewHolder radioGroupViewHolder = (RadioGroupViewHolder) holder;
        RadioGroupModule.RadioGroupData data = (RadioGroupModule.RadioGroupData) list.get(position);
        Preconditions.checkNotNullParameter(data, "data");
        RadioGroupModule module = radioGroupViewHolder.module;
        View itemView = radioGroupViewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        module.rootView = itemView;
        module.iconView = itemView.findViewById(R.id.icInfo);
        View view = module.rootView;
        module.titleView = view == null ? null : (TextView) view.findViewById(R.id.txtGroupTitle);
        View view2 = module.rootView;
        // The SegmentedGroup in the cell is used as the RadioGroup that holds the option buttons.
        module.radioGroup = view2 == null ? null : (SegmentedGroup) view2.findViewById(R.id.llRadioPlaceholder);
        View view3 = module.rootView;
        if (view3 == null) {
            segmentedControl = null;
        } else {
            segmentedControl = (SegmentedControl) view3.findViewById(R.id.radioSegmentControl);
        }
        RegistrationData registration = data.data;
        View view4 = module.rootView;
        if (view4 != null) {
            view4.getContext();
        }
        TextView textView = module.titleView;
        if (textView != null) {
            textView.setText(registration.label);
        }
        // The selection is read once here and compared against every option in the loop below.
        Selection selection = registration.getSelection();
        // The icon appears only when the entry is flagged as having info and its info text has a
        // value. In every other case the icon is hidden, so a recycled cell loses an icon left
        // from an earlier row.
        if (registration.hasInfo && StringUtils.hasValue(registration.infoText)) {
            View view5 = module.iconView;
            if (view5 != null) {
                StringUtils.show(view5);
            }
            View view6 = module.iconView;
            if (view6 != null) {
                view6.setOnClickListener(new ActionClickListener(data, registration, 27));
            }
        } else {
            View view5 = module.iconView;
            if (view5 != null) {
                StringUtils.hide(view5);
            }
        }
        RadioGroup radioGroup = module.radioGroup;
        if (radioGroup != null) {
            // Recycled cells still hold the buttons of their previous row, so they are removed
            // before this row's options are added.
            radioGroup.removeAllViews();
        }
        ArrayList<RegistrationData> it = registration.options;
        if (it != null) {
            RadioGroup radioGroup2 = module.radioGroup;
            if (radioGroup2 != null) {
                // Detached while the buttons are rebuilt, so no check made during setup reaches a
                // RadioGroupCheckListener; a fresh one is attached after the loop.
                radioGroup2.setOnCheckedChangeListener(null);
            }
            RadioGroup radioGroup3 = module.radioGroup;
            if (radioGroup3 != null) {
                // The group is enabled only for editable entries; each button below gets the same
                // readOnly rule.
                radioGroup3.setEnabled(!data.data.readOnly);
            }
            for (int index = 0; index < it.size(); index++) {
                RegistrationData radioItem = it.get(index);
                Preconditions.checkNotNullExpressionValue(radioItem, "it[i]");
                RegistrationData option = radioItem;
                View view7 = module.rootView;
                // Inflated with no parent, so the layout params declared on the item's root are
                // not applied.
                View linearoot = LayoutInflater.from(view7 == null ? null : view7.getContext()).inflate(R.layout.cell_dynamic_form_radio_group_item, null);
                RadioButton radioButton = (RadioButton) linearoot.findViewById(R.id.rbOptionItem);
                radioButton.setText(option.label);
                // The id equals the option's index, which is how RadioGroupCheckListener finds the
                // button again from the checked id.
                radioButton.setId(index);
                radioButton.setEnabled(!registration.readOnly);
                // Case-insensitive match: a selection value of "yes" checks an option whose value
                // is "YES".
                if (kotlin.text.StringsKt.equals(selection.value, option.value, true)) {
                    radioButton.setChecked(true);
                }
                // The option is stored as the tag so that RadioGroupCheckListener can read its
                // value and label back.
                radioButton.setTag(option);
                // An option flagged as default is checked while nothing is selected yet
                if (!kotlin.text.StringsKt.equals(option.defaultFlag, "1", true) ? false : registration.getSelection().value.length() == 0) {
                    radioButton.setChecked(true);
                }
                RadioGroup radioGroup4 = module.radioGroup;
                if (radioGroup4 != null) {
                    radioGroup4.addView(linearoot);
                }
            }
            RadioGroup radioGroup5 = module.radioGroup;
            if (radioGroup5 != null) {
                // The new listener captures this row's data and registration, so taps update this
                // entry even though the module is shared.
                radioGroup5.setOnCheckedChangeListener(new RadioGroupCheckListener(data, registration));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        // This first getValue triggers module creation; the value is only null-checked, and the
        // holder below fetches the same instance again.
        RadioGroupModule value = (RadioGroupModule) this.moduleHolder.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(value);
        View inflate = from.inflate(R.layout.cell_dynamic_form_radio_group, viewGroup, false);
        Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…dio_group, parent, false)");
        return new RadioGroupViewHolder(inflate, (RadioGroupModule) this.moduleHolder.getValue());
    }

}

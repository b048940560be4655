/*
 * Adapter delegate for a select field row that shows the current choice and an arrow.
 * isForViewType claims SelectModuleData items, onCreateViewHolder inflates
 * cell_dynamic_form_select with the module from moduleLazy, and onBindViewHolder wraps the row's
 * text view in a FormField cached on its tag, then fills label, arrow, selected title, validation
 * rules and an optional image. The choice lives in the field value as JSON: buildSelectionState
 * parses it, bindSelectedOption shows its title, and OptionSelectedListener writes a new choice
 * back through the same pair.
 */
package dynamicform;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.SCMBaseOptionItem;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import resources.ResourceStrings;
import kotlin.text.StringsKt;
import json.JsonObject;
import fd.IconFont;
import fi.FieldState;
import registration.RegistrationData;
import fi.SelectionState;
import kotlin.Lazy;
import app.fonticon.FormField;
import app.observer.FragmentCommitHelper;
import app.util.StringUtils;
import app.accountinfo.ActionClickListener;
import app.accountinfo.AppUtils;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;
import fragments.FragmentListUtils;
import app.util.Preconditions;
import session.AppSession;
import app.validation2.ValidationBuilder;

public final class SelectDelegate extends AdapterDelegate {
    /**
     * Kotlin Lazy over SelectModuleFactory; computed once, so every holder from this delegate
     * shares one module.
     */
    public final Lazy moduleLazy = AppSession.lazy(SelectModuleFactory.INSTANCE);

    /**
     * View slots for the row being bound; overwritten on each bind.
     */
    public static final class SelectModule extends android.support.v4.media.BaseModule {
        public View itemView;
        public ExSCMTextView selectView;
        public FormField itemContent;
        /**
         * One click listener shared by every select row; the bind hands it to resolveString
         * together with the arrow text.
         */
        public final View.OnClickListener onClickListener = ActionClickListener.selectFieldClick;

        /**
         * Row item: the field data, the callback told of picks, and a fragment manager; only the
         * callback is null-checked.
         */
        public static final class SelectModuleData implements ModuleItem {
            public RegistrationData data;
            public SelectDelegateCallback selectDelegateCallback;
            public FragmentManager fragmentManager;

            public SelectModuleData(RegistrationData registrationData, SelectDelegateCallback selectDelegateCallback2, FragmentManager fragmentManager2) {
                Preconditions.checkNotNullParameter(selectDelegateCallback2, "selectDelegateCallback");
                this.data = registrationData;
                this.selectDelegateCallback = selectDelegateCallback2;
                this.fragmentManager = fragmentManager2;
            }

            /**
             * Parses the field value as a JSON object and keeps it as the state's json. A
             * "selectedItem" entry other than "{}", compared ignoring case, is parsed again and
             * added as an option built from option_id, option_title and option_sub_title, each
             * defaulting to "".
             */
            public final SelectionState buildSelectionState() {
                RegistrationData registrationData = this.data;
                Preconditions.checkNotNullParameter(registrationData, "registrationData");
                String str = registrationData.getFieldValue().value;
                // A null or empty value is read as "{}", so selectedItem falls back to "{}" and no
                // option is added.
                if (StringUtils.isNullOrEmpty(str)) {
                    str = "{}";
                }
                JsonObject jsonObject = new JsonObject(str);
                SelectionState selectionState = new SelectionState();
                selectionState.json = jsonObject;
                String optString = selectionState.json.optString("selectedItem", "{}");
                if (!StringsKt.equals(optString, "{}", true)) {
                    JsonObject parseJsonObject = ResourceStrings.parseJsonObject(optString, SCMBaseOptionItem.CREATOR);
                    String optionId;
                    selectionState.addOption(new SCMBaseOptionItem(optionId = parseJsonObject.optString("option_id", ""),
                            FragmentCommitHelper.optStringOrDefault(optionId, "jsonObject.optString(KEY_OPTION_ID)", parseJsonObject, "option_title", "",
                            "jsonObject.optString(KEY_OPTION_TITLE)"), parseJsonObject.optString("option_sub_title", "")));
                }
                return selectionState;
            }

            /**
             * Shows the selected option's title, or "" when there is no option or its title is
             * null; the field value is reparsed on each call.
             */
            public final void bindSelectedOption(FormField formField) {
                String str;
                Preconditions.checkNotNullParameter(formField, "itemContentView");
                OptionItem optionItem = buildSelectionState().selectedOption;
                if (optionItem == null || (str = optionItem.getTitle()) == null) {
                    str = "";
                }
                formField.setValue(str);
            }

            /**
             * Equal only when data, callback and fragment manager all match.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof SelectModuleData)) {
                    return false;
                }
                SelectModuleData selectModuleData = (SelectModuleData) obj;
                if (!Preconditions.areEqual(this.data, selectModuleData.data)) {
                    return false;
                }
                if (!Preconditions.areEqual(this.selectDelegateCallback, selectModuleData.selectDelegateCallback)) {
                    return false;
                }
                return Preconditions.areEqual(this.fragmentManager, selectModuleData.fragmentManager);
            }

            /**
             * Uses the same three fields as equals: 961 times data's hash plus 31 times the
             * callback's plus the manager's, where a null manager adds 0; data must be non-null.
             */
            @Override
            public int hashCode() {
                return Objects.hashCode(this.fragmentManager) + ((this.selectDelegateCallback.hashCode() + (this.data.hashCode() * 31)) * 31);
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + this.data + ", selectDelegateCallback=" + this.selectDelegateCallback + ", fragmentManager=" + this.fragmentManager + ')';
            }
        }
    }

    /**
     * Pairs an inflated select row with the shared module; a null module is rejected.
     */
    public static final class SelectViewHolder extends BaseViewHolder {
        public final SelectModule module;

        public SelectViewHolder(View view, SelectModule selectModule) {
            super(view);
            Preconditions.checkNotNullParameter(selectModule, "module");
            this.module = selectModule;
        }
    }

    /**
     * Supplied by whoever builds the items; OptionSelectedListener calls selectOption after it has
     * stored a new choice.
     */
    public interface SelectDelegateCallback {
        ArrayList<OptionItem> getOptions(RegistrationData registrationData);

        String getSelectedValue(RegistrationData registrationData);

        boolean isOptionSelectable(RegistrationData registrationData);

        void selectOption(RegistrationData registrationData, OptionItem optionItem);
    }

    /**
     * Claims positions holding SelectModuleData; items must be a List and the position in range.
     */
    @Override
    public boolean isForViewType(Object obj, int i2) {
        List<?> list = (List) obj;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(i2) instanceof SelectModule.SelectModuleData;
    }

    /**
     * Binds one row: finds or creates the FormField wrapper, then clears it and rebuilds it from
     * the item's RegistrationData.
     */
    @Override
    public void onBindViewHolder(Object obj, int i2, RecyclerView.ViewHolder viewHolder, List list) {
        Object obj2;
        List<?> list2;
        List<?> list3 = list2 = (List) obj;
        AppUtils.checkNonNullArgs(list2, "items", (Object) viewHolder, "holder", (Object) list, "payloads");
        SelectViewHolder selectViewHolder = (SelectViewHolder) viewHolder;
        SelectModule.SelectModuleData asType = (SelectModule.SelectModuleData) list3.get(i2);
        Preconditions.checkNotNullParameter(asType, "data");
        SelectModule selectModule = selectViewHolder.module;
        View view2 = selectViewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(view2, "itemView");
        Objects.requireNonNull(selectModule);
        selectModule.itemView = view2;
        ExSCMTextView exSCMTextView = (ExSCMTextView) view2.findViewById(R.id.eltTextField);
        selectModule.selectView = exSCMTextView;
        if (exSCMTextView != null) {
            obj2 = exSCMTextView.getTag(R.id.tag_item_content_view);
        } else {
            obj2 = null;
        }
        // A tag that is not a FormField, or no tag, means a new wrapper is built and stored on the
        // view for later binds.
        FormField formField2 = obj2 instanceof FormField ? (FormField) obj2 : null;
        selectModule.itemContent = formField2;
        if (formField2 == null) {
            View view3 = selectModule.itemView;
            Context context = view3 != null ? view3.getContext() : null;
            Preconditions.checkNotNull(context);
            ExSCMTextView exSCMTextView2 = selectModule.selectView;
            Preconditions.checkNotNull(exSCMTextView2);
            FormField formField3 = selectModule.itemContent = new FormField(context, exSCMTextView2);
            ExSCMTextView exSCMTextView3 = selectModule.selectView;
            if (exSCMTextView3 != null) {
                exSCMTextView3.setTag(R.id.tag_item_content_view, formField3);
            }
        }
        RegistrationData registrationData = asType.data;
        FormField formField = selectModule.itemContent;
        if (formField != null) {
            // reset clears what the recycled wrapper held for a previous row before label and
            // value are set.
            formField.reset();
            formField.setSpan(1, 1);
            formField.setLabel(registrationData.label);
            // The item goes on both the container and the content view so code holding either can
            // reach it.
            formField.container.setTag(asType);
            formField.contentView.setTag(asType);
            String resolveString = FragmentListUtils.resolveString(formField, selectModule.onClickListener, R.string.scm_arrow_right,
                    "GlobalAccess.getGlobalAp…rces.getString(stringRes)");
            Context context2 = formField.context;
            TypedValue typedValue = AppUtils.createTypedValue(context2, "context");
            context2.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, typedValue, true);
            // A theme lacking niSourceTextColorPrimary, or defining it as something other than a
            // color, leaves the type outside the color range, so -1 is used.
            int type = typedValue.type;
            // Only color attribute types carry a usable color value
            int color = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : -1;
            IconFont iconFont = IconFont.INSTANCE;
            FormField.setValueText$default(formField, resolveString, null, color, IconFont.REGULAR, 2);
            // Sets the stored option's title, or "" when nothing is selected.
            asType.bindSelectedOption(formField);
            // Rules come from the first validation builder, so a field with a fieldState needs a
            // non-empty builder list or get(0) throws.
            if (registrationData.fieldState != null) {
                formField.setValidationRules(((ValidationBuilder) ((ArrayList) registrationData.getValidationBuilders()).get(0)).rules);
            }
            FieldState fieldState = registrationData.fieldState;
            // The image is requested only when the field state asks for it.
            if (fieldState != null && fieldState.showImage) {
                Context context3 = view2.getContext();
                FragmentCommitHelper.requestImage(context3, "itemView.context", context3, null).into(formField.imageView);
            }
        }
    }

    /**
     * Inflates without attaching, as the RecyclerView attaches rows itself, and pairs the view
     * with the module from moduleLazy; both getValue calls return the same module.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        SelectModule value = (SelectModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(value);
        View inflate = from.inflate(R.layout.cell_dynamic_form_select, viewGroup, false);
        Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…rm_select, parent, false)");
        SelectModule value2 = (SelectModule) this.moduleLazy.getValue();
        return new SelectViewHolder(inflate, value2);
    }
}

/*
 * Adapter delegate for a checkbox row in a dynamic registration form. isForViewType claims
 * CheckboxModuleData items, onCreateViewHolder inflates cell_dynamic_form_checkbox and pairs it
 * with the CheckboxModule from moduleLazy, and onBindViewHolder points that module at the row's
 * views and fills them from the item's RegistrationData. Binding sets the checked state from the
 * field value, renders the label as HTML, shows or hides an info icon, turns a "Terms &
 * Conditions" or "Privacy Policy" phrase into tappable spans, and lastly installs a
 * CheckboxCheckedChangeListener that carries dataFactory and the notification contact key. Every
 * holder gets its module from the one Lazy, so the module's view fields hold whichever row was
 * bound most recently.
 */
package dynamicform;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;
import energysaving.FieldValue;
import registration.RegistrationData;
import kotlin.Lazy;
import jaltenia.CheckedChangeListener;
import utils.AccountManager;
import app.util.StringUtils;
import app.accountinfo.AppUtils;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;
import app.util.Preconditions;
import session.AppSession;
import app.click2.ActionClickListener;

public final class CheckboxCellDelegate extends AdapterDelegate {
    /**
     * Handed to every CheckboxCheckedChangeListener built in onBindViewHolder; it is whatever the
     * constructor received, so it may be null.
     */
    public RegistrationDataFactory dataFactory = null;
    /**
     * A Kotlin Lazy computes its value once, so every view holder this delegate creates shares the
     * single module CheckboxModuleFactory builds.
     */
    public final Lazy moduleLazy = AppSession.lazy(CheckboxModuleFactory.INSTANCE);

    /**
     * The int argument is ignored; the factory is kept in dataFactory.
     */
    public CheckboxCellDelegate(RegistrationDataFactory dataFactory, int i2) {
        this.dataFactory = dataFactory;
    }

    /**
     * Pairs an inflated checkbox row with the module that onBindViewHolder fills; a null module is
     * rejected at construction.
     */
    public static final class CheckboxViewHolder extends BaseViewHolder {
        public final CheckboxModule module;

        public CheckboxViewHolder(View view, CheckboxModule module) {
            super(view);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    /**
     * Claims a position when its item is a CheckboxModuleData; items must be a List and position
     * in range, or the cast or get throws.
     */
    @Override
    public boolean isForViewType(Object items, int position) {
        List<?> list = (List) items;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(position) instanceof CheckboxModule.CheckboxModuleData;
    }

    /**
     * Binds one row: finds the views into the shared module, copies state from the item's
     * RegistrationData, styles the label, and wires the change listener last. The holder must be a
     * CheckboxViewHolder and the item a CheckboxModuleData, or the casts throw.
     */
    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder viewHolder, List payloads) {
        List<?> list2;
        // Stays "" unless the notification type below is email or text, in which case it names the
        // matching contact field.
        String contactKey = "";
        List<?> list3 = list2 = (List) items;
        AppUtils.checkNonNullArgs(list2, "items", (Object) viewHolder, "holder", (Object) payloads, "payloads");
        CheckboxViewHolder checkboxViewHolder = (CheckboxViewHolder) viewHolder;
        CheckboxModule.CheckboxModuleData parseAsType = (CheckboxModule.CheckboxModuleData) list3.get(position);
        RegistrationDataFactory registrationDataFactory = this.dataFactory;
        Preconditions.checkNotNullParameter(parseAsType, "data");
        CheckboxModule checkboxModule = checkboxViewHolder.module;
        View view2 = checkboxViewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(view2, "itemView");
        Objects.requireNonNull(checkboxModule);
        // Views are looked up again on every bind because the module is shared and its fields
        // still point at the row bound before.
        checkboxModule.itemView = view2;
        checkboxModule.checkBox = (CheckBox) view2.findViewById(R.id.chkLabelTitle);
        View view3 = checkboxModule.itemView;
        checkboxModule.labelView = view3 != null ? (TextView) view3.findViewById(R.id.tvLabelTitle) : null;
        View view4 = checkboxModule.itemView;
        checkboxModule.infoIconView = view4 != null ? (TextView) view4.findViewById(R.id.txtInfoIcon) : null;
        CheckBox checkBox = checkboxModule.checkBox;
        if (checkBox != null) {
            // Replaces the listener left by the previous bind before setChecked runs, so recycling
            // this view does not report a checked change to the former row's data.
            checkBox.setOnCheckedChangeListener(CheckedChangeListener.REGISTRATION_TOGGLE);
        }
        RegistrationData registrationData = parseAsType.data;
        FieldValue fieldValue = registrationData.getFieldValue();
        CheckBox checkBox2 = checkboxModule.checkBox;
        if (checkBox2 != null) {
            checkBox2.setTag(registrationData);
        }
        CheckBox checkBox3 = checkboxModule.checkBox;
        if (checkBox3 != null) {
            // Checked only when the stored value equals "1", ignoring case; "0", "", "true" or a
            // null value leave it unchecked.
            checkBox3.setChecked(StringsKt.equals(fieldValue.value, "1", true));
        }
        TextView textView4 = checkboxModule.labelView;
        if (textView4 != null) {
            // Legacy HTML mode turns markup and anchors in the label into styled text and URL
            // spans, which the movement method below can make tappable.
            textView4.setText(Html.fromHtml(registrationData.label, Html.FROM_HTML_MODE_LEGACY));
        }
        CheckBox checkBox4 = checkboxModule.checkBox;
        if (checkBox4 != null) {
            // The checkbox itself shows no text; the label is drawn by labelView.
            checkBox4.setText("");
        }
        CheckBox checkBox5 = checkboxModule.checkBox;
        if (checkBox5 != null) {
            checkBox5.setTag(registrationData);
        }
        // Only emailNotification and textNotification count as notification rows; the flag and
        // contactKey go to the change listener.
        boolean isNotification = Preconditions.areEqual(registrationData.notificationType, "emailNotification") || Preconditions.areEqual(registrationData.notificationType, "textNotification");
        String notificationType = registrationData.notificationType;
        if (Preconditions.areEqual(notificationType, "emailNotification")) {
            contactKey = "primaryEmail";
        } else if (Preconditions.areEqual(notificationType, "textNotification")) {
            contactKey = "primaryPhone";
        }
        // The icon shows only when infoVisible is set and infoText is non-empty; otherwise it is
        // hidden.
        if (parseAsType.data.infoVisible && StringUtils.isNotEmpty(parseAsType.data.infoText)) {
            TextView textView5 = checkboxModule.infoIconView;
            if (textView5 != null) {
                StringUtils.show(textView5);
            }
            TextView textView6 = checkboxModule.infoIconView;
            if (textView6 != null) {
                textView6.setOnClickListener(new ActionClickListener(parseAsType, 18));
            }
        } else {
            TextView textView7 = checkboxModule.infoIconView;
            if (textView7 != null) {
                StringUtils.hide(textView7);
            }
        }
        AccountManager.AccountRepository accountRepository = AccountManager.repository;
        boolean hasPrivacyPolicy;
        boolean hasTerms;
        // The resolved label is searched ignoring case and Terms is tried first, so "Accept the
        // Terms & Conditions and Privacy Policy" sets only hasTerms.
        if (StringsKt.contains(String.valueOf(accountRepository.resolveName(registrationData.label)), "Terms & Conditions", true)) {
            hasPrivacyPolicy = false;
            hasTerms = true;
        } else if (StringsKt.contains(String.valueOf(accountRepository.resolveName(registrationData.label)), "Privacy Policy", true)) {
            hasTerms = false;
            hasPrivacyPolicy = true;
        } else {
            hasPrivacyPolicy = false;
            hasTerms = false;
        }
        // With neither phrase found, the label keeps its HTML links and LinkMovementMethod routes
        // taps to them.
        if (!hasPrivacyPolicy && !hasTerms) {
            TextView textView9 = checkboxModule.labelView;
            if (textView9 != null) {
                textView9.setMovementMethod(LinkMovementMethod.getInstance());
            }
            TextView textView10 = checkboxModule.labelView;
            if (textView10 != null) {
                textView10.setLinksClickable(true);
            }
        } else {
            TextView textView8 = checkboxModule.labelView;
            if (textView8 != null) {
                // Reads back the text set from HTML above, so any markup is already gone from the
                // string.
                String labelText = textView8.getText().toString();
                // The replace is case-sensitive while detection was not, so a lower-case "privacy
                // policy" is detected but gets no "#" marker; "Read our Privacy Policy" becomes
                // "Read our Privacy Policy #".
                if (hasPrivacyPolicy) {
                    // The "#" marker is replaced by an info icon span
                    labelText = StringsKt.replace(labelText, "Privacy Policy", "Privacy Policy #", false);
                    textView8.setText(labelText);
                    EmptySpanClickListener emptySpanClickListener = new EmptySpanClickListener();
                    // The Privacy Policy phrase becomes a span whose click handler does nothing.
                    AccountManager.AccountRepository.linkifyText$default(accountRepository, textView8, labelText, "Privacy Policy", emptySpanClickListener, 0, false, 48);
                    Preconditions preconditions = Preconditions.INSTANCE;
                    // Bounds are set to the drawable's intrinsic size so it has a size when drawn
                    // inside the text; getDrawable may return null, which is passed on as is.
                    Drawable drawable = GlobalAccess.getAppContext().getDrawable(R.drawable.icon_info);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    }
                    preconditions.applyIconSpan(textView8, labelText, "#", drawable, emptySpanClickListener);
                }
                // Runs for both matched cases. In the privacy case labelText already holds the "#"
                // marker.
                AccountManager.AccountRepository.linkifyText$default(accountRepository, textView8, labelText, "Terms & Conditions", new TermsSpanClickListener(textView8, "Terms & Conditions"), 0, false, 48);
            }
        }
        // Captured here for the listener built below.
        TextView textView11 = checkboxModule.labelView;
        CheckBox checkBox6 = checkboxModule.checkBox;
        if (checkBox6 != null) {
            // Read-only fields show the current state but cannot be toggled.
            checkBox6.setEnabled(!parseAsType.data.readOnly);
        }
        CheckBox checkBox7 = checkboxModule.checkBox;
        if (checkBox7 != null) {
            // Installed after setChecked so the state set during binding is not reported as a
            // change.
            checkBox7.setOnCheckedChangeListener(new CheckboxCheckedChangeListener(registrationData, parseAsType, isNotification, contactKey, textView11, registrationDataFactory));
        }
    }

    /**
     * Inflates the cell without attaching it, since the RecyclerView attaches rows itself, and
     * pairs it with the module from moduleLazy; both getValue calls return that same module.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        CheckboxModule value = (CheckboxModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(value);
        View inflate = from.inflate(R.layout.cell_dynamic_form_checkbox, viewGroup, false);
        Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…_checkbox, parent, false)");
        CheckboxModule value2 = (CheckboxModule) this.moduleLazy.getValue();
        return new CheckboxViewHolder(inflate, value2);
    }

    /**
     * Holds the views of the row being bound; the fields are null until the first bind and
     * overwritten on each later one.
     */
    public static final class CheckboxModule extends android.support.v4.media.BaseModule {
        public View itemView;
        public CheckBox checkBox;
        public TextView labelView;
        public TextView infoIconView;

        /**
         * List item for a checkbox row: the field's RegistrationData plus a selection callback,
         * which must not be null.
         */
        public static final class CheckboxModuleData implements ModuleItem {
            public OnCheckboxSelectionChanged onCheckboxSelectionChanged;
            public RegistrationData data;

            public CheckboxModuleData(RegistrationData registrationData, OnCheckboxSelectionChanged onCheckboxSelectionChanged) {
                Preconditions.checkNotNullParameter(onCheckboxSelectionChanged, "onCheckboxSelectionChanged");
                this.data = registrationData;
                this.onCheckboxSelectionChanged = onCheckboxSelectionChanged;
            }

            /**
             * Equal when both data and callback are equal, so the same field with a different
             * callback counts as a different item.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof CheckboxModuleData)) {
                    return false;
                }
                CheckboxModuleData checkboxModuleData = (CheckboxModuleData) obj;
                if (!Preconditions.areEqual(this.data, checkboxModuleData.data)) {
                    return false;
                }
                return Preconditions.areEqual(this.onCheckboxSelectionChanged, checkboxModuleData.onCheckboxSelectionChanged);
            }

            /**
             * Mixes the same two fields as equals, 31 times data's hash plus the callback's; data
             * is not checked at construction and must be non-null here.
             */
            @Override
            public int hashCode() {
                return this.onCheckboxSelectionChanged.hashCode() + (this.data.hashCode() * 31);
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + this.data + ", onCheckboxSelectionChanged=" + this.onCheckboxSelectionChanged + ')';
            }
        }
    }

    /** What a form screen hears when one of its checkboxes changes. */
    public interface CheckboxCallback {
        void onCheckChanged(RegistrationData registrationData);
    }

    public interface OnCheckboxSelectionChanged {
        void onSelectionChanged(RegistrationData registrationData);
    }

    /**
     * Builds a RegistrationData from a string; the delegate passes it to each change listener.
     */
    public interface RegistrationDataFactory {
        RegistrationData create(String str);
    }
}

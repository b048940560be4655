/*
 * Adapter delegate for a security question row holding a question field and an answer field.
 * isForViewType claims SecurityQuestionModuleData items, onCreateViewHolder inflates
 * cell_dynamic_security_question with the module from moduleLazy, and onBindViewHolder points that
 * module at the row's views. Each view's FormField wrapper is cached in its tag under
 * tag_item_content_view, so a recycled row reuses the wrapper rather than building another.
 * Binding then resets the question wrapper, sets its span, tags both its views with the item, and
 * asks the item for its SecurityQuestionValue.
 */
package dynamicform;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import app.fonticon.FormField;
import o2.SecurityQuestionValue;
import app.model.SecurityQuestion;
import app.accountinfo.AppUtils;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;
import app.util.Preconditions;
import session.AppSession;

public final class SecurityQuestionDelegate extends AdapterDelegate {
    /**
     * Required at bind time: onBindViewHolder rejects a null value before touching any view.
     */
    public FragmentManager fragmentManager;
    public ArrayList<SecurityQuestion> list;
    /**
     * Kotlin Lazy over SecurityQuestionModuleFactory; its value is computed once, so all holders
     * from this delegate share one module.
     */
    public final Lazy moduleLazy = AppSession.lazy(SecurityQuestionModuleFactory.INSTANCE);

    /**
     * View slots for the row being bound and their FormField wrappers; overwritten on every bind.
     */
    public static final class SecurityQuestionModule extends android.support.v4.media.BaseModule {
        public View itemView;
        public ExSCMTextView questionView;
        public FormField questionContent;
        public ExSCMEditText answerView;
        public FormField answerContent;

        /**
         * Row item with no fields of its own; the comparison methods below reflect that.
         */
        public static final class SecurityQuestionModuleData implements ModuleItem {
            public final SecurityQuestionValue getSecurityQuestionValue() {
                Preconditions.checkNotNullParameter(null, "registrationData");
                throw null;
            }

            /**
             * Carries no state, so any two SecurityQuestionModuleData instances are equal,
             * consistent with the constant hash below.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof SecurityQuestionModuleData)) {
                    return false;
                }
                Objects.requireNonNull((SecurityQuestionModuleData) obj);
                if (!Preconditions.areEqual(null, null)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return 0;
            }

            @Override
            public String toString() {
                return "ModuleData(data=null)";
            }
        }
    }

    /**
     * Pairs an inflated row with the shared module; a null module is rejected.
     */
    public static final class SecurityQuestionViewHolder extends BaseViewHolder {
        public final SecurityQuestionModule module;

        public SecurityQuestionViewHolder(View view, SecurityQuestionModule securityQuestionModule) {
            super(view);
            Preconditions.checkNotNullParameter(securityQuestionModule, "module");
            this.module = securityQuestionModule;
        }
    }

    /**
     * Only the fragment manager is kept here; the forms reply sets the question list.
     */
    public SecurityQuestionDelegate(ArrayList<SecurityQuestion> arrayList, FragmentManager fragmentManager2) {
        this.fragmentManager = fragmentManager2;
        new SparseIntArray();
    }

    /**
     * Claims positions holding SecurityQuestionModuleData; items must be a List and the position
     * in range.
     */
    @Override
    public boolean isForViewType(Object obj, int i2) {
        List<?> list = (List) obj;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(i2) instanceof SecurityQuestionModule.SecurityQuestionModuleData;
    }

    /**
     * Binds one row; the holder and the item must be the types they are cast to below, or the
     * casts throw.
     */
    @Override
    public void onBindViewHolder(Object obj, int i2, RecyclerView.ViewHolder viewHolder, List list) {
        Object obj2;
        List<?> list2;
        Object obj3;
        List<?> list3 = list2 = (List) obj;
        AppUtils.checkNonNullArgs(list2, "items", (Object) viewHolder, "holder", (Object) list, "payloads");
        SecurityQuestionViewHolder securityQuestionViewHolder = (SecurityQuestionViewHolder) viewHolder;
        SecurityQuestionModule.SecurityQuestionModuleData asType = (SecurityQuestionModule.SecurityQuestionModuleData) list3.get(i2);
        FragmentManager fragmentManager2 = this.fragmentManager;
        Preconditions.checkNotNullParameter(asType, "data");
        Preconditions.checkNotNullParameter(fragmentManager2, "fragmentManager");
        SecurityQuestionModule securityQuestionModule = securityQuestionViewHolder.module;
        View view2 = securityQuestionViewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(view2, "itemView");
        Objects.requireNonNull(securityQuestionModule);
        // Views are looked up on every bind because the shared module still refers to the last row
        // bound.
        securityQuestionModule.itemView = view2;
        ExSCMTextView exSCMTextView = (ExSCMTextView) view2.findViewById(R.id.eltSecurityQuestion);
        securityQuestionModule.questionView = exSCMTextView;
        if (exSCMTextView != null) {
            obj2 = exSCMTextView.getTag(R.id.tag_item_content_view);
        } else {
            obj2 = null;
        }
        // Any tag other than a FormField, including no tag, counts as no wrapper and leads to a
        // new one.
        FormField formField2 = obj2 instanceof FormField ? (FormField) obj2 : null;
        securityQuestionModule.questionContent = formField2;
        // Building a wrapper needs both the row's context and the question view; checkNotNull
        // fails if the layout has no eltSecurityQuestion view.
        if (formField2 == null) {
            View view3 = securityQuestionModule.itemView;
            Context context = view3 != null ? view3.getContext() : null;
            Preconditions.checkNotNull(context);
            ExSCMTextView exSCMTextView2 = securityQuestionModule.questionView;
            Preconditions.checkNotNull(exSCMTextView2);
            FormField formField4 = securityQuestionModule.questionContent = new FormField(context, exSCMTextView2);
            ExSCMTextView exSCMTextView3 = securityQuestionModule.questionView;
            if (exSCMTextView3 != null) {
                // Storing the wrapper on the view lets the next bind of this recycled view skip
                // construction.
                exSCMTextView3.setTag(R.id.tag_item_content_view, formField4);
            }
        }
        View view4 = securityQuestionModule.itemView;
        // The answer field follows the same lookup, tag check and caching as the question field.
        ExSCMEditText exSCMEditText = view4 != null ? (ExSCMEditText) view4.findViewById(R.id.eltSecurityAnswer) : null;
        securityQuestionModule.answerView = exSCMEditText;
        if (exSCMEditText != null) {
            obj3 = exSCMEditText.getTag(R.id.tag_item_content_view);
        } else {
            obj3 = null;
        }
        FormField formField3 = obj3 instanceof FormField ? (FormField) obj3 : null;
        securityQuestionModule.answerContent = formField3;
        if (formField3 == null) {
            View view5 = securityQuestionModule.itemView;
            Context context2 = view5 != null ? view5.getContext() : null;
            Preconditions.checkNotNull(context2);
            ExSCMEditText exSCMEditText2 = securityQuestionModule.answerView;
            Preconditions.checkNotNull(exSCMEditText2);
            FormField formField5 = securityQuestionModule.answerContent = new FormField(context2, exSCMEditText2);
            ExSCMEditText exSCMEditText3 = securityQuestionModule.answerView;
            if (exSCMEditText3 != null) {
                exSCMEditText3.setTag(R.id.tag_item_content_view, formField5);
            }
        }
        FormField questionContent = securityQuestionModule.questionContent;
        if (questionContent == null) {
            FormField answerContent = securityQuestionModule.answerContent;
            Objects.requireNonNull(answerContent);
            answerContent.reset();
            answerContent.setSpan(5, 1);
            answerContent.container.setTag(asType);
            answerContent.contentView.setTag(asType);
            Preconditions.checkNotNullParameter(null, "registrationData");
            throw null;
        }
        // reset clears what a previous row left in the recycled wrapper before this row is
        // configured.
        questionContent.reset();
        questionContent.setSpan(9, 1);
        // The item goes on both the container and the content view so code handed either view can
        // get back to it.
        questionContent.container.setTag(asType);
        questionContent.contentView.setTag(asType);
        asType.getSecurityQuestionValue();
        throw null;
    }

    /**
     * Inflates without attaching, as the RecyclerView attaches rows itself, and pairs the view
     * with the module from moduleLazy; both getValue calls return the same module.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        SecurityQuestionModule value = (SecurityQuestionModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(value);
        View inflate = from.inflate(R.layout.cell_dynamic_security_question, viewGroup, false);
        Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…_question, parent, false)");
        SecurityQuestionModule value2 = (SecurityQuestionModule) this.moduleLazy.getValue();
        return new SecurityQuestionViewHolder(inflate, value2);
    }
}

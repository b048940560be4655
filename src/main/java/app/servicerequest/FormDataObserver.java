/*
 * Reacts to two kinds of observed updates for ServiceRequestFragment, chosen by the type given at
 * construction. With type 0 it receives the fields of a child form, stores them under the
 * fragment's pending key, clears that pending request and redraws the form. Any other type
 * receives an OptionsResult. It then replaces the fragment's option list and the shared
 * OptionCache, picks a starting option and decides whether the submit button is enabled. Both
 * paths first dismiss the progress indicator, so each response ends the wait that began with its
 * request.
 */
package app.servicerequest;

import androidx.lifecycle.Observer;

import com.pelnelio.columbia.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import collections.CollectionUtils;
import formfield.FormFieldView;
import app.util.Preconditions;
import options.Option;
import options.OptionCache;
import options.OptionsResult;
import app.text.StringExtensions;
import app.util.StringUtils;

public final class FormDataObserver implements Observer {
    /**
     * 0 selects the child-form path; every other value selects the options path.
     */
    public final int type;
    public final ServiceRequestFragment fragment;

    public FormDataObserver(ServiceRequestFragment serviceRequestFragment, int i) {
        this.type = i;
        this.fragment = serviceRequestFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                ServiceRequestFragment serviceRequestFragment = this.fragment;
                ArrayList arrayList = (ArrayList) obj;
                int i = ServiceRequestFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(serviceRequestFragment, "this$0");
                serviceRequestFragment.dismissProgress();
                Map map = serviceRequestFragment.childFormTemplates;
                String str = serviceRequestFragment.pendingKey;
                Preconditions.checkNotNullExpressionValue(arrayList, "it");
                // The fields are cached under pendingKey before the key is reset to an empty
                // string; swapping these steps would file them under the empty key.
                map.put(str, arrayList);
                serviceRequestFragment.pendingForms.remove(serviceRequestFragment.pendingKey);
                serviceRequestFragment.pendingKey = "";
                serviceRequestFragment.applyFields(arrayList);
                serviceRequestFragment.updateView();
                return;
            default:
                boolean z = true;
                ServiceRequestFragment serviceRequestFragment2 = this.fragment;
                OptionsResult optionsResult = (OptionsResult) obj;
                int i2 = ServiceRequestFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(serviceRequestFragment2, "this$0");
                serviceRequestFragment2.dismissProgress();
                serviceRequestFragment2.options.clear();
                serviceRequestFragment2.options.addAll(optionsResult.items);
                // Either a category code of "2" or the connect-me form name switches the field
                // header to the topic label; both set the same text.
                if (StringExtensions.equals(serviceRequestFragment2.categoryCode, "2", true) && serviceRequestFragment2.formField != null) {
                    serviceRequestFragment2.formField.setHeaderTitle(serviceRequestFragment2.getLocalizedString(R.string.ML_CONNECTME_Lbl_Topic));
                }
                if (Preconditions.areEqual(serviceRequestFragment2.formName, "DYNAMIC_FORM_CONNECT_ME") && serviceRequestFragment2.formField != null) {
                    serviceRequestFragment2.formField.setHeaderTitle(serviceRequestFragment2.getLocalizedString(R.string.ML_CONNECTME_Lbl_Topic));
                }
                OptionCache optionCache = OptionCache.INSTANCE;
                // OptionCache.options is a static list, so whatever an earlier result left there
                // is cleared and replaced with this result's cached options.
                OptionCache.options.clear();
                OptionCache.options.addAll(optionsResult.cachedOptions);
                if (!serviceRequestFragment2.options.isEmpty()) {
                    Option option = CollectionUtils.first(serviceRequestFragment2.options);
                    // With a stored selectedId, the option whose id, as a string, equals it is
                    // selected, and if none matches nothing is selected here. Without one, the
                    // first option is selected.
                    if (StringUtils.isNotEmpty(serviceRequestFragment2.selectedId)) {
                        Iterator<Option> it = serviceRequestFragment2.options.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Option option2 = it.next();
                            if (Preconditions.areEqual(String.valueOf(option2.id), serviceRequestFragment2.selectedId)) {
                                serviceRequestFragment2.selectOption(option2);
                                break;
                            }
                        }
                    } else {
                        serviceRequestFragment2.selectOption(option);
                    }
                }
                FormFieldView formFieldView = serviceRequestFragment2.formField;
                if (formFieldView != null) {
                    // Enabled only with more than one option: 0 or 1 options disable the button, 2
                    // or more enable it.
                    if (serviceRequestFragment2.options.size() <= 1) {
                        z = false;
                    }
                    formFieldView.submitButton.setEnabled(z);
                    return;
                }
                return;
        }
    }
}

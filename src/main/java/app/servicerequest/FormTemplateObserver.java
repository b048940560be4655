/*
 * Reacts to two kinds of observed updates for ServiceRequestFragment, selected by the type given
 * at construction. With type 0 it receives saved field values and copies each one onto the field
 * with the same id. It fills the fragment's sections first, then every cached child form template,
 * and then has the fragment recompute field dependencies. Any other type receives a SubmitResult
 * and shows the success screen with its title and message. Both paths dismiss the progress
 * indicator first.
 */
package app.servicerequest;

import androidx.lifecycle.Observer;

import com.pelnelio.columbia.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.util.Preconditions;
import garvavio.FieldSettings;
import energysaving.FieldValue;
import garvavio.GarvaVioFieldData;
import garvavio.GarvaVioSection;
import garvavio.SubmitResult;

public final class FormTemplateObserver implements Observer {
    public final int type;
    public final ServiceRequestFragment fragment;

    public FormTemplateObserver(ServiceRequestFragment serviceRequestFragment, int i) {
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
                Preconditions.checkNotNullExpressionValue(arrayList, "it");
                // Only fields whose settings are non-null and enabled take a value; a disabled
                // field keeps its state even when a value with its id arrived.
                for (GarvaVioSection garvaVioSection : serviceRequestFragment.sections) {
                    for (GarvaVioFieldData fromServiceField : garvaVioSection.fields) {
                        FieldSettings fieldSettings = fromServiceField.settings;
                        if (fieldSettings != null && fieldSettings.enabled) {
                            // Linear search for the first value whose id equals the field's id.
                            // Later values with the same id are ignored, and the total work grows
                            // with fields times values.
                            Iterator it = arrayList.iterator();
                            Object match;
                            while (true) {
                                if (!it.hasNext()) {
                                    match = null;
                                    break;
                                }
                                Object next = it.next();
                                if (((FieldValue) next).id == fromServiceField.id) {
                                    match = next;
                                    break;
                                }
                            }
                            FieldValue fieldValue = (FieldValue) match;
                            if (fieldValue != null) {
                                serviceRequestFragment.applyValue(fromServiceField, fieldValue);
                            }
                        }
                    }
                }
                // Child form templates cached in the fragment get the same treatment, each enabled
                // field matched by id.
                Iterable templates = serviceRequestFragment.childFormTemplates.values();
                Preconditions.checkNotNullExpressionValue(templates, "childFormTemplates.values");
                Iterator it2 = templates.iterator();
                while (it2.hasNext()) {
                    ArrayList form = (ArrayList) it2.next();
                    Preconditions.checkNotNullExpressionValue(form, "form");
                    Iterator it3 = form.iterator();
                    while (it3.hasNext()) {
                        GarvaVioFieldData garvaVioFieldData = (GarvaVioFieldData) it3.next();
                        FieldSettings fieldSettings2 = garvaVioFieldData.settings;
                        if (fieldSettings2 != null && fieldSettings2.enabled) {
                            Iterator it4 = arrayList.iterator();
                            Object obj2;
                            while (true) {
                                if (!it4.hasNext()) {
                                    obj2 = null;
                                    break;
                                }
                                Object next2 = it4.next();
                                if (((FieldValue) next2).id == garvaVioFieldData.id) {
                                    obj2 = next2;
                                    break;
                                }
                            }
                            FieldValue fieldValue2 = (FieldValue) obj2;
                            if (fieldValue2 != null) {
                                serviceRequestFragment.applyValue(garvaVioFieldData, fieldValue2);
                            }
                        }
                    }
                }
                // Runs once, after every value is in place, so dependency rules see the complete
                // set.
                serviceRequestFragment.refreshDependencies();
                return;
            default:
                ServiceRequestFragment serviceRequestFragment2 = this.fragment;
                SubmitResult submitResult = (SubmitResult) obj;
                int i2 = ServiceRequestFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(serviceRequestFragment2, "this$0");
                serviceRequestFragment2.dismissProgress();
                // The localized success label goes first, followed by the result's title and
                // message.
                serviceRequestFragment2.showResult(serviceRequestFragment2.getLocalizedString(R.string.ML_RequestSuccessfullySubmitted), submitResult.title, submitResult.message);
                return;
        }
    }
}

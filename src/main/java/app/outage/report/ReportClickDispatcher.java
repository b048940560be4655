/*
 * Routes the two buttons of the outage report form either to building and sending the report or to
 * picking what the lights are doing. The fragment holds the fields, their validations, the chosen
 * option items and the callback. ActionSheetBuilder runs the validation, and only its success path
 * builds an OutageReport. The lights picker writes its choice back into the fragment, and the next
 * submit reads it from there.
 */
package app.outage.report;

import android.view.View;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;

import java.util.ArrayList;
import java.util.List;

import app.dialogs.BottomSheetDialogs;
import app.validation2.ActionSheetBuilder;
import app.validation2.ValidationBuilder;
import options.OptionSelectionListener;
import reports.OutageReport;

/**
 * Clicks of the outage report form. Kind 0 (Report Outage) validates the form and hands the report
 * to the form's callback; kind 1 opens the choice of what the customer's lights are doing.
 */
public final class ReportClickDispatcher implements View.OnClickListener {
    public final ReportOutageServiceAddressFragment fragment;
    public final int kind;

    public ReportClickDispatcher(ReportOutageServiceAddressFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 falls through to the lights choice, so a kind of 2 behaves like 1.
        switch (kind) {
            case 0:
                submit();
                return;
            default:
                chooseLights();
        }
    }

    private void submit() {
        // This is read once, before validation, and the success callback captures it. The report's
        // contact flag therefore matches the fields that were validated. A missing checkbox counts
        // as no call back.
        final boolean callMe = fragment.getPromiseCheckBox() != null && fragment.getPromiseCheckBox().isChecked();
        List<ValidationBuilder> fields = new ArrayList<>();
        fields.add(fragment.serviceAreaChooser.validation);
        fields.add(fragment.lightsChooser.validation);
        fields.add(fragment.severityChooser.validation);
        // The contact fields are shown, and so required, only when a call back is asked for.
        if (callMe) {
            fields.add(fragment.contactNameField.validation);
            fields.add(fragment.contactPhoneField.validation);
        }
        new ActionSheetBuilder(fragment.requireContext(), new ActionSheetBuilder.FormValidationCallback() {
            @Override
            public void onSuccess(List<String> values) {
                OutageReport report = new OutageReport();
                OptionItem area = fragment.getServiceAreaItem();
                report.serviceAddressId = area != null ? area.getOptionId() : "";
                report.serviceAddress = area != null ? area.getTitle() : "";
                report.lightStatus = titleOf(fragment.getLightsItem());
                report.severity = titleOf(fragment.getSeverityItem());
                report.isContactProvided = callMe;
                if (callMe) {
                    report.contactName = fragment.contactNameField.getText();
                    report.contactPhone = fragment.contactPhoneField.getText();
                }
                // With no callback set, the built report is dropped.
                ReportOutageServiceAddressFragment.SetOutageReportInterface callback = fragment.getCallback();
                if (callback != null) {
                    callback.onServiceAddressSet(report);
                }
            }
        }).validate(fields);
    }

    /**
     * An unset choice gives an empty title; for example, a severity that was never picked sends an
     * empty severity.
     */
    private static String titleOf(OptionItem item) {
        return item != null ? item.getTitle() : "";
    }

    private void chooseLights() {
        ArrayList<OptionItem> options = new ArrayList<>();
        options.add(new OptionItemImpl("OFF", "Off"));
        options.add(new OptionItemImpl("DIM", "Dim"));
        options.add(new OptionItemImpl("FLICKERING", "Flickering"));
        // Passed with the options as the sheet's current selection; it is null before the first
        // pick.
        OptionItem current = fragment.getLightsItem();
        new BottomSheetDialogs.Builder()
                .setTitle(fragment.getLabelText(R.string.ml_my_lights_are))
                .setOptions(options, new OptionSelectionListener() {
                    @Override
                    public void onOptionItemSelected(OptionItem item) {
                        // Both the stored item, which submit reads, and the chooser's text are
                        // updated, so the two stay in step.
                        fragment.setLightsItem(item);
                        fragment.lightsChooser.setText(item.getTitle());
                    }
                }, current)
                .show(fragment.getChildFragmentManager());
    }
}

package outagereport;

import java.util.List;

import app.outage.report.NameAddressFragment;
import app.validation2.ActionSheetBuilder;

/** Once the name and address of the outage report are valid, looks up their account. */
public final class NameAddressListener implements ActionSheetBuilder.FormValidationCallback {
    private final NameAddressFragment fragment;

    public NameAddressListener(NameAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        fragment.submitReport();
    }
}

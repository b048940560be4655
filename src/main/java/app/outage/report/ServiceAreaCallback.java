/*
 * Stores the picked area on the report form's fragment, where submit reads its id and title, and
 * shows that title in the area chooser field.
 */
package app.outage.report;

import com.pelnelio.scm.application.chooser.OptionItem;

import options.OptionSelectionListener;

/** The affected service area picked on the outage report form. */
public final class ServiceAreaCallback implements OptionSelectionListener {
    public final ReportOutageServiceAddressFragment fragment;

    public ServiceAreaCallback(ReportOutageServiceAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionItemSelected(OptionItem item) {
        // The item must not be null, because its title is read on the next line.
        fragment.setServiceAreaItem(item);
        fragment.serviceAreaChooser.setText(item.getTitle());
    }
}

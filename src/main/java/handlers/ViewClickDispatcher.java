/*
 * Opens a bottom sheet for choosing how severe an outage is, on the
 * ReportOutageServiceAddressFragment passed as target. Each click builds three options and passes
 * the fragment's current severity item along with them. The sheet is shown on the fragment's child
 * fragment manager. A choice is stored in the fragment and its title is written into
 * severityChooser.
 */
package handlers;

import android.view.View;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;

import java.util.ArrayList;

import app.dialogs.BottomSheetDialogs;
import app.outage.report.ReportOutageServiceAddressFragment;
import options.OptionSelectionListener;

/** Kind 16: opens the choice of how severe the outage is, on the outage report form. */
public final class ViewClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Whatever the kind, the default branch runs, so target must be a
        // ReportOutageServiceAddressFragment or the cast throws.
        switch (kind) {
            default:
                final ReportOutageServiceAddressFragment fragment = (ReportOutageServiceAddressFragment) target;
                // The list is rebuilt on each click, and the ids HOME, STREET and AREA are what
                // the stored OptionItem carries.
                ArrayList<OptionItem> options = new ArrayList<>();
                options.add(new OptionItemImpl("HOME", "Only my home"));
                options.add(new OptionItemImpl("STREET", "My street"));
                options.add(new OptionItemImpl("AREA", "My whole area"));
                new BottomSheetDialogs.Builder()
                        .setTitle(fragment.getLabelText(R.string.ml_how_severe_outage))
                        .setOptions(options, new OptionSelectionListener() {
                            @Override
                            public void onOptionItemSelected(OptionItem item) {
                                // The item is stored before the chooser's text is set, so the
                                // fragment's state and the shown title stay the same.
                                fragment.setSeverityItem(item);
                                fragment.severityChooser.setText(item.getTitle());
                            }
                        }, fragment.getSeverityItem())
                        .show(fragment.getChildFragmentManager());
        }
    }
}

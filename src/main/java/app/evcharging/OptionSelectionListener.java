/*
 * Copies a multi-select result into EvChargingFragment's selectedOptions and builds the display
 * label from the item titles.
 */
package app.evcharging;

import java.util.ArrayList;

import app.billing2.SelectionFragment;
import app.selection.SelectionItem;

/** The stations checked in the EV charging selection list become the screen's picked options. */
public final class OptionSelectionListener implements SelectionFragment.MultiSelectListener {
    public final EvChargingFragment fragment;

    public OptionSelectionListener(EvChargingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemsSelected(ArrayList<SelectionItem> items) {
        // Clearing first makes the new pick replace the old one instead of adding to it.
        fragment.selectedOptions.clear();
        fragment.selectedOptions.addAll(items);
        StringBuilder label = new StringBuilder();
        for (SelectionItem item : items) {
            // A separator goes before every title except the first, so titles "A" and "B" give "A,
            // B", and an empty pick gives "".
            if (label.length() > 0) {
                label.append(", ");
            }
            label.append(item.title);
        }
        fragment.selectedLabel = label.toString();
    }
}

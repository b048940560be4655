/*
 * Maps a choice made in an option chooser back to the matching Option of the host
 * ServiceRequestFragment and selects it.
 */
package app.servicerequest;

import options.OptionSelectionListener;

import com.pelnelio.scm.application.chooser.OptionItem;

import java.util.Iterator;

import app.util.Preconditions;
import options.Option;

public final class OptionSelectListener implements OptionSelectionListener {
    public final ServiceRequestFragment host;

    public OptionSelectListener(ServiceRequestFragment serviceRequestFragment) {
        this.host = serviceRequestFragment;
    }

    @Override
    public void onOptionSelected(OptionItem optionItem) {
        Preconditions.checkNotNullParameter(optionItem, "item");
        Iterator<Option> it = this.host.options.iterator();
        Option option = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Option next = it.next();
            // Keys are compared as strings and the first match wins; with no match, selectOption
            // receives null.
            if (Preconditions.areEqual(String.valueOf(next.key), optionItem.getKey())) {
                option = next;
                break;
            }
        }
        Option option2 = option;
        this.host.selectOption(option2);
    }
}

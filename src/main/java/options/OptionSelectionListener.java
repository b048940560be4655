package options;

import com.pelnelio.scm.application.chooser.OptionItem;

/**
 * Hears which option was picked in an option chooser. Listeners name the method in several ways;
 * each name falls through to the next, so a listener implements whichever it uses.
 */
public interface OptionSelectionListener {

    default void onOptionSelected(OptionItem item) {
        onItemSelected(item);
    }

    default void onItemSelected(OptionItem item) {
        onOptionItemSelected(item);
    }

    default void onOptionItemSelected(OptionItem item) {
    }
}

package options;

import java.util.List;

/** Hears the options picked in a multi-choice chooser. */
public interface SelectionCallback {
    void onItemsSelected(List<?> items);
}

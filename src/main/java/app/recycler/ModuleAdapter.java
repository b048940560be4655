package app.recycler;

import java.util.List;

import recycler.ItemAdapter;
import recycler.ItemBuilder;

/** A list of module rows, each drawn by the row type registered for it in the builder. */
public class ModuleAdapter extends ItemAdapter {

    public ModuleAdapter(List<?> items, ItemBuilder builder) {
        super(items, builder);
    }
}

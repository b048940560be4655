package app.observers2;

import android.view.View;

/**
 * A toolbar icon given with a click listener (for example the filter icon): its icon-font glyph,
 * what a tap does, its kind, its accessibility text and its size. The toolbar draws it as any other
 * ToolbarItem.
 */
public final class FilterHeaderItem extends ToolbarItem {
    public FilterHeaderItem(String icon, View.OnClickListener clickListener, int type, String contentDescription, int size) {
        super(icon, () -> {
            clickListener.onClick(null);
            return kotlin.Unit.INSTANCE;
        }, type, contentDescription, size);
    }
}

package app.observers2;

import android.view.View;

/**
 * An icon shown at the right of the toolbar (for example the filter icon): its icon-font glyph,
 * what a tap does, its kind, its accessibility text and its size.
 */
public final class FilterHeaderItem {
    public final String icon;
    public final View.OnClickListener clickListener;
    public final int type;
    public final String contentDescription;
    public final int size;

    public FilterHeaderItem(String icon, View.OnClickListener clickListener, int type, String contentDescription, int size) {
        this.icon = icon;
        this.clickListener = clickListener;
        this.type = type;
        this.contentDescription = contentDescription;
        this.size = size;
    }
}

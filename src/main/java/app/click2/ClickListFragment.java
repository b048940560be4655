/*
 * A scrolling column of text rows, one per entry of the public items list, each showing
 * String.valueOf of the entry. Callers change items and then call refreshItems; onCreateView also
 * calls it once, so items set before the view existed are drawn when it appears.
 */
package app.click2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import app.observers2.BaseFragment;

/** A plain list screen: the items it was last given, one row each. */
public class ClickListFragment extends BaseFragment {
    public static final int PAGE_INDEX = 0;

    public final ArrayList<Object> items = new ArrayList<>();
    private LinearLayout rows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(rows);
        refreshItems();
        return scroll;
    }

    /** Shows the items again. */
    public void refreshItems() {
        // Until onCreateView has run there is no column to fill, so a refresh is skipped and the
        // items are drawn on view creation instead.
        if (rows == null) {
            return;
        }
        // Rows are rebuilt from scratch each time, so removed or reordered items show correctly; a
        // null item shows as "null".
        rows.removeAllViews();
        for (Object item : items) {
            TextView row = new TextView(rows.getContext());
            row.setText(String.valueOf(item));
            rows.addView(row);
        }
    }
}

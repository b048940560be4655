/*
 * An adapter delegate that claims list positions holding Row.Item and draws each one as a padded
 * vertical pair of text views built in code. isForViewType decides which positions this delegate
 * draws. Binding fills the title, shows the subtitle only when it has text, and sends the row's
 * ListItem to the action listener on tap.
 */
package binders;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.List;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;
import app.model2.ListItem;
import app.util.StringUtils;
import items.ListItemAdapter;

/** A menu row: the item's title and subtitle (when it has one); a tap goes to the listener. */
public final class MenuItemBinder extends AdapterDelegate<List<ModuleItem>> {

    public final ListItemAdapter.ItemActionListener listener;

    public MenuItemBinder(ListItemAdapter.ItemActionListener listener) {
        this.listener = listener;
    }

    public static final class Row {
        private Row() {
        }

        /** The row's data. */
        public static final class Item implements ModuleItem {
            public final ListItem item;

            public Item(ListItem item) {
                this.item = item;
            }
        }
    }

    static final class Holder extends BaseViewHolder {
        final SCMTextView title;
        final SCMTextView subtitle;

        Holder(LinearLayout row, SCMTextView title, SCMTextView subtitle) {
            super(row);
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    @Override
    public boolean isForViewType(List<ModuleItem> items, int position) {
        // Only Row.Item positions belong here; the casts in onBindViewHolder depend on this check
        // having routed the position.
        return items.get(position) instanceof Row.Item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 16 dp of padding is converted to pixels and truncated. The title at 16 sp and the
        // subtitle at 12 sp scale with the user's font size setting.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        SCMTextView title = new SCMTextView(parent.getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        SCMTextView subtitle = new SCMTextView(parent.getContext());
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        row.addView(title);
        row.addView(subtitle);
        return new Holder(row, title, subtitle);
    }

    @Override
    public void onBindViewHolder(List<ModuleItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        Holder row = (Holder) holder;
        // The casts to Holder and Row.Item hold because this delegate created the holder and
        // isForViewType accepted the item. Payloads are ignored, so the whole row is rebound each
        // time.
        ListItem item = ((Row.Item) items.get(position)).item;
        row.title.setText(item.title);
        row.subtitle.setText(item.subTitle);
        // GONE rather than INVISIBLE, so a row without a subtitle shrinks to the title's height.
        // Visibility is set both ways because rows are recycled.
        row.subtitle.setVisibility(StringUtils.isNullOrEmpty(item.subTitle) ? View.GONE : View.VISIBLE);
        // The click captures this position's item, so a recycled row reports the item it now
        // shows.
        row.itemView.setOnClickListener(v -> listener.onAction(item));
    }
}

package app.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A small menu popping up at an anchor view (a row's "more" button): its entries, and who hears
 * the chosen one (listener, and itemListener too when set).
 */
public class PopupMenu {

    /** Hears the chosen entry; listeners name the method in several ways. */
    public interface MenuActionListener {
        default void onItemSelected(MenuItem item) {
            onMenuItemSelected(item);
        }

        default void onMenuItemSelected(MenuItem item) {
            onMenuAction(item.action);
        }

        default void onMenuAction(String action) {
        }
    }

    public final Context context;
    public final View anchor;
    private List<MenuItem> items = new ArrayList<>();
    public MenuActionListener listener;
    public MenuActionListener itemListener;
    private int gravity = Gravity.END;
    private androidx.appcompat.widget.PopupMenu popup;

    public PopupMenu(Context context, View anchor, int gravity) {
        this.context = context;
        this.anchor = anchor;
        this.gravity = gravity;
    }

    public PopupMenu(Context context, View anchor) {
        this(context, anchor, Gravity.END);
    }

    /** Kotlin default-arguments constructor: bit 2 takes the end gravity. */
    public PopupMenu(Context context, View anchor, int gravity, int mask) {
        this(context, anchor, (mask & 4) != 0 ? Gravity.END : gravity);
    }

    /** The same as listener, under the name some menus set. */
    public MenuActionListener getClickListener() {
        return listener;
    }

    public void setClickListener(MenuActionListener clickListener) {
        this.listener = clickListener;
    }

    public void setItems(List<MenuItem> items) {
        this.items = items != null ? items : new ArrayList<>();
    }

    public List<MenuItem> getItems() {
        return items;
    }

    public int getGravity() {
        return gravity;
    }

    /** Shows the menu aligned to the anchor's side given. */
    public void setGravity(int gravity) {
        show(gravity);
    }

    public void show(int gravity) {
        this.gravity = gravity;
        popup = new androidx.appcompat.widget.PopupMenu(context, anchor, gravity);
        for (int i = 0; i < items.size(); i++) {
            popup.getMenu().add(0, i, i, items.get(i).label);
        }
        popup.setOnMenuItemClickListener(menuItem -> {
            MenuItem item = items.get(menuItem.getItemId());
            if (listener != null) {
                listener.onItemSelected(item);
            }
            if (itemListener != null) {
                itemListener.onItemSelected(item);
            }
            return true;
        });
        popup.show();
    }

    public void show() {
        show(gravity);
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}

package app.weather.compare;

import android.view.View;
import android.widget.TextView;

import app.menu.MenuItem;
import app.menu.PopupMenu;

/**
 * A choice from the menu opened on a usage option: the option's view shows the chosen entry.
 */
public final class PopupListener implements PopupMenu.MenuActionListener {
    public final View anchor;

    public PopupListener(View anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onItemSelected(MenuItem item) {
        if (anchor instanceof TextView) {
            ((TextView) anchor).setText(item.label);
        }
        anchor.setTag(item.id);
    }
}

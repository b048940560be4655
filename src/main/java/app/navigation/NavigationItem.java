/*
 * Plain holder for one navigation entry. The id, label and icon are fixed at construction;
 * checkable, enabled and visible can change, and both enabled and visible start out true. toString
 * shows only the id and the label.
 */
package app.navigation;

import android.graphics.drawable.Drawable;

public final class NavigationItem {
    public boolean checkable;

    public final String id;

    public final String label;
    public final Drawable icon;

    @Override
    public String toString() {
        return "ID: " + id + ", Label: " + label;
    }

    public NavigationItem(String id, String label, Drawable icon, boolean checkable) {
        this.id = id;
        this.label = label;
        this.icon = icon;
        this.checkable = checkable;
        this.enabled = true;
        this.visible = true;
    }

    public boolean enabled = true;

    public boolean visible = true;
}

package app.menu;

/** One entry of a PopupMenu: its action (id), the label shown, an optional icon glyph. */
public final class MenuItem {

    public final String id;
    public final String action;
    public final String label;
    public final String icon;
    public final boolean selected;

    public MenuItem(String action, String label, String icon, boolean selected) {
        this.id = action;
        this.action = action;
        this.label = label;
        this.icon = icon;
        this.selected = selected;
    }

    public MenuItem(String action, String label, String icon) {
        this(action, label, icon, false);
    }

    public MenuItem(String action, String label) {
        this(action, label, null, false);
    }

    /** Kotlin default-arguments constructor: bit 2 drops the icon, bit 3 the selected flag. */
    public MenuItem(String action, String label, String icon, boolean selected, int mask) {
        this(action, label, (mask & 4) != 0 ? null : icon, (mask & 8) == 0 && selected);
    }

    @Override
    public String toString() {
        return "MenuItem(action=" + action + ", label=" + label + ")";
    }
}

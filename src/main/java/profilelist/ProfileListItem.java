package profilelist;

/** A row of a profile list: its title, its value, and whether a tap on it does anything. */
public class ProfileListItem {
    public String title = "";
    public String value = "";
    public boolean clickable;

    public ProfileListItem() {
    }

    public ProfileListItem(String title, String value, boolean clickable) {
        this.title = title;
        this.value = value;
        this.clickable = clickable;
    }

    @Override
    public String toString() {
        return value.isEmpty() ? title : title + ": " + value;
    }
}

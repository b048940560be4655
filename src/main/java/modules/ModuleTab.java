package modules;

import utils.AppConfigKeys;

/** One module entry of a menu, tab bar or tile list: its key (module id) and title. */
public final class ModuleTab {

    public final String key;
    public final String moduleId;
    public final String title;
    public final String description;
    /** The key, title and icon under the names the tab bar reads. */
    public final String id;
    public final String label;
    public final android.graphics.drawable.Drawable icon;
    /** Entries keep the order they were added in. */
    public int priority;

    public ModuleTab(String key) {
        this.key = key;
        this.moduleId = key;
        this.title = AppConfigKeys.getLabel(key);
        this.description = title;
        this.id = key;
        this.label = title;
        this.icon = AppConfigKeys.INSTANCE.getIcon(key);
    }

    @Override
    public String toString() {
        return "ModuleTab(key=" + key + ", title=" + title + ")";
    }
}

package actionsheet;

import java.util.ArrayList;
import java.util.List;

import app.validation2.ValidationBuilder;

/**
 * A profile action sheet: its rows (items) and the fields an action needs valid before it is
 * taken (config.actions). The last item whose fields passed is the confirmed one.
 */
public final class ProfileActionSheet {

    public static final class Item {
        public final String key;
        public final String title;

        public Item(String key, String title) {
            this.key = key;
            this.title = title;
        }
    }

    public static final class Config {
        public final List<ValidationBuilder> actions;

        public Config(List<ValidationBuilder> actions) {
            this.actions = actions != null ? actions : new ArrayList<>();
        }
    }

    public final Config config;
    public Item confirmedItem;

    public ProfileActionSheet(Config config) {
        this.config = config;
    }
}

package options;

import java.util.ArrayList;
import java.util.List;

/** The topics last loaded for a dynamic form, shared by the screens that pick one. */
public final class OptionCache {
    public static final OptionCache INSTANCE = new OptionCache();
    public static final List<Option> options = new ArrayList<>();

    private OptionCache() {
    }
}

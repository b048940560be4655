package options;

import java.util.ArrayList;
import java.util.List;

/** The topics a dynamic form offers: those to show, and those kept for the other forms. */
public final class OptionsResult {
    public final List<Option> items = new ArrayList<>();
    public final List<Option> cachedOptions = new ArrayList<>();
}

package app.config;

import java.util.HashMap;
import java.util.concurrent.Callable;

import io.paperdb.Paper;
import language.LanguageCache;

/**
 * Reads, off the main thread, one validation setting of a section (for example "Question" /
 * "Min_Length") from the settings the start-up validation request stored; "" when it has none.
 */
public final class ConfigFetchTask implements Callable<String> {

    public final String section;
    public final String property;
    public final int kind;

    public ConfigFetchTask(String section, String property, int kind) {
        this.section = section;
        this.property = property;
        this.kind = kind;
    }

    @Override
    public String call() {
        HashMap<String, String> settings = Paper.book().read(LanguageCache.SETTINGS_KEY, new HashMap<String, String>());
        String value = settings.get(section + "." + property);
        return value != null ? value : "";
    }
}

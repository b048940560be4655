package tasks;

import java.util.List;
import java.util.concurrent.Callable;

import language.LanguageCache;

/** Loads the stored labels of a language into {@link LanguageCache} off the main thread. */
public final class LanguageLoadTask implements Callable<List<String>> {

    private final String languageCode;
    public LanguageLoadTask(String languageCode, int kind) {
        this.languageCode = languageCode;
    }

    @Override
    public List<String> call() {
        return LanguageCache.loadLabels(languageCode);
    }
}

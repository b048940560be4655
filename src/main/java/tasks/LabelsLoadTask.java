package tasks;

import java.util.List;
import java.util.concurrent.Callable;

import app.util.SessionManager;

/**
 * Loads the labels of the user's language, like LanguageLoadTask for the stored language.
 */
public final class LabelsLoadTask implements Callable<List<String>> {
    public static final LabelsLoadTask INSTANCE = new LabelsLoadTask();

    @Override
    public List<String> call() {
        return new LanguageLoadTask(SessionManager.INSTANCE.getLanguageCode(), 3).call();
    }
}

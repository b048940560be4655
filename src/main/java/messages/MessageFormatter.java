package messages;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import language.LanguageCache;
import loaders.LocationLoader;
import logging.ErrorLogger;
import records.LocationRecord;

/**
 * Texts for service errors (the messages loaded by GET_API_ERROR_MESSAGES, in
 * {@link LanguageCache#errorMessages}) and the module/feature switches (the stored hide/show
 * records, see {@link LocationLoader}).
 */
public final class MessageFormatter {

    /** The API client, set when the application builds it. */
    public static Object api;

    private MessageFormatter() {
    }

    /** The loaded text for the error code, or the message the service sent. */
    public static String format(Object errorCode, String message) {
        String text = errorCode == null ? null : LanguageCache.errorMessages.get(String.valueOf(errorCode));
        return text == null || text.isEmpty() ? message : text;
    }

    /** Whether the module or feature is switched on in the stored records. */
    public static boolean isEnabled(String name) {
        synchronized (LanguageCache.enabledModules) {
            if (LanguageCache.enabledModules.isEmpty()) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future<ArrayList<LocationRecord>> future = executor.submit(LocationLoader.INSTANCE);
                executor.shutdown();
                try {
                    for (LocationRecord record : future.get()) {
                        if (record.isEnabled()) {
                            LanguageCache.enabledModules.add(record.getName());
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
            return LanguageCache.enabledModules.contains(name);
        }
    }

    public static boolean isFeatureEnabled(String name) {
        return isEnabled(name);
    }
}

/*
 * Writes caught throwables to the Android error log; the other two methods just forward to log.
 */
package logging;

import android.util.Log;

/**
 * Logs exceptions the app catches and carries on from.
 */
public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void log(Throwable throwable) {
        // String.valueOf gives "null" for a null throwable instead of throwing.
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void logError(Throwable throwable) {
        log(throwable);
    }

    public static void logException(Throwable throwable) {
        log(throwable);
    }
}

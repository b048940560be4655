package t9;

import java.util.concurrent.Callable;

import prefs.AppPreferences;

/**
 * Reads, off the main thread, when the start-up data set with the given id was last refreshed
 * ("6" = mobile validation settings), as the server sent it; "" before the first refresh.
 */
public final class LastUpdateDateTask implements Callable<String> {

    public final String dataId;
    public final int kind;

    public LastUpdateDateTask(String dataId, int kind) {
        this.dataId = dataId;
        this.kind = kind;
    }

    /** The preference key the refresh date of a data set is kept under. */
    public static String key(String dataId) {
        return "LastUpdatedDate_" + dataId;
    }

    @Override
    public String call() {
        return AppPreferences.getString(key(dataId));
    }
}

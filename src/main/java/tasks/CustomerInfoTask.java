package tasks;

import java.util.concurrent.Callable;

import io.paperdb.Paper;

/**
 * Reads the saved account information (URLs, time zone and offset) off the main thread: the
 * object stored under the Paper key {@link #KEY}, or null before it was saved.
 */
public final class CustomerInfoTask implements Callable<Object> {

    public static final String KEY = "accountInfo";

    public CustomerInfoTask(int kind) {
    }

    @Override
    public Object call() {
        return Paper.book().read(KEY);
    }
}

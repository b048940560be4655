/*
 * Holds the handler and listener that a DownloadTask reports to; the result Runnables read
 * callback only when they run on that handler. The field initializer runs before the constructor
 * body, so the supplied listener replaces the EmptyCallback default.
 */
package app.download;

import android.content.Context;
import android.os.Handler;

import app.download.callback.DownloadListener;

public class Downloader {

    public Handler handler;
    public DownloadListener callback = new EmptyCallback();

    public Downloader(final Context context, final Handler handler, final DownloadListener callback) {
        this.handler = handler;
        this.callback = callback;
    }

    public class EmptyCallback implements DownloadListener {
        @Override
        public void onProgress(int downloaded, int total) {}
        @Override
        public void onError(Exception e) {}
        @Override
        public void onComplete(String url, String filePath) {}
    }
}

/*
 * Runnable posted to the downloader's handler; it hands the caught exception to the listener's
 * onError on that handler's thread.
 */
package app.download;

public class DownloadError implements Runnable {

    public final Downloader downloader;
    public final Exception error;

    public DownloadError(Downloader downloader, Exception error) {
        this.downloader = downloader;
        this.error = error;
    }

    @Override
    public void run() {
        // The callback is read when this runs, not when it is posted.
        downloader.callback.onError(error);
    }
}

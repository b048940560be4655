/*
 * Runnable posted to the downloader's handler once the file is fully written; it passes the source
 * URL and the saved path to the listener's onComplete.
 */
package app.download;

public class DownloadSuccess implements Runnable {

    public final Downloader downloader;
    public final String url;
    public final String filePath;

    public DownloadSuccess(Downloader downloader, String url, String filePath) {
        this.downloader = downloader;
        this.url = url;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        downloader.callback.onComplete(url, filePath);
    }
}

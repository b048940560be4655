/*
 * Runnable posted to the downloader's handler; it reports the bytes written so far and the content
 * length, which can be -1, to the listener's onProgress.
 */
package app.download;

public class DownloadProgress implements Runnable {

    public final Downloader downloader;
    public final int downloaded;
    public final int total;

    public DownloadProgress(Downloader downloader, int downloaded, int total) {
        this.downloader = downloader;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {
        downloader.callback.onProgress(downloaded, total);
    }
}

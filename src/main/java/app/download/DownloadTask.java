/*
 * Downloads one URL to a local file on whatever thread runs it, and reports back through the
 * owning Downloader. run streams the response in 1 KB chunks into the file, posting
 * DownloadProgress along the way and then DownloadSuccess or DownloadError to the downloader's
 * handler, so the listener runs on that handler's thread. Each request carries an X-Signature
 * header built from the linked account id. Nothing is delivered when the downloader has no
 * handler.
 */
package app.download;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import app.account.LinkedAccount;
import utils.AccountManager;

public class DownloadTask implements Runnable {

    public final Downloader downloader;
    public final String filePath;
    public final String url;

    public DownloadTask(Downloader downloader, String filePath, String url) {
        this.downloader = downloader;
        this.filePath = filePath;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            File file = new File(filePath);
            // Opening the stream creates or truncates the target file before any network work
            // starts.
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                URL url = new URL(this.url);
                HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
                try {
                    LinkedAccount currentAccount = AccountManager.Companion.getLinkedAccount();
                    // With no linked account, the signature is built from an empty string instead
                    // of failing.
                    httpConnection.setRequestProperty("X-Signature",
                            AccountManager.Companion.createSignature(currentAccount != null ? currentAccount.customerAccountId : ""));
                    // This is -1 when the server sends no length, and it is passed unchanged as
                    // total in every progress report.
                    int contentLength = httpConnection.getContentLength();
                    byte data[] = new byte[1024];
                    int current;
                    int progress = 0;
                    // trigger counts bytes since the last progress post. With full 1024-byte
                    // reads, it first exceeds 153600 after 151 chunks (154624 bytes) and then
                    // restarts from zero.
                    int trigger = 0;
                    InputStream stream = new BufferedInputStream(httpConnection.getInputStream());
                    try {
                        // read returns -1 at end of stream, which ends the loop; each chunk is
                        // written before it is counted.
                        while ((current = stream.read(data)) > 0) {
                            outputStream.write(data, 0, current);
                            progress += current;
                            trigger += current;
                            // Progress is posted roughly every 150 KB.
                            if (downloader.callback != null && trigger > 150 * 1024) {
                                if (downloader.handler != null)
                                    downloader.handler.post(new DownloadProgress(downloader, progress, contentLength));
                                // The reset happens even when there is no handler to post to, so
                                // the count always restarts after crossing the threshold.
                                trigger = 0;
                            }
                        }
                    } finally {
                        // The resources close innermost first (input stream, connection, then
                        // file), and each one closes even when an earlier step throws.
                        stream.close();
                    }
                } finally {
                    httpConnection.disconnect();
                }
            } finally {
                outputStream.close();
            }
            // Success is posted only after the file stream is closed. Bytes read since the last
            // progress post get no progress report of their own.
            if (downloader.handler != null)
                downloader.handler.post(new DownloadSuccess(downloader, this.url, filePath));
        } catch (MalformedURLException e) {
            // MalformedURLException is a subclass of IOException, so it must be caught first; both
            // cases post the same DownloadError.
            if (downloader.handler != null)
                downloader.handler.post(new DownloadError(downloader, e));
        } catch (IOException e) {
            if (downloader.handler != null)
                downloader.handler.post(new DownloadError(downloader, e));
        }
    }
}

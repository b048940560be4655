/*
 * Downloads the given URL into UsageReport.csv in the app's files directory while the usage screen
 * shows its loader. run starts a DownloadTask on a new thread and passes this object to the
 * Downloader as its listener; onError or onComplete then hides the loader and shows either the
 * error message or the saved path.
 */
package app.click2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import app.download.DownloadTask;
import app.download.Downloader;
import app.download.callback.DownloadListener;
import usage.UsageFragment;

/** Downloads the usage report of the usage screen into the app's files and says how it went. */
public final class UsageRequestListener implements Runnable, DownloadListener {
    private final String url;
    private final UsageFragment fragment;

    public UsageRequestListener(String url, UsageFragment fragment) {
        this.url = url;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // requireContext throws when the fragment is not attached, so run must only be called
        // while the usage screen is attached.
        Context context = fragment.requireContext();
        // Every run writes to this same path.
        File file = new File(context.getFilesDir(), "UsageReport.csv");
        fragment.showLoader();
        Downloader downloader = new Downloader(context, new Handler(Looper.getMainLooper()), this);
        new Thread(new DownloadTask(downloader, file.getAbsolutePath(), url)).start();
    }

    /**
     * Progress is ignored, so the loader stays up until onError or onComplete.
     */
    @Override
    public void onProgress(int downloaded, int total) {
    }

    @Override
    public void onError(Exception e) {
        fragment.hideLoader();
        fragment.showError(e.getMessage());
    }

    @Override
    public void onComplete(String url, String filePath) {
        fragment.hideLoader();
        fragment.showMessage("The usage report was saved to " + filePath);
    }
}

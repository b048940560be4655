package app.download.callback;

/** Hears how a file download goes: bytes so far, a failure, or the saved file. */
public interface DownloadListener {
    void onProgress(int downloaded, int total);

    void onError(Exception e);

    void onComplete(String url, String filePath);
}

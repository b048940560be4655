package download;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Starts a download once the app may write the file: with every permission granted the download
 * runs at once; otherwise the permissions are asked for and the user starts it again.
 */
public final class FileDownloader {

    /** The permissions a download needs. */
    public static final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final int REQUEST_CODE = 4001;

    private FileDownloader() {
    }

    public static void download(Activity activity, String[] permissions, Runnable download) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                return;
            }
        }
        download.run();
    }
}

package permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Runs what needs a permission once it is granted; otherwise asks the user for it. */
public final class PermissionHelper {

    /** What needs the permission. */
    public interface PermissionCallback {
        void onPermissionGranted();
    }

    public static final int REQUEST_CODE = 4002;

    private PermissionHelper() {
    }

    public static void requestPermission(Activity activity, String permission, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        }
    }
}

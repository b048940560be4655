package picker;

import android.app.Activity;
import android.content.Intent;

import com.pelnelio.mediapicker.ui.camera.CameraActivity;

import permission.PermissionHelper;

/** With the camera allowed, opens the camera to take the photo for the media picker. */
public final class CameraPermissionHandler implements PermissionHelper.PermissionCallback {

    public static final int REQUEST_CODE = 4003;

    private final Activity activity;
    private final String[] permissions;

    public CameraPermissionHandler(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onPermissionGranted() {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class), REQUEST_CODE);
    }
}

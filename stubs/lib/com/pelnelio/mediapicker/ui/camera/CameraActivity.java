// Part of the stand-in for the company's media picker library (com.pelnelio.mediapicker), because
// that library can't be had. It takes a photo with the device's camera app and returns
// it, saved on the device, the same way as MediaPickerActivity: RESULT_OK with a
// ParcelableArrayList<AttachmentData> under MediaPickerActivity.EXTRA_SELECTED_MEDIA. When the camera
// can't be opened it says so and offers the app's settings page, where camera access is granted.
package com.pelnelio.mediapicker.ui.camera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity;
import com.pelnelio.mediapicker.widget.SnackBarView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import media.AttachmentData;

public class CameraActivity extends AppCompatActivity {
    private static final int REQUEST_CAPTURE = 2002;

    private SnackBarView snackBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        snackBar = new SnackBarView(this);
        root.addView(snackBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
            } catch (ActivityNotFoundException | SecurityException e) {
                snackBar.show("The camera can't be opened. Allow camera access in the app's settings.", "Settings", v -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (photo == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File dir = new File(getCacheDir(), "mediapicker");
        dir.mkdirs();
        String name = "photo_" + System.currentTimeMillis() + ".jpg";
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<AttachmentData> media = new ArrayList<>();
        media.add(new AttachmentData(Uri.fromFile(file), file.getAbsolutePath(), name, "image/jpeg", 0L));
        Intent result = new Intent();
        result.putParcelableArrayListExtra(MediaPickerActivity.EXTRA_SELECTED_MEDIA, media);
        setResult(RESULT_OK, result);
        finish();
    }
}

// Part of the stand-in for the company's media picker library (com.pelnelio.mediapicker), because
// that library can't be had. It lets the user choose a file of the configured type
// (EXTRA_CONFIG) with the system picker, keeps a copy of it on the device, lists what was chosen and,
// on Done, returns the choice as RESULT_OK with a ParcelableArrayList<AttachmentData> under
// EXTRA_SELECTED_MEDIA.
package com.pelnelio.mediapicker.ui.imagepicker;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;
import com.pelnelio.mediapicker.MediaPickerConfig;
import com.pelnelio.mediapicker.widget.MediaPickerToolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import media.AttachmentData;

public class MediaPickerActivity extends AppCompatActivity {
    public static final String EXTRA_CONFIG = "com.pelnelio.mediapicker.CONFIG";
    public static final String EXTRA_SELECTED_MEDIA = "com.pelnelio.mediapicker.SELECTED_MEDIA";
    private static final int REQUEST_PICK = 2001;

    public MediaPickerConfig config;
    public MediaPickerViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (MediaPickerConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new MediaPickerConfig();
        }
        viewModel = new ViewModelProvider(this).get(MediaPickerViewModel.class);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        MediaPickerToolbar toolbar = new MediaPickerToolbar(this);
        toolbar.setId(R.id.toolbar);
        toolbar.doneText.setOnClickListener(v -> returnSelection(existingFiles(viewModel.selectedMedia.getValue())));
        root.addView(toolbar);
        TextView chosen = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        chosen.setPadding(pad, 0, pad, pad);
        root.addView(chosen);
        setContentView(root);

        viewModel.selectedMedia.observe(this, media -> {
            toolbar.doneText.setVisibility(config.alwaysShowDone || !media.isEmpty() ? View.VISIBLE : View.GONE);
            StringBuilder names = new StringBuilder();
            for (AttachmentData item : media) {
                names.append(item.name).append('\n');
            }
            chosen.setText(names);
        });

        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType(config.mimeType);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(pick, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<AttachmentData> media = new ArrayList<>(viewModel.selectedMedia.getValue());
        for (Uri uri : uris) {
            AttachmentData item = copyToDevice(uri);
            if (item != null) {
                media.add(item);
            }
        }
        if (media.isEmpty()) {
            finish();
            return;
        }
        viewModel.selectedMedia.setValue(media);
    }

    /** Returns the selection to the caller and closes the picker. */
    public void returnSelection(ArrayList<AttachmentData> selection) {
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_SELECTED_MEDIA, selection);
        setResult(RESULT_OK, result);
        finish();
    }

    private static ArrayList<AttachmentData> existingFiles(List<AttachmentData> media) {
        ArrayList<AttachmentData> kept = new ArrayList<>();
        if (media != null) {
            for (AttachmentData item : media) {
                if (new File(item.path).exists()) {
                    kept.add(item);
                }
            }
        }
        return kept;
    }

    /** Copies the chosen content into the app's cache, so its path stays readable. */
    private AttachmentData copyToDevice(Uri uri) {
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // keep the name from the uri
        }
        if (name == null || name.isEmpty()) {
            name = "attachment";
        }
        File dir = new File(getCacheDir(), "mediapicker");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + name.replace('/', '_'));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        String type = getContentResolver().getType(uri);
        return new AttachmentData(uri, file.getAbsolutePath(), name, type != null ? type : config.mimeType, 0L);
    }
}

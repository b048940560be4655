/*
 * Builds one album page of the media picker in code, without a layout file. A FrameLayout stacks a
 * vertical media list, a hidden empty-state text and a progress wheel. Each view gets a fixed id
 * that findCachedView looks up later. The album comes from the bucketId argument, which is read
 * again every time the view is created.
 */
package app.observer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.mediapicker.widget.ProgressWheel;

import app.clicks.MediaAdapter;

/**
 * One album of the media picker: the media of the album (bucketId; all media when null), a text
 * when there is none, and a progress wheel while the media load. The media states arrive through
 * ObserverDispatcher kind 0.
 */
public class MediaPickerFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    public static final String ARG_BUCKET_ID = "bucketId";

    public Long bucketId;
    public MediaAdapter mediaAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // An absent key gives null (all media) instead of getLong's default of 0, so 0 can still
        // be a real album id.
        bucketId = args != null && args.containsKey(ARG_BUCKET_ID) ? args.getLong(ARG_BUCKET_ID) : null;
        FrameLayout root = new FrameLayout(inflater.getContext());
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setId(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mediaAdapter = new MediaAdapter();
        recyclerView.setAdapter(mediaAdapter);
        root.addView(recyclerView);
        TextView emptyText = new TextView(inflater.getContext());
        emptyText.setId(R.id.emptyText);
        emptyText.setVisibility(View.GONE);
        root.addView(emptyText);
        ProgressWheel progressWheel = new ProgressWheel(inflater.getContext());
        progressWheel.setId(R.id.progressWheel);
        // Added last, so the FrameLayout draws it over the list and the text.
        root.addView(progressWheel);
        return root;
    }

    /**
     * Returns null before onCreateView runs or after the view is destroyed.
     */
    public View findCachedView(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }
}

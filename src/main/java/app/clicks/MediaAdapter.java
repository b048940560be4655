/*
 * RecyclerView adapter over the public items list; each row is a plain TextView built in code and
 * bound to the item's name. Callers fill items directly and getItemCount reads its size, so after
 * changing the list the adapter must be notified, as RecyclerView requires.
 */
package app.clicks;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import media.AttachmentData;

/**
 * The media of a picker album, one row each showing the file name.
 */
public final class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaHolder> {
    public final List<AttachmentData> items = new ArrayList<>();

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // 12 dp in pixels. At density 2.0 this is 24 px; the cast truncates, so at density 1.33
        // the result is 15.96, which becomes 15.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        // Full width and as tall as the text; RecyclerView expects its own LayoutParams type on a
        // row view.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MediaHolder(row);
    }

    @Override
    public void onBindViewHolder(MediaHolder holder, int position) {
        holder.name.setText(items.get(position).name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class MediaHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public MediaHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}

/*
 * The constructor turns each attachment into an Item holding its URL and a display name. Rows are
 * full-width TextViews showing that name. A tap is handled by SwitchClickListener, which gets the
 * item, the row's context and the kind 3.
 */
package app.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.payment.ui.SwitchClickListener;
import attachments.Attachment;

/** The attachments of a message, one tappable file name each; a tap opens the file's viewer. */
public final class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.ViewHolder> {
    /**
     * Built once, in the constructor; later changes to the attachment list do not show.
     */
    public final List<ViewHolder.Item> items = new ArrayList<>();
    public final Object listener;
    public final boolean removable;

    public AttachmentAdapter(List<? extends Attachment> attachments, Object listener, boolean removable) {
        this.listener = listener;
        this.removable = removable;
        // A null list gives an adapter with no rows.
        if (attachments != null) {
            for (Attachment attachment : attachments) {
                // fileName wins when it is non-empty. For example, fileName "" and name "bill"
                // give "bill", and a null fileName also falls back to name.
                String name = attachment.fileName != null && !attachment.fileName.isEmpty() ? attachment.fileName : attachment.name;
                items.add(new ViewHolder.Item(attachment.attachmentUrl, name));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewHolder.Item item = items.get(position);
        holder.nameView.setText(item.fileName);
        // A new listener is set on each bind, so a recycled row opens the attachment it now shows.
        holder.itemView.setOnClickListener(new SwitchClickListener(item, holder.itemView.getContext(), 3));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public ViewHolder(TextView view) {
            super(view);
            this.nameView = view;
        }

        /** One attachment: where the file is and its name. */
        public static final class Item {
            /**
             * The attachment's attachmentUrl, as given at construction.
             */
            public final String fileUrl;
            public final String fileName;

            public Item(String fileUrl, String fileName) {
                this.fileUrl = fileUrl;
                this.fileName = fileName;
            }
        }
    }
}

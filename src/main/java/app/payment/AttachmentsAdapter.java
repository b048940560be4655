/*
 * Lists attachments in a RecyclerView, one billing_query_attachment_cell row per entry.
 * onCreateViewHolder inflates a row, and onBindViewHolder fills in its name and thumbnail. It also
 * wires clicks for the whole row and, when removable, for the remove button, each handler built
 * from the listener and the row's attachment. Handlers are dropped when a row leaves the window
 * and rebuilt from the current adapter position when it comes back, so the bind and attach steps
 * must agree on which handlers a row gets.
 */
package app.payment;

import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clicks.ActionClickListener;
import app.ratedialog.DispatchClickListener;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import app.util.StringUtils;

import attachments.Attachment;

import java.util.ArrayList;
import app.util.Preconditions;

/** @noinspection ALL*/
public final class AttachmentsAdapter extends RecyclerView.Adapter {
    /**
     * This is the caller's list itself, not a copy, so the count and binds follow whatever the
     * caller puts in it.
     */
    public final ArrayList<Attachment> attachments;
    /**
     * Read at each bind and attach, so a new listener reaches rows only as they are rebound or
     * reattached.
     */
    public AttachmentListener listener;
    public boolean removable;

    /**
     * @noinspection rawtypes, unchecked
     */
    public AttachmentsAdapter(ArrayList<Attachment> attachments,
                              AttachmentListener listener, boolean removable, int i) {
        super();
        Preconditions.checkNotNullParameter(attachments, "attachments");
        // Bit 4 of the defaults mask means "removable" was not passed and defaults to true
        boolean isRemovable = ((i & 4) != 0) ? true : removable;
        this.attachments = attachments;
        this.listener = listener;
        // Example: i = 4 with removable false still stores true, while i = 0 keeps the removable
        // argument as passed.
        this.removable = isRemovable;
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AttachmentViewHolder holder = (AttachmentViewHolder) viewHolder;
        Preconditions.checkNotNullParameter(holder, "holder");
        final Attachment attachment = attachments.get(i);
        Preconditions.checkNotNullExpressionValue(attachment, "attachments[position]");
        final Attachment attachmentData = attachment;
        final AttachmentListener listener = this.listener;
        // Both branches touch the button because a recycled row may have been bound earlier for
        // the other mode.
        if (removable) {
            IconTextView iconTextView = holder.removeButton;
            if (iconTextView != null) {
                iconTextView.setOnClickListener(new ActionClickListener(listener, attachmentData, 4));
            }
            IconTextView iconTextView2 = holder.removeButton;
            if (iconTextView2 != null) {
                StringUtils.show(iconTextView2);
            }
        } else {
            IconTextView iconTextView3 = holder.removeButton;
            if (iconTextView3 != null) {
                StringUtils.hide(iconTextView3);
            }
        }

        TextView textView = holder.fileNameView;
        if (textView != null) {
            textView.setText(attachmentData.fileName);
        }

        // A local uri wins over the remote address; with neither set, no load call is made for
        // this row.
        if (attachmentData.uri != null) {
            SCMImageView imageView = holder.imageView;
            if (imageView != null) {
                SCMImageView.loadImage(imageView, attachmentData.uri, 0, 0, null, null, 30, null);
            }
        } else if (StringUtils.isNotBlank(attachmentData.attachmentUrl)) {
            SCMImageView imageView2 = holder.imageView;
            if (imageView2 != null) {
                // The remote address is parsed into a Uri so both branches use the same image
                // loading call.
                Uri parse = Uri.parse(attachmentData.attachmentUrl);
                Preconditions.checkNotNullExpressionValue(parse, "parse(attachment.attachmentUrl)");
                SCMImageView.loadImage(imageView2, parse, 0, 0, null, null, 30, null);
            }
        }

        TextView textView2 = holder.fileNameView;
        if (textView2 != null) {
            // Built from the text set above, so this step must come after the file name is
            // written.
            SpannableString intro = new SpannableString(textView2.getText().toString());
            androidx.activity.AppHelpers.x(textView2, intro, new UnderlineSpan(), 0, 0);
            textView2.setText(intro);
        }

        View view = holder.itemView;
        Preconditions.checkNotNullExpressionValue(view, "itemView");
        StringUtils.setPressEffect(view);
        // The row click goes to a separate handler from the remove button, with the same listener
        // and attachment.
        holder.itemView.setOnClickListener(new DispatchClickListener(listener, attachmentData, 4));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Preconditions.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.billing_query_attachment_cell, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "view");
        return new AttachmentViewHolder(view);
    }

    /**
     * Clearing handlers on detach drops the row's listener references, and the next bind or attach
     * sets them again.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        AttachmentViewHolder viewHolder = (AttachmentViewHolder) holder;
        Preconditions.checkNotNullParameter(viewHolder, "holder");
        super.onViewDetachedFromWindow(viewHolder);
        IconTextView iconTextView = viewHolder.removeButton;
        if (iconTextView != null) {
            iconTextView.setOnClickListener(null);
        }

        viewHolder.itemView.setOnClickListener(null);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        AttachmentViewHolder viewHolder = (AttachmentViewHolder) holder;
        // The position comes from the adapter, not from bind arguments; a holder no longer tied to
        // a row, or one past the list's end after removals, gets no handlers.
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position >= attachments.size()) {
            return;
        }
        Attachment attachmentData = attachments.get(position);
        // Unlike bind, this does not show or hide the button; it only restores the click handler
        // that bind set.
        if (removable && viewHolder.removeButton != null) {
            viewHolder.removeButton.setOnClickListener(new ActionClickListener(listener, attachmentData, 4));
        }
        viewHolder.itemView.setOnClickListener(new DispatchClickListener(listener, attachmentData, 4));
    }
}

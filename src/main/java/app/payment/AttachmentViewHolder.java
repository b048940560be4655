/*
 * Holds the three views of one attachment row, looked up once when the holder is built so that
 * later binds reuse them.
 */
package app.payment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

/** @noinspection ALL*/
public
final class AttachmentViewHolder extends RecyclerView.ViewHolder {
    public static final int TYPE_ATTACHMENT = 0;
    public final IconTextView removeButton;
    public final TextView fileNameView;
    public final SCMImageView imageView;

    public AttachmentViewHolder(View view) {
        super(view);
        // findViewById gives null for an id missing from the layout, which is why the adapter
        // checks each field before use.
        removeButton = view.findViewById(R.id.btnRemoveBillingQueryAttachment);
        fileNameView = view.findViewById(R.id.tvBillingQueryAttachment);
        imageView = view.findViewById(R.id.ivBillingQueryAttachment);
    }
}

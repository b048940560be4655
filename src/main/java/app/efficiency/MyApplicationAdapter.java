/*
 * Shows a list of Efficiency entries in a RecyclerView, one my_application_item_cell row per
 * entry. onCreateViewHolder inflates a row and wraps its title, subtitle, read-more, icon and
 * status-button views in an ItemViewHolder. onBindViewHolder fills those views from the entry at
 * the bound position, loads its image and attaches click helpers. Taps on read-more go to the
 * OnItemClickListener, and taps on the status button go to the OnActionClickListener. Each helper
 * carries this adapter and the row position.
 */
package app.efficiency;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import app.accountinfo.ProfileItemClickListener;
import app.util.Preconditions;
import app.clicks.ItemActionClickListener;
import utils.AccountManager;
import imageloader.ImageLoader;
import imageloading.ImageLoaderExtensions;
import energysaving.Efficiency;

import java.util.ArrayList;

public final class MyApplicationAdapter extends RecyclerView.Adapter {

    public final Context context;

    /**
     * The caller's list is stored as is. Its size is the item count, so later changes to it appear
     * only after the caller notifies the adapter.
     */
    public final ArrayList<Efficiency> applicationList;
    /**
     * Both listeners are read once per bind and captured in that row's click helpers. Replacing a
     * listener therefore affects only rows bound afterwards.
     */
    public OnItemClickListener clickListener;
    public OnActionClickListener actionListener;
    public final LayoutInflater inflater;

    public MyApplicationAdapter(final Context context,
                                final ArrayList<Efficiency> myApplicationDataList,
                                final OnItemClickListener clickListener,
                                final OnActionClickListener actionListener) {
        Preconditions.checkParameter(myApplicationDataList, "myApplicationDataList");
        this.context = context;
        this.applicationList = myApplicationDataList;
        this.clickListener = clickListener;
        this.actionListener = actionListener;
        // The inflater is built once from the constructor context and reused for every row.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.applicationList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        // The cast assumes the holder came from onCreateViewHolder. Any other holder type fails
        // here with a ClassCastException.
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        Preconditions.checkParameter(itemViewHolder, "holder");
        final OnItemClickListener clickListenerLocal = this.clickListener;
        final OnActionClickListener actionListenerLocal = this.actionListener;
        final AccountManager.AccountRepository accountManager = AccountManager.AccountRepository;
        accountManager.applyReadMoreStyle(itemViewHolder.readMoreText);
        // findViewById returns null when an id is absent from the row layout, so each view is
        // checked before use.
        if (itemViewHolder.titleLabel != null) {
            itemViewHolder.titleLabel.setText(this.applicationList.get(position).getTitle());

        }
        if (itemViewHolder.subtitleText != null) {
            // Unlike the title, which is shown as is, the description passes through the account
            // repository's formatter before display.
            itemViewHolder.subtitleText.setText(accountManager.formatText(this.applicationList.get(position).getDescription()));
        }
        Preconditions.checkParameter(context, "context");
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        // The image URL is built from the entry's imageURL with the Efficiency category, then
        // parsed into a Uri for the loader.
        Uri urlPath = Uri.parse(accountManager.createImageUrl(this.applicationList.get(position).getImageURL(),"Efficiency"));
        Preconditions.checkValue(urlPath, "parse(Utility.createImag…].imageURL,\"Efficiency\"))");
        SCMImageView iconImage = itemViewHolder.iconImage;
        Preconditions.checkValue(iconImage, "waysToSaveImage");
        // Every row uses the same fixed loader options. Only the Uri and the target view change
        // from row to row.
        ImageLoaderExtensions.ImageLoaderDefaults.loadImage(
                imageLoader, urlPath, iconImage,
                0, 0, null,
                null, 2, 60,
                null
        );
        if (itemViewHolder.readMoreText != null) {
            // A new helper is set on each bind and replaces the one from the row's previous
            // position, so a recycled row reports its current position.
            itemViewHolder.readMoreText.setOnClickListener(
                    new ProfileItemClickListener(
                            clickListenerLocal,
                            this,
                            position,
                            1
                    )
            );
        }
        if (itemViewHolder.statusButton != null) {
            // The status button reports through the action listener, not the item listener.
            itemViewHolder.statusButton.setOnClickListener(
                    new ItemActionClickListener(
                            actionListenerLocal,
                            this,
                            position,
                            3
                    )
            );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                      int viewType) {
        Preconditions.checkParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView attaches the row itself. viewType is
        // ignored, so all rows share one layout.
        View view = inflater.inflate(R.layout.my_application_item_cell, parent, false);
        Preconditions.checkValue(view, "mInflater.inflate(R.layo…item_cell, parent, false)");
        return new ItemViewHolder(view);
    }

    /**
     * Passed to each row's read-more click helper.
     */
    public interface OnItemClickListener {
        void onItemClick(Efficiency data);
    }

    /**
     * Passed to each row's status-button click helper.
     */
    public interface OnActionClickListener {
        void onActionClick(Efficiency data);
    }

    /**
     * Looks up the row's views once at creation, so binding does not search the view tree again.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder {

        public static final int DEFAULT_TYPE = 0;

        public final TextView titleLabel;
        public final TextView subtitleText;
        public final TextView readMoreText;
        public final SCMImageView iconImage;
        public final Button statusButton;

        public ItemViewHolder(View view) {
            super(view);
            titleLabel = view.findViewById(R.id.lblTitle);
            subtitleText = view.findViewById(R.id.tvSubTitle);
            readMoreText = view.findViewById(R.id.tvReadMore);
            iconImage = view.findViewById(io.paperdb.R.id.icon);
            statusButton=view.findViewById(R.id.statusButton);
        }
    }
}

/*
 * Lists DeviceType entries as thermostat rows in a RecyclerView, each showing the same bundled
 * image and the item's title. onCreateViewHolder inflates the row into a plain
 * ThermostatViewHolder, and onBindViewHolder fills it and attaches a click listener built from
 * this adapter, the item and its bind position. The OnItemClickListener passed in is kept in a
 * public field for item callbacks.
 */
package app.device.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.accountinfo.ProfileDeleteClickListener;
import app.device.model.DeviceType;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import java.util.ArrayList;

import app.util.Preconditions;

public final class ThermostatAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept as passed, not copied, and is read live by binding and by
     * getItemCount.
     */
    public ArrayList<DeviceType> thermostatTypes;
    public OnItemClickListener listener;

    public ThermostatAdapter(ArrayList<DeviceType> thermostatTypes, final OnItemClickListener onItemClickListener) {
        super();
        Preconditions.checkNotNullParameter(thermostatTypes, "thermostateTypes");
        this.thermostatTypes = thermostatTypes;
        listener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Preconditions.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.smart_home_added_device, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ThermostatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Preconditions.checkNotNullParameter(holder, "holder");
        // The item comes from the holder's adapter position, while the click listener further down
        // gets the position argument; the two agree when the row is bound.
        Object thermostatTypesValue = thermostatTypes.get(holder.getAdapterPosition());
        Preconditions.checkNotNullExpressionValue(thermostatTypesValue, "thermostateTypes[holder.adapterPosition]");
        DeviceType thermostatType = (DeviceType) thermostatTypesValue;

        // Every row gets the same drawable whatever the item is, and the image load is skipped
        // when getDrawable returns null.
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.honeywell);
        if (drawable != null) {
            SCMImageView imgDeviceAdded = (SCMImageView) holder.itemView.findViewById(R.id.imgDeviceAdded);
            Preconditions.checkNotNullExpressionValue(imgDeviceAdded, "holder.itemView.imgDeviceAdded");
            SCMImageView.loadImage(imgDeviceAdded, drawable, 0, 0, null, null, 30, null);
        }

        ((SCMTextView) holder.itemView.findViewById(R.id.productName)).setText(thermostatType.title);
        ((LinearLayout) holder.itemView.findViewById(R.id.thermostatItemLayout)).setOnClickListener(new ProfileDeleteClickListener(this, thermostatType, position, 4));
    }

    @Override
    public int getItemCount() {
        return thermostatTypes.size();
    }

    /**
     * Receives the tapped DeviceType together with its list position.
     */
    public interface OnItemClickListener {
        void onItemClick(DeviceType itemViewModel, int position);
    }
}

/*
 * Plain RecyclerView row holder; SmartDeviceAdapter finds each view by id on every bind.
 */
package app.device.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SmartDeviceViewHolder extends RecyclerView.ViewHolder {
    public SmartDeviceViewHolder(final View itemView) {
        super(itemView);
    }
}

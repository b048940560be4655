/*
 * Plain RecyclerView row holder; ThermostatAdapter finds each view by id on every bind.
 */
package app.device.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ThermostatViewHolder extends RecyclerView.ViewHolder {
    public ThermostatViewHolder(final View itemView) {
        super(itemView);
    }
}

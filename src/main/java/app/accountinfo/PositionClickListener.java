/*
 * Holds a listener, a row's data, its position and a kind. Every kind reaches the default branch,
 * so the listener is always treated as a VehicleClickListener and the data as VehicleModuleData.
 */
package app.accountinfo;

import android.view.View;

import app.chargingstation.EvAdapter;

/** A row click reported with the row's data and position. Kind 1: a vehicle of the EV list. */
public final class PositionClickListener implements View.OnClickListener {
    public final Object listener;
    public final Object data;
    public final int position;
    public final int kind;

    public PositionClickListener(Object listener, Object data, int position, int kind) {
        this.listener = listener;
        this.data = data;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default:
                EvAdapter.VehicleClickListener vehicleListener = (EvAdapter.VehicleClickListener) listener;
                // With a null listener the click is ignored. Any other type fails the cast above.
                if (vehicleListener != null) {
                    vehicleListener.onVehicleClick(((EvAdapter.EvModule.VehicleModuleData) data).vehicle, position);
                }
        }
    }
}

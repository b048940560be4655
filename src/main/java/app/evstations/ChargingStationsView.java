package app.evstations;

import java.util.ArrayList;

import app.chargingstation.ChargingStationsListener;
import app.evmodel.ChargingStation;
import receivers.StationListReceiver;

/**
 * A child of the charging-stations screen (its map or its list): shows the stations it is
 * handed, under whichever name the parent hands them, and hears when it is shown or hidden.
 */
public interface ChargingStationsView extends ChargingStationsListener, StationListReceiver {
    void updateChargingStations(ArrayList<ChargingStation> chargingStations);

    void onShown();

    void onHidden();

    void _$_clearFindViewByIdCache();

    @Override
    default void updateStations(ArrayList<ChargingStation> stations) {
        updateChargingStations(stations);
    }

    @Override
    default void setStations(ArrayList<ChargingStation> stations) {
        updateChargingStations(stations);
    }
}

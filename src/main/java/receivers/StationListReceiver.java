package receivers;

import java.util.ArrayList;

import app.evmodel.ChargingStation;

/** A charging-station screen that shows the stations it is handed. */
public interface StationListReceiver {
    void setStations(ArrayList<ChargingStation> stations);
}

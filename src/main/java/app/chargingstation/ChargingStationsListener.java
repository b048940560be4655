package app.chargingstation;

import java.util.ArrayList;

import app.evmodel.ChargingStation;

/** Hears the stations a charging-station search found. */
public interface ChargingStationsListener {
    void updateStations(ArrayList<ChargingStation> stations);
}

/*
 * Handles a station tap from either list adapter by launching a module. The station is put into a
 * Bundle as a Parcelable under STATION_KEY and opened through CurrencyFormatter.openModule with
 * the application context and the module key "EV_CHARGING_STATION_DETAIL". onDataSelected only
 * forwards, so both list styles take the same path.
 */
package app.listeners;

import android.os.Bundle;

import app.chargingstation.ChargingStationAdapter;
import app.chargingstation.ChargingStationByRateAdapter;
import app.evmodel.ChargingStation;
import com.pelnelio.scm.application.GlobalAccess;
import formatting.CurrencyFormatter;

/** A tapped charging station (either list style) opens its detail screen. */
public final class StationClickAction implements ChargingStationAdapter.ChargingStationClickListener, ChargingStationByRateAdapter.ItemClickListener {

    /**
     * Key under which the station travels in the bundle; whatever reads it must use this same
     * string.
     */
    public static final String STATION_KEY = "com.pelnelio.scm.STATION_DATA";

    @Override
    public void onStationClick(ChargingStation chargingStation) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(STATION_KEY, chargingStation);
        CurrencyFormatter.openModule(GlobalAccess.getGlobalAppContext(), "EV_CHARGING_STATION_DETAIL", bundle);
    }

    @Override
    public void onDataSelected(ChargingStation station) {
        onStationClick(station);
    }
}

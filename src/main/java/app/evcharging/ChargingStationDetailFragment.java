/*
 * Shows one charging station passed in the fragment's arguments, and opens a maps app with
 * directions to it. onCreate reads the station. onCreateView builds a plain vertical layout of
 * four text views and a button with fixed ids. onViewCreated finds those views by id, fills them
 * and wires the button. The station field is the state all three share, and without a station the
 * views stay blank and the button does nothing.
 */
package app.evcharging;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.Locale;

import androidx.activity.AppHelpers;
import app.evmodel.ChargingStation;
import app.listeners.StationClickAction;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;

/**
 * One charging station (EV_CHARGING_STATION_DETAIL): its name, address, distance and rate, and a
 * button that opens directions to it in the maps app.
 */
public final class ChargingStationDetailFragment extends BaseFragment {

    public ChargingStation station;

    /** The stations shown: the one from the arguments, or none. */
    public java.util.List<ChargingStation> getStations() {
        // Collections.singletonList and emptyList both return immutable lists, so callers cannot
        // add to the result.
        return station != null ? java.util.Collections.singletonList(station) : java.util.Collections.emptyList();
    }

    public ChargingStationDetailFragment() {
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // The title falls back to the charging-stations label when no station arrived or its name
        // is empty.
        return createToolbarConfig(station != null && !station.name.isEmpty() ? station.name : getLabelText(R.string.ML_ChargingStations));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, or nothing stored under StationClickAction.STATION_KEY, station stays
        // null and onViewCreated leaves every view empty.
        station = getArguments() != null ? getArguments().getParcelable(StationClickAction.STATION_KEY) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) getResources().getDimension(R.dimen.margin_16dp);
        root.setPadding(padding, padding, padding, padding);
        // The ids set here are the ones onViewCreated looks the views up by, so the two places
        // must stay in step.
        root.addView(text(inflater, R.id.tvTitle));
        root.addView(text(inflater, R.id.tvAddress));
        root.addView(text(inflater, R.id.evDistance));
        root.addView(text(inflater, R.id.evRate));
        SCMButton directions = new SCMButton(inflater.getContext());
        directions.setId(R.id.btnDirections);
        root.addView(directions);
        return root;
    }

    private static SCMTextView text(LayoutInflater inflater, int id) {
        SCMTextView view = new SCMTextView(inflater.getContext());
        view.setId(id);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (station == null) {
            return;
        }
        ((SCMTextView) view.findViewById(R.id.tvTitle)).setText(station.name);
        // A second address line goes on its own line: "12 Main St" and "Suite 4" show as two
        // lines, and an empty second line shows the first one alone.
        String address = station.addressTwo.isEmpty() ? station.address : station.address + "\n" + station.addressTwo;
        ((SCMTextView) view.findViewById(R.id.tvAddress)).setText(address);
        ((SCMTextView) view.findViewById(R.id.evDistance)).setText(station.distance.isEmpty() ? "" : station.distance + " mi");
        ((SCMTextView) view.findViewById(R.id.evRate)).setText(station.rate.isEmpty() ? "" : AppHelpers.o(Double.valueOf(station.rate)) + station.rateUnit);
        SCMButton directions = view.findViewById(R.id.btnDirections);
        directions.setText("Get directions");
        directions.setOnClickListener(v -> {
            // Locale.US keeps a decimal point in the coordinates whatever the device language, so
            // latitude 47.5 and longitude -122.3 give
            // "geo:47.500000,-122.300000?q=47.500000,-122.300000(name)". The name is passed
            // through Uri.encode, so a space in it becomes "%20".
            Uri uri = Uri.parse(String.format(Locale.US, "geo:%f,%f?q=%f,%f(%s)", station.latitude, station.longitude,
                    station.latitude, station.longitude, Uri.encode(station.name)));
            try {
                // With no app able to handle a geo URI, startActivity throws
                // ActivityNotFoundException, and the catch turns that into a short toast instead
                // of a crash.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(v.getContext(), "No app available to show directions", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

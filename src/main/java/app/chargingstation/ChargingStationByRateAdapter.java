/*
 * Adapter delegate that renders charging-station rows for list items of type
 * StationCellModule.ModuleData. isForViewType claims the positions that hold ModuleData.
 * onCreateViewHolder inflates the kWh cell layout and pairs it with a module from moduleProvider.
 * onBindViewHolder finds the row's text views, stores them on that module, and fills in name,
 * address lines, distance in miles and the formatted rate. Row taps go through a ClickRouter that
 * carries the listener and the bound station data.
 */
package app.chargingstation;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.AppHelpers;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;

import app.util.StringUtils;
import utils.LinkUtils;

import app.accountinfo.AppUtils;

import app.click.ClickRouter;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;

import app.evmodel.ChargingStation;

import session.AppSession;

public final class ChargingStationByRateAdapter extends AdapterDelegate {

    public final ItemClickListener listener;
    /**
     * A Lazy built from ModuleFactory, which supplies the StationCellModule handed to each view
     * holder.
     */
    public final Lazy moduleProvider;

    public ChargingStationByRateAdapter(ItemClickListener listener) {
        this.listener = listener;
        this.moduleProvider = AppSession.lazy(ModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // Casts assume items is a List and that position lies within it; an out-of-range position
        // throws.
        List<ModuleItem> list = (List) items;
        return list.get(position) instanceof StationCellModule.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List<?> list2 = (List) items;
        ModuleViewHolder moduleViewHolder = (ModuleViewHolder) holder;
        StationCellModule.ModuleData moduleData = (StationCellModule.ModuleData) list2.get(position);
        ItemClickListener itemClickListener = this.listener;
        StationCellModule module = moduleViewHolder.module;
        View itemView = moduleViewHolder.itemView;
        // Views are found again on every bind and written into the module, so the setters below
        // always target this holder's itemView even if the module is reused.
        module.nameView = (TextView) itemView.findViewById(R.id.gpsStationName);
        module.addressView = (TextView) itemView.findViewById(R.id.gpsStationAddress);
        module.addressTwoView = (TextView) itemView.findViewById(R.id.gpsStationAddressTwo);
        module.distanceView = (TextView) itemView.findViewById(R.id.evDistance);
        module.rateView = (TextView) itemView.findViewById(R.id.evRate);
        IconTextView iconTextView = (IconTextView) itemView.findViewById(R.id.gpsPinIcon);
        StringUtils.setupItemView(itemView);
        TextView textView = module.nameView;
        // A field is null when the layout has no view with that id; the matching text is then
        // skipped and nothing fails.
        if (textView != null) {
            textView.setText(moduleData.data.name);
        }
        TextView textView2 = module.addressView;
        if (textView2 != null) {
            textView2.setText(moduleData.data.address);
        }
        TextView textView3 = module.addressTwoView;
        if (textView3 != null) {
            textView3.setText(moduleData.data.addressTwo);
        }
        TextView textView4 = module.distanceView;
        if (textView4 != null) {
            // Shows the distance followed by the unit "mi", for example "2.4" and "mi".
            AppUtils.setConcatenatedText(moduleData.data.distance, "mi", textView4);
        }
        String rate = moduleData.data.rate;
        // The rate is parsed only when it is non-null, for example "0.35" becomes 0.35 before
        // formatting. A non-numeric string throws NumberFormatException here, and a null rate
        // passes null to the formatter.
        String formattedRate = AppHelpers.o(rate != null ? Double.valueOf(Double.parseDouble(rate)) : null);
        TextView textView5 = module.rateView;
        if (textView5 != null) {
            AppUtils.setConcatenatedText(formattedRate, moduleData.data.rateUnit, textView5);
        }
        TextView textView6 = module.rateView;
        if (textView6 != null) {
            LinkUtils.INSTANCE.loadTheme();
            // The rate text always gets the fixed colour parsed from this hex string, whatever the
            // station data is.
            textView6.setTextColor(Color.parseColor("#0077DA"));
        }
        // A new listener is made on each bind and holds this row's ModuleData, so a recycled view
        // reports the station it currently shows.
        itemView.setOnClickListener(new ClickRouter(itemClickListener, moduleData, 23));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        StationCellModule stationCellModule = (StationCellModule) moduleProvider.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // Fails fast with NullPointerException if the provider yields no module.
        Objects.requireNonNull(stationCellModule);
        View createView = from.inflate(R.layout.item_charging_station_kwhcell, parent, false);
        StationCellModule stationCellModule2 = (StationCellModule) moduleProvider.getValue();
        return new ModuleViewHolder(createView, stationCellModule2);
    }

    public static final class ModuleViewHolder extends BaseViewHolder {
        /**
         * Holds the view references that onBindViewHolder fills in for the row it binds.
         */
        public final StationCellModule module;

        public ModuleViewHolder(View view, StationCellModule stationCellModule) {
            super(view);
            this.module = stationCellModule;
        }
    }

    public static final class StationCellModule extends android.support.v4.media.BaseModule {

            public TextView nameView;
            public TextView addressView;
            public TextView addressTwoView;
            public TextView distanceView;
            public TextView rateView;

            /**
             * Row item wrapping one station. equals and hashCode depend only on the wrapped
             * station. hashCode needs non-null data, while equals, through Objects.equals, also
             * treats two null stations as equal.
             */
            public static final class ModuleData implements ModuleItem {
                public ChargingStation data;

                public ModuleData(ChargingStation chargingStation) {
                    this.data = chargingStation;
                }

                @Override
                public boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof ModuleData)) {
                        return false;
                    }
                    ModuleData moduleData = (ModuleData) obj;
                    if (!Objects.equals(this.data, moduleData.data)) {
                        return false;
                    }
                    return true;
                }

                @Override
                public int hashCode() {
                    return this.data.hashCode();
                }

                @Override
                public String toString() {
                    return "ModuleData(data=" + this.data + ")";
                }
            }
        }

        /**
         * Receives the station of a tapped row; the adapter passes it to ClickRouter with that
         * row's data.
         */
        public interface ItemClickListener {
            void onDataSelected(ChargingStation station);
        }
}

/*
 * Renders charging-station rows in a RecyclerView as one delegate of a delegate-based adapter.
 * isForViewType claims rows whose list item is a ChargingStationModuleData. onCreateViewHolder
 * inflates the station cell and pairs it with the module from moduleLazy. onBindViewHolder looks
 * up the row's views into that module, fills them from the wrapped ChargingStation, and attaches a
 * click handler that reaches the ChargingStationClickListener given to the constructor. The
 * module's view fields are overwritten on every bind, so they hold the views of whichever row was
 * bound last.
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

import app.clicks.ActionClickListener;

import utils.LinkUtils;
import app.util.StringUtils;

import app.accountinfo.AppUtils;

import adapter.AdapterDelegate;
import adapter.ModuleItem;

import app.evmodel.ChargingStation;

import session.AppSession;

public final class ChargingStationAdapter extends AdapterDelegate {
    /**
     * Handed to each row's click handler at bind time.
     */
    public final ChargingStationClickListener listener;
    /**
     * Supplies the ChargingStationModule through AppSession.lazy with
     * ChargingStationModuleFactory; onCreateViewHolder hands its value to each new holder.
     */
    public final Lazy moduleLazy;

    /**
     * Holds the text views of a station row; onBindViewHolder assigns these fields before writing
     * text into them.
     */
    public static final class ChargingStationModule extends android.support.v4.media.BaseModule {
        public TextView distance;
        public TextView rate;
        public TextView stationAddress;
        public TextView stationAddressTwo;
        public TextView stationName;

        /**
         * Wraps one ChargingStation as a list item; equality and hash follow the wrapped station,
         * so two wrappers of equal stations compare equal.
         */
        public static final class ChargingStationModuleData implements ModuleItem {
            public ChargingStation data;

            public ChargingStationModuleData(ChargingStation chargingStation) {
                this.data = chargingStation;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (!(obj instanceof ChargingStationModuleData)) {
                        return false;
                    }
                    if (!Objects.equals(this.data, ((ChargingStationModuleData) obj).data)) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Needs data to be non-null, unlike equals, which compares through Objects.equals
                // and accepts null.
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + this.data + ")";
            }
        }
    }

    public static final class ChargingStationViewHolder extends adapter.BaseViewHolder {
        public final ChargingStationModule module;

        public ChargingStationViewHolder(View view, ChargingStationModule chargingStationModule) {
            super(view);
            this.module = chargingStationModule;
        }
    }

    public interface ChargingStationClickListener {
        void onStationClick(ChargingStation chargingStation);
    }

    public ChargingStationAdapter(ChargingStationClickListener chargingStationClickListener) {
        this.listener = chargingStationClickListener;
        this.moduleLazy = AppSession.lazy(ChargingStationModuleFactory.INSTANCE);
    }

    @Override // rc.AdapterDelegate
    public boolean isForViewType(Object obj, int i) {
        // The items object must be a List; this delegate takes position i only when that entry is
        // a ChargingStationModuleData.
        return ((List) obj).get(i) instanceof ChargingStationModule.ChargingStationModuleData;
    }

    @Override // rc.AdapterDelegate
    public void onBindViewHolder(Object obj, int i, RecyclerView.ViewHolder viewHolder, List list) {
        ChargingStationModule.ChargingStationModuleData chargingStationModuleData = (ChargingStationModule.ChargingStationModuleData) ((List) obj).get(i);
        ChargingStationClickListener chargingStationClickListener = this.listener;
        ChargingStationViewHolder chargingStationViewHolder = (ChargingStationViewHolder) viewHolder;
        ChargingStationModule module = chargingStationViewHolder.module;
        View view = chargingStationViewHolder.itemView;
        // Each view is looked up again on every bind; a lookup that finds no such id leaves the
        // field null, and the checks below then skip it.
        module.stationName = (TextView) view.findViewById(R.id.gpsStationName);
        module.stationAddress = (TextView) view.findViewById(R.id.gpsStationAddress);
        module.distance = (TextView) view.findViewById(R.id.evDistance);
        module.rate = (TextView) view.findViewById(R.id.evRate);
        IconTextView pinIcon = (IconTextView) view.findViewById(R.id.gpsPinIcon);
        module.stationAddressTwo = (TextView) view.findViewById(R.id.gpsStationAddressTwo);
        // Applies the app font to the row's text views before any text is set.
        StringUtils.applyFontToTextViews(view);
        TextView textView = module.stationName;
        if (textView != null) {
            textView.setText(chargingStationModuleData.data.name);
        }
        TextView textView2 = module.stationAddress;
        if (textView2 != null) {
            textView2.setText(chargingStationModuleData.data.vicinity);
        }
        TextView textView3 = module.stationAddressTwo;
        if (textView3 != null) {
            textView3.setText(chargingStationModuleData.data.address);
        }
        TextView textView4 = module.distance;
        if (textView4 != null) {
            AppUtils.setConcatenatedText(chargingStationModuleData.data.distance, "mi", textView4);
        }
        String rateValue = chargingStationModuleData.data.rate;
        // A non-null rate string is parsed as a double before formatting, so a non-numeric rate
        // throws NumberFormatException here; a null rate passes null on to the formatter.
        String e = AppHelpers.o(rateValue != null ? Double.valueOf(Double.parseDouble(rateValue)) : null);
        TextView textView5 = module.rate;
        if (textView5 != null) {
            // The formatted rate is shown together with the station's currency.
            AppUtils.setConcatenatedText(e, chargingStationModuleData.data.currency, textView5);
        }
        TextView textView6 = module.distance;
        if (textView6 != null) {
            LinkUtils.Companion.getLinkColor();
            // The distance colour is set after its text and overrides whatever colour the layout
            // gave that view.
            textView6.setTextColor(Color.parseColor("#0077DA"));
        }
        // The whole row is the tap target; the handler gets the listener and this row's data as
        // they stand at bind time.
        view.setOnClickListener(new ActionClickListener(chargingStationClickListener, chargingStationModuleData, 20));
    }

    @Override // rc.AdapterDelegate
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        ChargingStationModule value = (ChargingStationModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // Passing false for attachToRoot lets RecyclerView add the row itself, while inflating
        // against the parent still applies its layout params.
        View inflate = from.inflate(R.layout.item_charging_station_kwhcell, viewGroup, false);
        ChargingStationModule value2 = (ChargingStationModule) this.moduleLazy.getValue();
        // Holders receive whatever object moduleLazy returns, not a module built here.
        return new ChargingStationViewHolder(inflate, value2);
    }
}

/*
 * Renders PaymentLocation entries of a mixed RecyclerView list as clickable rows, acting as one
 * delegate of an AdapterDelegate-based adapter. isViewType claims positions holding a
 * LocationModuleData. createViewHolder inflates the row layout and pairs it with a LocationModule
 * taken from a lazily created value. bindItemView looks up the row's text views, stores them on
 * that module, fills them from the wrapped location and attaches a click listener that carries the
 * selection listener and the row's data. A kotlin Lazy keeps its value once created, so all
 * holders from one adapter share the same LocationModule.
 */
package app.payment;

import android.support.v4.media.BaseModule;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;

import app.billing2.PaymentLocation;

import com.pelnelio.columbia.R;

import kotlin.Lazy;

import listeners.IndexedClickListener;

import session.AppSession;

import app.util.StringUtils;

import java.util.List;
import java.util.Objects;

public final class LocationListAdapter extends AdapterDelegate {
    /**
     * Receives the chosen location. It is handed to the click listener on every bind and is never
     * called directly here.
     */
    public final LocationSelectListener listener;
    public final Lazy module;

    public interface LocationSelectListener {
        void onSelect(PaymentLocation paymentLocation);
    }

    public LocationListAdapter(LocationSelectListener locationSelectListener) {
        this.listener = locationSelectListener;
        this.module = AppSession.lazy(LocationModuleFactory.INSTANCE);
    }

    @Override
    public boolean isViewType(Object items, int position) {
        // Items must be a List and position a valid index into it; otherwise the cast or the get
        // throws.
        List list = (List) items;
        return list.get(position) instanceof LocationModule.LocationModuleData;
    }

    @Override
    public void bindItemView(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        LocationViewHolder viewHolder = (LocationViewHolder) holder;
        LocationModule.LocationModuleData data = (LocationModule.LocationModuleData) ((List) items).get(position);
        LocationSelectListener locationSelectListener = this.listener;
        LocationModule locationModule = viewHolder.module;
        View itemView = viewHolder.itemView;
        ConstraintLayout itemLayout = (ConstraintLayout) itemView.findViewById(R.id.clOutageListItem);
        // These view fields are overwritten on each bind. On the shared module they therefore
        // point at the row being bound, and they are read back just below, before any other row
        // can be bound.
        locationModule.descriptionView = (TextView) itemView.findViewById(R.id.description);
        locationModule.titleView = (TextView) itemView.findViewById(io.paperdb.R.id.title);
        itemView.findViewById(R.id.fwIcon);
        locationModule.amountView = (TextView) itemView.findViewById(R.id.amu_text);
        TextView titleView = locationModule.titleView;
        // findViewById returns null when the layout lacks that id, so each text update is guarded.
        if (titleView != null) {
            titleView.setText(data.data.locationName);
        }
        TextView descriptionView = locationModule.descriptionView;
        if (descriptionView != null) {
            descriptionView.setText(data.data.toString());
        }
        TextView amountView = locationModule.amountView;
        if (amountView != null) {
            amountView.setText(data.data.getSnippet());
        }
        StringUtils.applyDefaultStyle(itemView);
        // The listener is set on every bind, so a recycled row replaces the previous row's
        // listener and reports the location it now shows.
        itemView.setOnClickListener(new IndexedClickListener(locationSelectListener, data, 11));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LocationModule locationModule = (LocationModule) this.module.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View view = from.inflate(R.layout.payment_location_listview_cell, parent, false);
        return new LocationViewHolder(view, (LocationModule) this.module.getValue());
    }

    public static final class LocationViewHolder extends BaseViewHolder {
        public final LocationModule module;

        public LocationViewHolder(View view, LocationModule locationModule) {
            super(view);
            this.module = locationModule;
        }
    }

    public static final class LocationModule extends BaseModule {
        public TextView descriptionView;
        public TextView titleView;
        public TextView amountView;

        public static final class LocationModuleData implements ModuleItem {
            public PaymentLocation data;

            public LocationModuleData(PaymentLocation paymentLocation) {
                this.data = paymentLocation;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                // Equality depends only on the wrapped location, so two wrappers of equal
                // locations compare equal, and they hash the same through data.hashCode below.
                return (obj instanceof LocationModuleData) && Objects.equals(this.data, ((LocationModuleData) obj).data);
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
}

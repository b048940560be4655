/*
 * Renders saving-summary rows in a RecyclerView as one delegate of a larger adapter. isForViewType
 * claims positions whose item is an OutageItemData. onCreateViewHolder inflates
 * outage_detail_list_cell and pairs it with the module from moduleLazy, and onBindViewHolder fills
 * three text views from the wrapped SavingSummary. Since a Lazy keeps its value once initialised,
 * the one module is shared by every holder and gets rebound on each call. Rows have no click
 * handling.
 */
package app.ui.outage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

import energysaving.SavingSummary;

import java.util.List;

import kotlin.Lazy;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;

import app.util.Preconditions;

import session.AppSession;

public final class OutageListAdapter extends AdapterDelegate {
    /**
     * Built by ModuleFactory on first access and then reused for every view holder this adapter
     * creates.
     */
    public final Lazy moduleLazy = AppSession.lazy(ModuleFactory.INSTANCE);

    public static final class OutageViewHolder extends BaseViewHolder {
        public final OutageModule module;

        public OutageViewHolder(View view, OutageModule outageModule) {
            super(view);
            this.module = outageModule;
        }
    }

    public static final class OutageModule extends android.support.v4.media.BaseModule {
        public TextView iconView;
        public TextView subtitleView;
        public TextView titleView;

        /**
         * Wrapper that marks a list item as a saving-summary row; equality and hashCode both come
         * from the wrapped summary.
         */
        public static final class OutageItemData implements ModuleItem {
            public SavingSummary data;

            public OutageItemData(SavingSummary savingSummary) {
                this.data = savingSummary;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof OutageItemData)) {
                    return false;
                }
                return Preconditions.areEqual(this.data, ((OutageItemData) obj).data);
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

    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        // Any other item at this position is left to the other delegates.
        return list.get(position) instanceof OutageModule.OutageItemData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder viewHolder, List payloads) {
        OutageViewHolder outageViewHolder = (OutageViewHolder) viewHolder;
        OutageModule.OutageItemData outageItemData = (OutageModule.OutageItemData) ((List) items).get(position);
        OutageModule module = outageViewHolder.module;
        View itemView = outageViewHolder.itemView;
        // The view with id ivItemView is cast to TextView, and all three lookups are redone each
        // bind because the module is shared.
        module.iconView = (TextView) itemView.findViewById(R.id.ivItemView);
        module.titleView = (TextView) itemView.findViewById(R.id.txtTitleView);
        module.subtitleView = (TextView) itemView.findViewById(R.id.txtSubTitleView);
        SavingSummary summary = outageItemData.data;
        TextView iconView = module.iconView;
        // A layout without one of these ids leaves that field null, and only that text is skipped.
        if (iconView != null) {
            // saved units, saved amount and incentive earned go to the icon, title and subtitle
            // views in that order.
            iconView.setText(summary.savedUnits);
        }
        TextView titleView = module.titleView;
        if (titleView != null) {
            titleView.setText(summary.savedAmount);
        }
        TextView subtitleView = module.subtitleView;
        if (subtitleView != null) {
            subtitleView.setText(summary.incentiveEarned);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.outage_detail_list_cell, viewGroup, false);
        return new OutageViewHolder(view, (OutageModule) this.moduleLazy.getValue());
    }
}

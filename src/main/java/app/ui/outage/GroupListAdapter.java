/*
 * Renders outage group rows in a RecyclerView as one delegate of a larger adapter. isForViewType
 * claims positions whose item is a GroupItemData. onCreateViewHolder inflates list_group_item_view
 * and pairs it with the GroupModule taken from moduleLazy. onBindViewHolder then looks up the
 * three text views, shows a region name and a count, and wires the eye view to the listener.
 * Because a Lazy keeps its value once initialised, every holder from one adapter shares the same
 * module, and each bind overwrites its view fields.
 */
package app.ui.outage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

import hh.OutageData;

import java.util.List;

import kotlin.Lazy;

import collections.CollectionUtils;

import app.util.StringUtils;

import app.click.ClickDispatcher;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;

import app.util.Preconditions;

import session.AppSession;

public final class GroupListAdapter extends AdapterDelegate {
    /**
     * Receives the bound group item when its eye view is clicked.
     */
    public final GroupListener listener;
    /**
     * Filled from GroupModuleFactory on first use; all view holders this adapter creates receive
     * this one module.
     */
    public final Lazy moduleLazy;

    public static final class GroupViewHolder extends BaseViewHolder {
        public final GroupModule module;

        public GroupViewHolder(View view, GroupModule groupModule) {
            super(view);
            this.module = groupModule;
        }
    }

    public static final class GroupModule extends android.support.v4.media.BaseModule {
        public TextView eyeView;
        public TextView outView;
        public TextView stateNameView;

        /**
         * Wrapper placed in the adapter's item list so isForViewType can recognise group rows by
         * type.
         */
        public static final class GroupItemData implements ModuleItem {
            public OutageData.GroupItem data;

            public GroupItemData(OutageData.GroupItem groupItem) {
                this.data = groupItem;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof GroupItemData)) {
                    return false;
                }
                // Equality and hashCode both come from the wrapped item, so wrappers around equal
                // items compare equal.
                return Preconditions.areEqual(this.data, ((GroupItemData) obj).data);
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

    public interface GroupListener {
        void onItemClick(OutageData.GroupItem groupItem);
    }

    public GroupListAdapter(GroupListener listener) {
        this.listener = listener;
        this.moduleLazy = AppSession.lazy(GroupModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // items must be a List, and position must be a valid index in it.
        List list = (List) items;
        return list.get(position) instanceof GroupModule.GroupItemData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder viewHolder, List payloads) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
        GroupModule.GroupItemData groupItemData = (GroupModule.GroupItemData) ((List) items).get(position);
        GroupListener listener = this.listener;
        GroupModule module = groupViewHolder.module;
        View itemView = groupViewHolder.itemView;
        // The views are looked up again on every bind because the shared module still holds the
        // views of whichever row was bound last.
        module.stateNameView = (TextView) itemView.findViewById(R.id.txtStateName);
        module.outView = (TextView) itemView.findViewById(R.id.txtOut);
        module.eyeView = (TextView) itemView.findViewById(R.id.tvEye);
        OutageData.GroupItem item = groupItemData.data;
        TextView stateNameView = module.stateNameView;
        if (stateNameView != null) {
            // The group type decides which name of the first region is shown.
            int type = item.type;
            String stateName;
            if (type == 1) {
                OutageData.Region region = CollectionUtils.firstOrNull(item.regions);
                stateName = StringUtils.toDisplayText(region != null ? region.primaryName : null);
            } else if (type == 2) {
                OutageData.Region region = CollectionUtils.firstOrNull(item.regions);
                stateName = StringUtils.toDisplayText(region != null ? region.secondaryName : null);
            } else {
                OutageData.Region region = CollectionUtils.firstOrNull(item.regions);
                stateName = StringUtils.toDisplayText(region != null ? region.primaryName : null);
            }
            stateNameView.setText(stateName);
        }
        TextView outView = module.outView;
        if (outView != null) {
            // The count is turned into a String so setText does not read the int as a resource id.
            outView.setText(String.valueOf(item.count));
        }
        TextView eyeView = module.eyeView;
        if (eyeView != null) {
            // The dispatcher gets the listener and this row's wrapper so a click can report the
            // matching group item.
            eyeView.setOnClickListener(new ClickDispatcher(listener, groupItemData, 27));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View view = inflater.inflate(R.layout.list_group_item_view, viewGroup, false);
        return new GroupViewHolder(view, (GroupModule) this.moduleLazy.getValue());
    }
}

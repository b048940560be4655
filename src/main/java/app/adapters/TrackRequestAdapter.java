/*
 * Renders tracked service request rows showing the request id, type and raised-on date, with a
 * View Status button wired to a TrackRequestClickListener. The delegate claims
 * TrackRequestModuleData items and wraps every created view in a holder that shares one lazily
 * built TrackRequestModule. On bind, the module looks up the row's views, fills them, and attaches
 * a click handler carrying the listener and the row's TrackRequestData. The adapter holds the
 * listener and passes it into each bind; neither the holders nor the module store it.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.accountinfo.AppUtils;

import app.clicks.ActionClickListener;

import utils.DateFormatter;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;

import app.model.TrackRequestData;

import com.pelnelio.columbia.R;

import java.util.List;

import kotlin.LazyKt;
import app.util.Preconditions;

public final class TrackRequestAdapter extends AdapterDelegate {
    /**
     * Built on the first getValue from TrackRequestModuleFactory; every holder this adapter
     * creates gets this same module.
     */
    public final kotlin.Lazy moduleLazy;
    public final TrackRequestAdapter.TrackRequestClickListener listener;

    public TrackRequestAdapter(TrackRequestAdapter.TrackRequestClickListener listener) {
        this.listener = listener;
        this.moduleLazy = LazyKt.lazy(TrackRequestModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        Preconditions.checkNotNullParameter((List)items, "items");
        // Returning true only for TrackRequestModuleData is what the casts in onBindViewHolder
        // rely on.
        return ((List)items).get(position) instanceof TrackRequestAdapter.TrackRequestModule.TrackRequestModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        AppUtils.checkNonNullArgs(items, "items", holder, "holder", payloads, "payloads");
        TrackRequestAdapter.TrackRequestModule.TrackRequestModuleData data = (TrackRequestAdapter.TrackRequestModule.TrackRequestModuleData)((List)items).get(position);
        ((TrackRequestAdapter.TrackRequestViewHolder)holder).bind(data, this.listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        // Both arguments read the same lazy value, so one module inflates every row and binds it.
        return new TrackRequestAdapter.TrackRequestViewHolder(((TrackRequestAdapter.TrackRequestModule)this.moduleLazy.getValue()).createView(parent), (TrackRequestAdapter.TrackRequestModule)this.moduleLazy.getValue());
    }

    public static final class TrackRequestViewHolder extends BaseViewHolder {
        public final TrackRequestAdapter.TrackRequestModule module;

        public TrackRequestViewHolder(View itemView, TrackRequestAdapter.TrackRequestModule module) {
            super(itemView);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }

        public void bind( TrackRequestAdapter.TrackRequestModule.TrackRequestModuleData data,  TrackRequestAdapter.TrackRequestClickListener onItemClick) {
            Preconditions.checkNotNullParameter(data, "data");
            Preconditions.checkNotNullParameter(onItemClick, "onItemClick");
            // The holder keeps no view references; all lookup and filling happens in the shared
            // module on each bind.
            this.module.bindView(data, onItemClick, this.itemView);
        }
    }

    public static final class TrackRequestModule extends android.support.v4.media.BaseModule {
        /**
         * Reassigned on every bindView; with one shared module they point at the last bound row,
         * and bindView sets them before reading them.
         */
        public TextView requestIdView;
        public TextView requestTypeView;
        public TextView raisedOnView;
        public TextView viewStatusButton;

        public View createView(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            Preconditions.checkNotNullExpressionValue(inflater, "from(parent.context)");
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = inflater.inflate(R.layout.track_request_row, parent, false);
            Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…quest_row, parent, false)");
            return view;
        }


        public void bindView( TrackRequestAdapter.TrackRequestModule.TrackRequestModuleData data,  TrackRequestAdapter.TrackRequestClickListener onItemClick, View itemView) {
            Preconditions.checkNotNullExpressionValue(itemView, "itemView");
            this.requestIdView = (TextView)itemView.findViewById(R.id.txtRequestId);
            this.requestTypeView = (TextView)itemView.findViewById(R.id.txtRequestType);
            this.raisedOnView = (TextView)itemView.findViewById(R.id.txtRaisedOn);
            this.viewStatusButton = (TextView)itemView.findViewById(R.id.btnViewStatus);
            TrackRequestData trackRequest = data.data;

            TextView textView = this.requestIdView;
            if (textView != null) {
                textView.setText(trackRequest.getRequestId());
            }

            TextView textView2 = this.requestTypeView;
            if (textView2 != null) {
                textView2.setText(trackRequest.getRequestType());
            }

            TextView textView3 = this.raisedOnView;
            if (textView3 != null) {
                String raisedOn = trackRequest.getRaisedOn();
                // A null raised-on string sets null text without calling the converter; otherwise
                // the string is reformatted between the two given patterns.
                textView3.setText(raisedOn != null ? DateFormatter.Companion.convertDate(raisedOn, "MMMM dd, yyyy hh:mm a", "MM-dd-yyyy h:mm a") : null);
            }

            TextView textView4 = this.viewStatusButton;
            if (textView4 != null) {
                // The handler receives the listener and this bind's TrackRequestData, so a
                // recycled row carries its current request.
                textView4.setOnClickListener((new ActionClickListener(onItemClick, trackRequest, 29)));
            }
        }

        /**
         * Item type for this delegate; equality and hash use only the wrapped TrackRequestData.
         */
        public static final class TrackRequestModuleData implements ModuleItem {
            public TrackRequestData data;

            public TrackRequestModuleData( TrackRequestData data) {
                Preconditions.checkNotNullParameter(data, "data");
                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof TrackRequestAdapter.TrackRequestModule.TrackRequestModuleData)) {
                    return false;
                } else {
                    TrackRequestAdapter.TrackRequestModule.TrackRequestModuleData that = (TrackRequestAdapter.TrackRequestModule.TrackRequestModuleData)other;
                    return Preconditions.areEqual(this.data, that.data);
                }
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + this.data + ')';
            }
        }
    }

    /**
     * Passed, together with the row's TrackRequestData, to the status button's click handler in
     * bindView.
     */
    public interface TrackRequestClickListener {
        void onItemClick( TrackRequestData data);
    }
}

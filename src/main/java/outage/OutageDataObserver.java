/*
 * Applies live outage data to a map fragment, with the branch picked by kind. Kind 0 stores one
 * outage response in the fragment's detail state, then redraws the detail and the selected marker.
 * Any other kind replaces the shared static outage list and, if a list view is attached, refreshes
 * it with the selected item. Both paths hide the progress indicator first.
 */
package outage;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import app.util.Preconditions;
import outagedata.OutageDetailModel;
import outagedata.OutageResponse;

public final class OutageDataObserver implements Observer {
    public final int kind;
    public final OutageMapFragment owner;

    public OutageDataObserver(OutageMapFragment outageMapFragment, int i) {
        this.kind = i;
        this.owner = outageMapFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                OutageMapFragment this$0 = this.owner;
                OutageResponse outageDetail = (OutageResponse) obj;
                OutageMapFragment instance = OutageMapFragment.INSTANCE;
                Preconditions.checkNotNullParameter(this$0, "this$0");
                this$0.hideProgress();
                OutageDetailModel state = this$0.detailState;
                state.response = outageDetail;
                this$0.applyDetail(state);
                this$0.refreshMarker(this$0.selectedMarker);
                return;
            default:
                OutageMapFragment this$02 = this.owner;
                ArrayList arrayList2 = (ArrayList) obj;
                OutageMapFragment instance2 = OutageMapFragment.INSTANCE;
                Preconditions.checkNotNullParameter(this$02, "this$0");
                this$02.hideProgress();
                // The list is static and shared, so it is emptied and refilled in place, and every
                // holder of the same list sees the new entries. A null list from the observer
                // would fail at addAll.
                OutageMapFragment.outageList.clear();
                OutageMapFragment.outageList.addAll(arrayList2);
                OutageListView outageListView = this$02.listFragment;
                if (outageListView != null) {
                    outageListView.refreshList(this$02.selectedItem);
                }
        }
    }
}

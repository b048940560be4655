/*
 * Lists the payment locations that were passed in the fragment arguments and lets the user pick
 * one. onViewCreated configures the RecyclerView (fixed size, linear layout manager, shared setup,
 * spacing decoration) and then calls populateList. populateList wraps each location in a
 * LocationModuleData item and binds it through an ItemAdapter whose builder has a
 * LocationListAdapter registered. Selections go through LocationSelectionCallback back to this
 * fragment's bundle callback. View lookups share the same id-keyed cache pattern as the detail
 * screen, and the cache is cleared when the view is destroyed.
 */
package app.billing.paymentlocation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.billing2.PaymentLocation;

import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;

import app.payment.LocationListAdapter;

import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;

import decoration.SpacingItemDecoration;

import resources.ResourceStrings;

public final class PaymentLocationListFragment extends BaseFragment implements EnrollFragment {
    public static final int DEFAULT_VALUE = 0;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * The list read from the arguments; updateLocations falls back to it when given null.
     */
    public ArrayList<PaymentLocation> locations;

    /**
     * This fragment supplies no toolbar configuration of its own.
     */
    @Override
    public ToolbarConfig createToolbar() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.payment_location_list_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void setupObservers() {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle args = getArguments();
        // The list is read under the same key string that the detail screen uses, but here it is
        // read as a parcelable ArrayList.
        locations = args != null ? args.getParcelableArrayList("EXTRA_PAYMENT_LOCATION") : null;
        RecyclerView rv = (RecyclerView) this.findCachedView(R.id.rcvLocationList);
        if (rv != null) {
            rv.setHasFixedSize(true);
        }
        // LinearLayoutManager built from a context alone lays items out vertically, and that
        // orientation is passed to the spacing decoration below.
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        rv = (RecyclerView) this.findCachedView(R.id.rcvLocationList);
        if (rv != null) {
            rv.setLayoutManager(lm);
        }
        rv = (RecyclerView) this.findCachedView(R.id.rcvLocationList);
        if (rv != null) {
            ResourceStrings.setupRecyclerView(rv);
        }
        rv = (RecyclerView) this.findCachedView(R.id.rcvLocationList);
        if (rv != null) {
            // The margin_16dp dimension is truncated to whole pixels for the spacing between
            // items.
            int spacing = (int) androidx.activity.AppHelpers.c(R.dimen.margin_16dp);
            rv.addItemDecoration(new SpacingItemDecoration(spacing, lm.getOrientation()));
        }
        // A null argument list leaves the RecyclerView without an adapter.
        populateList(locations);
    }

    public View findCachedView(int id) {
        Map<Integer, View> vmCache = viewCache;
        View ntView = vmCache.get(id);
        if (ntView == null) {
            View fView = this.getView();
            if (fView != null) {
                ntView = fView.findViewById(id);
                if (ntView != null) {
                    vmCache.put(id, ntView);
                } else {
                    ntView = null;
                }
            } else {
                ntView = null;
            }
        }
        return ntView;
    }

    /**
     * Rebuilds the whole list: each call creates a fresh builder and adapter, which replace
     * whatever the RecyclerView showed before. A null list returns early and keeps the current
     * adapter; an empty list installs an adapter with no items.
     */
    public final void populateList(ArrayList<PaymentLocation> paymentLocations) {
        ArrayList<ModuleItem> itemList;
        if (paymentLocations == null) {
            return;
        }
        itemList = new ArrayList<>();
        int someSize = paymentLocations.size();
        for (int i = 0; i < someSize; i++) {
            PaymentLocation loc = paymentLocations.get(i);
            itemList.add(new LocationListAdapter.LocationModule.LocationModuleData(loc));
        }
        RecyclerView rv = (RecyclerView) this.findCachedView(R.id.rcvLocationList);
        if (rv != null) {
            RecyclerView rv2 = rv;
            ItemBuilder builder = new ItemBuilder();
            LocationSelectionCallback listener = new LocationSelectionCallback(this);
            // The location adapter is registered under key 1, and every item created above is a
            // LocationModuleData.
            builder.register(1, new LocationListAdapter(listener));
            rv2.setAdapter(new ItemAdapter(itemList, builder));
        }
    }

    /**
     * A non-null list is displayed but not stored in locations. For null, the argument list is
     * redisplayed, and the following populateList(null) then returns at once.
     */
    public void updateLocations(ArrayList<PaymentLocation> arrayList) {
        if (arrayList == null) {
            populateList(locations);
        }
        populateList(arrayList);
    }
}

/*
 * Lists the customer's electric vehicles and routes either to one vehicle's detail or to the
 * charging stations. initViewModel makes the view model and observeViewModel listens to it.
 * onViewCreated wires the bottom button and calls refreshData, which shows progress and asks the
 * view model for the vehicles. chargingStations holds the rows to show; setupAdapter turns them
 * into the list, and updateEmptyState chooses between the list and the placeholder. Views are
 * looked up through viewCache, which is emptied along with the view, so a new view tree is never
 * handed views from the old one.
 */
package app.evcharging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import adapter.ModuleItem;
import app.callbacks.BundleCallback;
import app.chargingstation.EvAdapter;
import app.observers.DispatchObserver;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import formatting.CurrencyFormatter;
import recycler.ItemAdapter;
import recycler.ItemBuilder;
import rf.Vehicle;
import viewmodel.EvChargingViewModel;

/**
 * The customer's electric vehicles (ELECTRIC_VEHICLE): a vehicle opens its detail, the button
 * opens the charging stations. With no vehicles the empty state shows instead of the list.
 */
public final class EvChargingFragment extends BaseFragment implements EvAdapter.VehicleClickListener {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Set only in initViewModel, so that must have run before observeViewModel or refreshData use
     * it.
     */
    public EvChargingViewModel viewModel;
    /** The rows shown: the customer's vehicles. */
    public ArrayList chargingStations = new ArrayList();
    /** Station choices offered in the selection dialog, and those picked. */
    public final ArrayList options = new ArrayList();
    public final ArrayList selectedOptions = new ArrayList();
    /**
     * The picked options' titles joined with ", ", written by OptionSelectionListener.
     */
    public String selectedLabel = "";
    /**
     * Maps a view id to the view found for it in the current view tree, kept in insertion order.
     * Only views that were actually found are stored.
     */
    public final Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public ToolbarConfig getToolbarConfig() {
        return createToolbarConfig(getLabelText(R.string.ML_DASHBOARD_Lbl_ElectricVehicle));
    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(EvChargingViewModel.class);
    }

    @Override
    public void observeViewModel() {
        viewModel.vehicles.observe(this, new DispatchObserver(this, 14));
        viewModel.errorData.observe(this, new LiveDataObserver(this, 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // The list and the placeholder are stacked in this FrameLayout, and updateEmptyState shows
        // one of them and hides the other.
        FrameLayout content = new FrameLayout(inflater.getContext());
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setId(R.id.rcvElectricVehicle);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        SCMTextView empty = new SCMTextView(inflater.getContext());
        empty.setId(R.id.clNoElectricVehicles);
        empty.setText(getLabelText(R.string.ML_DASHBOARD_Lbl_ElectricVehicle));
        // Hidden until updateEmptyState finds no vehicles.
        empty.setVisibility(View.GONE);
        content.addView(list);
        content.addView(empty);
        // A height of 0 with a weight of 1 gives the content all the space left above the button.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        SCMButton addButton = new SCMButton(inflater.getContext());
        addButton.setId(R.id.btnAddEV);
        addButton.setText(getLabelText(R.string.ML_ChargingStations));
        root.addView(addButton);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findCachedView(R.id.btnAddEV).setOnClickListener(new ElectricActionClickListener(this, 0));
        refreshData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed view tree, so clearing them makes
        // findCachedView look them up again in the next one.
        viewCache.clear();
    }

    public View findCachedView(int id) {
        View view = viewCache.get(id);
        // Returns null before the view exists or when the id is not in it. A null is not cached,
        // so a later call searches again.
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    public View findCachedViewById(int id) {
        return findCachedView(id);
    }

    /** Reads the vehicles again. */
    public final void refreshData() {
        showProgress();
        // Nothing is drawn here; the vehicles arrive later through the observers registered in
        // observeViewModel.
        viewModel.selectMode("1");
    }

    /** The retry of a failed request, by its tag. */
    public final void onActionClick(String tag) {
        // Only the vehicles request is retried here (EvRetryAction passes the failed event's
        // requestTag), and any other tag is ignored.
        if ("GET_ELECTRIC_VEHICLE".equals(tag)) {
            refreshData();
        }
    }

    /** Opens the charging stations. */
    public final void callEVCharging() {
        BundleCallback navigator = getNavigator();
        // The module callback takes the navigation when the screen has one. Otherwise
        // CurrencyFormatter.navigate receives the activity and the destination name.
        if (navigator != null) {
            navigator.onResult("EV_CHARGING_STATION", null);
        } else {
            CurrencyFormatter.navigate(getActivity(), "EV_CHARGING_STATION", null);
        }
    }

    public final BundleCallback getNavigator() {
        return getModuleCallback();
    }

    /** The vehicle rows, one per vehicle in chargingStations. */
    public final void setupAdapter() {
        RecyclerView list = (RecyclerView) findCachedView(R.id.rcvElectricVehicle);
        // With no list view (before onCreateView, or after the view is gone) there is nothing to
        // fill.
        if (list == null) {
            return;
        }
        ArrayList<ModuleItem> rows = new ArrayList<>();
        for (Object vehicle : chargingStations) {
            // Entries that are not a Vehicle are skipped, so chargingStations holding [vehicle A,
            // another object, vehicle B] gives two rows.
            if (vehicle instanceof Vehicle) {
                rows.add(new EvAdapter.EvModule.VehicleModuleData((Vehicle) vehicle));
            }
        }
        ItemBuilder itemBuilder = new ItemBuilder<>();
        // View type 1 is drawn by EvAdapter with this fragment as its click listener, so a tap on
        // a row comes back to onVehicleClick.
        itemBuilder.register(1, new EvAdapter(this));
        // Each call sets a new adapter, which replaces any rows shown before.
        list.setAdapter(new ItemAdapter(rows, itemBuilder));
    }

    /** The empty state while there is no vehicle to show. */
    public final void updateEmptyState() {
        boolean empty = chargingStations.isEmpty();
        View placeholder = findCachedView(R.id.clNoElectricVehicles);
        View list = findCachedView(R.id.rcvElectricVehicle);
        if (placeholder != null) {
            // An empty chargingStations makes the placeholder VISIBLE and the list GONE, and one
            // or more vehicles does the reverse. A view that is not found is skipped.
            placeholder.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (list != null) {
            list.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    public final void updateViews() {
        updateEmptyState();
    }

    @Override
    public void onVehicleClick(Vehicle vehicle, int position) {
        Bundle bundle = new Bundle();
        // The detail screen receives the vehicle's details, not the Vehicle itself, under this
        // key. The position argument is not used.
        bundle.putParcelable("com.pelnelio.scm.ELECTRIC_VEHICLE", vehicle.details);
        BundleCallback navigator = getNavigator();
        if (navigator != null) {
            navigator.onResult("ELECTRIC_VEHICLE_DETAIL", bundle);
        } else {
            CurrencyFormatter.navigate(getActivity(), "ELECTRIC_VEHICLE_DETAIL", bundle);
        }
    }
}

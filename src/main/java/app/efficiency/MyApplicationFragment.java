/*
 * Shows a list screen of efficiency items that are loaded through EfficiencyViewModel, with a
 * status bottom sheet that the back button collapses. initViewModel creates the view model and
 * observeViewModel attaches observers to its item and account live data. onViewCreated sets up the
 * RecyclerView, builds the sheet if its card is in the layout, and then calls requestStatus, which
 * shows the loader and loads category "5". Views are looked up through getCachedView, and its map
 * is emptied when the view is destroyed or cleared.
 */
package app.efficiency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.columbia.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.observers.DispatchObserver;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import bottomsheet.StatusBottomSheet;
import utils.AppConfigKeys;
import decoration.SpacingItemDecoration;
import energysaving.Efficiency;
import app.evcharging.LiveDataObserver;
import viewmodel.EfficiencyViewModel;

public final class MyApplicationFragment extends BaseFragment {
    public static final int NO_POSITION = 0;
    public ArrayList<Efficiency> items = new ArrayList<>();
    public EfficiencyViewModel viewModel;
    public StatusBottomSheet statusSheet;
    /** The programme applications shown in the list. */
    public ArrayList<Efficiency> applications = new ArrayList<>();
    /**
     * Maps view ids to views found under the fragment's root view; LinkedHashMap keeps them in
     * insertion order.
     */
    public Map<Integer, View> viewCache;

    public MyApplicationFragment() {
        this.viewCache = new LinkedHashMap<>();
    }

    @Override
    public boolean onBackPressed() {
        boolean closed;
        StatusBottomSheet sheet = this.statusSheet;
        // Returns true only when the sheet exists and is expanded, after collapsing it, so the
        // back press counts as handled; otherwise it returns false and the press goes on.
        if (sheet != null && sheet.behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheet.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            closed = true;
        } else {
            closed = false;
        }

        return closed;
    }

    @Override
    public ToolbarConfig buildHeader() {
        new ArrayList<>();
        ArrayList descriptors = new ArrayList();
        // The title is the config value for the "EFFICIENCY_MY_APPLICATION" key, and the
        // descriptor list passed in is empty.
        return BaseFragment.buildToolbar(this, AppConfigKeys.INSTANCE.getConfig("EFFICIENCY_MY_APPLICATION"), descriptors, false, 4, null);
    }

    @Override
    public void observeViewModel() {
        // Both observers use this fragment as lifecycle owner, so LiveData stops delivering to
        // them once the fragment is destroyed.
        this.viewModel.itemsLiveData.observe(this, new DispatchObserver(this, 4));
        this.viewModel.accountLiveData.observe(this, new app.observer.DispatchObserver(this, 29));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.efficiency_my_application_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views releases the destroyed hierarchy, so a recreated view is
        // searched afresh instead of returning stale views.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain this list, because getCachedView returns null for a missing id.
        RecyclerView recyclerView = (RecyclerView) this.getCachedView(R.id.rcvMyApplicationList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacingItemDecoration((int) androidx.activity.AppHelpers.c(
                R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        CardView statusCard = (CardView) this.getCachedView(R.id.cvStatusBottomSheet);
        // The sheet is only built when the layout has the status card; otherwise statusSheet stays
        // null and onBackPressed returns false.
        if (statusCard != null) {
            FragmentActivity activity = this.getActivity();
            this.statusSheet = new StatusBottomSheet(activity, statusCard,
                    null, 4);
        }

        // A request is sent each time the view is created, so recreating the view loads the data
        // again.
        this.requestStatus();
    }

    public final void requestStatus() {
        this.showLoader();
        // "5" is the category code for this screen; WaysToSaveFragment sends "1" to "4" for its
        // tabs.
        this.viewModel.loadData("5");
    }

    @Override
    public void initViewModel() {
        // A provider scoped to this fragment returns the same view model while the fragment lives;
        // observeViewModel and requestStatus both need this field set first.
        this.viewModel = new ViewModelProvider(this).get(EfficiencyViewModel.class);
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    /**
     * Checks the cache first and falls back to findViewById on the root view. Returns null before
     * the view exists or after it is gone, and when the id is not found; a miss is not cached, so
     * a later call searches again.
     */
    public View getCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }
}

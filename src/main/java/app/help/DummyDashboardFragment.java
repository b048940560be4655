/*
 * Shows a titled dashboard screen whose list is set up with billing delegates. The title comes
 * from the "com.pelnelio.scm.TITLE" argument. It is used for the tvLabel text, and for the toolbar
 * when the fragment is not nested in a parent. onViewCreated configures the RecyclerView,
 * registers three delegates on one ItemBuilder, and hands that builder and the row list to an
 * ItemAdapter. Views are found through findCachedView, whose cache is emptied when the view is
 * destroyed or on onClearCache.
 */
package app.help;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import chat.ChatSessionHelper;
import app.billing.dashboard.BillingAdapter;
import app.billing.dashboard.BillingDashboardAdapter;
import app.billing.dashboard.SpacerDelegate;
import decoration.SpacingItemDecoration;
import resources.ResourceStrings;
import session.AppSession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class DummyDashboardFragment extends BaseFragment {

    public static final Companion Companion = new Companion(null);
    /**
     * Set from the title argument in onViewCreated; it stays empty until then, and when there are
     * no arguments.
     */
    public String title = "";

    /**
     * Maps view ids to views in the current hierarchy; onDestroyView and onClearCache empty it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Implements BillingAdapter.BillingCallback without overriding anything, so BillingAdapter
     * gets only what the interface itself provides.
     */
    public final BillingAdapter.BillingCallback adapterListener = new BillingAdapter.BillingCallback() {
    };

    @Override
    public ToolbarConfig toolbarConfig() {
        // A fragment nested in a parent returns null and leaves the toolbar to the parent. Only a
        // top-level instance sets its title, and a missing Bundle or key gives an empty title.
        Fragment parentFragment = getParentFragment();
        String str = null;
        if (parentFragment == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                str = arguments.getString("com.pelnelio.scm.TITLE", "");
            }
            return BaseFragment.createToolbarConfig(this, str == null ? "" : str, null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dummy_dashboard, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Bundle.getString with a non-null default does not return null, so titleArgument is null
        // only when there are no arguments; the fallback turns that into an empty title.
        String titleArgument = arguments != null ? arguments.getString("com.pelnelio.scm.TITLE", "") : null;
        if (titleArgument == null) {
            titleArgument = "";
        }
        this.title = titleArgument;
        // Each lookup is null-checked, so a layout without one of these ids skips that step
        // instead of throwing.
        SCMTextView sCMTextView = (SCMTextView) findCachedView(R.id.tvLabel);
        if (sCMTextView != null) {
            sCMTextView.setText(this.title);
        }
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvDummyDashboard);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvDummyDashboard);
        if (recyclerView2 != null) {
            Context context = getContext();
            recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rcvDummyDashboard);
        if (recyclerView3 != null) {
            ResourceStrings.setupRecyclerView(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findCachedView(R.id.rcvDummyDashboard);
        if (recyclerView4 != null) {
            // The dimension resource is read as a float and cut down to an int for the spacing
            // decoration.
            float spacing = androidx.activity.AppHelpers.c(R.dimen.horizontal_vertical_cell_spacing);
            recyclerView4.addItemDecoration(new SpacingItemDecoration((int) spacing, 0, 2));
        }
        ArrayList<ModuleItem> arrayList = new ArrayList<>();
        RecyclerView recyclerView5 = (RecyclerView) findCachedView(R.id.rcvDummyDashboard);
        if (recyclerView5 != null) {
            ItemBuilder itemBuilder = new ItemBuilder<>();
            FragmentActivity activity = getActivity();
            // requireNonNull throws NullPointerException if the fragment has no activity at this
            // point.
            Objects.requireNonNull(activity);
            BillingAdapter.BillingCallback callback = this.adapterListener;
            itemBuilder.addDelegate(2, new BillingAdapter(activity, callback, this));
            FragmentActivity activity2 = getActivity();
            Objects.requireNonNull(activity2);
            // One GuestDashboardListener, tied to the activity, serves both the
            // BillingDashboardAdapter and the SpacerDelegate registered next.
            GuestDashboardListener appSession = new GuestDashboardListener(activity2);
            itemBuilder.addDelegate(654446, new BillingDashboardAdapter(activity2, appSession));
            GuestDashboardListener chatSessionHelper = appSession;
            itemBuilder.addDelegate(6546, new SpacerDelegate(chatSessionHelper));
            recyclerView5.setAdapter(new ItemAdapter(arrayList, itemBuilder));
        }
    }

    @Override
    public void onClearCache() {
        this.viewCache.clear();
    }

    @Override
    public void onLoadData() {
    }

    // Looks up a view by id and caches it for later calls.
    public View findCachedView(int id) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        Integer valueOf = Integer.valueOf(id);
        View view = map.get(valueOf);
        // A miss because there is no view yet, or because the id is absent, returns null and
        // caches nothing.
        if (view == null && (findViewById = getView()) != null && (view = findViewById.findViewById(id)) != null) {
            map.put(valueOf, view);
        }
        return view;
    }

    @Override
    public void onRefresh() {
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

    }

}

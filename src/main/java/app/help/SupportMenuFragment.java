/*
 * Shows the contact-support screen as a vertical list of three localized entries: FAQs, chat and
 * contact us. The SupportMenuHandler is given to the list adapter for row taps. It reuses the
 * terms-of-use layout and its RecyclerView and has no view model, so initViewModel and
 * observeViewModel do nothing. Views come through findCachedView, whose cache is emptied when the
 * view is destroyed or released.
 */
package app.help;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.review.SimpleListAdapter;
import app.model.SimpleListItem;

import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;
import decoration.MenuItemDecoration;

import com.pelnelio.columbia.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import app.util.Preconditions;

public final class SupportMenuFragment extends BaseFragment {

    public static final Companion Companion = new Companion(null);
    /**
     * INSTANCE and Companion refer to the same object.
     */
    public static final Companion INSTANCE = Companion;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }

    @Override
    public ToolbarConfig createToolbar() {
        return BaseFragment.createToolbarConfig$default(this, getLocalizedString(R.string.ML_ni_contact_support), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        // Inflates the same layout as TermsOfUseFragment, so the list lives in
        // rcvTermsOfUseColumbia here too.
        return layoutInflater.inflate(R.layout.fragment_terms_of_use, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views of the destroyed layout, so the next lookup searches the new one.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ((RecyclerView) findCachedView(R.id.rcvTermsOfUseColumbia)).setHasFixedSize(true);
        ((RecyclerView) findCachedView(R.id.rcvTermsOfUseColumbia)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedView(R.id.rcvTermsOfUseColumbia)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedView(R.id.rcvTermsOfUseColumbia)).setNestedScrollingEnabled(false);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvTermsOfUseColumbia);
        if (recyclerView != null) {
            Context context = androidx.activity.KotlinHelpers.h((RecyclerView) findCachedView(R.id.rcvTermsOfUseColumbia),
                    "rcvTermsOfUseColumbia!!.context");
            recyclerView.addItemDecoration(new MenuItemDecoration(context, 0, 0, false, false, 0.0f, 0.0f, 126));
        }
        // List order is display order: FAQs, chat, contact us. The handler receives the item ids
        // 9, 11 and 10, not the row positions, so ids and order can change independently.
        ArrayList<ModuleItem> list = new ArrayList<>();
        list.add(new SimpleListAdapter.SimpleListModule.SimpleListData(new SimpleListItem(9, getLocalizedString(R.string.ML_Common_FAQS))));
        list.add(new SimpleListAdapter.SimpleListModule.SimpleListData(new SimpleListItem(11, getLocalizedString(R.string.ML_Common_ChatWithUs))));
        list.add(new SimpleListAdapter.SimpleListModule.SimpleListData(new SimpleListItem(10, getLocalizedString(R.string.ML_Common_Contact_us))));
        RecyclerView listView = (RecyclerView) findCachedView(R.id.rcvTermsOfUseColumbia);
        ItemBuilder itemBuilder = new ItemBuilder<>();
        SupportMenuHandler handler = new SupportMenuHandler(this);
        // One SimpleListAdapter, registered under key 1, renders these rows and passes taps to the
        // handler.
        itemBuilder.register(1, new SimpleListAdapter(handler));
        listView.setAdapter(new ItemAdapter(list, itemBuilder));
    }

    @Override
    public void releaseViews() {
        // Empties the id-to-view cache so that stale views are never returned.
        this.viewCache.clear();
    }

    @Override
    public void observeViewModel() {
    }

    /**
     * Returns the cached view or searches getView() and caches a hit. It returns null when there
     * is no root view or no matching id, and such misses are searched again on the next call.
     */
    public View findCachedView(int viewId) {
        View view = this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View rootView = getView();
            if (rootView != null && (view = rootView.findViewById(viewId)) != null) {
                this.viewCache.put(Integer.valueOf(viewId), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void initViewModel() {
    }
}

/*
 * Shows a list of five state rows whose labels carry "Terms of Use" or "Privacy Statement",
 * depending on a boolean argument, and opens a fixed web page for the tapped row in
 * SCMBrowserActivity. newInstance stores the title and the flag in the arguments. onViewCreated
 * reads them into title, isTermsOfUse and headerLabel before building the list.
 * StateLegalLinkHandler then reads isTermsOfUse and calls openUrl on each tap. The toolbar and the
 * opened browser page both use title.
 */
package app.help;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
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
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import app.util.Preconditions;

public final class TermsOfUseFragment extends BaseFragment {

    /**
     * Stays empty until onViewCreated copies it from the arguments. A missing title argument also
     * leaves it empty.
     */
    public String title = "";

    public String headerLabel = "";
    /**
     * Set in onViewCreated; it is false when there are no arguments, and then the rows carry
     * "Privacy Statement".
     */
    public boolean isTermsOfUse;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Launches the browser with the fragment's current title as page title. checkNotNull throws if
     * the fragment has no activity when a row is tapped.
     */
    public static final void openUrl(TermsOfUseFragment termsOfUseFragment, String url) {
        String pageTitle = termsOfUseFragment.title;
        SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.launcher;
        FragmentActivity activity = termsOfUseFragment.getActivity();
        Preconditions.checkNotNull(activity);
        launcher.launchWithUrl(activity, url, pageTitle, true);
    }

    /**
     * The argument keys "com.pelnelio.scm.TITLE" and "Terms of Use" must match the ones read in
     * onViewCreated.
     */
    public static final TermsOfUseFragment newInstance(String title, Bundle bundle,
            boolean isTermsOfUse) {
        TermsOfUseFragment termsOfUseFragment = new TermsOfUseFragment();
        Bundle args = new Bundle();
        args.putString("com.pelnelio.scm.TITLE", title);
        // The key text "Terms of Use" is also the label text used in onViewCreated. The two are
        // unrelated, so changing one does not require changing the other.
        args.putBoolean("Terms of Use", isTermsOfUse);
        termsOfUseFragment.setArguments(args);
        return termsOfUseFragment;
    }

    @Override
    public ToolbarConfig createToolbar() {
        // Uses whatever title holds at this point; before onViewCreated has run, that is the empty
        // string.
        return BaseFragment.createToolbarConfig$default(this, this.title, null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_terms_of_use, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // A missing key also reads as false, because Bundle.getBoolean returns false by default.
        this.isTermsOfUse = arguments != null ? arguments.getBoolean("Terms of Use") : false;
        Bundle arguments2 = getArguments();
        String string = arguments2 != null ? arguments2.getString("com.pelnelio.scm.TITLE") : null;
        if (string == null) {
            string = "";
        }
        this.title = string;
        // headerLabel is combined with each state name below to form the row texts.
        this.headerLabel = this.isTermsOfUse ? "Terms of Use" : "Privacy Statement";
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
        // Row ids 1 to 5 must stay in step with the cases in StateLegalLinkHandler, which chooses
        // each page by id.
        ArrayList<ModuleItem> list = new ArrayList<>();
        list.add(new SimpleListAdapter.SimpleListModule.SimpleListData(new SimpleListItem(1, androidx.activity.KotlinHelpers.p("Ohio ", this.headerLabel))));
        list.add(new SimpleListAdapter.SimpleListModule.SimpleListData(new SimpleListItem(2, androidx.activity.KotlinHelpers.p("Maryland ", this.headerLabel))));
        list.add(new SimpleListAdapter.SimpleListModule.SimpleListData(new SimpleListItem(3, androidx.activity.KotlinHelpers.p("Pennsylvania ", this.headerLabel))));
        list.add(new SimpleListAdapter.SimpleListModule.SimpleListData(new SimpleListItem(4, androidx.activity.KotlinHelpers.p("Kentucky ", this.headerLabel))));
        list.add(new SimpleListAdapter.SimpleListModule.SimpleListData(new SimpleListItem(5, androidx.activity.KotlinHelpers.p("Virginia ", this.headerLabel))));
        RecyclerView listView = (RecyclerView) findCachedView(R.id.rcvTermsOfUseColumbia);
        ItemBuilder itemBuilder = new ItemBuilder<>();
        // The handler keeps a reference to this fragment so that it reads isTermsOfUse and title
        // when a tap happens.
        StateLegalLinkHandler handler = new StateLegalLinkHandler(this);
        itemBuilder.register(1, new SimpleListAdapter(handler));
        listView.setAdapter(new ItemAdapter(list, itemBuilder));
    }

    @Override
    public void releaseViews() {
        // Empties the id-to-view cache so that later lookups search the current layout.
        this.viewCache.clear();
    }

    @Override
    public void observeViewModel() {
    }

    /**
     * Returns the cached view or searches getView() and caches a hit. It returns null when there
     * is no root view or no such id, without caching the miss.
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

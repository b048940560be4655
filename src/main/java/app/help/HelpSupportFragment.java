/*
 * Shows the Help and Support screen as two rows, FAQ (id 5) and Contact Us (id 6). The rows take
 * their text from string resources, and HelpItemClickHandler handles their taps. The toolbar title
 * is the "HELP_SUPPORT" label from AppConfigKeys. onViewCreated configures the RecyclerView, then
 * builds the rows and sets an ItemAdapter. Views are looked up through findCachedView and
 * viewCache, which onDestroyView and onClearCache empty.
 */
package app.help;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import utils.AppConfigKeys;
import decoration.MenuItemDecoration;
import app.model.SimpleListItem;
import resources.ResourceStrings;
import app.review.SimpleListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HelpSupportFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Maps view ids to views in the current hierarchy; onDestroyView and onClearCache empty it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public ToolbarConfig toolbarConfig() {
        return BaseFragment.createToolbarConfig(this, AppConfigKeys.INSTANCE.getLabel("HELP_SUPPORT"), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help_support, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvHelpItemList);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvHelpItemList);
        if (recyclerView2 != null) {
            Context context = getContext();
            recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rcvHelpItemList);
        if (recyclerView3 != null) {
            ResourceStrings.setupRecyclerView(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findCachedView(R.id.rcvHelpItemList);
        if (recyclerView4 != null) {
            // The divider decoration takes its context from the list view itself.
            Context context2 = ((RecyclerView) findCachedView(R.id.rcvHelpItemList)).getContext();
            recyclerView4.addItemDecoration(new MenuItemDecoration(context2, 0, 0, true, false, 0.0f, 0.0f, 118));
        }
        ArrayList<ModuleItem> arrayList = new ArrayList<>();
        // HelpItemClickHandler branches on ids 5 and 6. For id 5 it also uses this row's text as
        // the browser title.
        SimpleListItem simpleListItem = new SimpleListItem(5, getLabel(R.string.ML_SideMenu_FAQ));
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListData(simpleListItem));
        SimpleListItem simpleListItem2 = new SimpleListItem(6, getLabel(R.string.ML_ConnectMe_dropdn_txt_ContactUs));
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListData(simpleListItem2));
        RecyclerView recyclerView5 = (RecyclerView) findCachedView(R.id.rcvHelpItemList);
        ItemBuilder itemBuilder = new ItemBuilder<>();
        // Both rows use the SimpleListAdapter under delegate key 1, whose click listener holds
        // this fragment.
        itemBuilder.addDelegate(1, new SimpleListAdapter(new HelpItemClickHandler(this)));
        recyclerView5.setAdapter(new ItemAdapter(arrayList, itemBuilder));
    }

    /** Leaves the help screen. */
    public final void closeScreen() {
        close();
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
        // Returns null without caching when the view does not exist yet or has no such id.
        if (view == null && (findViewById = getView()) != null && (view = findViewById.findViewById(id)) != null) {
            map.put(valueOf, view);
        }
        return view;
    }

    @Override
    public void onRefresh() {
    }
}

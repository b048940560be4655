/*
 * Shows a full-screen list of two rows under a toolbar titled with the localized Legal string.
 * onCreateView builds a bare RecyclerView in code, with no layout file, sized to fill its
 * container. onViewCreated runs after it and casts that view back to a RecyclerView, so both
 * methods must keep returning and expecting the same type. It gives the list a vertical
 * LinearLayoutManager and sets an ItemAdapter over the two rows, which are rendered by one
 * SimpleListAdapter.
 */
package app.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

import java.util.ArrayList;

import adapter.ModuleItem;
import app.model.SimpleListItem;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.review.SimpleListAdapter;
import recycler.ItemAdapter;
import recycler.ItemBuilder;

/**
 * The legal pages: terms of use (item 6) and the privacy statement (item 7); a tap opens the page
 * through LegalLinkHandler.
 */
public final class TermsOfUseAndPrivacyPickerFragment extends BaseFragment {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return createToolbarConfig(getLocalizedString(R.string.ML_Legal));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast holds only because onCreateView returns the RecyclerView itself; wrapping it in
        // another view would make this line throw.
        RecyclerView list = (RecyclerView) view;
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        ArrayList<ModuleItem> items = new ArrayList<>();
        // The first SimpleListItem argument, 6 here and 7 below, is the row's id; rows appear in
        // the order they are added.
        items.add(new SimpleListAdapter.SimpleListModule.SimpleListData(new SimpleListItem(6, getLocalizedString(R.string.ml_terms_of_use))));
        items.add(new SimpleListAdapter.SimpleListModule.SimpleListData(new SimpleListItem(7, getLocalizedString(R.string.ml_privacy_statement))));
        ItemBuilder itemBuilder = new ItemBuilder<>();
        // Both rows go through this single SimpleListAdapter registered under key 1, and the
        // handler it gets is given this fragment.
        itemBuilder.addDelegate(1, new SimpleListAdapter(new LegalLinkHandler(this)));
        list.setAdapter(new ItemAdapter(items, itemBuilder));
    }
}

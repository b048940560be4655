/*
 * Shows one outage entry as a vertical list of labeled rows. The entry comes from the field the
 * pager adapter sets, or is decoded from the JSON argument when the page is recreated. It then
 * builds seven rows from the address, zip, both customer counts, cause, status and a restoration
 * text. Each row pairs a string resource, a localized label and a value. The rows are bound to the
 * RecyclerView through an ItemAdapter whose item builder has one registered renderer.
 */
package outage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelnelio.columbia.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.util.Preconditions;
import decoration.MenuItemDecoration;
import energysaving.SavingSummary;
import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;
import outagedata.OutageResponse;
import app.ui.outage.OutageListAdapter;
import resources.ResourceStrings;
import utils.AccountManager;
import utils.DateFormatter;
import app.util.StringUtils;

public final class OutageDetailPageFragment extends BaseFragment {
    /**
     * Per-id view cache behind findViewCached. Emptied in onDestroyView so a recreated view is
     * looked up fresh.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Set by the adapter; a page the framework recreates reads it back from its arguments. When
     * null, the list gets no adapter and stays empty.
     */
    public OutageResponse.OutageEntry outage;

    // Looks a view up by id once and keeps it for later calls.
    public View findViewCached(int i) {
        Map<Integer, View> map = viewCache;
        View view = map.get(Integer.valueOf(i));
        // A miss with no root view, or with an id absent from it, returns null and caches nothing,
        // so the next call tries again.
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(i);
                if (view == null) return null;
                map.put(Integer.valueOf(i), view);
            }
        }
        return view;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // This page supplies no toolbar configuration of its own.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.outage_detail_page_item, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "itemView");
        super.onViewCreated(view, bundle);
        TextView textView = (TextView) view.findViewById(R.id.txtNumberOutage);
        TextView textView2 = (TextView) view.findViewById(R.id.txtOutageStartHeader);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.llOutageStart);
        LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.llCustomerCount);
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvOutageDetailList);
        if (recyclerView != null) {
            // A fixed size lets the RecyclerView skip re-measuring itself when its items change.
            recyclerView.setHasFixedSize(true);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.rcvOutageDetailList);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(linearLayoutManager);
        }
        RecyclerView recyclerView3 = (RecyclerView) findViewCached(R.id.rcvOutageDetailList);
        if (recyclerView3 != null) {
            ResourceStrings.configureList(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findViewCached(R.id.rcvOutageDetailList);
        if (recyclerView4 != null) {
            RecyclerView recyclerView5 = (RecyclerView) findViewCached(R.id.rcvOutageDetailList);
            Context it = androidx.activity.KotlinHelpers.h(recyclerView5, "rcvOutageDetailList!!.context");
            // The decoration is built from the list's own context and takes two 16dp dimension
            // values among its arguments.
            recyclerView4.addItemDecoration(new MenuItemDecoration(it, 0, 0, true, false, (int) androidx.activity.AppHelpers.c(R.dimen.margin_16dp), (int) androidx.activity.AppHelpers.c(R.dimen.margin_16dp), 22));
        }
        // A stored JSON value of "null" decodes to null. A missing key gives a null string, which
        // Gson also turns into null.
        if (this.outage == null && getArguments() != null) {
            this.outage = new Gson().fromJson(getArguments().getString("OUTAGE_JSON_STRING_KEY"), OutageResponse.OutageEntry.class);
        }
        OutageResponse.OutageEntry outageEntry = this.outage;
        if (outageEntry != null) {
            // Rows are added in display order, so the list shows them top to bottom in this
            // sequence.
            ArrayList<ModuleItem> arrayList = new ArrayList<>();
            String string = AccountManager.instance.getString(R.string.scm_address_pin);
            String localized = getLocalized(R.string.ML_CITY);
            arrayList.add(new OutageListAdapter.OutageModule.OutageItemData(new SavingSummary(string, localized, outageEntry.address)));
            String string2 = AccountManager.instance.getString(R.string.scm_address_pin);
            String localized2 = getLocalized(R.string.ML_OUTAGE_ZIP);
            arrayList.add(new OutageListAdapter.OutageModule.OutageItemData(new SavingSummary(string2, localized2, outageEntry.zip)));
            String string3 = AccountManager.instance.getString(R.string.scm_customers);
            String localized3 = getLocalized(R.string.ML_OUTAGE_OUT);
            // Counts are shown as plain decimal text, so 42 customers becomes "42".
            arrayList.add(new OutageListAdapter.OutageModule.OutageItemData(new SavingSummary(string3, localized3, String.valueOf(outageEntry.customersOut))));
            String string4 = AccountManager.instance.getString(R.string.scm_customers);
            String localized4 = getLocalized(R.string.ML_CustomerOut);
            arrayList.add(new OutageListAdapter.OutageModule.OutageItemData(new SavingSummary(string4, localized4, String.valueOf(outageEntry.customersAffected))));
            String string5 = AccountManager.instance.getString(R.string.scm_cause);
            String localized5 = getLocalized(R.string.ML_Outage_Cause);
            arrayList.add(new OutageListAdapter.OutageModule.OutageItemData(new SavingSummary(string5, localized5, StringUtils.orEmpty(outageEntry.cause))));
            String string6 = AccountManager.instance.getString(R.string.scm_cause);
            String localized6 = getLocalized(R.string.ML_Outage_Status);
            arrayList.add(new OutageListAdapter.OutageModule.OutageItemData(new SavingSummary(string6, localized6, StringUtils.orEmpty(outageEntry.status))));
            // Restoration text: a severe entry always reads "Severe storm event". Otherwise a
            // non-empty dateTime is parsed with the ISO pattern and formatted into the text. An
            // empty dateTime, or a parse that yields null, leaves "Unavailable".
            String str = "Unavailable";
            if (outageEntry.severe) {
                str = "Severe storm event";
            } else {
                DateFormatter dateFormatterHelper = DateFormatter.instance;
                String str2 = outageEntry.dateTime;
                Date parseDate = StringUtils.isNotEmpty(str2) ? dateFormatterHelper.parseDate(StringUtils.orEmpty(str2), "yyyy-MM-dd'T'HH:mm:ss'Z'") : null;
                if (parseDate != null) {
                    str = androidx.activity.AppHelpers.r("On ", dateFormatterHelper.formatDate(parseDate, "MMMM dd, yyyy h:mm a"), " Central");
                }
            }
            String string7 = AccountManager.instance.getString(R.string.scm_estimated_restoration);
            String localized7 = getLocalized(R.string.ML_ESTIMATED_RESTORATION);
            arrayList.add(new OutageListAdapter.OutageModule.OutageItemData(new SavingSummary(string7, localized7, str)));
            RecyclerView recyclerView6 = (RecyclerView) findViewCached(R.id.rcvOutageDetailList);
            if (recyclerView6 != null) {
                ItemBuilder itemBuilder = new ItemBuilder<>();
                // A single renderer is registered under 1 in the builder, and the builder goes to
                // the adapter together with the seven rows.
                itemBuilder.register(1, new OutageListAdapter());
                recyclerView6.setAdapter(new ItemAdapter(arrayList, itemBuilder));
            }
        }
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }
}

/*
 * Shows the addresses passed in under the "ADDRESS_LIST_KEY" argument and lets the user pick one.
 * onViewCreated reads that list, hides Cancel and sets the Done label, translating it through
 * LanguageCache and loading translations on a background executor when the cache is empty. It then
 * sets up the RecyclerView with an AddressAdapter whose callback scrolls to the picked row, and
 * wires Done to a ViewActionListener. Every view lookup goes through findCachedView, which
 * memoizes findViewById in viewCache; onDestroyView and clearFindViewByIdCache empty that cache.
 * finishWithResult hands a result to the host activity and closes it.
 */
package app.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.AppHelpers;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import resources.ResourceStrings;

import app.billing.dashboard.ViewActionListener;

import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;

import prefs.AppPreferences;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import hh.ValidateAddressResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import decoration.SpacingItemDecoration;

import app.util.StringUtils;

import fragments.FragmentListUtils;

import logging.ErrorLogger;

public final class ChooseAddressFragment extends BaseFragment {
    public static final int NO_POSITION = 0;
    /**
     * Stays null when there are no arguments or the stored value is not an ArrayList; in that case
     * no adapter is attached to the list.
     */
    public ArrayList<ValidateAddressResponse> addressList;
    /**
     * Maps a view id to the view found for it in the current view hierarchy; it is filled lazily
     * by findCachedView.
     */
    public Map<Integer, View> viewCache;

    public ChooseAddressFragment() {
        super();

        this.viewCache = new LinkedHashMap<>();
    }

    @Override // app.observers2.BaseFragment
    public ToolbarConfig getToolbarConfig() {
        return BaseFragment.buildToolbarConfig(this, FragmentListUtils.getString(R.string.choose_address, "GlobalAccess.getGlobalAp…esources.getString(resId)"), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.report_outage_choose_address, viewGroup, false);
    }

   @Override
    public void onDestroyView() {
        super.onDestroyView();
       // Emptied after super so the next findCachedView searches the new hierarchy rather than
       // returning views from the destroyed one.
       this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            Bundle arguments = getArguments();
            ArrayList<ValidateAddressResponse> validateAddressResponse;
            // getSerializable gives null for an absent key, and null fails instanceof, so a
            // missing list takes the else branch. Only the container type is checked here; the
            // element type is not.
            if ((arguments != null ? arguments.getSerializable("ADDRESS_LIST_KEY") : null) instanceof ArrayList) {
                Bundle arguments2 = getArguments();
                validateAddressResponse = (ArrayList<ValidateAddressResponse>) (arguments2 != null ? arguments2.getSerializable("ADDRESS_LIST_KEY") : null);
            } else {
                validateAddressResponse = null;
            }
            addressList = validateAddressResponse;
        }


        // In onViewCreated, getView() already returns the inflated layout, so these lookups
        // resolve against report_outage_choose_address.
        SCMButton btnCancel = (SCMButton) findCachedView(R.id.btnCancel);
        // The cancel button takes no space.
        btnCancel.setVisibility(View.GONE);

        SCMButton btnDone = (SCMButton) findCachedView(R.id.btnNext);

        String text = ResourceStrings.getString(R.string.ML_Common_Done, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
        // The stored language code, "EN" when none is saved, selects which translations the load
        // task fetches.
        String str4 = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);

        LanguageCache languageCache = LanguageCache.INSTANCE;
        // Load the translations in the background when the cache is still empty
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask languageLoadTask = new LanguageLoadTask(str4, 3);
            List languageList = new ArrayList(1);
            // A fresh single-thread executor runs both tasks in submit order. shutdown() still
            // lets the queued tasks finish but accepts no new ones, so the thread ends after the
            // second task.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            // The single worker runs the load, then waits on its result and applies the
            // translation on the main thread, so this lifecycle callback does not block.
            Future future = executorService.submit(languageLoadTask);
            final String key = text;
            // This task waits on the load's Future, so the label update happens only after the
            // load has finished or failed.
            executorService.submit(() -> {
                // On interruption or failure the error is only logged and the resource text is kept.
                try {
                    future.get();
                } catch (InterruptedException e10) {
                    ErrorLogger.log(e10);
                } catch (ExecutionException e11) {
                    ErrorLogger.log(e11);
                }
                // The view is updated through post so the text change runs on the main thread and
                // not on the executor thread.
                btnDone.post(() -> {
                    // The key is the untranslated resource text; the label changes only when a
                    // non-empty translation exists for it.
                    String translated = LanguageCache.translations.get(key);
                    if (!StringUtils.isNullOrEmpty(translated)) {
                        btnDone.setText(translated);
                    }
                });
            });
            executorService.shutdown();
        }
        LanguageCache languageCache2 = LanguageCache.INSTANCE;
        // This is an immediate lookup. If the cache is warm, the translation is used now;
        // otherwise the resource text is shown and the posted task may replace it later.
        String str5 = LanguageCache.translations.get(text);
        if (!StringUtils.isNullOrEmpty(str5)) {
            text = str5;
        }
        btnDone.setText(text);


        RecyclerView rcvAddressList = (RecyclerView) findCachedView(R.id.rcvAddressList);
        // The list tells RecyclerView that item changes will not resize it.
        rcvAddressList.setHasFixedSize(true);

        ((RecyclerView) findCachedView(R.id.rcvAddressList)).setLayoutManager(new LinearLayoutManager(getContext()));

        RecyclerView rcvAddressList2 = (RecyclerView) findCachedView(R.id.rcvAddressList);
        rcvAddressList2.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        RecyclerView rcvAddressList3 = (RecyclerView) findCachedView(R.id.rcvAddressList);
        int c10 = (int) AppHelpers.c(R.dimen.horizontal_vertical_cell_spacing);
        rcvAddressList3.addItemDecoration(new SpacingItemDecoration(c10, 0, 2));

        ArrayList<ValidateAddressResponse> arrayList = addressList;
        if (arrayList != null) {
            RecyclerView rcvAddressList4 = (RecyclerView) findCachedView(R.id.rcvAddressList);
            // ScrollOnSelectCallback lets the adapter ask this fragment to scroll the list to the
            // selected position.
            rcvAddressList4.setAdapter(new AddressAdapter(getActivity(),arrayList, new ScrollOnSelectCallback(this)));
        }

        ((Button) findCachedView(R.id.btnNext)).setOnClickListener(new ViewActionListener(this, 10));

        ((RecyclerView) findCachedView(R.id.rcvAddressList)).requestFocus();
        RecyclerView rcvAddressList5 = (RecyclerView) findCachedView(R.id.rcvAddressList);
        if (rcvAddressList5 != null) {
            // Event type 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED, which tells accessibility
            // services about the list that just requested focus.
            rcvAddressList5.sendAccessibilityEvent(8);
        }


    }

    @Override // app.observers2.BaseFragment
    public void clearFindViewByIdCache() {
        // Does the same clearing as onDestroyView, for when BaseFragment asks for it.
        this.viewCache.clear();
    }

    @Override // app.observers2.BaseFragment
    public void setObservers() {
    }

    @Override // app.observers2.BaseFragment
    public void initViewModel() {
    }

    /**
     * Returns the cached view for id, or searches getView() and caches the match. It gives null
     * when there is no view or no match, and a null is never cached, so a later call tries the
     * lookup again.
     */
    public View findCachedView(int id) {
        View view;
        Map<Integer, View> map = this.viewCache;
        View view2 = map.get(Integer.valueOf(id));
        if (view2 == null) {
            View view3 = getView();
            if (view3 == null || (view2 = view3.findViewById(id)) == null) {
                view = null;
                view2 = view;
            } else {
                map.put(Integer.valueOf(id), view2);
            }
        }
        return view2;
    }

    /** Returns the chosen address to the screen that asked for it. */
    public final void finishWithResult(int resultCode, android.content.Intent data) {
        android.app.Activity activity = getActivity();
        // Nothing happens when the fragment has no activity, so the result is dropped.
        if (activity != null) {
            activity.setResult(resultCode, data);
            activity.finish();
        }
    }
}

/*
 * Builds a demand-response page with a toolbar title and three vertical lists of cards. The title
 * comes from a localized string resource, and a cached translation replaces it when one exists.
 * The cards are kept in fields, cleared and rebuilt each time a view is created. Each list is
 * bound to its RecyclerView through a DemandResponseAdapter that takes its own third argument.
 * View lookups go through _$_findCachedViewById, whose per-id cache is emptied when the view is
 * destroyed so no view from an old hierarchy is returned.
 */
package app.efficiency;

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
import com.pelnelio.columbia.R;
import resources.ResourceStrings;
import energysaving.DeviceDetail;
import energysaving.StatusResult;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.AppPreferences;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import app.util.Preconditions;

public final class DemandResponseFragment extends app.observers2.BaseFragment {
    public static final int $stable = 0;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Maps view ids to views found in the current view hierarchy. Entries stay valid only until
     * onDestroyView or clearViewCache empties the map.
     */
    public Map<Integer, View> _$_findViewCache;
    /**
     * Card lists for the three RecyclerViews. They outlive the view, which is why onViewCreated
     * clears them before refilling.
     */
    public ArrayList<StatusResult> loginCards = new ArrayList<>();
    public ArrayList<StatusResult> contributionCards = new ArrayList<>();
    public ArrayList<StatusResult> productCards = new ArrayList<>();

    public DemandResponseFragment() {
        super();
        this._$_findViewCache = new LinkedHashMap<>();
    }

    @Override
    public ToolbarConfig buildPageState() {
        // This resource text is also the lookup key into LanguageCache.translations below, and it
        // is shown unchanged when no usable translation is found.
        String string = ResourceStrings.getString(R.string.ML_DemandResponse, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String languageCode = (String) AppPreferences.read("com.pelnelio.scm.language_code", "EN", null, 4);
        LanguageCache languageCache = LanguageCache.INSTANCE;
        // Load the translations synchronously while the cache is still empty.
        if (LanguageCache.translations.isEmpty()) {
            // Runs the load task on a one-thread executor and waits for it with future.get(), so
            // this method returns only after the task ends or fails.
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            // shutdown() accepts no further work but still lets the submitted task run; the
            // executor's thread then ends.
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                // Interruption and task failure are only logged. The title lookup then proceeds
                // with whatever the cache holds, which may still be empty.
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            List languages = (List) result;
        }
        LanguageCache languageCache2 = LanguageCache.INSTANCE;
        String translated = LanguageCache.translations.get(string);
        // Only a non-null, non-empty translation replaces the resource text. For example, an entry
        // mapped to an empty string keeps the resource title.
        if (!StringUtils.isNullOrEmpty(translated)) {
            Preconditions.checkNotNull(translated);
            string = translated;
        }
        return createToolbarConfig$default(this, string, null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_demandresponse, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views here stops a later lookup from returning views of the destroyed
        // hierarchy. Lookups on the next view refill the map.
        this._$_findViewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Clearing first keeps a recreated view from doubling the cards. Without it, a second
        // onViewCreated would leave six entries in loginCards instead of three.
        this.loginCards.clear();
        this.contributionCards.clear();
        this.productCards.clear();
        // The six cards with first argument 1 fill the login and contribution lists. Each pairs a
        // localized title and detail text with a drawable.
        StatusResult statusResult = new StatusResult(1, localize(R.string.ML_DR_LOGIN), localize(R.string.ML_DR_LOGIN_SCM_DETAILS), R.drawable.image_login);
        StatusResult statusResult2 = new StatusResult(1, localize(R.string.ML_DR_CONF_SMRT_THERMO), localize(R.string.ML_DR_CONF_SMRT_THERMO_DETAILS), R.drawable.image_configure);
        StatusResult statusResult3 = new StatusResult(1, localize(R.string.ML_DR_ENJY_SAVING), localize(R.string.ML_DR_ENJY_SAVING_DETAILS), R.drawable.image_saving);
        StatusResult statusResult4 = new StatusResult(1, localize(R.string.ML_DR_CONTRIBUTION_SAV_MONY), localize(R.string.ML_DR_CONTRIBUTION_SAV_MONY_DETAILS), R.drawable.saving_money);
        StatusResult statusResult5 = new StatusResult(1, localize(R.string.ML_DR_CONTRIBUTION_SAV_PWR), localize(R.string.ML_DR_CONTRIBUTION_SAV_PWR_DETAILS), R.drawable.saving_power);
        StatusResult statusResult6 = new StatusResult(1, localize(R.string.ML_DR_CONTRIBUTION_HLP_ENV), localize(R.string.ML_DR_CONTRIBUTION_HLP_ENV_DETAILS), R.drawable.helping_the_enviornment);
        // The only card with first argument 2. It has an empty detail text, and the DeviceDetail
        // attached below gives it three localized names and their three drawables.
        StatusResult statusResult7 = new StatusResult(2, localize(R.string.ML_DR_Ecobee), "", R.drawable.ecobee);
        DeviceDetail deviceDetail = new DeviceDetail(localize(R.string.ML_DR_Ecobee), localize(R.string.ML_DR_Google_Nest), localize(R.string.ML_DR_Honeywell_Lyric), R.drawable.ecobee, R.drawable.google_nest, R.drawable.honeywell);
        statusResult7.detail = deviceDetail;
        this.loginCards.add(statusResult);
        this.loginCards.add(statusResult2);
        this.loginCards.add(statusResult3);
        this.contributionCards.add(statusResult4);
        this.contributionCards.add(statusResult5);
        this.contributionCards.add(statusResult6);
        this.productCards.add(statusResult7);
        // The RecyclerView lookups in this method are cast and dereferenced without null checks.
        // The inflated layout must therefore contain rcvLogin, rcvrecording and
        // rcvsupportedproduct, and this must run after the view exists.
        FragmentActivity activity = getActivity();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        ((RecyclerView) _$_findCachedViewById(R.id.rcvLogin)).setLayoutManager(linearLayoutManager);
        ((RecyclerView) _$_findCachedViewById(R.id.rcvLogin)).setItemAnimator(new DefaultItemAnimator());
        FragmentActivity activity2 = getActivity();
        // Each adapter receives the activity, so the fragment must be attached when its view is
        // created.
        Preconditions.checkNotNull(activity2);
        ArrayList<StatusResult> loginList = this.loginCards;
        // Login cards get a DemandResponseDetailLauncher bound to this fragment. Contribution
        // cards below get the Alt launcher, and product cards get a new AppPreferences instead.
        DemandResponseDetailLauncher demandResponseDetailLauncher = new DemandResponseDetailLauncher(this);
        DemandResponseAdapter demandResponseAdapter = new DemandResponseAdapter(activity2, loginList, demandResponseDetailLauncher);
        ((RecyclerView) _$_findCachedViewById(R.id.rcvLogin)).setAdapter(demandResponseAdapter);
        FragmentActivity activity3 = getActivity();
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(activity3);
        ((RecyclerView) _$_findCachedViewById(R.id.rcvrecording)).setLayoutManager(linearLayoutManager2);
        ((RecyclerView) _$_findCachedViewById(R.id.rcvrecording)).setItemAnimator(new DefaultItemAnimator());
        FragmentActivity activity4 = getActivity();
        Preconditions.checkNotNull(activity4);
        ArrayList<StatusResult> contributionList = this.contributionCards;
        DemandResponseDetailLauncherAlt demandResponseDetailLauncherAlt = new DemandResponseDetailLauncherAlt(this);
        DemandResponseAdapter demandResponseAdapter2 = new DemandResponseAdapter(activity4, contributionList, demandResponseDetailLauncherAlt);
        ((RecyclerView) _$_findCachedViewById(R.id.rcvrecording)).setAdapter(demandResponseAdapter2);
        FragmentActivity activity5 = getActivity();
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(activity5);
        ((RecyclerView) _$_findCachedViewById(R.id.rcvsupportedproduct)).setLayoutManager(linearLayoutManager3);
        ((RecyclerView) _$_findCachedViewById(R.id.rcvsupportedproduct)).setItemAnimator(new DefaultItemAnimator());
        FragmentActivity activity6 = getActivity();
        Preconditions.checkNotNull(activity6);
        ArrayList<StatusResult> productList = this.productCards;
        AppPreferences appPreferences = new AppPreferences();
        DemandResponseAdapter demandResponseAdapter3 = new DemandResponseAdapter(activity6, productList, appPreferences);
        ((RecyclerView) _$_findCachedViewById(R.id.rcvsupportedproduct)).setAdapter(demandResponseAdapter3);
    }

    @Override
    public void clearViewCache() {
        // Same effect as in onDestroyView: the next lookup searches the current view again.
        this._$_findViewCache.clear();
    }

    @Override
    public void onPageReady() {
    }

    /**
     * Returns the view for an id from the cache, or else from getView().findViewById, storing only
     * non-null results. It returns null when the fragment has no view yet or the id is absent.
     * Such misses are not cached, so a later call retries.
     */
    public View _$_findCachedViewById(int i) {
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(i)) == null) {
                return null;
            }
            map.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onPageHidden() {
    }
}

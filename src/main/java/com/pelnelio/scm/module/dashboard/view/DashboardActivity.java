/*
 * Hosts the signed-in dashboard: a bottom navigation bar above a single fragment container, where
 * each module id maps to a fragment swapped into that container. onCreate reads the start module
 * from the intent and uses HOME when none is given. It sets the login flag, shows that module
 * through onResult, builds the bar as HOME, a few module tabs and MENU, then picks the session's
 * linked account and registers or updates its push token. onResult is the one switch from module
 * id to screen and also marks the matching bar item; ids it does not list go to
 * CurrencyFormatter.navigate. preferenceViewModel must be assigned by initViewModels before
 * onCreate reaches the token step.
 */
package com.pelnelio.scm.module.dashboard.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.account.LinkedAccount;

import app.observers2.BaseActivity;

import app.billing4.BillingFragment;

import language.LanguageCache;

import app.callbacks.BundleCallback;

import app.util.Preconditions;

import collections.CollectionUtils;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.bottomnavigation.SCMBottomNavigationView;

import utils.AccountManager;
import utils.AppConfigKeys;
import app.util.SessionManager;
import app.util.StringUtils;

import messages.MessageFormatter;

import app.observer.FragmentCommitHelper;

import app.billing.actions.DashboardFragment;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import listeners.NavigationSelectionListener;

import loaders.LocationLoader;

import records.LocationRecord;

import logging.ErrorLogger;

import app.menu.MenuFragment;

import modules.ModuleTab;

import app.navigation.NavigationItem;

import notifications.NotificationChecker;

import outage.OutageMapFragment;

import app.account.ui.PaperlessEnrollFragment;

import app.profile.UserProfile;

import formatting.CurrencyFormatter;

import app.service.ServiceRequestFragment;

import session.AppSession;

import settings.PreferenceViewModel;

import prefs.AppPreferences;

import text.StringComparison;

import usage.UsageFragment;

import account2.AccountViewModel;

/**
 * Implements BundleCallback through onResult(id, bundle), the entry point this class uses to
 * switch modules, both at start-up and from its own code.
 */
public final class DashboardActivity extends BaseActivity implements BundleCallback {
    /**
     * Holder instance passed to Companion.createIntent by the static createIntent below.
     */
    public static final Companion companion = new Companion(null);
    public PreferenceViewModel preferenceViewModel;
    /**
     * Memo of views found by id, filled lazily by findCachedView; ids whose lookup returned null
     * are never stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();
    /**
     * Module shown when the activity starts; onCreate overwrites it from the intent, and it
     * decides which bar item starts checked.
     */
    public String currentModuleId = "HOME";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Intent intent = getIntent();
        String moduleId;
        if (intent != null){
            // Same extra key that Companion.createIntent writes, so intents built there open on
            // the requested module.
            moduleId = intent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
        }else {
            moduleId = null;
        }
        if (moduleId == null) {
            moduleId = "HOME";
        }
        this.currentModuleId = moduleId;

        // Store a date value once, when none has been saved yet
        String dateFormat = (String) AppPreferences.get("", "", null, 4);
        if (StringUtils.isEmpty(dateFormat)) {
            AppPreferences.put("", AppSession.getDateFormat("MM-dd-yyyy"), null, 4);
        }
        // Written on every creation of the dashboard, not only the first.
        AppPreferences.put("com.pelnelio.scm.isLogin", true, null, 4);
        String moduleId2 = this.currentModuleId;
        Intent intent2 = getIntent();
        // Shows the start module before the bar has its items; the initial check mark on the bar
        // comes from the NavigationItem flags built below.
        onResult(moduleId2, intent2 != null ? intent2.getExtras() : null);
        AppConfigKeys appConfigKeys = AppConfigKeys.instance;
        // allTabs collects every candidate, including feature-gated ones added through
        // KotlinHelpers.y; tabs holds only those that are picked below for the bar.
        ArrayList<ModuleTab> tabs = new ArrayList<>();
        ArrayList<ModuleTab> allTabs = new ArrayList<>();
        if (MessageFormatter.isEnabled("MyAccount")) {
            androidx.activity.KotlinHelpers.y("MY_ACCOUNT", allTabs);
        }
        allTabs.add(new ModuleTab("BILLING"));
        allTabs.add(new ModuleTab("USAGE"));
        if (MessageFormatter.isEnabled("ConnectMe") && AccountManager.instance.isFeatureEnabled("ConnectMe.Access")) {
            androidx.activity.KotlinHelpers.y("CONNECT_ME", allTabs);
        }
        allTabs.add(new ModuleTab("OUTAGE"));
        if (MessageFormatter.isEnabled("Notification")) {
            androidx.activity.KotlinHelpers.y("NOTIFICATION", allTabs);
        }
        allTabs.add(new ModuleTab("SERVICES"));
        if (MessageFormatter.isEnabled("Compare") && AccountManager.instance.isFeatureEnabled("Compare.Access")) {
            androidx.activity.KotlinHelpers.y("COMPARE", allTabs);
        }
        if (MessageFormatter.isEnabled("SmartHome") && AccountManager.instance.isFeatureEnabled("SmartHome.Access")) {
            androidx.activity.KotlinHelpers.y("SMART_HOME", allTabs);
        }
        if (MessageFormatter.isEnabled("EV")) {
            androidx.activity.KotlinHelpers.y("ELECTRIC_VEHICLE", allTabs);
        }
        if (MessageFormatter.isEnabled("Efficiency")) {
            androidx.activity.KotlinHelpers.y("EFFICIENCY", allTabs);
        }
        if (MessageFormatter.isEnabled("FootPrint")) {
            androidx.activity.KotlinHelpers.y("FOOTPRINT", allTabs);
        }
        if (MessageFormatter.isEnabled("Billing.PayBill") && AccountManager.instance.isFeatureEnabled("Billing.UtilityBill.PayNowButton.EditOnly")) {
            androidx.activity.KotlinHelpers.y("Pay_Bill", allTabs);
        }
        // Only BILLING, USAGE and then either OUTAGE or SERVICES are looked up in allTabs, so at
        // most three module tabs sit between HOME and MENU; a null result from findTab just leaves
        // that tab out.
        ModuleTab billing = appConfigKeys.findTab("BILLING", allTabs);
        if (billing != null) {
            tabs.add(billing);
        }
        ModuleTab usage = appConfigKeys.findTab("USAGE", allTabs);
        if (usage != null) {
            tabs.add(usage);
        }
        // First branch: the OUTAGE tab depends on the loaded location items. Other branch: the
        // SERVICES tab is added directly.
        if (Preconditions.areEqual("columbia", "nipsco")) {
            // Load the enabled items once, on a background thread, and wait for them
            if (LanguageCache.cachedItems.size() <= 0) {
                LocationLoader loader = LocationLoader.instance;
                ArrayList<LocationRecord> emptyList = new ArrayList<>();
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                // shutdown lets the executor's thread end after this single task, while future.get
                // still waits for the result.
                Future future = newSingleThreadExecutor.submit(loader);
                newSingleThreadExecutor.shutdown();
                try {
                    // On interruption or a failed load the exception is logged and the list stays
                    // empty, so nothing is cached and the next onCreate tries the load again.
                    Object obj = future.get();
                    emptyList = (ArrayList<LocationRecord>) obj;
                } catch (InterruptedException e) {
                    ErrorLogger.logException(e);
                } catch (ExecutionException e2) {
                    ErrorLogger.logException(e2);
                }
                int size = emptyList.size();
                for (int i = 0; i < size; i++) {
                    if (emptyList.get(i).isEnabled()) {
                        LanguageCache.cachedItems.add(emptyList.get(i).getName());
                    }
                }
            }
            // The cached names are matched against "Outages", which differs from the "OUTAGE" tab
            // id used by findTab.
            if (LanguageCache.cachedItems.contains("Outages")) {
                ModuleTab outage = appConfigKeys.findTab("OUTAGE", allTabs);
                if (outage != null) {
                    tabs.add(outage);
                }
            }
        } else {
            ModuleTab services = appConfigKeys.findTab("SERVICES", allTabs);
            if (services != null) {
                tabs.add(services);
            }
        }
        // The bar is always HOME, then the chosen tabs, then MENU last. onBackPressed depends on
        // HOME being first.
        ArrayList<NavigationItem> arrayList = new ArrayList<>();
        boolean equals = StringComparison.equals(this.currentModuleId, "HOME", true);
        AppConfigKeys appConfigKeys2 = AppConfigKeys.instance;
        // HOME is built with false and then its checkable field is set from the comparison; the
        // module tabs take that comparison as the fourth constructor argument instead.
        NavigationItem navigationItem = new NavigationItem("HOME", appConfigKeys2.getLabel("HOME"), appConfigKeys2.getIcon("HOME"), false);
        navigationItem.checkable = equals;
        arrayList.add(navigationItem);
        int size2 = tabs.size();
        for (int i2 = 0; i2 < size2; i2++) {
            arrayList.add(new NavigationItem(tabs.get(i2).id, tabs.get(i2).label, tabs.get(i2).icon, StringComparison.equals(this.currentModuleId, tabs.get(i2).id, true)));
        }
        boolean equals2 = StringComparison.equals(this.currentModuleId, "MENU", true);
        AppConfigKeys appConfigKeys3 = AppConfigKeys.instance;
        NavigationItem navigationItem2 = new NavigationItem("MENU", appConfigKeys3.getLabel("MENU"), appConfigKeys3.getIcon("MENU"), false);
        navigationItem2.checkable = equals2;
        arrayList.add(navigationItem2);
        // If the layout has no view with this id, the bar is neither filled nor given a listener,
        // and onBackPressed will do nothing for non-HOME tabs.
        SCMBottomNavigationView sCMBottomNavigationView = (SCMBottomNavigationView) findCachedView(R.id.bottomNavigationView);
        if (sCMBottomNavigationView != null) {
            sCMBottomNavigationView.setMenuItems(arrayList);
        }
        SCMBottomNavigationView bottomNav = (SCMBottomNavigationView) findCachedView(R.id.bottomNavigationView);
        if (bottomNav != null) {
            bottomNav.setItemSelectionListener(new NavigationSelectionListener(this));
        }
        // Linked accounts come from Paper storage under "linkedAccounts" and are passed through
        // nullToEmptyList before being iterated.
        ArrayList accounts = StringUtils.nullToEmptyList(
                (ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts")
        );
        // Prefer the starred account, else the first one
        if (AppSession.selectedAccount == null) {
            // An account already in AppSession is kept. Otherwise the first starred account wins,
            // for example [A, B starred, C starred] gives B; when no account is starred the loop
            // stores null and the fallback below applies.
            Iterator<LinkedAccount> it = accounts.iterator();
            while (true) {
                if (it.hasNext()) {
                    LinkedAccount starredAccount = it.next();
                    if (starredAccount.starred) {
                        AppSession.selectedAccount = starredAccount;
                        break;
                    }
                } else {
                    AppSession.selectedAccount = null;
                    break;
                }
            }
        }
        if (AppSession.selectedAccount == null) {
            // For [A, C] with neither starred this picks A. If the list is empty and
            // CollectionUtils.first yields null, no token call is made.
            AppSession.selectedAccount = (LinkedAccount) CollectionUtils.first(accounts);
        }
        LinkedAccount linkedAccount = AppSession.selectedAccount;
        if (linkedAccount != null) {
            String str = linkedAccount.customerAccountId;
            SessionManager sessionManager = SessionManager.instance;
            UserProfile userProfile = SessionManager.userProfile;
            String userName2 = StringUtils.nullToEmpty(userProfile != null ? userProfile.getFullName() : null);
            String str2 = linkedAccount.customerNumber;
            // Both branches send the same push token, customer account id, full name and customer
            // number. Only the choice between registerToken and updateToken depends on whether
            // notifications are enabled.
            if (new NotificationChecker(this).areEnabled()) {
                // preferenceViewModel is only assigned in initViewModels; if it is still null here
                // this call throws NullPointerException.
                this.preferenceViewModel.registerToken(
                        (String) AppPreferences.get("KEY_PUSH_TOKEN", "", null, 4),
                        str, userName2, str2
                );
            } else {
                this.preferenceViewModel.updateToken((String) AppPreferences.get("KEY_PUSH_TOKEN", "", null, 4), str, userName2, str2);
            }
        }
    }

    @Override
    public void onInitComplete() {
    }

    @Override
    public void initViewModels() {
        // Calling get with this activity as owner creates AccountViewModel in the activity's
        // store, so later lookups with the same owner share that instance. The returned reference
        // itself is not kept.
        new ViewModelProvider(this).get(AccountViewModel.class);
        this.preferenceViewModel = new ViewModelProvider(this).get(PreferenceViewModel.class);
    }

    @Override
    public void onBackPressed() {
        NavigationItem selectedItem;
        SCMBottomNavigationView bottomNav = (SCMBottomNavigationView) findCachedView(R.id.bottomNavigationView);
        // Back on the home tab is handled by handleHomeBackPress. Back on any other tab moves to
        // the first item, which onCreate makes HOME.
        if (Preconditions.areEqual("HOME", (bottomNav != null && (selectedItem = bottomNav.getSelectedItem()) != null) ? selectedItem.id : null)) {
            handleHomeBackPress();
            return;
        }
        SCMBottomNavigationView bottomNav2 = (SCMBottomNavigationView) findCachedView(R.id.bottomNavigationView);
        // With no bar or an empty item list, back outside HOME does nothing, and the default back
        // behaviour is not invoked either.
        if (bottomNav2 != null && (!bottomNav2.items.isEmpty())) {
            // The first item is marked selected, and then the registered listener is called
            // directly with that same item.
            bottomNav2.setSelected(CollectionUtils.first(bottomNav2.items).id);
            SCMBottomNavigationView.ItemSelectionListener itemSelectionListener = bottomNav2.itemSelectionListener;
            if (itemSelectionListener != null) {
                itemSelectionListener.onItemSelected(CollectionUtils.first(bottomNav2.items));
            }
        }
    }

    /**
     * Returns the cached view for this id, or looks it up with findViewById and stores it. A null
     * result is returned without being cached, so a missing id is searched for again on every
     * call.
     */
    public View findCachedView(int value) {
        Map<Integer, View> map = this.viewCache;
        Integer numObj = value;
        View cachedView = map.get(numObj);
        if (cachedView == null) {
            View view = findViewById(value);
            if (view != null) {
                map.put(numObj, view);
                cachedView = view;
            } else {
                cachedView = null;
            }
        }
        return cachedView;
    }


    /** The dashboard opened on a module. */
    public static Intent createIntent(Context context, String moduleId) {
        // Passes no bundle and 0 for the last two parameters, so the only extra on the intent is
        // the module id.
        return Companion.createIntent(companion, context, moduleId, null, 0);
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * Only context and str are used: the intent targets DashboardActivity and carries str
         * under the key onCreate reads, while ref, bundle and i are ignored.
         */
        public static Intent createIntent(Companion ref, Context context, String str, Bundle bundle, int i) {
            Intent infoIntent = new Intent(context, DashboardActivity.class);
            infoIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", str);

            return infoIntent;
        }
    }

    @Override
    public void onResult(String value, Bundle bundle) {
        // A switch on a String throws NullPointerException for a null value; onCreate always
        // passes at least HOME.
        switch (value) {
            case "OUTAGE":
                FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                OutageMapFragment outageMapFragment = OutageMapFragment.instance;
                OutageMapFragment outageMapFragment2 = new OutageMapFragment();
                // The caller's bundle, possibly null, becomes the arguments as is, unlike USAGE,
                // BILLING and SERVICES, which copy it into a new Bundle.
                outageMapFragment2.setArguments(bundle);
                FragmentTransaction fragmentTransaction2 = supportFragmentManager2.beginTransaction();
                fragmentTransaction2.replace(R.id.fragmentContainer, outageMapFragment2, "OutageFragment");
                FragmentCommitHelper.commitFragment(supportFragmentManager2, "fragmentManager.fragments", fragmentTransaction2);
                break;
            case "SERVICES":
                // When this condition holds, SERVICES is handed to CurrencyFormatter.navigate and
                // the method returns before the bar is updated; neither branch falls through into
                // HOME.
                if (Preconditions.areEqual("columbia", "nipsco")) {
                    CurrencyFormatter.instance.navigate(this, value, bundle);
                    return;
                } else {
                    FragmentManager supportFragmentManager3 = getSupportFragmentManager();
                    ServiceRequestFragment.Companion companion3 = ServiceRequestFragment.Companion;
                    ServiceRequestFragment serviceRequestFragment = new ServiceRequestFragment();
                    Bundle bundle1 = new Bundle();
                    if (bundle != null) {
                        bundle1.putAll(bundle);
                    }
                    // The ON_DASHBOARD flag is added after copying, so it overrides any value for
                    // that key in the caller's bundle.
                    bundle1.putBoolean("com.pelnelio.scm.ON_DASHBOARD", true);
                    serviceRequestFragment.setArguments(bundle1);
                    FragmentTransaction fragmentTransaction3 = supportFragmentManager3.beginTransaction();
                    fragmentTransaction3.replace(R.id.fragmentContainer, serviceRequestFragment, "NewServiceRequestFragment");
                    FragmentCommitHelper.commitFragment(supportFragmentManager3, "fragmentManager.fragments", fragmentTransaction3);
                    break;
                }
            case "HOME":
                // HOME and MENU ignore the bundle; their fragments are created without arguments.
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                DashboardFragment dashboardFragment = new DashboardFragment();
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer,
                        dashboardFragment, "HomeFragment");
                FragmentCommitHelper.commitFragment(supportFragmentManager, "fragmentManager.fragments", fragmentTransaction);
                break;
            case "MENU":
                FragmentManager supportFragmentManager4 = getSupportFragmentManager();
                MenuFragment menuFragment = new MenuFragment();
                FragmentTransaction fragmentTransaction4 = supportFragmentManager4.beginTransaction();
                fragmentTransaction4.replace(R.id.fragmentContainer, menuFragment, "MenuFragment");
                FragmentCommitHelper.commitFragment(supportFragmentManager4, "fragmentManager.fragments", fragmentTransaction4);
                break;
            case "USAGE":
                FragmentManager supportFragmentManager5 = getSupportFragmentManager();
                UsageFragment usageFragment = new UsageFragment();
                // Copying into a new Bundle means the fragment always gets non-null arguments even
                // when bundle is null.
                Bundle bundle2 = new Bundle();
                if (bundle != null) {
                    bundle2.putAll(bundle);
                }
                usageFragment.setArguments(bundle2);
                FragmentTransaction fragmentTransaction5 = supportFragmentManager5.beginTransaction();
                fragmentTransaction5.replace(R.id.fragmentContainer, usageFragment, "UsageFragment");
                FragmentCommitHelper.commitFragment(supportFragmentManager5, "fragmentManager.fragments", fragmentTransaction5);
                break;
            case "BILLING":
                FragmentManager supportFragmentManager6 = getSupportFragmentManager();
                BillingFragment billingFragment = new BillingFragment();
                Bundle bundle3 = new Bundle();
                if (bundle != null) {
                    bundle3.putAll(bundle);
                }
                billingFragment.setArguments(bundle3);
                FragmentTransaction fragmentTransaction6 = supportFragmentManager6.beginTransaction();
                fragmentTransaction6.replace(R.id.fragmentContainer, billingFragment, "BillingFragment");
                FragmentCommitHelper.commitFragment(supportFragmentManager6, "fragmentManager.fragments", fragmentTransaction6);
                break;
            case "PAPERLESS_BILLING":
                FragmentManager supportFragmentManager7 = getSupportFragmentManager();
                // The fragment is created by newInstance with a localized title and the caller's
                // bundle, and it is added under the "NiSourceRegistrationFragment" tag.
                PaperlessEnrollFragment paperlessEnrollFragment = PaperlessEnrollFragment.newInstance(getLocalizedString(R.string.ML_niSourcePaperlessBilling), bundle);
                FragmentTransaction fragmentTransaction7 = supportFragmentManager7.beginTransaction();
                fragmentTransaction7.replace(R.id.fragmentContainer, paperlessEnrollFragment, "NiSourceRegistrationFragment");
                FragmentCommitHelper.commitFragment(supportFragmentManager7, "fragmentManager.fragments", fragmentTransaction7);
                break;
            default:
                // Any id not listed above is passed on to CurrencyFormatter.navigate, and the
                // method returns so the bar's selection stays as it was.
                CurrencyFormatter.instance.navigate(this, value, bundle);
                return;
        }
        // Reached only after a fragment has replaced the container; the bar item whose id equals
        // value is then marked selected, which includes PAPERLESS_BILLING even though onCreate
        // never adds such an item.
        SCMBottomNavigationView bottomNav = (SCMBottomNavigationView) findCachedView(R.id.bottomNavigationView);
        if (bottomNav != null) {
            bottomNav.setSelected(value);
        }
    }

}

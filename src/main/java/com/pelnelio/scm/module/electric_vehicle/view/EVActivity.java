/*
 * Hosts the electric-vehicle screens in one activity_base container and builds the toolbar.
 * onCreate resolves a start id and, on first creation only, passes it with the intent extras to
 * onResult, which BundleCallback callers can also invoke to push further screens. Each hosted
 * screen is added on top of the container instead of replacing it, and once other fragments exist
 * it gets a back-stack entry named like its tag. getHeaderConfig fills the language cache on
 * demand before translating the toolbar title.
 */
package com.pelnelio.scm.module.electric_vehicle.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.observers2.BaseActivity;
import app.observers2.ToolbarConfig;
import app.callbacks.BundleCallback;
import app.evcharging.EvChargingFragment;
import app.evcharging.ChargingStationDetailFragment;
import app.evcharging.ChargingStationsFragment;
import app.evcharging.ElectricVehicleDetailFragment;
import fragments.FragmentListUtils;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import formatting.CurrencyFormatter;
import prefs.AppPreferences;
import resources.ResourceStrings;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Routes four EV module ids to fragments in this activity. Any other id goes to
 * CurrencyFormatter.INSTANCE.openModule. The starting id comes from "com.pelnelio.scm.KEY_MODULE_ID",
 * defaulting to "ELECTRIC_VEHICLE".
 */
public final class EVActivity extends BaseActivity implements BundleCallback {
    public String defaultModuleId = "ELECTRIC_VEHICLE";

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    public EVActivity() {
        super();
    }

    @Override
    public void onResult(String moduleId, Bundle bundle) {
        Fragment fragment;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // A String switch calls moduleId.hashCode(), so a null id throws NullPointerException;
        // onCreate never passes null because getString falls back to the default.
        switch (moduleId) {
            case "ELECTRIC_VEHICLE_DETAIL" : 
                fragment = new ElectricVehicleDetailFragment();
                if (bundle != null) {
                    // Arguments are set only for a non-null bundle here, while the two station
                    // cases pass the bundle through as is, including null.
                    fragment.setArguments(bundle);
                }
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                // add leaves earlier fragments in the container beneath the new one; when the
                // back-stack entry is recorded, pressing back removes just this added fragment.
                fragmentTransaction.add(com.pelnelio.columbia.R.id.fragmentContainer, fragment, "EVDetailFragment");
                // Only go on the back stack when other fragments are already shown
                if (!FragmentListUtils.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                    fragmentTransaction.addToBackStack("EVDetailFragment");
                }
                fragmentTransaction.commit();
                return;
            case "ELECTRIC_VEHICLE" : 
                fragment = new EvChargingFragment();
                // The copy gives EvChargingFragment non-null arguments, so it receives an empty
                // Bundle when the activity was started without extras.
                Bundle bundle2 = new Bundle();
                if (bundle != null) {
                    bundle2.putAll(bundle);
                }
                fragment.setArguments(bundle2);
                FragmentTransaction fragmentTransaction2 = supportFragmentManager.beginTransaction();
                // The tag and back-stack name are "BillingFragment", so findFragmentByTag or
                // popBackStack for this screen must use that name.
                fragmentTransaction2.add(com.pelnelio.columbia.R.id.fragmentContainer, fragment, "BillingFragment");
                if (!FragmentListUtils.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                    fragmentTransaction2.addToBackStack("BillingFragment");
                }
                fragmentTransaction2.commit();
                return;
            case "EV_CHARGING_STATION" : 
                fragment = new ChargingStationsFragment();
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction3 = supportFragmentManager.beginTransaction();
                fragmentTransaction3.add(com.pelnelio.columbia.R.id.fragmentContainer, fragment, "EVChargingStationsFragment");
                if (!FragmentListUtils.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                    fragmentTransaction3.addToBackStack("EVChargingStationsFragment");
                }
                fragmentTransaction3.commit();
                return;
            case "EV_CHARGING_STATION_DETAIL" : 
                fragment = new ChargingStationDetailFragment();
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction4 = supportFragmentManager.beginTransaction();
                fragmentTransaction4.add(com.pelnelio.columbia.R.id.fragmentContainer, fragment, "ChargingStationDetailFragment");
                if (!FragmentListUtils.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                    fragmentTransaction4.addToBackStack("ChargingStationDetailFragment");
                }
                fragmentTransaction4.commit();
                return;
            default: 
                break;
        }
        // Modules not hosted here are opened elsewhere
        CurrencyFormatter.INSTANCE.openModule(this, moduleId, bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.pelnelio.columbia.R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.defaultModuleId);
            this.defaultModuleId = string;
        }
        String str = this.defaultModuleId;
        Intent intent = getIntent();
        // First creation only; on recreation the fragment manager restores the added fragments,
        // and repeating onResult would stack a duplicate on top.
        if (bundle == null) {
            onResult(str, intent != null ? intent.getExtras() : null);
        }
    }

    @Override
    public ToolbarConfig getHeaderConfig() {
        // The resource label is both the fallback title and the key looked up in the language
        // cache below.
        String title = ResourceStrings.getString(com.pelnelio.columbia.R.string.ML_DASHBOARD_Lbl_ElectricVehicle,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // The language code stored under "com.pelnelio.scm.language_code" decides which labels
        // LanguageLoadTask loads.
        String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        if (LanguageCache.cache.isEmpty()) {
            // Load the labels for the current language on a background thread and wait for them
            LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future<?> future = service.submit(languageLoadTask);
            // shutdown only stops new submissions, so the load already submitted still runs and
            // the worker thread ends after it.
            service.shutdown();
            try {
                // get blocks the calling thread until the load finishes; if the wait is
                // interrupted or the task throws, the error is logged and the method goes on to
                // the cache lookup anyway.
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            List<?> list = (List<?>) result;
        }
        // The resource label stays as the title unless this lookup returns a value that
        // isNullOrEmpty does not flag; for example, an empty cache after a failed load leaves the
        // untranslated label.
        String translatedTitle = LanguageCache.cache.get(title);
        if (!StringUtils.isNullOrEmpty(translatedTitle)) {
            title = translatedTitle;
        }
        ToolbarConfig toolbarConfig = createToolbarConfig(title);
        // This assignment comes after createToolbarConfig, so it overrides whatever elevation that
        // method set.
        toolbarConfig.elevation = 0.0f;
        return toolbarConfig;
    }
}

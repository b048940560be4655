/*
 * Shows one demand-response screen at a time in R.id.fragmentContainer of the activity_base
 * layout. onCreate settles the module id and, on a fresh start only, passes it with the intent
 * extras to onResult. onResult places DemandResponseFragment for "DEMAND_RESPONSE_PRELOGIN" or
 * DemandResponseDetailsFragment for "DR_DETAIL", and hands any other id to
 * CurrencyFormatter.NAVIGATOR.openModule. Because onResult is the BundleCallback method, anything
 * holding this activity as a BundleCallback can switch modules through it. getToolbarConfig blocks
 * on a language load when LanguageCache.messages is empty, then swaps in a translated title when
 * one exists.
 */
package com.pelnelio.scm.module.efficiency.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.callbacks.BundleCallback;

import app.util.Preconditions;

import com.pelnelio.columbia.R;

import app.efficiency.DemandResponseDetailsFragment;
import app.efficiency.DemandResponseFragment;

import fragments.FragmentListUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import language.LanguageCache;

import logging.ErrorLogger;

import formatting.CurrencyFormatter;

import app.observers2.BaseActivity;
import app.observers2.ToolbarConfig;

import config.AppConfig;

import resources.ResourceStrings;

import tasks.LanguageLoadTask;

import app.util.StringUtils;

/**
 * Hosts the demand-response screens in R.id.fragmentContainer. The module to show comes from the
 * intent's "com.pelnelio.scm.KEY_MODULE_ID" extra, or "DEMAND_RESPONSE_PRELOGIN" when that extra is
 * absent.
 */
public final class DRActivity extends BaseActivity implements BundleCallback {

    /**
     * Module id that onCreate hands to onResult. onCreate overwrites it from the extras whenever
     * the intent carries any, so the constructor's value only stands for an intent with no extras.
     */
    public String defaultModuleId;

    public DRActivity() {
        defaultModuleId = "DEMAND_RESPONSE_PRELOGIN";
        new LinkedHashMap();
    }


    @Override
    public void onResult(String moduleId, Bundle bundle) {
        Preconditions.checkNotNullParameter(moduleId, "moduleId");
        FragmentManager fragmentManager = getSupportFragmentManager();
        Preconditions.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        Fragment fragment = null;
        // Only two ids get a screen here. Each one attaches the bundle as the fragment's arguments
        // when it is non-null, so a null bundle leaves the fragment with no arguments at all.
        if (Preconditions.areEqual(moduleId, "DEMAND_RESPONSE_PRELOGIN")) {
            int defaultIndex = DemandResponseFragment.DEFAULT_INDEX;
            fragment = new DemandResponseFragment();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            {
                String tag = "DemandResponseFragment";
                int containerId = R.id.fragmentContainer;
                // Only add to the back stack when a fragment is already shown
                boolean addToBackStack = !FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments");
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Whatever fragment the container holds is removed.
                transaction.replace(containerId, fragment, tag);
                if (addToBackStack) {
                    // isAddToBackStackAllowed is false once disallowAddToBackStack has been called
                    // on the transaction, so the error is raised here before the entry would be
                    // queued.
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    } else {
                        transaction.addToBackStack(tag);
                    }
                }
                // commit() schedules the change instead of running it at once. It throws if the
                // activity has already saved its state, so onResult must be called before
                // onSaveInstanceState.
                transaction.commit();
            }
        } else if (Preconditions.areEqual(moduleId, "DR_DETAIL")) {
            int requestCode = DemandResponseDetailsFragment.REQUEST_CODE;
            fragment = new DemandResponseDetailsFragment();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            {
                String tag = "DemandResponseDetailsFragment";
                int containerId = R.id.fragmentContainer;
                // This is checked before the add. On a launch straight into "DR_DETAIL" with no
                // fragment attached yet, the details screen stays off the back stack, and back
                // then leaves the activity.
                boolean addToBackStack = !FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments");
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // An add, not a replace: the details fragment is placed
                // over the list, which stays attached underneath and shows again on back.
                transaction.add(containerId, fragment, tag);
                if (addToBackStack) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    } else {
                        transaction.addToBackStack(tag);
                    }
                }
                transaction.commit();
            }
        } else {
            // Ids outside the two above, such as "DEMAND_RESPONSE", are passed on with this
            // activity and the same bundle, and nothing is placed in the container.
            CurrencyFormatter currencyFormatter = CurrencyFormatter.NAVIGATOR;
            currencyFormatter.openModule(this, moduleId, bundle);
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        // getExtras() is null when the intent has no extras. When extras exist but lack the module
        // key, getString returns the current default, which keeps the id non-null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", defaultModuleId);
            Preconditions.checkNotNullExpressionValue(string, "bundle.getString(KEY_MODULE_ID, moduleId)");
            defaultModuleId = string;
        }
        String moduleId = defaultModuleId;
        Intent intent = getIntent();
        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores its own fragments, so calling onResult again would add a second copy. Example:
        // a launch with the module key set to "DR_DETAIL" calls onResult("DR_DETAIL", extras), and
        // the whole extras bundle, module key included, becomes the fragment's arguments.
        if (bundle == null) {
            onResult(moduleId, intent != null ? intent.getExtras() : null);
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        String title = ResourceStrings.getString(R.string.ML_DemandResponse,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String languageCode = (String) AppConfig.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        LanguageCache languageCache = LanguageCache.INSTANCE;
        // Load the language messages synchronously if the cache is still empty
        if (LanguageCache.messages.isEmpty()) {
            LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList(1);
            // future.get() below blocks the calling thread until the load ends. shutdown() right
            // after submit still lets the queued task run, and the thread stops afterward.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(loadTask);
            executor.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            List languages = (List) result;
        }
        LanguageCache cache = LanguageCache.INSTANCE;
        // The resource text itself is the key. A null or empty translation keeps that text, and
        // any other value replaces it.
        String translated = LanguageCache.messages.get(title);
        if (!StringUtils.isNullOrEmpty(translated)) {
            Preconditions.checkNotNull(translated);
            title = translated;
        }
        return createToolbarConfig(title);
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void initViewModel() {
    }

}

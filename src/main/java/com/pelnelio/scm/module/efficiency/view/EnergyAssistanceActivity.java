/*
 * Shows EnergyAssistanceFragment in the activity_base container when the activity is first
 * created, and passes on the launching intent's extras. onCreate always routes through onResult
 * with the fixed id "ENERGY_ASSISTANCE". onResult can also be reached through BundleCallback, but
 * it acts on that id alone and ignores any other.
 */
package com.pelnelio.scm.module.efficiency.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.observers2.BaseActivity;
import app.callbacks.BundleCallback;
import app.efficiency.EnergyAssistanceFragment;
import fragments.FragmentListUtils;

public final class EnergyAssistanceActivity extends BaseActivity implements BundleCallback {
    /**
     * onCreate passes this value unchanged to onResult, since nothing in this class reads a module
     * id from the intent.
     */
    public String defaultModuleId = "ENERGY_ASSISTANCE";

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    public EnergyAssistanceActivity() {
        super();
    }

    @Override
    public void onResult(String moduleId, Bundle bundle) {
        Fragment fragment;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if ("ENERGY_ASSISTANCE".equals(moduleId)) {
            fragment = new EnergyAssistanceFragment();
            // A fresh Bundle gives the fragment non-null arguments even when the intent had no
            // extras, and putAll copies the entries so the fragment does not hold the intent's own
            // Bundle object.
            Bundle bundle2 = new Bundle();
            if (bundle != null) {
                bundle2.putAll(bundle);
            }
            fragment.setArguments(bundle2);
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.replace(com.pelnelio.columbia.R.id.fragmentContainer, fragment, "EnergyAssistanceFragment");
            // Only go on the back stack when other fragments are already shown
            if (!FragmentListUtils.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                fragmentTransaction.addToBackStack("EnergyAssistanceFragment");
            }
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Bundle extras;
        super.onCreate(bundle);
        setContentView(com.pelnelio.columbia.R.layout.activity_base);
        String str2 = this.defaultModuleId;
        Intent intent = getIntent();
        if (intent != null) {
            extras = intent.getExtras();
        } else {
            extras = null;
        }
        // A null saved state means first creation; after recreation the fragment manager restores
        // the fragment itself, and calling onResult again would build a second instance.
        if (bundle == null) {
            onResult(str2, extras);
        }
    }
}

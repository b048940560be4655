/*
 * Adds ChargingStationDetailFragment to the activity_base container on first creation and passes
 * the intent extras as its arguments. onCreate resolves a module id from
 * "com.pelnelio.scm.KEY_MODULE_ID", falling back to "EV_CHARGING_STATION_DETAIL", and hands it to
 * onResult, but onResult does not look at it.
 */
package com.pelnelio.scm.module.electric_vehicle.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.observers2.BaseActivity;
import app.callbacks.BundleCallback;
import app.evcharging.ChargingStationDetailFragment;
import fragments.FragmentListUtils;

public final class ChargingStationDetailActivity extends BaseActivity implements BundleCallback {
    public String defaultModuleId = "EV_CHARGING_STATION_DETAIL";

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    public ChargingStationDetailActivity() {
        super();
    }

    @Override
    public void onResult(String moduleId, Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // moduleId is not consulted, so every call builds this same fragment whatever the id.
        Fragment chargingStationDetailFragment = new ChargingStationDetailFragment();
        chargingStationDetailFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // add, not replace, keeps any fragment already in the container underneath, so each
        // further call stacks another detail fragment over the previous ones.
        fragmentTransaction.add(com.pelnelio.columbia.R.id.fragmentContainer, chargingStationDetailFragment, "ChargingStationDetailFragment");
        // Only go on the back stack when other fragments are already shown
        if (!FragmentListUtils.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
            fragmentTransaction.addToBackStack("ChargingStationDetailFragment");
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        Bundle intentExtras;
        super.onCreate(bundle);
        setContentView(com.pelnelio.columbia.R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.defaultModuleId);
            // getString returns the default when the key is absent or mapped to null, so the field
            // is never set to null here.
            this.defaultModuleId = string;
        }
        String str2 = this.defaultModuleId;
        Intent intent = getIntent();
        if (intent != null) {
            intentExtras = intent.getExtras();
        } else {
            intentExtras = null;
        }
        // Skipped on recreation, where the added fragment is restored by the fragment manager and
        // a repeat call would stack a duplicate.
        if (bundle == null) {
            onResult(str2, intentExtras);
        }
    }
}

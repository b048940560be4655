/*
 * Shows EfficiencyDetailFragment in the activity_base container, with the launching intent's
 * extras as its arguments. onCreate calls onResult with the fixed id "ENLIST_DETAIL" on first
 * creation, and onResult ignores every other id.
 */
package com.pelnelio.scm.module.efficiency.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.observers2.BaseActivity;
import app.callbacks.BundleCallback;
import app.efficiency.EfficiencyDetailFragment;
import fragments.FragmentListUtils;

public final class EnlistDetailViewActivity extends BaseActivity implements BundleCallback {

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onResult(String moduleId, Bundle bundle) {
        if ("ENLIST_DETAIL".equals(moduleId)) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Fragment efficiencyDetailFragment = new EfficiencyDetailFragment();
            // The extras Bundle is passed as is, so without extras the fragment gets null
            // arguments.
            efficiencyDetailFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // replace removes any fragment already in the container before attaching this one, so
            // repeated calls leave a single detail fragment there.
            fragmentTransaction.replace(com.pelnelio.columbia.R.id.fragmentContainer, efficiencyDetailFragment, "EnlistDetailFragment");
            // Only go on the back stack when other fragments are already shown
            if (!FragmentListUtils.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                fragmentTransaction.addToBackStack("EnlistDetailFragment");
            }
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Bundle extras;
        super.onCreate(bundle);
        setContentView(com.pelnelio.columbia.R.layout.activity_base);
        Intent intent = getIntent();
        if (intent != null) {
            extras = intent.getExtras();
        } else {
            extras = null;
        }
        // Skipped when state is restored, because the fragment manager brings back the detail
        // fragment and a second call would build another one.
        if (bundle == null) {
            onResult("ENLIST_DETAIL", extras);
        }
    }
}

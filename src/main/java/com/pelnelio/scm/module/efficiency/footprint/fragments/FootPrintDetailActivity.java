/*
 * Hosts a single detail fragment. createIntent packs a module id and the caller's extras into an
 * Intent. onCreate reads the id back, defaulting to FOOTPRINT_DETAIL, and passes the full extras
 * to onResult, which adds a new FootPrintDetailFragment to R.id.fragmentContainer. The back-stack
 * entry is recorded only when FragmentListUtils.hasFragments reports false.
 */
package com.pelnelio.scm.module.efficiency.footprint.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.observers2.BaseActivity;

import app.callbacks.BundleCallback;

import com.pelnelio.columbia.R;

import footprint.map.FootPrintDetailFragment;

import fragments.FragmentListUtils;

/**
 * Host screen that always shows a FootPrintDetailFragment built from the launching intent's
 * extras.
 */
public final class FootPrintDetailActivity extends BaseActivity implements BundleCallback {
    /**
     * Replaced in onCreate by the KEY_MODULE_ID extra when extras exist; a missing key keeps this
     * value.
     */
    public String defaultModuleId = "FOOTPRINT_DETAIL";

    public static final Intent createIntent(Context context, String moduleId, Bundle bundle) {
        Intent intent = new Intent(context, FootPrintDetailActivity.class);
        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
        // Copied after the id is put, so a KEY_MODULE_ID entry inside bundle overrides moduleId.
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onResult(String moduleId, Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment fragment = new FootPrintDetailFragment();
        // A null bundle leaves the new fragment without arguments.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // An add, so fragments already in the container are kept under the new one.
        fragmentTransaction.add(R.id.fragmentContainer, fragment, "FootPrintDetailFragment");
        // When hasFragments reports true, the add is committed without being recorded on the back
        // stack.
        if (!FragmentListUtils.hasFragments(supportFragmentManager, "fragmentManager.fragments")) {
            if (!fragmentTransaction.isAddToBackStackAllowed()) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            fragmentTransaction.addToBackStack("FootPrintDetailFragment");
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.defaultModuleId);
            this.defaultModuleId = string;
        }
        String str = this.defaultModuleId;
        Intent intent = getIntent();
        // The extras passed on still hold KEY_MODULE_ID, so the fragment's arguments include it.
        onResult(str, intent != null ? intent.getExtras() : null);
    }

    @Override
    public void onDataError() {
    }

    @Override
    public void onDataLoaded() {
    }
}

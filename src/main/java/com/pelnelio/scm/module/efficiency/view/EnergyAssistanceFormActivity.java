/*
 * Picks one of three form-step fragments by module id and puts it in the activity_base container,
 * replacing whatever step was there. onCreate resolves the id once and calls onResult on first
 * creation. Later steps come from calling onResult through BundleCallback with "FORM_TWO" or
 * "FORM_THREE", and each swaps the container's content under its own tag.
 */
package com.pelnelio.scm.module.efficiency.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.observers2.BaseActivity;
import app.callbacks.BundleCallback;
import app.efficiency.EnergyAssistanceFormOneFragment;
import app.efficiency.EnergyAssistanceFormTwoFragment;
import app.efficiency.EnergyAssistanceThreeFragment;
import energysaving.FormHelper;
import energysaving.FormStateHolder;
import app.observer.FragmentCommitHelper;

/**
 * Hosts one step of a three-step form at a time. The step comes from the
 * "com.pelnelio.scm.KEY_MODULE_ID" extra, or "FORM_ONE" when that extra is absent.
 */
public final class EnergyAssistanceFormActivity extends BaseActivity implements BundleCallback {
    public FormHelper formHelper;
    public FormStateHolder formState;
    /**
     * Holds the resolved step id, and onCreate overwrites it from the extras whenever extras
     * exist.
     */
    public String selectedModuleId = "FORM_ONE";

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    public EnergyAssistanceFormActivity() {
        super();
    }

    @Override
    public void onResult(String moduleId, Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Ids other than the three step names fall through every branch, so nothing is committed
        // and the container stays empty on first launch.
        if ("FORM_ONE".equals(moduleId)) {
            Fragment energyAssistanceFormOneFragment = new EnergyAssistanceFormOneFragment();
            // The whole intent extras Bundle, module id key included, becomes the fragment's
            // arguments; with no extras the fragment has null arguments rather than an empty
            // Bundle.
            if (bundle != null) {
                energyAssistanceFormOneFragment.setArguments(bundle);
            }
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.replace(com.pelnelio.columbia.R.id.fragmentContainer, energyAssistanceFormOneFragment, "EnergyAssistanceFormOne");
            // The transaction is handed to FragmentCommitHelper uncommitted, together with the
            // manager, and this class never calls commit itself, so any commit and back-stack
            // behavior for the steps comes from that helper.
            FragmentCommitHelper.commitTransaction(supportFragmentManager, "fragmentManager.fragments", fragmentTransaction);
        } else if ("FORM_TWO".equals(moduleId)) {
            Fragment energyAssistanceFormTwoFragment = new EnergyAssistanceFormTwoFragment();
            if (bundle != null) {
                energyAssistanceFormTwoFragment.setArguments(bundle);
            }
            FragmentTransaction fragmentTransaction2 = supportFragmentManager.beginTransaction();
            fragmentTransaction2.replace(com.pelnelio.columbia.R.id.fragmentContainer, energyAssistanceFormTwoFragment, "EnergyAssistanceFormTwo");
            FragmentCommitHelper.commitTransaction(supportFragmentManager, "fragmentManager.fragments", fragmentTransaction2);
        } else if ("FORM_THREE".equals(moduleId)) {
            Fragment energyAssistanceThreeFragment = new EnergyAssistanceThreeFragment();
            if (bundle != null) {
                energyAssistanceThreeFragment.setArguments(bundle);
            }
            FragmentTransaction fragmentTransaction3 = supportFragmentManager.beginTransaction();
            fragmentTransaction3.replace(com.pelnelio.columbia.R.id.fragmentContainer, energyAssistanceThreeFragment, "EnergyAssistanceFormThree");
            FragmentCommitHelper.commitTransaction(supportFragmentManager, "fragmentManager.fragments", fragmentTransaction3);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.pelnelio.columbia.R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getString returns the default when the key is missing or mapped to null, so
            // selectedModuleId stays "FORM_ONE" in both cases.
            String string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.selectedModuleId);
            this.selectedModuleId = string;
        }
        String str = this.selectedModuleId;
        Intent intent = getIntent();
        // This runs only on first creation; after a configuration change the restored step
        // fragment is kept and no new one is built.
        if (bundle == null) {
            onResult(str, intent != null ? intent.getExtras() : null);
        }
    }
}

/*
 * Routes outage module ids to fragments shown in one container, R.id.fragmentContainer. onCreate
 * reads the id from the "com.pelnelio.scm.KEY_MODULE_ID" extra, falling back to "OUTAGE", and
 * passes it with the intent extras to onResult only on a fresh start. onResult is also the
 * BundleCallback entry point: it builds the matching fragment, sets its arguments and commits a
 * transaction. The map and address screens replace the container's content, while the report and
 * detail screens are added over it. Any other id goes to CurrencyFormatter.INSTANCE.openModule
 * with the same bundle.
 */
package com.pelnelio.scm.module.outage.view.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.callbacks.BundleCallback;
import app.observers2.BaseActivity;
import app.observer.FragmentCommitHelper;
import app.address.ChooseAddressFragment;
import app.outage.report.ReportOutageNiSourceFragment;
import fragments.FragmentListUtils;
import formatting.CurrencyFormatter;
import outage.OutageDetailFragment;
import outage.OutageMapFragment;
import resources.ResourceStrings;

import com.pelnelio.columbia.R;

import java.util.LinkedHashMap;

public final class OutageActivity extends BaseActivity implements BundleCallback {

    public OutageActivity() {
        // view cache, never read
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_outage);
        Intent intent = getIntent();
        String stringExtra;
        // A missing intent and a missing extra both fall back to the map screen id.
        if (intent == null || (stringExtra = intent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID")) == null) {
            stringExtra = "OUTAGE";
        }
        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores its own fragments, so routing again would put a second fragment into the
        // container.
        if (bundle == null) {
            onResult(stringExtra, getIntent().getExtras());
        }
    }

    @Override
    public void onResult(String moduleId, Bundle bundle) {

        // moduleId must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (moduleId) {

            case "OUTAGE":
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                OutageMapFragment outageMapFragment = OutageMapFragment.INSTANCE;
                Fragment fragment = new OutageMapFragment();
                fragment.setArguments(bundle);
                FragmentTransaction outageTransaction;
                outageTransaction = supportFragmentManager.beginTransaction();
                // replace removes whatever the container holds, and no back-stack entry is
                // recorded here, so the map becomes the base screen.
                outageTransaction.replace(R.id.fragmentContainer, fragment, "OutageFragment");
                FragmentCommitHelper.commitTransaction(supportFragmentManager, "fragmentManager.fragments", outageTransaction);
                return;

            case "OUTAGE_REPORT":
                FragmentManager reportFragmentManager = getSupportFragmentManager();
                String title = getLabel(R.string.ml_report_power_outage);
                Fragment reportFragment = new ReportOutageNiSourceFragment();
                // The title goes in first and the caller's extras are merged over it, so a
                // caller-supplied "com.pelnelio.scm.TITLE" overrides the report title.
                Bundle arguments = ResourceStrings.bundleOf("com.pelnelio.scm.TITLE", title);
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                reportFragment.setArguments(arguments);
                FragmentTransaction reportTransaction = reportFragmentManager.beginTransaction();
                // add leaves the current fragment in place underneath, so the report is drawn over
                // it rather than swapping it out.
                reportTransaction.add(R.id.fragmentContainer, reportFragment, "ReportOutageNiSourceFragment");
                // A back-stack entry is recorded only when the manager already holds fragments;
                // when onCreate routes straight to "OUTAGE_REPORT", there is nothing beneath to
                // return to and no entry is added.
                if (!FragmentListUtils.isEmpty(reportFragmentManager, "fragmentManager.fragments")) {
                    // isAddToBackStackAllowed is false after disallowAddToBackStack was called on
                    // this transaction, and the check turns that into an IllegalStateException
                    // before addToBackStack is reached.
                    if (!reportTransaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    reportTransaction.addToBackStack("ReportOutageNiSourceFragment");
                }
                reportTransaction.commit();
                return;

            case "OUTAGE_DETAIL":
                FragmentManager detailFragmentManager = getSupportFragmentManager();
                Fragment detailFragment = new OutageDetailFragment();
                detailFragment.setArguments(bundle);
                int unsetIndex = OutageDetailFragment.INDEX_UNSET;
                FragmentTransaction detailTransaction = detailFragmentManager.beginTransaction();
                detailTransaction.add(R.id.fragmentContainer, detailFragment, "OutageDetailFragment");
                if (!FragmentListUtils.isEmpty(detailFragmentManager, "fragmentManager.fragments")) {
                    if (!detailTransaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    detailTransaction.addToBackStack("OutageDetailFragment");
                }
                detailTransaction.commit();
                return;

            case "OUTAGE_REPORT_CHOOSE_ADDRESS":
                FragmentManager addressFragmentManager = getSupportFragmentManager();
                Fragment addressFragment = new ChooseAddressFragment();
                addressFragment.setArguments(bundle);
                FragmentTransaction addressTransaction = addressFragmentManager.beginTransaction();
                // Unlike the report and detail cases this uses replace, so the current fragment is
                // removed; popping the back-stack entry, when one was recorded, reverses the
                // replace and brings it back.
                addressTransaction.replace(R.id.fragmentContainer, addressFragment, "ReportOutageChooseAddressFragment");
                if (!FragmentListUtils.isEmpty(addressFragmentManager, "fragmentManager.fragments")) {
                    if (!addressTransaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    addressTransaction.addToBackStack("ReportOutageChooseAddressFragment");
                }
                addressTransaction.commit();
                return;

            default:
                // Ids outside the four handled above are passed on unchanged, together with the
                // bundle as received.
                CurrencyFormatter.INSTANCE.openModule(this, moduleId, bundle);
        }
    }

    @Override
    public void onModuleReady() {}

    @Override
    public void onModuleStop() {}
}

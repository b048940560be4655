package com.pelnelio.scm.module.services.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.columbia.R;

import app.callbacks.BundleCallback;
import app.deposit.TransferServiceFragment;
import app.deposit.StopServiceFragment;
import app.observers2.BaseActivity;
import app.service.ServiceOptionTabsFragment;
import formatting.CurrencyFormatter;
import fragments.FragmentListUtils;
import startservice.StartServiceFragment;

/**
 * Hosts the service-request screens: the New / Track / Saved tabs for service requests
 * (CALL_FOR 1) or Connect Me (CALL_FOR 2), the start- and stop-service wizards and the move screen. Other module ids go to
 * the navigator.
 */
public final class ServiceActivity extends BaseActivity implements BundleCallback {

    /** The arguments of the service tabs: 1 for service requests, 2 for Connect Me. */
    public static Bundle getBundle(int callFor) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.pelnelio.scm.CALL_FOR", callFor);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            String moduleId = extras != null ? extras.getString("com.pelnelio.scm.KEY_MODULE_ID", "SERVICE_OPTIONS") : "SERVICE_OPTIONS";
            onResult(moduleId, extras);
        }
    }

    @Override
    public void onResult(String moduleId, Bundle bundle) {
        Fragment fragment;
        String tag;
        switch (moduleId) {
            case "SERVICE_OPTIONS":
            case "CONNECT_ME":
                Bundle args = new Bundle();
                if (bundle != null) {
                    args.putAll(bundle);
                }
                if ("CONNECT_ME".equals(moduleId) && !args.containsKey("com.pelnelio.scm.CALL_FOR")) {
                    args.putInt("com.pelnelio.scm.CALL_FOR", 2);
                }
                fragment = new ServiceOptionTabsFragment();
                fragment.setArguments(args);
                tag = "ServiceOptionTabsFragment";
                break;
            case "STOP_SERVICE":
                fragment = new StopServiceFragment();
                fragment.setArguments(bundle);
                tag = "StopServiceFragment";
                break;
            case "START_SERVICE":
                fragment = new StartServiceFragment();
                fragment.setArguments(bundle);
                tag = "StartServiceFragment";
                break;
            case "TRANSFER_SERVICE":
                fragment = new TransferServiceFragment();
                fragment.setArguments(bundle);
                tag = "RegistrationFragment";
                break;
            default:
                CurrencyFormatter.openModule(this, moduleId, bundle);
                return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragmentContainer, fragment, tag);
        // the first screen gets no back entry, so Back from it leaves the activity
        if (!FragmentListUtils.hasNoFragments(fragmentManager, "fragmentManager.fragments")) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }
}

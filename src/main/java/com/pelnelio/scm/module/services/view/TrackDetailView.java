package com.pelnelio.scm.module.services.view;

import android.os.Bundle;

import com.pelnelio.columbia.R;

import app.callbacks.BundleCallback;
import app.observers2.BaseActivity;
import app.service.TrackDetailFragment;
import formatting.CurrencyFormatter;

/**
 * The detail of one tracked service request, opened from the request list with the request's
 * reference ("submitsavedata") and kind (CALL_FOR) as extras.
 */
public final class TrackDetailView extends BaseActivity implements BundleCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        if (savedInstanceState == null) {
            TrackDetailFragment fragment = new TrackDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, fragment, "TrackDetailFragment")
                    .commit();
        }
    }

    @Override
    public void onResult(String moduleId, Bundle bundle) {
        CurrencyFormatter.openModule(this, moduleId, bundle);
    }
}

package com.pelnelio.scm.module.switch_account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.columbia.R;

import app.account.ui.PaperlessEnrollFragment;
import app.observer.FragmentCommitHelper;
import app.observers2.BaseActivity;
import formatting.CurrencyFormatter;

/**
 * Host of a linked account's service screens, opened for a result. PAPERLESS_BILLING shows
 * PaperlessEnrollFragment with the extras (the paperless state under "com.pelnelio.scm.DATA" and
 * "ACCOUNT_NUMBER"); other ids go to the navigator.
 */
public final class ServiceAccountActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Intent getIntent(Bundle bundle, Context context, String moduleId) {
            Intent intent = new Intent(context, ServiceAccountActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
            return intent;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profileinfo);
        String moduleId = getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
        if (moduleId != null && savedInstanceState == null) {
            onResult(moduleId, getIntent().getExtras());
        }
    }

    @Override
    public void onResult(String moduleId, Bundle bundle) {
        if ("PAPERLESS_BILLING".equals(moduleId)) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.fragmentContainer,
                    PaperlessEnrollFragment.newInstance(getLocalizedString(R.string.ML_PaperlessBillingTerms), bundle),
                    "PaperlessEnrollFragment");
            FragmentCommitHelper.commitFragment(manager, "fragmentManager.fragments", transaction);
            return;
        }
        CurrencyFormatter.openModule(this, moduleId, bundle);
    }
}

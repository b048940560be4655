/*
 * Host screen that places one fragment in R.id.fragmentContainer according to a module id.
 * onCreate reads the id from the launch intent and passes it, with all intent extras, to onResult.
 * onResult swaps in ServiceAccountFragment for "ACCOUNT_INFO" or MyProfileFragment for
 * "MY_PROFILE", and it is also the BundleCallback entry point.
 */
package com.pelnelio.scm.module.accountinfo.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.columbia.R;

import app.accountinfo.ServiceAccountFragment;
import app.profile2.MyProfileFragment;

import app.observers2.BaseActivity;

import app.callbacks.BundleCallback;

import app.util.Preconditions;

import app.observer.FragmentCommitHelper;

public final class MyProfileInfoActivity extends BaseActivity implements BundleCallback {


    /**
     * No view model is used here, so both view model hooks are empty.
     */
    @Override
    public void initViewModel() {

    }

    @Override
    public void observeViewModel() {

    }

    @Override
    public void onResult(String moduleId, Bundle bundle) {
        if (Preconditions.areEqual(moduleId, "ACCOUNT_INFO")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Fragment serviceAccFragment = new ServiceAccountFragment();
            // Only the account fragment gets the bundle as arguments; with a null bundle it starts
            // without arguments.
            if (bundle != null) {
                serviceAccFragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // Both branches use the tag "MyProfileFragment", so a lookup by that tag finds
            // whichever fragment is current.
            transaction.replace(R.id.fragmentContainer, serviceAccFragment, "MyProfileFragment");
            FragmentCommitHelper.commitFragment(supportFragmentManager, "fragmentManager.fragments", transaction);
        }
        if (Preconditions.areEqual(moduleId, "MY_PROFILE")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, new MyProfileFragment(), "MyProfileFragment");
            FragmentCommitHelper.commitFragment(supportFragmentManager, "fragmentManager.fragments", transaction);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profileinfo);
        String moduleId = getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
        String null_check_string = moduleId;
        // When state is being restored, the fragment manager brings back the earlier fragment, so
        // no replace is done; with no module id extra, nothing is shown.
        if (null_check_string != null && savedInstanceState == null) {
            String module_id = null_check_string;
            onResult(module_id, getIntent().getExtras());
        }
    }


}

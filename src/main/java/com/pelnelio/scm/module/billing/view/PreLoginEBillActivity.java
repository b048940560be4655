/*
 * Shows a two-step e-bill flow by swapping fragments in one container, in the same way as the
 * direct debit screen. onCreate chooses the first step, and onResult, the BundleCallback entry
 * point, replaces the fragment for the given module id. The ISFROMDIRECTDEBIT flag sends the flow
 * straight to step 2 with five customer strings from the extras, packed by
 * AutoPayEBillingFragment.buildArguments. Without the flag, KEY_MODULE_ID picks the step,
 * defaulting to step 1. It reuses the direct debit layout, which must supply the fragmentContainer
 * view both steps replace into.
 */
package com.pelnelio.scm.module.billing.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.columbia.R;

import java.util.Objects;

import app.callbacks.BundleCallback;
import app.observer.FragmentCommitHelper;
import app.observers2.BaseActivity;

import app.billing4.AutoPayEBillingFragment;
import app.billing4.EBillingFragment;

import fragments.FragmentListUtils;

public final class PreLoginEBillActivity extends BaseActivity
    implements BundleCallback {

  @Override
  public void onResult(String moduleId, Bundle bundle) {
    // A null moduleId throws here; an unknown one matches neither step and commits nothing.
    if (moduleId.equals("E_BILL_STEP_1")) {
      FragmentManager fragmentManager = getSupportFragmentManager();
      EBillingFragment instance = new EBillingFragment();
      int value = EBillingFragment.DEFAULT_VALUE;
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      int containerViewId = R.id.fragmentContainer;
      // The tags EBillStep1Fragment and EBillStep2Fragment differ from the fragment class names,
      // so lookups by tag must use these strings.
      String tag = "EBillStep1Fragment";
      Fragment fragment = instance;
      transaction.replace(containerViewId, fragment, tag);
      FragmentCommitHelper.commitWithBackStack(fragmentManager, "fragmentManager.fragments", transaction);
    } else if (moduleId.equals("E_BILL_STEP_2")) {
      FragmentManager fragmentManager = getSupportFragmentManager();
      AutoPayEBillingFragment eBillStep2Fragment = new AutoPayEBillingFragment();
      // A fresh Bundle is always set as the arguments, so step 2 gets an empty bundle rather than
      // null when the caller passes none; any keys from the caller are copied in.
      Bundle arguments = new Bundle();
      if (bundle != null)
        arguments.putAll(bundle);
      Fragment eBillFragment_DirectDebitFragment = eBillStep2Fragment;
      eBillFragment_DirectDebitFragment.setArguments(arguments);
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      int containerViewId = R.id.fragmentContainer;
      String tag = "EBillStep2Fragment";
      Fragment fragment = eBillFragment_DirectDebitFragment;
      transaction.replace(containerViewId, fragment, tag);
      // Only add to the back stack when a fragment is already shown
      if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
        transaction.addToBackStack(tag);
      }
      transaction.commit();
    }
  }

  @Override
  public void onSetupViews() {
  }

  @Override
  public void onDataLoad() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pre_login_direct_debit);
    // A recreated activity returns early so the restored fragment is not replaced by a fresh step
    // and no second transaction is committed.
    if (savedInstanceState != null)
      return;
    if (Objects.requireNonNull(getIntent() != null ? Boolean.valueOf(getIntent()
            .getBooleanExtra("ISFROMDIRECTDEBIT", false)) : null)) {
      Bundle bundle = getIntent()
          .getExtras();
      // When the flag is set, a missing extras bundle or any missing key makes requireNonNull
      // throw during onCreate.
      String customerNumber = Objects.requireNonNull(bundle != null ? bundle.getString("EXTRA_CUSTOMER_NUMBER") : null);
      String postCode = Objects.requireNonNull(bundle != null ? bundle.getString("EXTRA_POST_CODE") : null);
      String customerType = Objects.requireNonNull(bundle != null ? bundle.getString("EXTRA_CUSTOMER_TYPE") : null);
      String dOB = Objects.requireNonNull(bundle != null ? bundle.getString("EXTRA_DOB") : null);
      String aBN = Objects.requireNonNull(bundle != null ? bundle.getString("EXTRA_ABN_NUMBER") : null);
      String moduleId = "E_BILL_STEP_2";
      Bundle argument = AutoPayEBillingFragment.buildArguments(customerNumber, postCode, customerType, dOB, aBN);
      onResult(moduleId, argument);
    } else {
      Intent intent = getIntent();
      String str = "com.pelnelio.scm.KEY_MODULE_ID";
      String moduleId = intent != null ? intent.getStringExtra(str) : null;
      if (moduleId == null)
        moduleId = "E_BILL_STEP_1";
      Intent intent1 = getIntent();
      onResult(moduleId, intent1 != null ? intent1.getExtras() : null);
    }
  }
}

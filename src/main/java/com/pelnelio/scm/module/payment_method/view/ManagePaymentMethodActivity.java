/*
 * Hosts the payment-method management screen. initViews builds a ManagePaymentMethodFragment,
 * passes it the launching intent's extras when there are any, and places it in fragmentContainer
 * under the tag ManagePaymentMethodFragment through AccountRepository's replaceFragment helper.
 */
package com.pelnelio.scm.module.payment_method.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.pelnelio.columbia.R;

import java.util.LinkedHashMap;
import java.util.Map;

import account.AccountRepository;
import app.payment.ui.ManagePaymentMethodFragment;
import app.payment.ui.BasePaymentMethodActivity;

public final class ManagePaymentMethodActivity extends BasePaymentMethodActivity {
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    @Override
    public void initViews() {
        Intent intent = getIntent();
        Bundle bundle = intent != null ? intent.getExtras() : null;
        ManagePaymentMethodFragment fragment = new ManagePaymentMethodFragment();
        // With no intent or no extras, the fragment gets no arguments at all rather than an empty
        // bundle.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        AccountRepository.Companion companion = AccountRepository.instance;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        AccountRepository.Companion.replaceFragment$default(companion, supportFragmentManager, R.id.fragmentContainer, fragment, "ManagePaymentMethodFragment", false, false, 48);
    }
}

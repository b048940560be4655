/*
 * Drives payment-method selection: initViews places a ChoosePaymentMethodFragment carrying the
 * launching intent's extras, and the ListCallback methods either finish with the chosen method or
 * open other screens. Asking for a new method launches NewPaymentMethodActivity for result with
 * request code 1002. onActivityResult then forwards a method returned from there as this
 * activity's own result. The companion reads the chosen method back out of a result intent and
 * builds launch intents and argument bundles under the same extra keys NewPaymentMethodActivity
 * reads.
 */
package com.pelnelio.scm.module.payment_method.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.util.LinkedHashMap;
import java.util.Map;

import account.AccountRepository;
import app.payment.ui.ChoosePaymentMethodFragment;
import app.payment.ui.BasePaymentMethodActivity;
import kotlin.jvm.internal.DefaultConstructorMarker;
import listeners.ListCallback;

public final class PaymentMethodActivity extends BasePaymentMethodActivity implements ListCallback {
    /**
     * Both names refer to one Companion instance, which the static getSelectedMethod uses.
     */
    public static final Companion companion = new Companion(null);
    public static final Companion Companion = companion;
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    @Override
    public void initViews() {
        Intent intent = getIntent();
        Bundle bundle = intent != null ? intent.getExtras() : null;
        ChoosePaymentMethodFragment fragment = new ChoosePaymentMethodFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        AccountRepository.Companion companion2 = AccountRepository.instance;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        AccountRepository.Companion.replaceFragment$default(companion2, supportFragmentManager, R.id.fragmentContainer, fragment, "ChoosePaymentMethodFragment", false, false, 48);
    }

    @Override
    public void onPaymentMethodChosen(AllPaymentMethodData data) {
        // A method picked from the list finishes this activity straight away through the base
        // class.
        finishWithResult(data);
    }

    @Override
    public void onNewPaymentRequested() {
        openNewPaymentMethod();
    }

    @Override
    public void openManagePaymentMethods() {
        // This screen is started without extras and without a request code, so nothing it returns
        // reaches onActivityResult here.
        startActivity(new Intent(this, ManagePaymentMethodActivity.class));
    }

    @Override
    public void openNewPaymentMethod() {
        Intent intent = getIntent();
        Bundle bundle = intent != null ? intent.getExtras() : null;
        // The current method data is dropped before the extras are forwarded, so
        // NewPaymentMethodActivity opens no detail screen for it. It then decides by sub action,
        // or by visibility when the sub action is neither 4 nor 5.
        if (bundle != null) {
            bundle.remove("com.pelnelio.scm.PAYMENT_METHOD_DATA");
        }
        Intent intent2 = new Intent(this, NewPaymentMethodActivity.class);
        if (bundle != null) {
            intent2.putExtras(bundle);
        }
        // 1002 is the request code onActivityResult checks.
        startActivityForResult(intent2, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Bundle bundle;
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled result, another request code, or a result without method data leaves this
        // activity open.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            AllPaymentMethodData allPaymentMethodData = null;
            if (intent != null) {
                bundle = intent.getExtras();
            } else {
                bundle = null;
            }
            if (bundle != null) {
                // NewPaymentMethodActivity's result is read under the PAYMENT_METHOD_DATA key.
                allPaymentMethodData = (AllPaymentMethodData) bundle.getParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA");
            }
            if (allPaymentMethodData != null) {
                finishWithResult(allPaymentMethodData);
            }
        }
    }

    /** The payment method chosen on this screen, from its result intent (null when none). */
    public static AllPaymentMethodData getSelectedMethod(Intent intent) {
        return companion.getPaymentMethodFromIntent(intent);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * A null intent, an intent without extras, or a bundle lacking the key all give null.
         */
        public final AllPaymentMethodData getPaymentMethodFromIntent(Intent intent) {
            Bundle bundle;
            if (intent != null) {
                bundle = intent.getExtras();
            } else {
                bundle = null;
            }
            if (bundle != null) {
                return (AllPaymentMethodData) bundle.getParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA");
            }
            return null;
        }

        /**
         * Alias of getPaymentMethodFromIntent.
         */
        public final AllPaymentMethodData getPaymentMethodData(Intent intent) {
            return getPaymentMethodFromIntent(intent);
        }

        public final Intent createIntent(Context context, Bundle bundle) {
            Intent intent = new Intent(context, PaymentMethodActivity.class);
            intent.putExtras(bundle);
            return intent;
        }

        // Each set bit of mask replaces the matching argument with its default value.
        public static Bundle buildArguments$default(Companion companion, AllPaymentMethodData data, String contractAccountNumber, int action, int subAction, int visibility, int moduleFrom, int mask) {
            // Only bits 8, 16 and 32 act here, defaulting sub action to 3, visibility to 3 and
            // module-from to 0. Payment type and the ACH, bank and Paymentus flags are fixed, so
            // unlike NewPaymentMethodActivity's builder, the Paymentus flag is always false. With
            // mask 24 and a passed visibility 1, for example, the stored sub action and visibility
            // are both 3.
            int resolvedSubAction = (mask & 8) != 0 ? 3 : subAction;
            int resolvedVisibility = (mask & 16) != 0 ? 3 : visibility;
            int resolvedModuleFrom = (mask & 32) != 0 ? 0 : moduleFrom;
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA", data);
            bundle.putInt("com.pelnelio.scm.EXTRA_ACTION", action);
            bundle.putInt("com.pelnelio.scm.EXTRA_SUB_ACTION", resolvedSubAction);
            bundle.putInt("com.pelnelio.scm.METHOD_VISIBILITY", resolvedVisibility);
            bundle.putInt("com.pelnelio.scm.MODULE_FROM", resolvedModuleFrom);
            bundle.putInt("com.pelnelio.scm.PAYMENT_TYPE", 0);
            bundle.putBoolean("com.pelnelio.scm.FORCE_HIDE_ACH_MODE", true);
            bundle.putBoolean("com.pelnelio.scm.HAS_BANK_PROFILE", false);
            bundle.putBoolean("com.pelnelio.scm.HAS_PAYMENTUS_PROFILE", false);
            bundle.putString("com.pelnelio.scm.CONTRACT_ACCOUNT_NUMBER", contractAccountNumber);
            return bundle;
        }
    }
}

/*
 * Runs the add-payment-method flow: initViews reads the launching intent's extras to pick a first
 * fragment, and the CardActionListener callbacks then swap fragments or finish with the chosen
 * method. If the extras hold a payment-method object, or a sub action of 4 or 5, the flow opens a
 * detail screen for that method's kind, or the type picker when no object is present. Otherwise
 * the method-visibility extra decides. Picking a type in onTypeSelected swaps in a bank, card or
 * generic method fragment. The companion builds both the launch intent and the argument bundle
 * whose keys initViews reads.
 */
package com.pelnelio.scm.module.payment_method.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.util.LinkedHashMap;
import java.util.Map;

import account.AccountRepository;
import app.observers2.PlaceholderFragment;
import app.payment.ui.BankDetailFragment;
import app.payment.ui.ConfirmFragment;
import app.payment.ui.BasePaymentMethodActivity;
import app.payment.ui.PaymentMethodFragment;
import app.payment.ui.PaymentMethodTypeFragment;
import fragments.FragmentListUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.payment.listener.CardActionListener;

public final class NewPaymentMethodActivity extends BasePaymentMethodActivity implements CardActionListener {
    /**
     * Both static fields point to the same Companion instance, so callers using either name share
     * one object.
     */
    public static final Companion companion = new Companion(null);
    public static final Companion Companion = companion;

    public static Intent createIntent(Context context, Bundle bundle) {
        return companion.createIntent(context, bundle);
    }

    /**
     * Alias of createIntent, with the same handling of a null bundle.
     */
    public static Intent getIntent(Context context, Bundle bundle) {
        return createIntent(context, bundle);
    }

    /**
     * Produces extras with sub action 4, so an activity launched with just these extras enters the
     * payment-data branch of initViews.
     */
    public static Bundle createArguments(String contractAccountNumber, AllPaymentMethodData data) {
        return companion.createArguments(contractAccountNumber, data);
    }
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    @Override
    public void initViews() {
        String tag;
        boolean hasPaymentMethodData;
        boolean isSubActionFour;
        boolean isSubActionFive;
        Intent intent = getIntent();
        Fragment placeholderFragment = null;
        Bundle extras = intent != null ? intent.getExtras() : null;
        // A missing intent, missing extras or an absent parcelable all count as no payment data.
        if ((extras != null ? (AllPaymentMethodData) extras.getParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA") : null) != null) {
            hasPaymentMethodData = true;
        } else {
            hasPaymentMethodData = false;
        }
        Intent intent2 = getIntent();
        Bundle extras2 = intent2 != null ? intent2.getExtras() : null;
        // A bundle without the sub-action key reads as 3, which matches neither 4 nor 5.
        if (extras2 != null && extras2.getInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3) == 4) {
            isSubActionFour = true;
        } else {
            isSubActionFour = false;
        }
        Intent intent3 = getIntent();
        Bundle extras3 = intent3 != null ? intent3.getExtras() : null;
        if (extras3 != null && extras3.getInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3) == 5) {
            isSubActionFive = true;
        } else {
            isSubActionFive = false;
        }
        getIntent().getIntExtra("PRE_LOGIN_PAYMENT_STRING", 0);
        if (hasPaymentMethodData || isSubActionFour || isSubActionFive) {
            Intent intent4 = getIntent();
            Bundle bundle = intent4 != null ? intent4.getExtras() : null;
            // The parcelable is read again here. When the branch was entered only because of sub
            // action 4 or 5, it can still be null, and that case leads to the type picker below.
            AllPaymentMethodData allPaymentMethodData = bundle != null ? (AllPaymentMethodData) bundle.getParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA") : null;
            if (allPaymentMethodData != null) {
                // Each case value is matched first and then confirmed with equals, so another
                // string that shares the hash code falls through to a null fragment and tag. Any
                // method name other than BANK, CARD or WALLET also leaves both null, so initViews
                // ends without placing a fragment.
                switch (allPaymentMethodData.getPayyMethod().hashCode()) {
                    case 2031164:
                        if (allPaymentMethodData.getPayyMethod().equals("BANK")) {
                            getIntent().getIntExtra("PRE_LOGIN_PAYMENT_STRING", 0);
                            BankDetailFragment newInstance = BankDetailFragment.newInstance(getIntent().getExtras());
                            placeholderFragment = newInstance;
                            tag = "BankDetailFragment";
                            break;
                        }
                        placeholderFragment = null;
                        tag = null;
                        break;
                    case 2061072:
                        if (allPaymentMethodData.getPayyMethod().equals("CARD")) {
                            getIntent().getIntExtra("PRE_LOGIN_PAYMENT_STRING", 0);
                            ConfirmFragment newInstance2 = ConfirmFragment.newInstance(getIntent().getExtras());
                            placeholderFragment = newInstance2;
                            // The card path uses ConfirmFragment but registers it under the
                            // CardDetailFragment tag, the same tag onTypeSelected uses.
                            tag = "CardDetailFragment";
                            break;
                        }
                        placeholderFragment = null;
                        tag = null;
                        break;
                    case -1741862919:
                        if (allPaymentMethodData.getPayyMethod().equals("WALLET")) {
                            Intent intent5 = getIntent();
                            // Wallet gets a PlaceholderFragment built from the label Wallet and
                            // the extras.
                            placeholderFragment = PlaceholderFragment.newInstance("Wallet", intent5 != null ? intent5.getExtras() : null);
                            tag = "PlaceholderFragment";
                            break;
                        }
                        placeholderFragment = null;
                        tag = null;
                        break;
                    default:
                        placeholderFragment = null;
                        tag = null;
                        break;
                }
            } else {
                // This is reached for sub action 4 or 5 without method data, and the type picker
                // is shown with the full extras as its arguments.
                Bundle extras4 = getIntent().getExtras();
                PaymentMethodTypeFragment paymentMethodTypeFragment = new PaymentMethodTypeFragment();
                paymentMethodTypeFragment.setArguments(extras4);
                placeholderFragment = paymentMethodTypeFragment;
                tag = "PaymentMethodTypeFragment";
            }
        } else {
            Intent intent6 = getIntent();
            Bundle bundle2 = intent6 != null ? intent6.getExtras() : null;
            // Visibility defaults to 3 both when the bundle is missing and when it lacks the key,
            // so a bare launch shows the type picker. For example, extras holding only
            // METHOD_VISIBILITY 2 give ConfirmFragment with tag CardDetailFragment, and 1 gives
            // BankDetailFragment.
            int visibility = 3;
            if (bundle2 != null) {
                visibility = bundle2.getInt("com.pelnelio.scm.METHOD_VISIBILITY", 3);
            }
            if (visibility == 1) {
                Intent intent7 = getIntent();
                BankDetailFragment newInstance3 = BankDetailFragment.newInstance(intent7 != null ? intent7.getExtras() : null);
                placeholderFragment = newInstance3;
                tag = "BankDetailFragment";
            } else if (visibility != 2) {
                if (visibility == 3) {
                    Intent intent8 = getIntent();
                    Bundle extras5 = intent8 != null ? intent8.getExtras() : null;
                    PaymentMethodTypeFragment paymentMethodTypeFragment2 = new PaymentMethodTypeFragment();
                    paymentMethodTypeFragment2.setArguments(extras5);
                    placeholderFragment = paymentMethodTypeFragment2;
                    tag = "PaymentMethodTypeFragment";
                } else {
                    // Any visibility outside 1 to 3 leaves the fragment null, so no screen is
                    // placed.
                    tag = null;
                }
            } else {
                Intent intent9 = getIntent();
                ConfirmFragment newInstance4 = ConfirmFragment.newInstance(intent9 != null ? intent9.getExtras() : null);
                placeholderFragment = newInstance4;
                tag = "CardDetailFragment";
            }
        }
        // These checks catch the cases above that produce no fragment or no tag; no replacement is
        // made for them.
        if (placeholderFragment != null && tag != null) {
            AccountRepository.Companion companion2 = AccountRepository.instance;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            AccountRepository.Companion.replaceFragment$default(companion2, supportFragmentManager, R.id.fragmentContainer, placeholderFragment, tag, false, false, 48);
        }
    }

    @Override
    public void onPaymentMethodSelected(AllPaymentMethodData paymentMethod) {
        // A method picked inside the flow ends this activity through the base class's
        // finishWithResult.
        finishWithResult(paymentMethod);
    }

    @Override
    public void onTypeSelected(String paymentMethodType) {
        // PAYPAL, VENMO, AMAZON_PAY and PAYPAL_CREDIT break out of the switch to the shared
        // PaymentMethodFragment code below. BANK and CARD return from their own cases, and any
        // other string returns without changing the screen.
        switch (paymentMethodType) {
            case "PAYPAL":
                break;
            case "BANK": {
                // With PRE_LOGIN_PAYMENT_STRING equal to 2, the bank screen is built here from the
                // intent's extras. Any other value, including the default 0 for a missing key,
                // goes through showBankDetailFragment from the base class.
                if (getIntent().getIntExtra("PRE_LOGIN_PAYMENT_STRING", 0) == 2) {
                    BankDetailFragment bankDetailFragment = BankDetailFragment.newInstance(getIntent().getExtras());
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.replace(R.id.fragmentContainer, bankDetailFragment, "BankDetailFragment");
                    // The replacement is pushed on the back stack only when FragmentListUtils
                    // reports fragments already present, so Back can return to the screen it
                    // replaces. A first fragment is committed with no back-stack entry.
                    if (!FragmentListUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                        transaction.addToBackStack("BankDetailFragment");
                    }
                    transaction.commit();
                    return;
                }
                showBankDetailFragment();
                return;
            }
            case "CARD": {
                // Mirrors the bank case: a pre-login value of 2 shows ConfirmFragment under the
                // CardDetailFragment tag, and otherwise showCardDetailFragment handles it.
                if (getIntent().getIntExtra("PRE_LOGIN_PAYMENT_STRING", 0) == 2) {
                    ConfirmFragment confirmFragment = ConfirmFragment.newInstance(getIntent().getExtras());
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.replace(R.id.fragmentContainer, confirmFragment, "CardDetailFragment");
                    if (!FragmentListUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                        transaction.addToBackStack("CardDetailFragment");
                    }
                    transaction.commit();
                    return;
                }
                showCardDetailFragment();
                return;
            }
            case "VENMO":
                break;
            case "AMAZON_PAY":
                break;
            case "PAYPAL_CREDIT":
                break;
            default:
                return;
        }
        // The chosen type joins a new bundle holding the intent's extras, stored under the
        // PaymentType key so PaymentMethodFragment receives it with the rest of its arguments.
        // With no extras, the bundle holds only the type.
        Bundle extras = getIntent().getExtras();
        Bundle bundle = new Bundle();
        if (extras != null) {
            bundle.putAll(extras);
        }
        bundle.putString("com.pelnelio.scm.PaymentType", paymentMethodType);
        Bundle bundle2 = new Bundle();
        bundle2.putAll(bundle);
        PaymentMethodFragment paymentMethodFragment = new PaymentMethodFragment();
        paymentMethodFragment.setArguments(bundle2);
        FragmentManager supportFragmentManager3 = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager3.beginTransaction();
        transaction.replace(R.id.fragmentContainer, paymentMethodFragment, "AlternatePaymentMethodFragment");
        // Same back-stack rule as the bank and card branches, keyed
        // AlternatePaymentMethodFragment.
        if (!FragmentListUtils.isFragmentListEmpty(supportFragmentManager3, "fragmentManager.fragments")) {
            transaction.addToBackStack("AlternatePaymentMethodFragment");
        }
        transaction.commit();
    }

    @Override
    public void handleBack() {
        // Back requests from the fragments go through the activity's normal back handling, which
        // pops the back-stack entries added above before leaving the activity.
        onBackPressed();
    }

    /**
     * Static helpers for launching this activity and building its arguments.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final Intent createIntent(Context context, Bundle bundle) {
            // A null bundle yields an intent with no extras, which initViews treats as visibility
            // 3.
            Intent intent = new Intent(context, NewPaymentMethodActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            return intent;
        }

        // Each set bit of mask replaces the matching argument with its default value.
        public static Bundle buildArguments$default(Companion companion, AllPaymentMethodData data, String contractAccountNumber, int action, int subAction, int visibility, int moduleFrom, int paymentType, boolean hasPaymentusProfile, int mask) {
            // Bits 8, 16, 32, 64 and 128 select defaults for sub action (3), visibility (3),
            // module-from (0), payment type (0) and the Paymentus flag (false). Data, account
            // number and action are always taken as passed.
            int resolvedSubAction = (mask & 8) != 0 ? 3 : subAction;
            int resolvedVisibility = (mask & 16) != 0 ? 3 : visibility;
            int resolvedModuleFrom = (mask & 32) != 0 ? 0 : moduleFrom;
            int resolvedPaymentType = (mask & 64) != 0 ? 0 : paymentType;
            boolean resolvedHasPaymentusProfile = (mask & 128) != 0 ? false : hasPaymentusProfile;
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA", data);
            bundle.putInt("com.pelnelio.scm.EXTRA_ACTION", action);
            bundle.putInt("com.pelnelio.scm.EXTRA_SUB_ACTION", resolvedSubAction);
            bundle.putInt("com.pelnelio.scm.METHOD_VISIBILITY", resolvedVisibility);
            bundle.putInt("com.pelnelio.scm.MODULE_FROM", resolvedModuleFrom);
            bundle.putInt("com.pelnelio.scm.PAYMENT_TYPE", resolvedPaymentType);
            // These two flags are written with fixed values whatever the mask and arguments.
            bundle.putBoolean("com.pelnelio.scm.FORCE_HIDE_ACH_MODE", true);
            bundle.putBoolean("com.pelnelio.scm.HAS_BANK_PROFILE", false);
            bundle.putBoolean("com.pelnelio.scm.HAS_PAYMENTUS_PROFILE", resolvedHasPaymentusProfile);
            bundle.putString("com.pelnelio.scm.CONTRACT_ACCOUNT_NUMBER", contractAccountNumber);
            return bundle;
        }

        public final Bundle createArguments(String contractAccountNumber, AllPaymentMethodData data) {
            // Mask 112 is 16 + 32 + 64, so the passed 0 values for visibility, module-from and
            // payment type are replaced, giving visibility 3, module-from 0 and payment type 0.
            // The passed action 1, sub action 4 and Paymentus flag true stay.
            return buildArguments$default(this, data, contractAccountNumber, 1, 4, 0, 0, 0, true, 112);
        }
    }
}

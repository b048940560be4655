/*
 * Hosts the payment method screens: after inflating its layout it lets a subclass wire views,
 * builds the toolbar title from a language cache, and swaps card or bank detail fragments into one
 * container when a type is picked. The activity ends either through finishWithResult, which
 * returns the chosen method to a caller, or through back presses, which walk the fragment back
 * stack and finish only once it is empty. Title resolution can block, because an empty cache is
 * filled on the calling thread.
 */
package app.payment.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callbacks.Validatable;
import app.util.StringUtils;
import fragments.FragmentListUtils;
import language.LanguageCache;
import logging.ErrorLogger;
import app.observers2.BaseActivity;
import app.observers2.ToolbarConfig;
import prefs.AppPreferences;
import resources.ResourceStrings;
import tasks.LanguageLoadTask;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class BasePaymentMethodActivity extends BaseActivity implements PaymentMethodTypeFragment.OnPaymentMethodTypeListener {
    /**
     * Called once from onCreate, after the content view is set, so subclasses can look up views
     * from activity_payment_method.
     */
    public abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);
        initViews();
    }

    @Override
    public ToolbarConfig resolveTitle() {
        String ml_Billing_Payments = ResourceStrings.getString(R.string.ML_Billing_Payments,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String languageCd = (String) AppPreferences.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
        // Loads the language strings synchronously when the cache is still empty
        if (LanguageCache.cache.isEmpty()) {
            LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCd, 3);
            Object result = new ArrayList<>(1);
            // A one-thread executor runs the load, and shutdown right after submit still lets the
            // queued task finish. The later future.get blocks this thread until the load ends.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(languageLoadTask);
            service.shutdown();
            try {
                // An interrupted wait or a failing task is only logged, and the title then keeps
                // the resource text.
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            List list = (List) result;
        }
        /*
        if a language cache is present, load strings from the cache and update the title
         */
        String cacheValue = LanguageCache.cache.get(ml_Billing_Payments);
        // The cache is keyed by the resource text, so a null or empty cached value leaves that
        // text as the title.
        if (!StringUtils.isNullOrEmpty(cacheValue)) {
            ml_Billing_Payments = cacheValue;
        }
        return createToolbarConfig(ml_Billing_Payments);
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onCleared() {
    }

    /*
    onTypeSelected function for CARD,Bank,Wallet View action
     */
    @Override
    public void onTypeSelected(String paymentMethodType) {
        // Matching is exact and case-sensitive, so "card" would match nothing. A null type throws
        // NullPointerException at the switch.
        switch (paymentMethodType) {
            case "CARD":
                showCardDetailFragment();
                break;
            case "BANK":
                showBankDetailFragment();
                break;
            case "WALLET":
                break;
        }
    }

    /*
    Show bank Detail Fragment here
     */
    public final void showBankDetailFragment() {
        // The activity's intent extras go to the fragment factory, and getExtras returns null when
        // the intent carries none.
        Bundle bundle = getIntent().getExtras();
        BankDetailFragment fragment = BankDetailFragment.newInstance(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // replace drops whatever sits in the container. The entry is stacked only when
        // FragmentListUtils.isEmpty reports false; without an entry, back press cannot bring the
        // earlier content back.
        fragmentTransaction.replace(R.id.fragmentContainer, fragment, "BankDetailFragment");
        if (!FragmentListUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
            fragmentTransaction.addToBackStack("BankDetailFragment");
        }
        fragmentTransaction.commit();
    }

    /*
    Show card Detail Fragment here
     */
    public final void showCardDetailFragment() {
        Bundle bundle = getIntent().getExtras();
        CardDetailFragment fragment = CardDetailFragment.newInstance(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.fragmentContainer, fragment, "CardDetailFragment");

        if (!FragmentListUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
            fragmentTransaction.addToBackStack("CardDetailFragment");
        }
        fragmentTransaction.commit();
    }

    /**
     * RESULT_OK and the item are set only when a caller started this activity for a result.
     * Otherwise it just finishes.
     */
    public final void finishWithResult(AllPaymentMethodData item) {
        if (getCallingActivity() != null) {
            Intent result = new Intent();
            result.putExtra("com.pelnelio.scm.PAYMENT_METHOD_DATA", item);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    @Override
    public void onBackPressed() {

        // While entries are stacked, back press pops one instead of leaving. The pop happens only
        // when the shown fragment is not Validatable or its isValid returns false.
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount > 0) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            boolean isValid = fragment instanceof Validatable ? ((Validatable) fragment).isValid() : false;
            if (!isValid) {
                getSupportFragmentManager().popBackStack();
            }
        } else {
            // With an empty back stack, a caller waiting for a result gets RESULT_CANCELED with no
            // data before the activity finishes.
            if (getCallingActivity() != null) {
                setResult(RESULT_CANCELED, null);
            }
            finish();
        }
    }
}

/*
 * Observes three LiveData streams for the manage payment method screen, selected by case index.
 * Index 0 runs after a payment update: if a default change was requested it shows a translated
 * confirmation alert whose button refreshes the payment methods, and otherwise it refreshes
 * directly. Index 1 binds payment profiles from the received list. Any other index stores an
 * AutoPayStatus and redraws the auto pay view.
 */
package app.payment.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.autopay.model.AutoPayStatus;
import logging.ErrorLogger;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import prefs.AppPreferences;
import app.util.DialogHelper;
import app.util.StringUtils;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PaymentMethodObserver implements Observer {
    public final int caseIndex;
    public final ManagePaymentMethodFragment owner;

    public PaymentMethodObserver(ManagePaymentMethodFragment owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object payload) {
        switch (this.caseIndex) {
            case 0: {
                ManagePaymentMethodFragment fragment = this.owner;
                fragment.hideLoader();
                // This flag separates a default-method change, which gets a confirmation dialog,
                // from other updates, which only refresh the list.
                if (fragment.defaultUpdateRequested) {
                    String message = GlobalAccess.getGlobalAppContext().getString(R.string.ML_Default_Payment_Method_updated);
                    String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Load the translations once if none are cached yet
                    if (LanguageCache.translations.isEmpty()) {
                        // future.get() blocks the calling thread until the translations load;
                        // LiveData observers normally run on the main thread. A failure is logged
                        // and the untranslated resource text is used.
                        LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(task);
                        service.shutdown();
                        try {
                            future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    // The resource text itself is the key into the translation cache, and it is
                    // replaced only when the lookup result is not empty.
                    String translated = LanguageCache.translations.get(message);
                    if (!StringUtils.isEmpty(translated)) {
                        message = translated;
                    }
                    // requireActivity throws if the fragment is detached, unlike the null-checked
                    // getActivity used by the other observers.
                    FragmentActivity activity = fragment.requireActivity();
                    // The dialog button uses PaymentOptionClickListener index 0, which refreshes
                    // the payment methods.
                    DialogHelper.Companion.showAlert(DialogHelper.COMPANION, message, activity, null, false, null,
                            new PaymentOptionClickListener(fragment, 0), null, null, null, null, false, 0.0F, false, 0,
                            false, 32732);
                } else {
                    fragment.refreshPaymentMethods();
                }
                return;
            }
            case 1: {
                ManagePaymentMethodFragment fragment = this.owner;
                ArrayList list = (ArrayList) payload;
                // The list is passed on as received, and the loader is not touched on this path.
                fragment.bindPaymentProfiles(list);
                return;
            }
            default: {
                ManagePaymentMethodFragment fragment = this.owner;
                AutoPayStatus status = (AutoPayStatus) payload;
                fragment.hideLoader();
                fragment.autoPayStatus = status;
                fragment.updateAutoPayView();
                return;
            }
        }
    }
}

/*
 * Observes two LiveData streams for the manage payment method screen. Index 0 stores the received
 * auto pay info on the fragment and then asks the auto pay view model for the status, so the info
 * is set before that request goes out. Any other index follows a successful profile update: it
 * hides the loader and, when an activity is attached, shows a confirmation alert translated
 * through the language cache.
 */
package app.payment.ui;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.autopay.model.AutoPayInfo;
import logging.ErrorLogger;
import app.billing.dashboard.ViewActionListener;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import prefs.AppPreferences;
import app.util.DialogHelper;
import app.util.StringUtils;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ProfileUpdateObserver implements Observer {
    public final int caseIndex;
    public final ManagePaymentMethodFragment owner;

    public ProfileUpdateObserver(ManagePaymentMethodFragment owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object payload) {
        switch (this.caseIndex) {
            case 0: {
                ManagePaymentMethodFragment fragment = this.owner;
                AutoPayInfo info = (AutoPayInfo) payload;
                fragment.autoPayInfo = info;
                // Unlike PaymentStateObserver's IL-CX_043 path, this neither shows nor hides the
                // loader around the status fetch.
                fragment.autoPayViewModel.fetchAutoPayStatus();
                return;
            }
            default: {
                ManagePaymentMethodFragment fragment = this.owner;
                fragment.hideLoader();
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    String message = GlobalAccess.getGlobalAppContext().getString(R.string.ML_Setting_Msg_SuccesfulProfileUpdate);
                    String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Load the translations once if none are cached yet
                    if (LanguageCache.translations.isEmpty()) {
                        // Waits for the language load only off the main thread; on it the load is
                        // not waited for. A failure is logged and the untranslated text is kept.
                        LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(task);
                        service.shutdown();
                        try {
                            // On the main thread the lookup below does not wait for the load, so
                            // the resource text is kept unless a translation is already cached.
                            if (Looper.myLooper() != Looper.getMainLooper()) future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    // The resource text is the cache key, and it is replaced only by a non-empty
                    // translation.
                    String translated = LanguageCache.translations.get(message);
                    if (!StringUtils.isEmpty(translated)) {
                        message = translated;
                    }
                    // The alert's button is handled by ViewActionListener index 14 bound to this
                    // fragment.
                    DialogHelper.Companion.showAlert(DialogHelper.COMPANION, message, activity, null, false, null,
                            new ViewActionListener(fragment, 14), null, null, null, null, false, 0.0F, false, 0, false,
                            32732);
                }
                return;
            }
        }
    }
}

/*
 * Observes two LiveData streams of the service-selection fragment, chosen by the mode given at
 * construction. Mode 0 receives the Boolean result of an account removal and always hides the
 * loading indicator. On true it builds a success alert: the title is the translated success string
 * plus an exclamation mark, the message reports the removal and the profile e-mail, and
 * AccountRemovalCallback is the callback. On false the screen is left as it is. Any other mode
 * receives an ActionEvent error, hides loading and passes the event to the base fragment's error
 * display.
 */
package app.account.ui;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import app.success.AlertBuilder;
import app.success.AlertFactory;
import app.util.Preconditions;
import app.events.ActionEvent;
import language.LanguageCache;
import logging.ErrorLogger;
import app.observers2.BaseFragment;
import prefs.AppPreferences;
import app.profile.UserProfile;
import tasks.LanguageLoadTask;
import app.util.SessionManager;
import app.util.StringUtils;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class AccountResultObserver implements Observer {
    public final int mode;
    public final ServiceSelectionFragment fragment;

    public AccountResultObserver(ServiceSelectionFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.mode;
        switch (i) {
            case 0:
                ServiceSelectionFragment serviceFragment = this.fragment;
                // The cast throws ClassCastException if a mode 0 observer is attached to a stream
                // that does not carry Booleans.
                Boolean it = (Boolean) obj;
                int i2 = ServiceSelectionFragment.DEFAULT_FLAG;
                Preconditions.checkNotNullParameter(serviceFragment, "this$0");
                serviceFragment.hideLoading();
                // A null value is rejected here, before it is unboxed.
                Preconditions.checkNotNullExpressionValue(it, "it");
                if (it.booleanValue()) {
                    AlertBuilder alertBuilder = new AlertBuilder();
                    String string = GlobalAccess.getGlobalApplicationContext().getString(R.string.ML_Msg_Sucess);
                    Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    // Reads the stored language code, passing "EN" as the default argument.
                    String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    // Loads the translations synchronously while the cache is still empty
                    if (LanguageCache.cache.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        Object loaded = new ArrayList<>(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        // The load runs on its own single-thread executor. LiveData delivers to
                        // observers on the main thread, so the get below blocks the UI until the
                        // load finishes.
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        // shutdown still lets the submitted task finish but accepts no further
                        // tasks, so the executor's thread ends after the load.
                        newSingleThreadExecutor.shutdown();
                        try {
                            loaded = submit.get();
                        } catch (InterruptedException | ExecutionException e) {
                            ErrorLogger.logError(e);
                        }
                        List list = (List) loaded;
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    // The translation is keyed by the resource text itself; a null or empty result
                    // keeps that text.
                    String translated = LanguageCache.cache.get(string);
                    if (!StringUtils.isNullOrEmpty(translated)) {
                        Preconditions.checkNotNull(translated);
                        string = translated;
                    }
                    // For example, a resource text "Success" with no translation gives the title
                    // "Success!".
                    alertBuilder.setTitle(string + "!");
                    alertBuilder.setMessage(serviceFragment.getLocalizedString(R.string.ML_Service_AccountRemoved));
                    SessionManager sessionManager = SessionManager.INSTANCE;
                    UserProfile userProfile = SessionManager.userProfile;
                    String email = null;
                    if (userProfile != null) {
                        email = userProfile.email;
                    }
                    // A missing profile or e-mail leaves nothing after the newline.
                    AlertBuilder.formatMessage(alertBuilder, "A confirmation has been sent to:\n" + StringUtils.orEmpty(email), 0, 2);
                    alertBuilder.returnLabel = serviceFragment.getLocalizedString(R.string.ML_Common_ReturnHome);
                    Bundle build = alertBuilder.build();
                    // AccountRemovalCallback updates storage and the session selection when the
                    // alert calls its refresh hook.
                    AlertFactory.INSTANCE.show(serviceFragment.getChildFragmentManager(), build, new AccountRemovalCallback(serviceFragment), null);
                    return;
                }
                return;
            default:
                // Only BaseFragment members are needed here, so the fragment is held as its base
                // type.
                BaseFragment baseFragment = this.fragment;
                ActionEvent actionEvent = (ActionEvent) obj;
                int i3 = ServiceSelectionFragment.DEFAULT_FLAG;
                Preconditions.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.hideLoading();
                Preconditions.checkNotNullExpressionValue(actionEvent, "error");
                BaseFragment.showError$default(baseFragment, actionEvent, false, 2, null);
                return;
        }
    }
}

/*
 * Observes LiveData for three fragment types; the mode chosen at construction decides both the
 * cast and the handling. Mode 0 receives PaperlessEnrollFragment's Boolean result of cancelling
 * paperless billing. It hides loading, and on true shows a success alert with the translated
 * success title, the cancel message and the profile e-mail, with PaperlessTermsCallback as its
 * callback. Mode 1 shows an ActionEvent's message inside PaperlessBillingDialogFragment. Mode 2
 * routes a PaperlessStatusFragment error by its code to a retry snackbar, a failure alert or a
 * confirmation prompt. Any other mode replaces UsageFragment's meter list and selects its first
 * meter.
 */
package app.account.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.success.AlertBuilder;
import app.success.AlertFactory;
import app.callbacks.DismissCallback;
import app.util.Preconditions;
import collections.CollectionUtils;
import app.ratedialog.DispatchClickListener;
import app.events.ActionEvent;
import language.LanguageCache;
import logging.ErrorLogger;
import app.observers2.BaseDialogFragment;
import prefs.AppPreferences;
import app.profile.UserProfile;
import tasks.LanguageLoadTask;
import usage.UsageFragment;
import app.util.AppSnackbar;
import app.util.SessionManager;
import app.util.StringUtils;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.usage.model.UsageMeterData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PaperlessResultObserver implements Observer {
    public final int mode;
    /**
     * Held as Object because each mode casts it to a different fragment type; a mismatch throws
     * ClassCastException only when a value arrives.
     */
    public final Object fragment;

    public PaperlessResultObserver(Fragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.mode;
        // Stays null in the usage case when the meter list ends up empty.
        UsageMeterData meterData = null;
        switch (i) {
            case 0:
                PaperlessEnrollFragment setupFragment = (PaperlessEnrollFragment) this.fragment;
                Boolean it = (Boolean) obj;
                int i2 = PaperlessEnrollFragment.DEFAULT_FLAG;
                Preconditions.checkNotNullParameter(setupFragment, "this$0");
                setupFragment.hideLoading();
                Preconditions.checkNotNullExpressionValue(it, "it");
                if (it.booleanValue()) {
                    AlertBuilder alertBuilder = new AlertBuilder();
                    String string = GlobalAccess.getGlobalApplicationContext().getString(R.string.ML_Msg_Sucess);
                    Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    // Loads the translations synchronously while the cache is still empty
                    if (LanguageCache.cache.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        Object loaded = new ArrayList<>(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        // The get below blocks the observer's thread. LiveData delivers on the
                        // main thread, so the UI waits for the load.
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            loaded = submit.get();
                        } catch (InterruptedException | ExecutionException e) {
                            ErrorLogger.logError(e);
                        }
                        List list = (List) loaded;
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    // A null or empty translation keeps the resource text; for example, a missing
                    // key leaves the title as that text plus "!".
                    String translated = LanguageCache.cache.get(string);
                    if (!StringUtils.isNullOrEmpty(translated)) {
                        Preconditions.checkNotNull(translated);
                        string = translated;
                    }
                    alertBuilder.setTitle(string + "!");
                    // Unlike the title, the message comes from getString directly, without the
                    // translation-cache lookup.
                    String string3 = setupFragment.getString(R.string.ML_Service_CancelPaperless);
                    Preconditions.checkNotNullExpressionValue(string3, "getString(R.string.ML_Service_CancelPaperless)");
                    alertBuilder.setMessage(string3);
                    SessionManager sessionManager = SessionManager.INSTANCE;
                    UserProfile userProfile = SessionManager.userProfile;
                    String email = null;
                    if (userProfile != null) {
                        email = userProfile.email;
                    }
                    AlertBuilder.formatMessage(alertBuilder, "A confirmation has been sent to:\n" + StringUtils.orEmpty(email), 0, 2);
                    alertBuilder.returnLabel = setupFragment.getLocalizedString(R.string.ML_Common_ReturnHome);
                    Bundle build = alertBuilder.build();
                    // PaperlessTermsCallback's refresh records tracking, sets RESULT_OK and
                    // finishes the hosting activity.
                    AlertFactory.INSTANCE.show(setupFragment.getChildFragmentManager(), build, new PaperlessTermsCallback(setupFragment), null);
                    return;
                }
                return;
            case 1:
                // After the cast it is held as BaseDialogFragment, since only hideLoading and
                // showError are needed.
                BaseDialogFragment dialogFragment = (PaperlessBillingDialogFragment) this.fragment;
                ActionEvent event = (ActionEvent) obj;
                int i3 = PaperlessBillingDialogFragment.DEFAULT_FLAG;
                Preconditions.checkNotNullParameter(dialogFragment, "this$0");
                dialogFragment.hideLoading();
                Preconditions.checkNotNullExpressionValue(event, "error");
                // Only the event's message is shown; its code is not consulted in this mode.
                dialogFragment.showError(event.message);
                return;
            case 2:
                PaperlessStatusFragment statusFragment = (PaperlessStatusFragment) this.fragment;
                ActionEvent actionEvent = (ActionEvent) obj;
                PaperlessStatusFragment.ProfileItemViewHolder viewHolder = PaperlessStatusFragment.viewHolderFactory;
                Preconditions.checkNotNullParameter(statusFragment, "this$0");
                statusFragment.hideLoading();
                // Codes 102 and 103 get a retry snackbar, 105 gets a confirmation prompt and every
                // other code gets a failure alert; loading is already hidden in all three cases.
                int code = actionEvent.code;
                if (code == 102 || code == 103) {
                    FragmentActivity activity = statusFragment.getActivity();
                    // A detached fragment gets no snackbar at all.
                    if (activity != null) {
                        AppSnackbar.AlertDialogShower alertDialogShower = AppSnackbar.shower;
                        String message = actionEvent.message;
                        String retry = GlobalAccess.getGlobalApplicationContext().getResources().getString(R.string.retry);
                        Preconditions.checkNotNullExpressionValue(retry, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        // DispatchClickListener receives the fragment and the original event so
                        // the retry action can use them.
                        AppSnackbar.AlertDialogShower.show$default(alertDialogShower, activity, message, -2, retry, new DispatchClickListener(statusFragment, actionEvent, 25), null, null, 0, 224);
                        return;
                    }
                    return;
                } else if (code != 105) {
                    AlertBuilder alertBuilder2 = new AlertBuilder();
                    String failure = GlobalAccess.getGlobalApplicationContext().getString(R.string.scm_failure);
                    Preconditions.checkNotNullExpressionValue(failure, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    // Loads the translations synchronously while the cache is still empty
                    if (LanguageCache.cache.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        Object loaded = new ArrayList<>(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            loaded = submit.get();
                        } catch (InterruptedException | ExecutionException e) {
                            ErrorLogger.logError(e);
                        }
                        List list = (List) loaded;
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String translated = LanguageCache.cache.get(failure);
                    if (!StringUtils.isNullOrEmpty(translated)) {
                        Preconditions.checkNotNull(translated);
                        failure = translated;
                    }
                    // The translated failure text becomes the subtitle, while the title comes from
                    // the localized ML_FAILURE string.
                    alertBuilder2.subtitle = failure;
                    Context context = statusFragment.getContext();
                    // The color lookup needs an attached context; a detached fragment fails this
                    // check.
                    Preconditions.checkNotNull(context);
                    alertBuilder2.setColor(context.getColor(R.color.scm_failure_color));
                    alertBuilder2.setTitle(statusFragment.getLocalizedString(R.string.ML_FAILURE));
                    // The event's message becomes the alert body.
                    AlertBuilder.formatMessage(alertBuilder2, actionEvent.message, 0, 2);
                    Bundle build2 = alertBuilder2.build();
                    AlertFactory.INSTANCE.show(statusFragment.getChildFragmentManager(), build2, new DismissCallback(), null);
                    return;
                } else {
                    // PaperlessConfirmListener holds the fragment and the event for when the
                    // prompt is answered.
                    statusFragment.showPrompt(new PaperlessConfirmListener(statusFragment, actionEvent));
                    return;
                }
            default:
                UsageFragment usageFragment = (UsageFragment) this.fragment;
                ArrayList meterDataList = (ArrayList) obj;
                int i5 = UsageFragment.DEFAULT_INDEX;
                Preconditions.checkNotNullParameter(usageFragment, "this$0");
                usageFragment.hideLoading();
                // Clearing and then refilling keeps the same list object, so the list ListPopup
                // receives in FragmentClickListener is the one updated.
                usageFragment.meters.clear();
                usageFragment.meters.addAll(meterDataList);
                // With one meter or more the first is selected, so three meters selects the first;
                // an empty result sets the selection to null.
                if (usageFragment.meters.size() >= 1) {
                    meterData = CollectionUtils.firstItem(usageFragment.meters);
                }
                usageFragment.selectedMeter = meterData;
                // Called even when the selection is null.
                usageFragment.updateSelectedMeterView();
                return;
        }
    }
}

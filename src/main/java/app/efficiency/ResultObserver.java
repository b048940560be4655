/*
 * Reacts to LiveData values for a WaysToSaveDetailFragment, and the kind given at construction
 * decides how each value is read. Kind 0 reads the value as EngagementCounts and writes its view
 * and like counts into two text views. Any other kind reads it as an ActionEvent and picks one of
 * three outcomes by its code: a snackbar with a retry action, a failure alert with translated icon
 * text, or a callback run through the fragment. Both paths clear the fragment's loading state
 * before anything else.
 */
package app.efficiency;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import prefs.AppPreferences;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import energysaving.EngagementCounts;

import app.success.AlertBuilder;
import app.success.AlertFactory;

import app.clicks.ActionClickListener;

import app.callbacks.DismissCallback;

import app.util.AppSnackbar;
import app.util.StringUtils;

import app.events.ActionEvent;

import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ResultObserver implements Observer {
    /**
     * Branch selector for onChanged: 0 means the observed values are EngagementCounts, and every
     * other value means they are ActionEvents.
     */
    public final int kind;
    public final WaysToSaveDetailFragment fragment;

    public ResultObserver(WaysToSaveDetailFragment waysToSaveDetailFragment, int kind) {
        this.kind = kind;
        this.fragment = waysToSaveDetailFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                WaysToSaveDetailFragment fragment = this.fragment;
                // The cast assumes this observer is only attached to a source emitting
                // EngagementCounts; any other type throws ClassCastException here.
                EngagementCounts it = (EngagementCounts) obj;
                int initialIndex = WaysToSaveDetailFragment.INITIAL_INDEX;
                // Loading is cleared first so the counts never appear under a still-running
                // progress state.
                fragment.clearLoading();
                ((SCMTextView) fragment.findCachedView(R.id.viewCountTv)).setText(it.getViewCount());
                ((SCMTextView) fragment.findCachedView(R.id.likeCountTv)).setText(it.getLikeCount());
                return;
            }
            default: {
                WaysToSaveDetailFragment fragment = this.fragment;
                ActionEvent actionEvent = (ActionEvent) obj;
                int initialIndex = WaysToSaveDetailFragment.INITIAL_INDEX;
                fragment.clearLoading();
                int code = actionEvent.code;
                // Codes 102 and 103 get a retry snackbar, 105 is handed to runAction, and every
                // other code, for example 104, falls through to the failure alert.
                if (code == 102 || code == 103) {
                    // These codes offer a retry action to the user.
                    FragmentActivity activity = fragment.getActivity();
                    // getActivity returns null while the fragment is detached, and in that case no
                    // snackbar is shown.
                    if (activity != null) {
                        // The retry label is read through the global app context rather than the
                        // fragment, and the click listener is given both the event and the
                        // fragment.
                        AppSnackbar.AlertShower.show$default(AppSnackbar.alertShower, activity, actionEvent.message, -2, GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry), new ActionClickListener(actionEvent, fragment, 19), null, null, 0, 224);
                    }
                } else if (code != 105) {
                    AlertBuilder alertBuilder = new AlertBuilder();
                    String failureText = GlobalAccess.getGlobalAppContext().getString(R.string.scm_failure);
                    // The stored language code is used for the translation load, with "EN" as the
                    // default when none is saved.
                    String languageCode = (String) AppPreferences.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Start loading the translations when the cache is still empty, without
                    // waiting for them.
                    if (LanguageCache.translations.isEmpty()) {
                        LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                        List list = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(task);
                        // shutdown lets the already submitted load run to completion but stops the
                        // executor from taking further tasks.
                        newSingleThreadExecutor.shutdown();
                        try {
                            // get() is only called once the load has finished, so it never blocks.
                            if (submit.isDone()) list = (List) submit.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    // Translations are keyed by the untranslated failure text; with an empty cache
                    // the lookup returns null and iconText falls back to failureText itself.
                    String str = LanguageCache.translations.get(failureText);
                    alertBuilder.iconText = !StringUtils.isNullOrEmpty(str) ? str : failureText;
                    Context context = fragment.getContext();
                    alertBuilder.setColor(context.getColor(R.color.scm_failure_color));
                    alertBuilder.setTitle(fragment.getLocalizedString(R.string.ML_FAILURE));
                    AlertBuilder.setMessage$default(alertBuilder, actionEvent.message, 0, 2);
                    Bundle bundle = alertBuilder.build();
                    // The alert goes through the child fragment manager, so it belongs to this
                    // fragment rather than to the activity.
                    AlertFactory.FACTORY.show(fragment.getChildFragmentManager(), bundle, new DismissCallback(), null);
                } else {
                    // Code 105 shows no UI here; the event and fragment are passed on through
                    // runAction.
                    fragment.runAction(new EfficiencyActionCallback(actionEvent, fragment));
                }
                return;
            }
        }
    }
}

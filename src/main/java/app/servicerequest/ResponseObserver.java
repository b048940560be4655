/*
 * Reacts to three kinds of observed updates for ServiceRequestFragment, picked by the type given
 * at construction. Type 0 receives a form's fields and rebuilds the fragment's sections as a
 * single section holding them. Type 1 receives a confirmation string after a save and shows the
 * saved screen. Any other type receives an ActionEvent and reacts according to its action and
 * code. Every path dismisses the progress indicator before anything else.
 */
package app.servicerequest;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import prefs.AppPreferences;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.callbacks.ServiceFailureCallback;

import app.util.StringUtils;
import app.util.AppSnackbar;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import app.util.Preconditions;
import app.events.ActionEvent;
import app.success.AlertBuilder;
import app.success.AlertFactory;
import app.service.ClickDispatcher;
import garvavio.GarvaVioSection;

public final class ResponseObserver implements Observer {
    public final int type;
    public final ServiceRequestFragment fragment;

    public ResponseObserver(ServiceRequestFragment serviceRequestFragment, int i) {
        this.type = i;
        this.fragment = serviceRequestFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                ServiceRequestFragment serviceRequestFragment = this.fragment;
                ArrayList arrayList = (ArrayList) obj;
                int i = ServiceRequestFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(serviceRequestFragment, "this$0");
                serviceRequestFragment.dismissProgress();
                // Existing sections are discarded, so after this step the fragment has exactly one
                // section, holding every received field in order.
                serviceRequestFragment.sections.clear();
                GarvaVioSection garvaVioSection = new GarvaVioSection();
                garvaVioSection.fields.addAll(arrayList);
                serviceRequestFragment.sections.add(garvaVioSection);
                Preconditions.checkNotNullExpressionValue(arrayList, "it");
                // The section is built and the fields applied before updateView, so the view is
                // drawn from the new field list.
                serviceRequestFragment.applyFields(arrayList);
                serviceRequestFragment.updateView();
                return;
            case 1:
                ServiceRequestFragment serviceRequestFragment2 = this.fragment;
                String str = (String) obj;
                int i2 = ServiceRequestFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(serviceRequestFragment2, "this$0");
                serviceRequestFragment2.dismissProgress();
                String formSaved = serviceRequestFragment2.getLocalizedString(R.string.ML_Form_saved);
                String requestSaved = serviceRequestFragment2.getLocalizedString(R.string.ML_RequestSuccessfullySaved);
                Preconditions.checkNotNullExpressionValue(str, "it");
                // The saved-request label takes the first slot and the form-saved label the title
                // slot, with the received string as the message.
                serviceRequestFragment2.showResult(requestSaved, formSaved, str);
                return;
            default:
                ServiceRequestFragment serviceRequestFragment3 = this.fragment;
                ActionEvent actionEvent = (ActionEvent) obj;
                int i3 = ServiceRequestFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(serviceRequestFragment3, "this$0");
                serviceRequestFragment3.dismissProgress();
                // Events for the template-response action stop here, with only the progress
                // indicator dismissed.
                if (!Preconditions.areEqual(actionEvent.action, "GET_TEMPLATE_RESPONSE")) {
                    int i4 = actionEvent.code;
                    // Codes 102 and 103 give a retry snackbar, 105 hands a FormRetryListener to
                    // executeWhenReady, and any other code shows a failure alert; for example,
                    // code 104 leads to the alert.
                    if (i4 == 102 || i4 == 103) {
                        FragmentActivity activity = serviceRequestFragment3.getActivity();
                        if (activity != null) {
                            AppSnackbar.DialogBuilder builder = AppSnackbar.builder;
                            String message = actionEvent.message;
                            String retry = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                            Preconditions.checkNotNullExpressionValue(retry, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                            // The retry action is a ClickDispatcher holding the fragment and this
                            // event, so the tap acts on the same event. Nothing is shown for 102
                            // or 103 when the fragment has no activity.
                            AppSnackbar.DialogBuilder.show(builder, activity, message, -2, retry, new ClickDispatcher(serviceRequestFragment3, actionEvent, 1), null, null, 0, 224);
                        }
                    } else if (i4 != 105) {
                        AlertBuilder alertBuilder = new AlertBuilder();
                        // The failure title starts from the scm_failure resource and is swapped
                        // for its cached translation when one is present.
                        String string = GlobalAccess.getGlobalAppContext().getString(R.string.scm_failure);
                        Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                        // Loads the translated labels when none are cached yet, then prefers the translation if one exists
                        String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                        LanguageCache languageCache = LanguageCache.INSTANCE;
                        if (LanguageCache.labels.isEmpty()) {
                            LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                            Object result = new ArrayList<>(1);
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            Future future = service.submit(languageLoadTask);
                            service.shutdown();
                            try {
                                // Blocks until the language task ends. Failures are only logged,
                                // and the lookup below then uses whatever labels the cache holds.
                                result = future.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.log(e);
                            } catch (ExecutionException e) {
                                ErrorLogger.log(e);
                            }
                            List list = (List) result;
                        }
                        LanguageCache languageCache2 = LanguageCache.INSTANCE;
                        String translated = LanguageCache.labels.get(string);
                        if (!StringUtils.isEmpty(translated)) {
                            Preconditions.checkNotNull(translated);
                            string = translated;
                        }
                        alertBuilder.title = string;
                        Context context = serviceRequestFragment3.getContext();
                        Preconditions.checkNotNull(context);
                        // Colour and header come from the fragment's context and resources, while
                        // the event supplies only the message text.
                        alertBuilder.setColor(context.getColor(R.color.scm_failure_color));
                        alertBuilder.setHeader(serviceRequestFragment3.getLocalizedString(R.string.ML_FAILURE));
                        AlertBuilder.setMessage(alertBuilder, actionEvent.message, 0, 2);
                        Bundle build = alertBuilder.build();
                        // The alert is shown through the child fragment manager, with a
                        // ServiceFailureCallback as its callback.
                        AlertFactory.Companion.show(serviceRequestFragment3.getChildFragmentManager(), build, new ServiceFailureCallback(), null);
                    } else {
                        serviceRequestFragment3.executeWhenReady(new FormRetryListener(serviceRequestFragment3, actionEvent));
                    }
                }
                return;
        }
    }
}

/*
 * Observer for two streams of the pay-bill first step, chosen by caseId. Case 0 takes auth token
 * info and copies its token into the payer name of the fragment's payment data. It then asks the
 * payment view model to fetch payment methods, so the token is already set when that load starts.
 * Any other caseId takes an ActionEvent: codes 102 and 103 show a snackbar with a retry action,
 * code 105 goes through the fragment's retry wrapper, and every other code shows a failure alert
 * whose text is localised through the shared language cache.
 */
package app.billing4;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

import app.success.AlertBuilder;
import app.success.AlertFactory;
import paymentmodel.AuthTokenInfo;
import app.billing.PaymentViewModel;
import app.billing2.PaymentMethodItem;
import app.ratedialog.DispatchClickListener;
import app.events.ActionEvent;
import language.LanguageCache;
import app.alerts.callbacks.AlertCallback;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import prefs.AppPreferences;
import app.util.AppSnackbar;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BillingResultObserver implements Observer {
    /**
     * 0 expects AuthTokenInfo, and any other value expects an ActionEvent.
     */
    public final int caseId;
    public final PayBillStepOneFragment fragment;

    public BillingResultObserver(PayBillStepOneFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object item) {
        switch (this.caseId) {
            case 0:
                PayBillStepOneFragment owner = this.fragment;
                AuthTokenInfo authTokenInfo = (AuthTokenInfo) item;
                int i = PayBillStepOneFragment.DEFAULT_STATE;
                PaymentMethodItem paymentMethodItem = owner.paymentData;
                // Without payment data there is nothing to update, but payment methods are still
                // fetched below.
                if (paymentMethodItem != null) {
                    String str = null;
                    if (authTokenInfo != null) {
                        str = authTokenInfo.token;
                    }
                    // A missing token leaves the payer name as a null reference.
                    paymentMethodItem.payerName = str;
                }
                PaymentViewModel paymentViewModel = owner.viewModel;
                paymentViewModel.fetchPaymentMethods();
                return;
            default:
                PayBillStepOneFragment stepOneFragment = this.fragment;
                ActionEvent actionEvent = (ActionEvent) item;
                int i2 = PayBillStepOneFragment.DEFAULT_STATE;
                stepOneFragment.hideProgress();
                int code = actionEvent.code;
                if (code == 102 || code == 103) {
                    FragmentActivity activity = stepOneFragment.getActivity();
                    if (activity != null) {
                        AppSnackbar.AlertDialogShower alertDialogShower = AppSnackbar.INSTANCE;
                        String message = actionEvent.message;
                        String string = GlobalAccess.getContext().getResources().getString(R.string.retry);
                        // The retry click is handed to DispatchClickListener together with the
                        // fragment and this same event.
                        AppSnackbar.AlertDialogShower.show(alertDialogShower, activity, message, -2, string, new DispatchClickListener(stepOneFragment, actionEvent, 2), null, null, 0, 224);
                        return;
                    }
                    return;
                } else if (code != 105) {
                    AlertBuilder alertBuilder = new AlertBuilder();
                    String string2 = GlobalAccess.getContext().getString(R.string.scm_failure);
                    String str2 = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    // Load the translations synchronously when the cache is still empty.
                    if (LanguageCache.translations.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(str2, 3);
                        Object result = new ArrayList<>(1);
                        // future.get blocks this thread until the load task finishes on the
                        // executor's thread. Calling shutdown right after submit still lets the
                        // submitted task run. An interruption or a task failure is only logged,
                        // and the lookup below then uses whatever the cache holds.
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            result = submit.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e2) {
                            ErrorLogger.log(e2);
                        }
                        List languages = (List) result;
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    // The cache is keyed by the resolved resource string; a missing or empty
                    // translation keeps that string, so the alert message is never null.
                    String str3 = LanguageCache.translations.get(string2);
                    if (!StringUtils.isNullOrEmpty(str3)) {
                        Objects.requireNonNull(str3);
                        string2 = str3;
                    }
                    alertBuilder.message = string2;
                    alertBuilder.setColor(stepOneFragment.requireContext().getColor(R.color.scm_failure_color));
                    alertBuilder.setTitle(stepOneFragment.getStringRes(R.string.ML_FAILURE));
                    // The event's own message is passed to withMessage after the localised failure
                    // text has been set as the message.
                    AlertBuilder.withMessage(alertBuilder, actionEvent.message, 0, 2);
                    Bundle build = alertBuilder.build();
                    AlertFactory.INSTANCE.show(stepOneFragment.getChildFragmentManager(), build, new AlertCallback(), null);
                    return;
                } else {
                    // Code 105 runs through the fragment's retry wrapper, with
                    // RecurringAccountCallback holding the fragment and the event.
                    stepOneFragment.runWithRetry(new RecurringAccountCallback(stepOneFragment, actionEvent));
                    return;
                }
        }
    }
}

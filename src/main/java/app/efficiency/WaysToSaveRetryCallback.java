/*
 * Retries the ways-to-save action that failed for lack of connection. "GET_EFFICIENCY" reloads the
 * owner's tab data, and "ADD_SAVING_TIP" sends the selected tip for the session account. When the
 * session has no account yet, one is fetched and stored before sending. Other actions are ignored.
 */
package app.efficiency;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import android.os.Handler;
import android.os.Looper;

import app.account.UtilityAccount;
import app.dialogs.NoConnectionDialogFragment;
import energysaving.Efficiency;
import app.events.ActionEvent;
import logging.ErrorLogger;
import session.AppSession;
import app.account.AccountFetcher;
import viewmodel.EfficiencyViewModel;

public final class WaysToSaveRetryCallback implements NoConnectionDialogFragment.RetryListener {
    public final ActionEvent event;

    public final WaysToSaveFragment owner;

    public WaysToSaveRetryCallback(ActionEvent event, WaysToSaveFragment fragment) {
        this.event = event;
        this.owner = fragment;
    }

    @Override
    public void onRetry() {
        String action = this.event.action;
        if (Objects.equals(action, "GET_EFFICIENCY")) {
            // Reload is left entirely to the owner fragment.
            this.owner.loadTabData();
        } else if (Objects.equals(action, "ADD_SAVING_TIP")) {
            // The view model is read once here and reused by the deferred send.
            EfficiencyViewModel viewModel = this.owner.viewModel;
            // With no session account, the accounts are fetched on a single-thread executor and
            // the tip is sent on the main thread once done. A failure is logged and leaves the
            // empty list.
            if (AppSession.utilityAccount == null) {
                AccountFetcher fetcher = AccountFetcher.instance;
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(fetcher);
                executor.shutdown();
                // The handler lets the worker thread hand its result back to the main thread,
                // where the session is updated and the tip is sent.
                Handler mainHandler = new Handler(Looper.getMainLooper());

                // Waiting on the future happens on a separate thread, so onRetry returns at once
                // without blocking its caller.
                new Thread(() -> {
                    UtilityAccount account = null;
                    Object result = new ArrayList<>();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }

                    // Prefer the first active account, otherwise fall back to the first one.
                    ArrayList accounts = (ArrayList) result;
                    int size = accounts.size();
                    int index = 0;
                    // For accounts [inactive A, active B] index stops at 1 and B is used; for
                    // [inactive A, inactive B] it reaches 2, equal to size, and A is used; an
                    // empty list leaves account null.
                    while (index < size && !((UtilityAccount) accounts.get(index)).isActive()) {
                        index++;
                    }
                    if (index < size) {
                        account = (UtilityAccount) accounts.get(index);
                    } else if (accounts.size() > 0) {
                        account = (UtilityAccount) accounts.get(0);
                    }

                    // An effectively final copy is needed so the posted lambda can capture it.
                    UtilityAccount found = account;
                    mainHandler.post(() -> {
                        // With no account found the session stays null and the tip is sent with an
                        // empty account number.
                        AppSession.utilityAccount = found;
                        sendSavingTip(viewModel);
                    });
                }).start();
                // Returns so the tip is sent only from the posted task, not also immediately.
                return;
            }

            sendSavingTip(viewModel);
        }
    }

    /**
     * Sends the selected tip with the session account number, or an empty string, and the tip id,
     * or 0 when nothing is selected, always with the flag "false".
     */
    private void sendSavingTip(EfficiencyViewModel viewModel) {
        {
            UtilityAccount currentAccount = AppSession.utilityAccount;
            String accountNumber;
            if (currentAccount == null || (accountNumber = currentAccount.getAccountNumber()) == null) {
                accountNumber = "";
            }
            Efficiency selected = this.owner.selectedItem;
            viewModel.addSavingTip(accountNumber, selected != null ? selected.getId() : 0, "false");
        }
    }
}

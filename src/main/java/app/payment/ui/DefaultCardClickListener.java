/*
 * Handles clicks on the manage payment method screen, with the branch fixed by the case index
 * given at construction. Index 0 refreshes the card methods, index 1 opens the auto pay module,
 * and any other index makes the fragment's selected payment method the default. That last path
 * first makes sure the session holds a utility account, fetching and choosing one synchronously if
 * it does not. It then builds a request map from that account and the selected method and sends it
 * to Billing/UpdatePaymentInfo under the UPDATE_DEFAULT_CARD_TAG tag.
 */
package app.payment.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.account.AccountFetcher;
import app.account.UtilityAccount;
import network.ApiClient;
import logging.ErrorLogger;
import app.navigation.ModuleNavigator;
import app.payment3.PaymentMethodApiClient;
import app.payment5.PaymentViewModel;
import session.AppSession;
import prefs.AppPreferences;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class DefaultCardClickListener implements View.OnClickListener {
    /**
     * 0 refreshes cards, 1 opens auto pay, and anything else sends the default payment method
     * update.
     */
    public final int caseIndex;
    public final ManagePaymentMethodFragment owner;

    public DefaultCardClickListener(ManagePaymentMethodFragment owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                this.owner.refreshCardMethods();
                return;
            case 1: {
                Fragment fragment = this.owner;
                Context context = fragment.requireContext();
                ModuleNavigator.INSTANCE.open(context, "BILLING_AUTO_PAY", null);
                return;
            }
            default: {
                ManagePaymentMethodFragment fragment = this.owner;
                // The loader is shown before any work, and this method never hides it, even when
                // no account can be selected and no request is sent.
                fragment.showLoader();
                if (AppSession.utilityAccount == null) {
                    AccountFetcher fetcher = AccountFetcher.INSTANCE;
                    Object result = new ArrayList<>();
                    // The fetch runs on a single-thread executor, but future.get() blocks the
                    // clicking thread until it finishes. shutdown only refuses new tasks, so the
                    // submitted fetch still runs to completion.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(fetcher);
                    service.shutdown();
                    // If the fetch is interrupted or throws, the error is logged and result stays
                    // the empty list, so no account is chosen and the session account stays null.
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    ArrayList accounts = (ArrayList) result;
                    // Prefer the default account, otherwise fall back to the first one
                    UtilityAccount selected = null;
                    int size = accounts.size();
                    for (int i = 0; i < size; i++) {
                        if (((UtilityAccount) accounts.get(i)).isDefault()) {
                            selected = (UtilityAccount) accounts.get(i);
                            break;
                        }
                    }
                    // Example: for [A, B(default)] the loop picks B; for [A, B] with no default
                    // this picks A; for an empty list selected stays null.
                    if (selected == null && accounts.size() > 0) {
                        selected = (UtilityAccount) accounts.get(0);
                    }
                    AppSession.utilityAccount = selected;
                }
                UtilityAccount account = AppSession.utilityAccount;
                // With no session account the whole update is skipped and the loader stays up.
                if (account != null) {
                    PaymentViewModel viewModel = fragment.paymentViewModel;
                    String userId = account.getUserId();
                    String accountNumber = account.getAccountNumber();
                    AllPaymentMethodData data = fragment.selectedPaymentMethod;
                    PaymentMethodApiClient apiClient = viewModel.getRepository();
                    HashMap map = new HashMap<>();
                    // The request carries the stored language code, or "EN" when none is saved.
                    map.put("LanguageCode", (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4));
                    map.put("PayTypeId", data.getPaytypeId());
                    // Pay type "1" sends the credit card id as DefaultPayId. Any other pay type,
                    // including a null one, sends the bank account id instead.
                    if (Objects.equals(data.getPaytypeId(), "1")) {
                        map.put("DefaultPayId", data.getCreditCardId());
                    } else {
                        map.put("DefaultPayId", data.getBankAccountID());
                    }
                    map.put("UserID", userId);
                    map.put("AccountNumber", accountNumber);
                    ApiClient.request(apiClient, "Billing/UpdatePaymentInfo", "UPDATE_DEFAULT_CARD_TAG", map, null,
                            null, false, false, 0, null, false, 1016, null);
                }
                return;
            }
        }
    }
}

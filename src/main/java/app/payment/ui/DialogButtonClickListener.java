/*
 * Handles the two buttons of the bank-detail dialog. Kind 0 cancels. It tells the target fragment
 * with RESULT_CANCELED and then the card listener. Any other kind confirms. When the screen's
 * action calls for an autopay update, it picks a linked account, stored in the session, and sends
 * the autopay update request with the entered bank details. Otherwise it closes the form and
 * reports the payment method as saved.
 */
package app.payment.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.account.LinkedAccount;
import app.payment3.PaymentMethodApiClient;
import app.payment.listener.CardActionListener;
import app.util.Preconditions;
import collections.ListHelpers;
import io.paperdb.Paper;
import json.JsonPayload;
import network.ApiClient;
import session.AppSession;
import app.util.StringUtils;
import app.payment5.PaymentViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final BankDetailFragment fragment;

    public DialogButtonClickListener(BankDetailFragment fragment, int kind) {

        this.kind = kind;
        this.fragment = fragment;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                Fragment targetFragment = fragment.getTargetFragment();
                if (targetFragment != null) {
                    // RESULT_CANCELED is sent with no data.
                    targetFragment.onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_CANCELED, null);
                }
                CardActionListener listener = fragment.cardActionListener;
                if (listener != null) {
                    listener.onCancel();
                }
                return;
            }
            default: {
                Bundle arguments = fragment.getArguments();
                // With no arguments the action counts as 2, so the condition fails and the form
                // simply closes. The autopay request is made only for a different action and only
                // when the fragment says an update is needed.
                if ((arguments != null ? arguments.getInt("com.pelnelio.scm.EXTRA_ACTION") : 2) != 2 && fragment.shouldUpdateAutopay()) {
                    // A missing stored list becomes empty. Then neither lookup below finds an
                    // account, so no request is sent and the form stays open.
                    ArrayList accounts = StringUtils.orEmpty((ArrayList) Paper.book().read("linkedAccounts"));
                    // Pick the default linked account when none is selected yet
                    if (AppSession.selectedAccount == null) {
                        // The first account flagged as default wins. If none is flagged, match
                        // stays null and the next check falls back to the first account in the
                        // list.
                        Iterator iterator = accounts.iterator();
                        Object match = null;
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            if (((LinkedAccount) next).isDefault) {
                                match = next;
                                break;
                            }
                        }
                        // The choice goes into a static session field, so it stays for any other
                        // code that reads the selected account.
                        AppSession.selectedAccount = (LinkedAccount) match;
                    }
                    if (AppSession.selectedAccount == null) {
                        AppSession.selectedAccount = (LinkedAccount) ListHelpers.firstOrNull(accounts);
                    }
                    LinkedAccount account = AppSession.selectedAccount;
                    if (account != null) {
                        // The loader is shown before the request is sent. The form is not closed
                        // on this path.
                        fragment.showLoader();
                        PaymentViewModel viewModel = fragment.viewModel;
                        if (viewModel == null) {
                            Preconditions.throwUninitializedPropertyAccessException("viewModel");
                            throw null;//NOSONAR
                        }
                        String customerAccountId = account.customerAccountId;
                        String eftKey = fragment.paymentMethod.getEftKey();
                        String accountNumber = fragment.paymentMethod.getAccountNumber();
                        String routingNumber = fragment.paymentMethod.getRoutingNumber();
                        String accountType = fragment.paymentMethod.getAccountType();
                        PaymentMethodApiClient repository = viewModel.getRepository();
                        HashMap request = new HashMap<>();
                        request.put("customerAccountId", customerAccountId);
                        request.put("autopayUseBillDueDate", Boolean.TRUE);
                        JsonPayload checkPayment = new JsonPayload();
                        // Only the EFT key goes through the encoding helper. Account number,
                        // routing number and type are sent as they are.
                        checkPayment.addProperty("eftKey", StringUtils.encodeValue(eftKey));
                        checkPayment.addProperty("accountNumber", accountNumber);
                        checkPayment.addProperty("routingNumber", routingNumber);
                        checkPayment.addProperty("accountType", accountType);
                        request.put("checkPaymentCreateRequest", checkPayment);
                        // The request map holds the customer account id, the bill-due-date flag
                        // and the nested check-payment object. It is posted through the view
                        // model's repository.
                        ApiClient.request(repository, "https://service.example/cisapi/api/v1/SetAutopayUpdate", "IL-CX_054",
                                request, null, null, false, false, 0, null, false, 1016, null);
                    }
                } else {
                    // Here the form is closed before the listener hears of the save, which is the
                    // reverse of the order in the account-action listener.
                    fragment.closeForm();
                    CardActionListener listener = fragment.cardActionListener;
                    if (listener != null) {
                        listener.onCardSaved(fragment.paymentMethod);
                    }
                }
                return;
            }
        }
    }
}

/*
 * Click handler whose integer mode picks one of two auto-pay actions. Mode 0 sends an edit
 * request, carrying the fragment's payment date, to the fragment's bundle callback. Any other mode
 * shows the loader and sends a cancel-autopay request for the session's selected account through
 * the fragment's payment repository. The cancel path may first fill the static
 * AppSession.selectedAccount from the linked accounts stored in Paper, and other code reading that
 * field sees the choice.
 */
package app.billing4;

import android.os.Bundle;
import android.view.View;

import io.paperdb.Paper;

import app.account.LinkedAccount;

import network.ApiClient;

import app.callbacks.BundleCallback;

import collections.CollectionUtils;

import app.billing3.PaymentRepository;

import session.AppSession;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class EnrollClickListener implements View.OnClickListener {
    public final int mode;
    public final AutoPayFragment fragment;

    public EnrollClickListener(AutoPayFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AutoPayFragment editFragment = fragment;
                BundleCallback callback = editFragment.getBundleCallback();
                // With no callback registered, the click does nothing.
                if (callback != null) {
                    Bundle args = new Bundle();
                    args.putBoolean("com.pelnelio.scm.isEdit", true);
                    args.putString("com.pelnelio.scm.ni.paymentDate", editFragment.getPaymentDate());
                    callback.onResult("ENROLL_AUTO_PAY", args);
                    return;
                }
                return;
            default:
                AutoPayFragment cancelFragment = fragment;
                cancelFragment.showLoader();
                PaymentRepository repository = cancelFragment.autoPayViewModel.getRepository();
                Objects.requireNonNull(repository);
                HashMap<String, String> inputMap = new HashMap<>();
                ArrayList<LinkedAccount> availableAccounts = StringUtils.orEmpty((ArrayList) Paper.book().read("linkedAccounts"));
                // Prefer the starred account, then fall back to the first linked one.
                if (AppSession.selectedAccount == null) {
                    AppSession.selectedAccount = availableAccounts.stream().filter(account -> account.starred).findFirst().orElse(null);
                }
                if (AppSession.selectedAccount == null) {
                    // With no starred account this takes the first linked one; with no linked
                    // accounts at all the selection stays null.
                    AppSession.selectedAccount = CollectionUtils.first(availableAccounts);
                }
                LinkedAccount selected = AppSession.selectedAccount;
                // A null selection leaves the account number to whatever nonNullString returns for
                // null.
                inputMap.put("AccountNumber", StringUtils.nonNullString(selected != null ? selected.customerAccountId : null));
                // The request is only started here; this method does not hide the loader shown
                // above.
                ApiClient.sendRequest(repository, "https://utility-api.example/cisapi/api/v1/CancelAutopayEnrollment", "IL-CX_053", null, inputMap, null, false, false, 0, null, false, 1012, null);
        }
    }
}

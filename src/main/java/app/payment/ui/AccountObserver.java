/*
 * Reacts to two kinds of observed data on the bank-detail screen, chosen by the kind given at
 * construction. Kind 0 expects a String account number and passes it to the fragment. Any other
 * kind expects a list of saved cards. Both paths hide the fragment's loader first, so a pending
 * request's spinner ends whenever new data arrives.
 */
package app.payment.ui;

import androidx.lifecycle.Observer;

import app.billing2.SavedCardInfo;
import app.util.Preconditions;

import java.util.ArrayList;

public final class AccountObserver implements Observer {
    public final int kind;
    public final BankDetailFragment fragment;

    public AccountObserver(BankDetailFragment fragment,int kind) {

        this.kind = kind;
        this.fragment = fragment;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onChanged(Object object) {
        // The casts below depend on the kind matching the data source this observer was attached
        // to. A mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                String accountNumber = (String) object;
                onAccountNumberChanged(fragment, accountNumber);
                break;
            default:
                ArrayList accountsList = (ArrayList) object;
                onSavedCardsChanged(fragment, accountsList);
                break;
        }
    }

    @SuppressWarnings("rawtypes")
    private void onSavedCardsChanged(BankDetailFragment fragment, ArrayList accountsList) {
        // The loader is hidden before the empty-list return, so it is cleared even when no cards
        // come back.
        fragment.hideLoader();
        // An empty list has no first entry to compare, because get(0) throws IndexOutOfBoundsException
        // on an empty list.
        if (accountsList.isEmpty()) {
            return;
        }
        // A null first entry is allowed: its id is then compared as null.
        SavedCardInfo firstCard = (SavedCardInfo) accountsList.get(0);
        Preconditions.areEqual(firstCard != null ? firstCard.cardId : null, fragment.paymentMethod.getBankAccountID());
    }

    private void onAccountNumberChanged(BankDetailFragment fragment, String accountNumber) {
        fragment.hideLoader();
        fragment.updateAccountNumber(accountNumber);
    }
}

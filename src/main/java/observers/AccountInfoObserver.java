package observers;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import app.account.UtilityAccount;
import session.AppSession;

/**
 * Keeps the signed-in user's utility accounts: stores the list and makes the default account
 * (else the first) the one the screens work on.
 */
public final class AccountInfoObserver implements Observer<ArrayList<UtilityAccount>> {

    public static final AccountInfoObserver INSTANCE = new AccountInfoObserver();

    private AccountInfoObserver() {
    }

    @Override
    public void onChanged(ArrayList<UtilityAccount> accounts) {
        if (accounts == null) {
            return;
        }
        AppSession.saveAccounts(accounts);
        UtilityAccount current = accounts.isEmpty() ? null : accounts.get(0);
        for (UtilityAccount account : accounts) {
            if (account.isDefaultAccount()) {
                current = account;
                break;
            }
        }
        AppSession.utilityAccount = current;
    }
}

package common;

import account.AccountDetails;
import app.util.SessionManager;

/**
 * The signed-in user's current account, as the session holds it.
 */
public final class AccountStore {
    public static final AccountStore INSTANCE = new AccountStore();

    public AccountDetails getCurrentAccount() {
        return SessionManager.INSTANCE.getAccountDetails();
    }
}

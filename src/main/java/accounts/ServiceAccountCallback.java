package accounts;

import app.account.LinkedAccount;

/** Hears the linked account the user picked. */
public interface ServiceAccountCallback {
    void onSelected(LinkedAccount account);

    default void onAccountSelected(LinkedAccount account) {
        onSelected(account);
    }
}

package app.session;

import app.account.LinkedAccount;
import utils.AccountData;

/** The linked account a download is made for, and the signature of its requests. */
public final class AccountManager {

    public static final Companion Companion = new Companion();

    private AccountManager() {
    }

    public static final class Companion {

        public LinkedAccount getCurrentAccount() {
            return AccountData.selectedLinkedAccount();
        }

        /** The request signature of the account id (see utils.AccountManager's sign). */
        public String createSignature(String accountId) {
            return utils.AccountManager.Companion.sign(accountId);
        }
    }
}

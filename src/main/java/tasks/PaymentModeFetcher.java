package tasks;

import java.util.concurrent.Callable;

import account.AccountDetails;
import app.util.SessionManager;

/**
 * Reads, off the main thread, the signed-in user's details for the current account (user id,
 * name, email, account number, payment mode), or null when nobody is signed in.
 */
public final class PaymentModeFetcher implements Callable<AccountDetails> {

    public static final PaymentModeFetcher INSTANCE = new PaymentModeFetcher();
    public static final PaymentModeFetcher instance = INSTANCE;

    private PaymentModeFetcher() {
    }

    @Override
    public AccountDetails call() {
        return SessionManager.getAccountDetails();
    }
}

package account;

/** An account balance. */
public final class Balance {
    public double amount;
}

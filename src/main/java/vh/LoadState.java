package vh;

/** The content of a check-user-exists reply: status 1 means the payment user exists. */
public final class LoadState {
    public int status;

    public boolean isSuccess() {
        return status == 1;
    }
}

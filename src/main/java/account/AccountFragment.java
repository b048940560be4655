package account;

/** The accounts screen's contract: who hears a picked account row (its key and value). */
public final class AccountFragment {

    public interface Callback {
        void onItemSelected(String key, String value);
    }

    private AccountFragment() {
    }
}

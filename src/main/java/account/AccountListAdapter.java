package account;

/** The rows of the accounts list. */
public final class AccountListAdapter {

    public static final class ProfileListListener {

        /** One row: the account's key and the value shown for it. */
        public static final class Item {
            public final String key;
            public final String value;

            public Item(String key, String value) {
                this.key = key;
                this.value = value;
            }
        }
    }

    private AccountListAdapter() {
    }
}

package payment;

/** A payment step's result, reported as a key and a value. */
public final class PaymentCallbacks {

    public interface ResultCallback {
        void onResult(String key, String value);
    }

    public static final class Results {

        public static final class Entry {
            public final String key;
            public final String value;

            public Entry(String key, String value) {
                this.key = key;
                this.value = value;
            }
        }
    }

    private PaymentCallbacks() {
    }
}

package app.deposit;

import app.observers2.BaseFragment;

/**
 * The deposit step of the start-service flow. Its requests are sent by the host; when one fails,
 * the retry button of the error asks the host to send the request of that tag again.
 */
public class DepositFragment extends BaseFragment {

    /** The host of this screen. */
    public interface Callback {
        /** Sends the request of this tag again. */
        void onRequest(String tag);
    }

    public Callback callback;

    public void retryRequest(String tag) {
        if (callback != null) {
            callback.onRequest(tag);
        }
    }
}

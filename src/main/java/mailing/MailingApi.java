package mailing;

import callback.ApiCallback;
import network.ApiClient;

/** The mailing-address requests of an account screen; replies go to the callback. */
public final class MailingApi extends ApiClient {
    public MailingApi(ApiCallback callback) {
        super(callback);
    }
}

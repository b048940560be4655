package profile;

import callback.ApiCallback;
import network.ApiClient;

/** The profile requests of an account screen; replies go to the callback. */
public final class ProfileApi extends ApiClient {
    public ProfileApi(ApiCallback callback) {
        super(callback);
    }
}

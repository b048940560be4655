package repository;

import callback.ApiCallback;
import network.ApiClient;

/** Account-profile requests of the portal (Account/*); replies are handed on as their text. */
public final class ApiRequestBuilder extends ApiClient {

    public ApiRequestBuilder(ApiCallback callback) {
        super(callback);
    }
}

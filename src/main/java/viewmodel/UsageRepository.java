package viewmodel;

import callback.ApiCallback;
import network.ApiClient;
import parser.ApiResponseParser;

/** The usage requests; their replies are read by UsageResponseParser. */
public final class UsageRepository extends ApiClient {

    public UsageRepository(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser getResponseParser() {
        return new UsageResponseParser();
    }
}

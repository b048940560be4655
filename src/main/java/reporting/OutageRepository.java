package reporting;

import callback.ApiCallback;
import network.ApiClient;
import parser.ApiResponseParser;

/** The outage requests; their replies are read by OutageResponseParser. */
public final class OutageRepository extends ApiClient {

    public OutageRepository(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser getResponseParser() {
        return new OutageResponseParser();
    }
}

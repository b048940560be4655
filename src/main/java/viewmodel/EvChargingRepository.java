package viewmodel;

import callback.ApiCallback;
import network.ApiClient;
import parser.ApiResponseParser;

/** The EV requests; their replies are read by EvChargingResponseParser. */
public final class EvChargingRepository extends ApiClient {

    public EvChargingRepository(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser getResponseParser() {
        return new EvChargingResponseParser();
    }
}

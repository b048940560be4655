package app.repository;

import app.response.parser.ResponseParser;
import callback.ApiCallback;
import network.ApiClient;
import parser.ApiResponseParser;

/** The service requests (start/stop/transfer, tracking, saved forms); replies are parsed by ResponseParser. */
public final class ServiceRepository extends ApiClient {
    private final ResponseParser parser = new ResponseParser();

    public ServiceRepository(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser getParser() {
        return parser;
    }
}

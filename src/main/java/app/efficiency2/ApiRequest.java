package app.efficiency2;

import callback.ApiCallback;

import network.ApiClient;

import parser.ApiResponseParser;

import app.util.Preconditions;

/**
 * The efficiency repository: requests sent through it are parsed by EfficiencyResponseParser and
 * their results handed to the callback (the efficiency view model).
 */
public final class ApiRequest extends ApiClient {
    public final EfficiencyResponseParser parser = new EfficiencyResponseParser();

    public ApiRequest(ApiCallback callback) {
        super(callback);
        Preconditions.checkNotNullParameter(callback, "callback");
    }

    @Override
    public ApiResponseParser getResponseParser() {
        return parser;
    }
}

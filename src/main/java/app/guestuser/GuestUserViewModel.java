package app.guestuser;

import jl.d;

import parser.ApiResponseParser;

import network.ApiClient;

import w7.s0_2;

import callback.ApiCallback;

public final class GuestUserViewModel extends ApiClient {
    public final d parser = s0_2.v0(ParserFactory.INSTANCE);

    public GuestUserViewModel(ApiCallback apiCallback) {
        super(apiCallback);
        w.d.v(apiCallback, "callback");
    }

    /**
     * Supplies the guest user parser, so this client's responses are routed by request tag.
     */
    @Override
    public ApiResponseParser createParser() {
        return (ApiResponseParser) this.parser.getValue();
    }
}

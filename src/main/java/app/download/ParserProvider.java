package app.download;

import callback.ApiCallback;
import network.ApiClient;
import parser.ApiResponseParser;
import w.d;
import w7.s0_2;

/**
 * API client whose responses are always parsed by ApiResultParser.
 */
public final class ParserProvider extends ApiClient {

    public final jl.d parser = s0_2.v0(ParserFactory.INSTANCE);

    public ParserProvider(final ApiCallback callback) {
        super(callback);
        d.v(callback, "callback");
    }

    @Override
    public ApiResponseParser getParser() {
        // The cast holds because ParserFactory.a builds an ApiResultParser.
        return (ApiResultParser) parser.getValue();
    }
}

/*
 * An ApiClient for guest-user calls. Its parser is a GuestUserResponseParser, created on first
 * request through a lazy holder.
 */
package app.guestuser;

import kotlin.Lazy;

import parser.ApiResponseParser;

import network.ApiClient;

import kotlin.LazyKt;

import callback.ApiCallback;
import app.util.Preconditions;

public final class GuestUserViewModel extends ApiClient {
    public final Lazy parser = LazyKt.lazy(ParserFactory.INSTANCE);

    public GuestUserViewModel(ApiCallback apiCallback) {
        super(apiCallback);
        Preconditions.checkNotNullParameter(apiCallback, "callback");
    }

    @Override
    public ApiResponseParser createParser() {
        // Every call after the first returns the same parser instance.
        return (ApiResponseParser) this.parser.getValue();
    }
}

/*
 * ApiClient whose response parser is an ApiResultParser, created by the lazy holder on the first
 * getParser call and reused afterwards.
 */
package app.download;

import callback.ApiCallback;
import network.ApiClient;
import parser.ApiResponseParser;
import app.util.Preconditions;
import kotlin.LazyKt;

public final class ParserProvider extends ApiClient {

    public final kotlin.Lazy parser = LazyKt.lazy(ParserFactory.INSTANCE);

    public ParserProvider(final ApiCallback callback) {
        super(callback);
        // Java requires the super call first, so this null check runs only after ApiClient has
        // already received the callback.
        Preconditions.checkNotNullParameter(callback, "callback");
    }

    @Override
    public ApiResponseParser getParser() {
        return (ApiResultParser) parser.getValue();
    }
}

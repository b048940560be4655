/*
 * API client whose response parser is a FootPrintService, created lazily on the first getApi call
 * and returned again on later calls.
 */
package footprint;

import callback.ApiCallback;
import network.ApiClient;
import app.util.Preconditions;
import kotlin.Lazy;
import parser.ApiResponseParser;
import session.AppSession;

public final class FootPrintServiceProvider extends ApiClient {

    public final Lazy serviceHolder = AppSession.createLazy(FootPrintServiceFactory.INSTANCE);

    public FootPrintServiceProvider(ApiCallback apiCallback) {
        // super runs before the null check, so the base class receives the callback before it is
        // validated.
        super(apiCallback);
        Preconditions.checkNotNullParameter(apiCallback, "callback");
    }

    @Override
    public ApiResponseParser getApi() {
        // Returns the same service on each call, since a Lazy keeps its first value.
        return (ApiResponseParser) serviceHolder.getValue();
    }
}

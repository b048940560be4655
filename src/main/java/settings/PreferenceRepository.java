package settings;

import callback.ApiCallback;
import parser.ApiResponseParser;

/** The notification-preference requests; their replies are read by PreferenceResponseParser. */
public final class PreferenceRepository extends app.notification.repository.ApiClient {

    public PreferenceRepository(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser getResponseParser() {
        return new PreferenceResponseParser();
    }
}

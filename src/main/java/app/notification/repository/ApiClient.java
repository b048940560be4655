package app.notification.repository;

import java.util.HashMap;

import app.util.SessionManager;
import callback.ApiCallback;

/**
 * The notification-preference repository: requests go through network.ApiClient; replies come
 * back unparsed (the reply text) unless a parser getter is overridden.
 */
public class ApiClient extends network.ApiClient {

    public ApiClient(ApiCallback callback) {
        super(callback);
    }

    /** The headers the preference service takes: a JSON body and the signed-in user's token. */
    public HashMap<String, String> getRequestHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        String token = SessionManager.getToken();
        if (!token.isEmpty()) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }
}

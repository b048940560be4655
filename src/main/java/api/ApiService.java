package api;

import java.io.File;
import java.util.Map;

/** The HTTP transport the repositories send their requests through (see network.ApiClient). */
public interface ApiService {

    /** A reply: the HTTP status and the body text (the error body for non-2xx statuses). */
    final class Reply {
        public final int status;
        public final String body;

        public Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /**
     * Sends one request and waits for the reply. GET sends {@code params} in the query string;
     * other methods send them as a JSON body, or as multipart form fields with {@code files}.
     * {@code query} is added to the query string. Throws on a network failure.
     */
    Reply send(String method, String url, Map<?, ?> params, Map<?, ?> query, Map<?, ?> files,
               Map<?, ?> headers, boolean withAuth) throws java.io.IOException;
}

/*
 * Collects query parameters in a LinkedHashMap keyed by the name as stored, and joins them onto
 * the base URL in build. The constructor adds each map entry encoded, in the map's iteration
 * order. addParameter and addParam are the same call and return this for chaining; toString
 * returns the built URL.
 */
package app.common;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a URL from a base URL and query parameters, in the order they are added; a parameter
 * added with encode set is URL-encoded, otherwise it is used as given.
 */
public final class HttpRequest {

    private final String baseUrl;
    private final LinkedHashMap<String, String> parameters = new LinkedHashMap<>();

    public HttpRequest(String baseUrl, Map<String, String> parameters) {
        // A null base becomes empty, so a request built from it with parameters begins with "?".
        this.baseUrl = baseUrl != null ? baseUrl : "";
        if (parameters != null) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                addParameter(entry.getKey(), entry.getValue(), true);
            }
        }
    }

    public HttpRequest addParameter(String name, String value, boolean encode) {
        // A null name is skipped; a null value is stored empty and gives "name=". Adding an
        // existing stored name again replaces its value but keeps its first position.
        if (name != null) {
            String text = value != null ? value : "";
            parameters.put(encode ? Uri.encode(name) : name, encode ? Uri.encode(text) : text);
        }
        return this;
    }

    public HttpRequest addParam(String name, String value, boolean encode) {
        return addParameter(name, value, encode);
    }

    public String build() {
        if (parameters.isEmpty()) {
            return baseUrl;
        }
        // A base that already contains '?' gets '&' instead. For example, "a?x=1" with b=2 builds
        // "a?x=1&b=2", while "a" with b=2 builds "a?b=2".
        StringBuilder url = new StringBuilder(baseUrl).append(baseUrl.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (!first) {
                url.append('&');
            }
            url.append(entry.getKey()).append('=').append(entry.getValue());
            first = false;
        }
        return url.toString();
    }

    @Override
    public String toString() {
        return build();
    }
}

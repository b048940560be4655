package config;

import java.util.Collections;
import java.util.List;

/**
 * Where requests go. Relative paths resolve against {@link #host}; absolute URLs keep their own
 * host. When the system property {@value #BASE_URL_PROPERTY} is set (e.g.
 * {@code -Dscm.baseUrl=http://127.0.0.1:8080}), every host the code names is replaced by that one
 * base URL: a relative path p goes to base/p and an absolute URL to base + path + query.
 */
public final class ServerConfig {

    public static final String BASE_URL_PROPERTY = "scm.baseUrl";

    public final String host;
    /** Certificate pins per host; none are configured (the local server needs none). */
    public final List<String> pins;

    public ServerConfig(String host, List<String> pins) {
        this.host = host;
        this.pins = pins != null ? pins : Collections.<String>emptyList();
    }

    /** The base URL from the setting, without a trailing slash, or null when it is not set. */
    public static String overrideBaseUrl() {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.trim().isEmpty()) {
            return null;
        }
        base = base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    /** The URL a request for {@code url} (relative path or absolute URL) is sent to. */
    public String resolve(String url) {
        String target = url != null ? url.trim() : "";
        String base = overrideBaseUrl();
        boolean absolute = target.startsWith("http://") || target.startsWith("https://");
        if (base == null) {
            if (absolute) {
                return target;
            }
            return "https://" + host + "/" + stripSlash(target);
        }
        if (!absolute) {
            return base + "/" + stripSlash(target);
        }
        // keep everything after the authority: the path and the query
        int authority = target.indexOf("://") + 3;
        int slash = target.indexOf('/', authority);
        int question = target.indexOf('?', authority);
        int cut = slash < 0 ? question : (question < 0 ? slash : Math.min(slash, question));
        String rest = cut < 0 ? "" : target.substring(cut);
        return base + (rest.startsWith("/") ? rest : "/" + rest);
    }

    private static String stripSlash(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }
}

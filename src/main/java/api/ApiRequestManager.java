package api;

import java.util.HashMap;

import callback.ApiCallback;
import network.ApiClient;
import parser.ApiResponseParser;

/**
 * The start-up requests of the splash and sign-in screens (error texts, URLs, maintenance,
 * hide/show flags, banners, validation settings, labels); their replies are read by
 * {@link SplashResponseParser}.
 */
public final class ApiRequestManager extends ApiClient {

    public static final String MAINTENANCE_URL = "UserLogin/GetMaintenanceStatus";

    public ApiRequestManager(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser getResponseParser() {
        return new SplashResponseParser();
    }

    /** Sends the start-up request named by the tag with its one parameter. */
    public void setParam(String tag, String value) {
        request(tag, value);
    }

    /**
     * GET_MAINTENANCE_TAG is the one start-up request with a parameter: the device's offset from
     * UTC (for example "+330"), or "" to let the server use its own time zone.
     */
    public void request(String tag, String value) {
        if ("GET_MAINTENANCE_TAG".equals(tag)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("TimeOffset", value != null ? value : "");
            ApiClient.post(this, MAINTENANCE_URL, tag, params, null, null, false, false, 0, null, false, 504, null);
        }
    }
}

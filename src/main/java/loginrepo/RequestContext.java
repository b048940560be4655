package loginrepo;

import java.util.HashMap;

import callback.ApiCallback;
import network.ApiClient;
import parser.ApiResponseParser;

/**
 * The sign-in screen's requests (public IP, login, the user's profile, the user's accounts); the
 * replies are read by {@link LoginResponseParser}.
 */
public final class RequestContext extends ApiClient {

    public static final String ACCOUNT_ADDRESS_URL = "Account/GetUserAccounts";

    public RequestContext(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser getResponseParser() {
        return new LoginResponseParser();
    }

    /** GET_ACCOUNT_ADDRESS_TAG: the utility accounts (and their addresses) of the user. */
    public void request(String tag, String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId != null ? userId : "");
        ApiClient.post(this, ACCOUNT_ADDRESS_URL, tag, params, null, null, false, false, 0, null, false, 1016, null);
    }
}

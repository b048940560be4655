/*
 * Sends name and e-mail changes to editprofile and parses the replies with the
 * ProfileResponseParser returned by getParser. Both update methods start from profileParams, which
 * copies the signed-in user's name, business name and e-mail from SessionManager.userProfile, then
 * overwrite those entries with the call's arguments. As a result, updateAccountDetails sends the
 * session's e-mail, and updateEmail sends the session's first and last name. The caller's tag
 * identifies the reply in the callback.
 */
package repository;

import java.util.HashMap;

import app.profile.ProfileResponseParser;
import app.util.SessionManager;
import callback.ApiCallback;
import network.ApiClient;
import parser.ApiResponseParser;

/** Profile requests (name, e-mail, password, security questions, rating, inbox count), parsed by ProfileResponseParser. */
public final class ProfileRepository extends ApiClient {

    public static final String EDIT_PROFILE_URL = "https://gateway.example/cisapi/api/v1/editprofile";

    private final ProfileResponseParser parser = new ProfileResponseParser();

    public ProfileRepository(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser getParser() {
        return parser;
    }

    /** Changes the user's name (editprofile; the reply is a success flag). */
    public final void updateAccountDetails(String tag, String ldc, String firstName, String lastName, String customerId,
                                           String accountNumber, String userId, String updatedBy, String requestedBy) {
        // The base map already holds firstName and lastName from the session; the two puts below
        // replace them with the new values.
        HashMap<String, Object> params = profileParams(ldc);
        params.put("firstName", firstName);
        params.put("lastName", lastName);
        params.put("customerId", customerId);
        params.put("accountNumber", accountNumber);
        params.put("userId", userId);
        ApiClient.request$default(this, EDIT_PROFILE_URL, tag, params, null, null, false, false, 0, null, false, 1016, null);
    }

    /** Changes the user's e-mail (editprofile); the three keys go as the password checks when not blank. */
    public final void updateEmail(String tag, String ldc, String userId, String accountNumber, String customerNumber,
                                  String email, String password, String confirmPassword, String verifyPassword) {
        HashMap<String, Object> params = profileParams(ldc);
        // This overwrites the session e-mail that profileParams put in.
        params.put("email", email);
        params.put("userId", userId);
        params.put("accountNumber", accountNumber);
        params.put("customerNumber", customerNumber);
        // Null or whitespace-only passwords are left out entirely rather than sent empty.
        putIfNotBlank(params, "password", password);
        putIfNotBlank(params, "confirmPassword", confirmPassword);
        putIfNotBlank(params, "verifyPassword", verifyPassword);
        ApiClient.request$default(this, EDIT_PROFILE_URL, tag, params, null, null, false, false, 0, null, false, 1016, null);
    }

    /** The signed-in user's name and e-mail as editprofile expects them, for the given ldc. */
    static HashMap<String, Object> profileParams(String ldc) {
        HashMap<String, Object> params = new HashMap<>();
        // With no userProfile, all four fields are "". ldc is put as given, even when null.
        params.put("firstName", SessionManager.userProfile != null ? SessionManager.userProfile.firstName : "");
        params.put("lastName", SessionManager.userProfile != null ? SessionManager.userProfile.lastName : "");
        params.put("businessName", SessionManager.userProfile != null ? SessionManager.userProfile.businessName : "");
        params.put("email", SessionManager.userProfile != null ? SessionManager.userProfile.email : "");
        params.put("ldc", ldc);
        return params;
    }

    static void putIfNotBlank(HashMap<String, Object> params, String key, String value) {
        // Only the blank check uses trim. A value such as " a " is stored untrimmed, and " " is
        // skipped.
        if (value != null && !value.trim().isEmpty()) {
            params.put(key, value);
        }
    }
}

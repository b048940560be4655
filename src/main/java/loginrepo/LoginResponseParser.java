/*
 * Turns raw sign-in replies into ApiResult values, choosing a reader by request tag. Each known
 * tag passes its reader as a lambda to parseBody from the base class. A null or unrecognised tag
 * goes to parseUnknown. Login and account replies can also fail on their content.
 */
package loginrepo;

import java.util.ArrayList;

import app.account.UtilityAccount;
import app.profile.UserProfile;
import json.JsonArray;
import json.JsonObject;
import parser.ApiResponseParser;
import result.ApiResult;

/** Reads the sign-in screen's replies. */
public final class LoginResponseParser extends ApiResponseParser {

    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        // The null check must come first, because switching on a null String throws
        // NullPointerException.
        if (requestTag == null) {
            return parseUnknown(statusCode, apiResponse, null);
        }
        switch (requestTag) {
            case "IPIFY_TAG":
                return parseBody(apiResponse, statusCode, body -> new ApiResult.Success<>(parseIp((String) body)), requestTag);
            case "IL-CX_022":
                return parseBody(apiResponse, statusCode, body -> parseLogin((String) body), requestTag);
            case "IL-CX_023":
                return parseBody(apiResponse, statusCode, body -> new ApiResult.Success<>(parseProfile((String) body)), requestTag);
            case "LOGIN_AUTH_TAG":
                return parseBody(apiResponse, statusCode, body -> parseResponseWithSuccessFailed((String) body), requestTag);
            case "GET_ACCOUNT_ADDRESS_TAG":
                return parseBody(apiResponse, statusCode, body -> parseAccounts((String) body), requestTag);
            case "IL-CX_026":
            // Forgot username and forgot password share one inherited reader, which never looks at
            // the body.
            case "FORGOT_PASSWORD":
                return parseBody(apiResponse, statusCode, body -> parseResponseWithSuccessFailedFlag(), requestTag);
            default:
                return parseUnknown(statusCode, apiResponse, requestTag);
        }
    }

    /** The public IP as plain text, or {"ip": ...}. */
    private static String parseIp(String body) {
        String text = body.trim();
        // A body starting with "{" is read as JSON, with "" as the fallback when ip is absent. Any
        // other text is returned trimmed, so a trailing newline is dropped.
        if (text.startsWith("{")) {
            return new JsonObject(text).optString("ip", "");
        }
        return text;
    }

    /** {"token": ...}: the login token; a reply without one is a failed login. */
    private static ApiResult<Object> parseLogin(String body) {
        JsonObject json = new JsonObject(body);
        String token = json.optString("token", "");
        // An absent or empty token becomes a Failure carrying the reply's message, or
        // GENERIC_ERROR as the fallback, with "" as its second argument.
        if (token.isEmpty()) {
            return new ApiResult.Failure<>(json.optString("message", GENERIC_ERROR), "");
        }
        return new ApiResult.Success<>(token);
    }

    /** {username, userId, firstName, lastName, email, customerId, accountNumber, ...}. */
    private static UserProfile parseProfile(String body) {
        JsonObject json = new JsonObject(body);
        // Each of the ten reads passes "" as the fallback, so a reply missing keys still yields a
        // profile.
        UserProfile profile = new UserProfile();
        profile.username = json.optString("username", "");
        profile.userId = json.optString("userId", "");
        profile.firstName = json.optString("firstName", "");
        profile.lastName = json.optString("lastName", "");
        profile.email = json.optString("email", "");
        profile.customerId = json.optString("customerId", "");
        profile.accountNumber = json.optString("accountNumber", "");
        profile.customerNumber = json.optString("customerNumber", "");
        profile.businessName = json.optString("businessName", "");
        profile.phoneNumber = json.optString("phoneNumber", "");
        return profile;
    }

    /** {"Status": 1, "Message": ..., "Data": [account, ...]}. */
    private static ApiResult<Object> parseAccounts(String body) {
        JsonObject json = new JsonObject(body);
        // Only a Status of exactly 1 passes. A missing Status reads as 0 and fails, and Status 2
        // also returns a Failure with the reply's Message.
        if (json.optInt("Status", 0) != 1) {
            return new ApiResult.Failure<>(json.optString("Message", GENERIC_ERROR), "");
        }
        ArrayList<UtilityAccount> accounts = new ArrayList<>();
        JsonArray data = json.optJsonArray("Data");
        // A missing Data array gives a successful empty list. Entries that optJsonObject returns
        // as null are skipped, so Data of [object, 5, object] gives two accounts.
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JsonObject item = data.optJsonObject(i);
                if (item != null) {
                    accounts.add(UtilityAccount.fromJson(item));
                }
            }
        }
        return new ApiResult.Success<>(accounts);
    }
}

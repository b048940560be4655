/*
 * Sends the e-bill step requests and reads the replies to the account requests, choosing how to
 * read each reply by the request tag it comes back under. The parser reads IL-CX_042 into a list
 * of linked accounts and GET_PREMISE_DETAILS into premises. IL-CX_079, IL-CX_019, IL-CX_018 and
 * IL-CX_020 all share a result built only from the success/failed flag. A null or unrecognised tag
 * goes to parseUnknown. enrollInEbill hands its arguments unchanged to logEvent, which posts one
 * map under the given tag, so that tag decides both the step sent and how its reply is read.
 */
package accountapi;

import java.util.ArrayList;
import java.util.HashMap;

import app.account.LinkedAccount;
import app.account.Premise;
import callback.ApiCallback;
import json.JsonArray;
import json.JsonObject;
import network.ApiClient;
import parser.ApiResponseParser;
import result.ApiResult;

/**
 * The account requests: the user's linked accounts (IL-CX_042), premise details, account profile
 * updates (IL-CX_079) and the e-bill enrolment and terms steps (IL-CX_019, IL-CX_018, IL-CX_020).
 */
public final class AccountApi extends ApiClient {

    public static final String EBILL_URL = "https://api.example/cisapi/api/v1/EbillEnrollment";

    public AccountApi(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser getResponseParser() {
        return new ApiResponseParser() {
            @Override
            public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
                // The null check must stay ahead of the switch, because switching on a null String
                // throws a NullPointerException.
                if (requestTag == null) {
                    return parseUnknown(statusCode, apiResponse, null);
                }
                switch (requestTag) {
                    case "IL-CX_042":
                        return parseBody(apiResponse, statusCode, body -> new ApiResult.Success<>(parseLinkedAccounts((String) body)), requestTag);
                    case "GET_PREMISE_DETAILS":
                        return parseBody(apiResponse, statusCode,
                                body -> new ApiResult.Success<>(Premise.parseAll(new JsonArray((String) body))), requestTag);
                    case "IL-CX_079":
                    case "IL-CX_019":
                    case "IL-CX_018":
                    case "IL-CX_020":
                        // These four tags share one reading that ignores the body and yields the
                        // success/failed flag result, so no reply fields are kept for them.
                        return parseBody(apiResponse, statusCode, body -> parseResponseWithSuccessFailedFlag(), requestTag);
                    default:
                        return parseUnknown(statusCode, apiResponse, requestTag);
                }
            }
        };
    }

    /** [linked account, ...] (or {"linkedAccounts": [...]}). */
    private static ArrayList<LinkedAccount> parseLinkedAccounts(String body) {
        String text = body.trim();
        // Both reply shapes are accepted, and trimming lets " {...}" still count as an object. An
        // object without "linkedAccounts" gives null items and so an empty list.
        JsonArray items = text.startsWith("{") ? new JsonObject(text).optJsonArray("linkedAccounts") : new JsonArray(text);
        ArrayList<LinkedAccount> accounts = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JsonObject item = items.optJsonObject(i);
                // Entries that are not objects are skipped, so [{...}, 5] gives one account.
                if (item != null) {
                    accounts.add(LinkedAccount.fromJson(item));
                }
            }
        }
        return accounts;
    }

    /** E-bill enrolment (IL-CX_019): turns paperless billing on or off, with the e-mail to use. */
    public void enrollInEbill(String tag, String customerId, boolean enabled, String email) {
        logEvent(tag, customerId, enabled, email);
    }

    /**
     * One e-bill step for the customer: IL-CX_019 enrols, IL-CX_018 records the agreement,
     * IL-CX_020 records the accepted terms.
     */
    public void logEvent(String tag, String customerId, boolean enabled, String email) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("step", tag);
        params.put("customerId", customerId);
        params.put("enabled", enabled);
        // A null e-mail is sent as an empty string, so the map always holds all four keys.
        params.put("email", email != null ? email : "");
        // The step tag goes with the request so that its reply returns under the same tag and the
        // parser above picks the matching reading.
        ApiClient.post(this, EBILL_URL, tag, params, null, null, false, false, 0, null, false, 1016, null);
    }
}

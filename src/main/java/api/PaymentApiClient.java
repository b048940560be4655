package api;

import account.AccountSnapshot;
import callback.ApiCallback;
import json.JsonObject;
import kotlin.jvm.functions.Function1;
import network.ApiClient;
import parser.ApiResponseParser;
import result.ApiResult;

import java.util.HashMap;

/**
 * Repository of the account summary the dashboard, bill and payment screens are drawn from
 * (IL-CX_029): GET {@link #ACCOUNT_URL} with CustomerAccountId; the reply is the account snapshot
 * (account, customer, transaction[], pendingPayments[]) and reaches the callback as an
 * {@link AccountSnapshot}.
 */
public class PaymentApiClient extends ApiClient {

    public static final String ACCOUNT_TAG = "IL-CX_029";
    public static final String ACCOUNT_URL = "https://gateway.example/cisapi/api/v1/GetAccountSummary";

    public PaymentApiClient(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser getResponseParser() {
        return new AccountResponseParser();
    }

    /** Requests the snapshot of the account; the result arrives under the given tag. */
    public void request(String tag, String customerAccountId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("CustomerAccountId", customerAccountId != null ? customerAccountId : "");
        ApiClient.get$default(this, ACCOUNT_URL, tag, params, false, false, 0, null, true, 0, null);
    }

    /** Same as {@link #request(String, String)}. */
    public void sendRequest(String tag, String customerAccountId) {
        request(tag, customerAccountId);
    }

    /** Same as {@link #request(String, String)} under the IL-CX_029 tag. */
    public void requestAccount(String customerAccountId) {
        request(ACCOUNT_TAG, customerAccountId);
    }

    /** Turns a 2xx IL-CX_029 reply into an AccountSnapshot; other tags keep the raw body. */
    static final class AccountResponseParser extends ApiResponseParser {
        @Override
        public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
            if (ACCOUNT_TAG.equals(requestTag)) {
                return parseJsonBodyWithTag(apiResponse, statusCode, new Function1<Object, Object>() {
                    @Override
                    public Object invoke(Object body) {
                        JsonObject root = new JsonObject((String) body);
                        JsonObject data = root.optJSONObject("data");
                        return new ApiResult.Success<>(AccountSnapshot.fromJson(data != null && data.has("account") ? data : root));
                    }
                }, requestTag);
            }
            return super.parseResponse(apiResponse, requestTag, statusCode);
        }
    }
}

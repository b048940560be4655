package app.payment3;

import java.util.HashMap;
import java.util.Map;

import app.util.SessionManager;
import callback.ApiCallback;
import network.ApiClient;
import parser.ApiResponseParser;

/**
 * Requests of the payment gateway (payment methods, the gateway token, card payments); replies are
 * parsed by PaymentApiResponseParser.
 */
public final class PaymentMethodApiClient extends ApiClient {

    private final PaymentApiResponseParser parser = new PaymentApiResponseParser();

    public PaymentMethodApiClient(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser getResponseParser() {
        return parser;
    }

    /** The saved cards and bank accounts of the user's account (GET_PAYMENT_METHOD_TAG). */
    public final void fetchPaymentMethods(String tag, String userId, String utilityAccountNumber, String accountNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId);
        params.put("UtilityAccountNumber", utilityAccountNumber);
        params.put("AccountNumber", accountNumber);
        params.put("LanguageCode", SessionManager.getLanguageCode());
        ApiClient.request$default(this, "Billing/GetPaymentMethods", tag, params, null, null, false, false, 0, null, false, 1016, null);
    }

    /** A token for the payment gateway's pages (GET_AUTHTOKEN_TAG: access_token, token_type, expires_in). */
    public final void fetchAuthToken(String tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", SessionManager.userProfile != null ? SessionManager.userProfile.username : "");
        ApiClient.request$default(this, "https://payments.example/PaymentAPI/api/Auth/Token", tag, params, null, null, false, false, 0, null, false, 1016, null);
    }

    /** Pays with a saved card (payment envelope: statusCode + content). */
    public final void makePayment(String tag, Map<String, ?> params) {
        ApiClient.request$default(this, "https://payments.example/PaymentAPI/api/Payment/MakePayment", tag, params, null, null, false, false, 0, null, false, 1016, null);
    }
}

package paymentmodel;

/** The payment gateway's access token (GET_AUTHTOKEN_TAG), held by SessionManager.authTokenInfo. */
public class AuthTokenInfo {
    public String token = "";
}

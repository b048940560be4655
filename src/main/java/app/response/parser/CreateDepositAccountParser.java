/*
 * Reads a JSON object body for ResponseParser's IL-CX_005 tag and returns a new SessionToken whose
 * token is the depositAccountNumber field, wrapped in ApiResult.Success. Malformed JSON is caught
 * and answered with AppHelpers.i's result and a fixed message.
 */
package app.response.parser;

import androidx.activity.AppHelpers;
import billing.SessionToken;
import app.util.Preconditions;
import kotlin.jvm.functions.Function1;
import json.JsonObject;
import result.ApiResult;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CreateDepositAccountParser extends FunctionReferenceImpl implements Function1 {
    /**
     * The bound receiver is cast to ResponseParser in invoke before the try, so passing any other
     * object makes that cast throw to the caller.
     */
    public CreateDepositAccountParser(Object obj) {
        super(1, obj, ResponseParser.class, "parseCreateDepositAccountResponse", "parseCreateDepositAccountResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        // The input cast and the null check on it both sit outside the try, so their failures are
        // not replaced by the fallback result.
        String p02 = (String) p0;
        Preconditions.checkNotNullParameter(p02, "p0");
        ResponseParser responseParser = (ResponseParser) this.receiver;
        responseParser.getClass();
        try {
            JsonObject jsonObject = new JsonObject(p02);
            SessionToken sessionToken = new SessionToken();
            String optString = jsonObject.optString("customerAccountType", "");
            Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(\"customerAccountType\")");
            String optString2 = jsonObject.optString("depositAccountNumber", "");
            Preconditions.checkNotNullExpressionValue(optString2, "jsonObject.optString(\"depositAccountNumber\")");
            // A missing depositAccountNumber leaves the token set to the optString default given
            // above.
            sessionToken.token = optString2;
            String optString3 = jsonObject.optString("errorMessage", "");
            Preconditions.checkNotNullExpressionValue(optString3, "jsonObject.optString(\"errorMessage\")");
            String optString4 = jsonObject.optString("returnCode", "");
            Preconditions.checkNotNullExpressionValue(optString4, "jsonObject.optString(\"returnCode\")");
            return new ApiResult.Success(sessionToken);
        } catch (Exception e) {
            return AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

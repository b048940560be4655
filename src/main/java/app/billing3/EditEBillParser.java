/*
 * Turns the response to an e-bill edit request into an ApiResult: Success carrying the service
 * Message when Status converts to 1, otherwise Failure carrying that Message. It is a function
 * reference bound to a BillingResponseParser receiver and is called with the raw response text.
 * Any exception yields the AppHelpers.i result with the fixed apology text.
 */
package app.billing3;

import java.util.Objects;

import app.util.StringUtils;
import result.ApiResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class EditEBillParser
extends FunctionReferenceImpl
implements Function1 {
    public EditEBillParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseEditEBillDetails", "parseEditEBillDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        ApiResult result;
        try {
            json.JsonObject jsonResponse = new json.JsonObject(response);
            // Status arrives as text and is compared after conversion with default 0, so only a
            // value converting to 1 takes the Success branch.
            if (StringUtils.toIntOrDefault(jsonResponse.optString("Status", ""), 0) == 1) {
                String message = jsonResponse.optString("Message", "");
                // Unlike the failure branch, the message here is not checked before it is wrapped.
                result = new ApiResult.Success<>(message);
            } else {
                String message = jsonResponse.optString("Message", "");
                Preconditions.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
                result = new ApiResult.Failure(message, "");
            }
        }
        catch (Exception exception) {
            result = androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }
}

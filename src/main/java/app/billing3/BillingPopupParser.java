/*
 * Function object bound to a BillingResponseParser that turns the pop-up reply into an ApiResult;
 * the casts and receiver check run before the try, so their exceptions reach the caller instead of
 * becoming a result.
 */
package app.billing3;

import java.util.Objects;

import org.json.JSONObject;

import model.BillingPopupDetails;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;
import result.ApiResult;

/** Reads the billing pop-up (GET_BILLING_POPUP_DETAILS): Status 1 with its Data object, else a Failure. */
public final class BillingPopupParser extends FunctionReferenceImpl implements Function1 {
    public BillingPopupParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseBillingPopupDetails", "parseBillingPopupDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        try {
            JSONObject json = new JSONObject(response);
            // optInt falls back to 0, so a missing or non-numeric Status fails too; a Status of 2
            // gives a Failure carrying the server's Message, or an empty one.
            if (json.optInt("Status", 0) != 1) {
                return new ApiResult.Failure(json.optString("Message", ""), "");
            }
            JSONObject data = json.optJSONObject("Data");
            // Missing or non-object Data is swapped for an empty object so fromJson is never
            // handed null.
            return new ApiResult.Success<>(BillingPopupDetails.fromJson(data == null ? new JSONObject() : data));
        } catch (Exception exception) {
            return androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

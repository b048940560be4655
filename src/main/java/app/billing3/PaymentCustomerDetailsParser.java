/*
 * Parses a payment customer-details response into an ApiResult carrying a BillSummary. It checks
 * Status first and then builds the summary from the first element of the Data array via
 * BillSummary.CREATOR.fromJson. It is a function reference bound to a BillingResponseParser
 * receiver. Exceptions return the AppHelpers.i result with the fixed apology text.
 */
package app.billing3;

import java.util.Objects;

import app.billing2.BillSummary;
import app.util.StringUtils;
import result.ApiResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class PaymentCustomerDetailsParser
extends FunctionReferenceImpl
implements Function1 {
    public PaymentCustomerDetailsParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parsePaymentCustomerDetails", "parsePaymentCustomerDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        BillSummary billSummary;
        try {
            json.JsonObject jsonResponse = new json.JsonObject(response);
            // A Status that does not convert to 1 returns Failure with the service Message before
            // Data is looked at.
            if (StringUtils.toIntOrDefault(jsonResponse.optString("Status", ""), 0) != 1) {
                String message = jsonResponse.optString("Message", "");
                Preconditions.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
                return new ApiResult.Failure(message, "");
            }
            json.JsonArray jsonArray = jsonResponse.optJSONArray("Data");
            if (jsonArray == null) {
                jsonArray = new json.JsonArray();
            }
            // Only the first element is used; an empty or missing Data array passes null to
            // fromJson, and the result is still Success with whatever summary fromJson builds.
            billSummary = jsonArray.length() > 0 ? BillSummary.CREATOR.fromJson(jsonArray.optJSONObject(0)) : BillSummary.CREATOR.fromJson(null);
        }
        catch (Exception exception) {
            return androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return new ApiResult.Success<>(billSummary);
    }
}

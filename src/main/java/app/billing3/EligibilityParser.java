/*
 * Parses the report-payment eligibility response into ApiResult.Success wrapping a
 * PaymentFormState, with isValid taken from the eligibilty flag. It is a function reference bound
 * to a BillingResponseParser receiver. Invalid JSON or another exception gives the AppHelpers.i
 * result with the fixed apology text.
 */
package app.billing3;

import java.util.Objects;

import app.billing2.PaymentFormState;
import result.ApiResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class EligibilityParser
extends FunctionReferenceImpl
implements Function1 {
    public EligibilityParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseReportPaymentEligibilityData", "parseReportPaymentEligibilityData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        ApiResult result;
        try {
            json.JsonObject jsonObject = new json.JsonObject(response);
            PaymentFormState formState = new PaymentFormState();
            // The key must match "eligibilty" exactly; a missing key, or one spelled any other
            // way, leaves isValid false.
            formState.isValid = jsonObject.optBoolean("eligibilty", false);
            String reason = jsonObject.optString("inEligibleReason", "");
            Preconditions.checkNotNullExpressionValue(reason, "jsonObject.optString(\"inEligibleReason\")");
            formState.errorText = reason;
            // the reason sent by the service is always replaced by a fixed text
            formState.errorText = "Only accounts with a past due balance can report a payment.";
            // Success is returned whether or not the account is eligible, so callers must read
            // isValid; errorText holds the same fixed text in both cases.
            result = new ApiResult.Success<>(formState);
        }
        catch (Exception exception) {
            result = androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }
}

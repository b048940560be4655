/*
 * Function reference bound to a BillingResponseParser that converts a pending ACH payment response
 * into ApiResult.Success holding a PaymentRecord. The record is built by PaymentRecord.fromJson
 * from the whole response object. Invalid JSON or an exception from fromJson returns the
 * AppHelpers.i result with the fixed apology text.
 */
package app.billing3;

import java.util.Objects;

import app.billing2.PaymentRecord;
import result.ApiResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class PendingAchParser
extends FunctionReferenceImpl
implements Function1 {
    public PendingAchParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parsePendingACHPaymentData", "parsePendingACHPaymentData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        ApiResult result;
        try {
            // Parsing and conversion share one try, so a fromJson failure is reported the same way
            // as malformed JSON.
            PaymentRecord record = PaymentRecord.fromJson(new json.JsonObject(response));
            result = new ApiResult.Success<>(record);
        }
        catch (Exception exception) {
            result = androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }
}

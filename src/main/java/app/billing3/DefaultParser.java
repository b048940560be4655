/*
 * Function object bound to a BillingResponseParser that checks the reply's Status and on success
 * packs Status and Message into a UsageRecord.
 */
package app.billing3;

import java.util.Objects;

import org.json.JSONObject;

import app.billing2.UsageRecord;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;
import result.ApiResult;

/** Reads an AutoPay enrol or delete reply (SetAccountRecurringPayment): Status 1 gives its Message, else a Failure. */
public final class DefaultParser extends FunctionReferenceImpl implements Function1 {
    public DefaultParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseDefault", "parseDefault(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        try {
            JSONObject json = new JSONObject(response);
            // optInt defaults to 0, so a reply lacking Status fails with its Message, or with an
            // empty message if that is missing too.
            if (json.optInt("Status", 0) != 1) {
                return new ApiResult.Failure(json.optString("Message", ""), "");
            }
            UsageRecord record = new UsageRecord();
            // Reached only when Status is 1, so amount is always 1 here and label holds the
            // server's Message.
            record.amount = json.optInt("Status", 0);
            record.label = json.optString("Message", "");
            return new ApiResult.Success<>(record);
        } catch (Exception exception) {
            return androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

/*
 * Parses an unpaid-bills response into an AccountSummary. On "Status" 1 it reads Data.unpaidBills,
 * builds the summary with AccountSummary.fromJson, and returns it as a success. Other statuses
 * become a failure carrying "Message". An exception while parsing goes to the shared fallback with
 * the service-unavailable text.
 */
package app.payment3;

import result.ApiResult;

import json.JsonObject;

import java.util.Objects;

import app.util.StringUtils;

import kotlin.jvm.functions.Function1;

import app.billing2.AccountSummary;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

public final class UnpaidBillsParser extends FunctionReferenceImpl implements Function1 {
    public UnpaidBillsParser(Object obj) {
        super(1, obj, PaymentApiResponseParser.class, "parseUnpaidBillDetailsDetails", "parseUnpaidBillDetailsDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        ApiResult invoke;
        Preconditions.checkNotNullParameter(p0, "p0");
        // This receiver check runs before the try, so a bad receiver throws to the caller.
        Objects.requireNonNull((PaymentApiResponseParser) this.receiver);
        try {
            JsonObject jsonResponse = new JsonObject(p0);
            // The status text is converted with a default of 0, so a missing or non-numeric
            // "Status" takes the failure branch.
            if (StringUtils.toIntOrDefault(jsonResponse.optString("Status", ""), 0) == 1) {
                JsonObject objectData = jsonResponse.optJsonObject("Data");
                // A missing "Data" or "unpaidBills" is replaced with an empty object. Status 1
                // with no bills still produces a summary, built from {}.
                if (objectData == null) {
                    objectData = new JsonObject();
                }
                JsonObject unpaidBills = objectData.optJsonObject("unpaidBills");
                if (unpaidBills == null) {
                    unpaidBills = new JsonObject();
                }
                // Any exception thrown by fromJson lands in the catch and turns the result into
                // the fallback failure.
                AccountSummary accountSummary = AccountSummary.fromJson(unpaidBills);
                invoke = new ApiResult.Success(accountSummary);
            } else {
                String message = jsonResponse.optString("Message", "");
                Preconditions.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
                invoke = new ApiResult.Failure(message, "");
            }
        } catch (Exception e) {
            invoke = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return invoke;
    }
}

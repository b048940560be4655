/*
 * Parses an add-card response into an AddCardResult wrapped in ApiResult.Success, and serves as
 * the ADD_CARD content parser. Only "status", "customerRefNum" and "responseText" are stored on
 * the result. Any exception, such as a body that is not JSON, becomes a failure with the
 * service-unavailable text.
 */
package app.payment3;

import result.ApiResult;

import json.JsonObject;

import java.util.Objects;

import app.util.StringUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.payment.data.AddCardResult;

import app.util.Preconditions;

public final class CardAddedParser extends FunctionReferenceImpl implements Function1 {
    public CardAddedParser(Object obj) {
        super(1, obj, PaymentApiResponseParser.class, "parseCardAddedData", "parseCardAddedData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        ApiResult invoke;
        Preconditions.checkNotNullParameter(p0, "p0");
        // A null or wrong-typed receiver throws here, outside the try, so it reaches the caller
        // rather than the failure path.
        Objects.requireNonNull((PaymentApiResponseParser) this.receiver);
        try {
            JsonObject responseJSON = new JsonObject(p0);
            AddCardResult addCardResult = new AddCardResult();
            // A missing "status" leaves 0 on the result.
            addCardResult.status = responseJSON.optInt("status", 0);
            Preconditions.checkNotNullParameter(StringUtils.orEmpty(responseJSON.optString("responseCode", "")), "<set-?>");
            Preconditions.checkNotNullParameter(StringUtils.orEmpty(responseJSON.optString("serviceAccountNumber", "")), "<set-?>");
            String customerRefNum = StringUtils.orEmpty(responseJSON.optString("customerRefNum", ""));
            Preconditions.checkNotNullParameter(customerRefNum, "<set-?>");
            addCardResult.customerRefNum = customerRefNum;
            String responseText = StringUtils.orEmpty(responseJSON.optString("responseText", ""));
            Preconditions.checkNotNullParameter(responseText, "<set-?>");
            addCardResult.responseText = responseText;
            // Success is returned whatever value status holds. A rejected card can only be told
            // from an accepted one by reading addCardResult.status.
            invoke = new ApiResult.Success(addCardResult);
        } catch (Exception unused) {
            // The exception is dropped, so the caller sees only the fixed message with an empty
            // second argument.
            invoke = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return invoke;
    }
}

/*
 * Builds a BankDetails for a one-time direct bank payment. It marks the payment as successful
 * whenever the body parses, and takes the receipt number from the nested
 * "checkPaymentCreateResponse" object. A parse error or any other exception produces the
 * service-unavailable failure.
 */
package app.payment3;

import result.ApiResult;

import json.JsonObject;

import java.util.Objects;

import app.util.StringUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import billing.BankDetails;

public final class OneTimePaymentParser extends FunctionReferenceImpl implements Function1 {
    public OneTimePaymentParser(Object obj) {
        super(1, obj, PaymentApiResponseParser.class, "getOneTimeDirectBankPaymentResponse", "getOneTimeDirectBankPaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        ApiResult invoke;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((PaymentApiResponseParser) this.receiver);
        try {
            JsonObject responseJSON = new JsonObject(p0);
            BankDetails bankDetails = new BankDetails();
            StringUtils.toDoubleOrDefault(responseJSON.optString("paymentAmount", ""), 0.0d, 1);
            // paymentSuccess is set once parsing has succeeded, without consulting any status
            // field in the body.
            bankDetails.paymentSuccess = true;
            JsonObject checkPaymentResponse = responseJSON.optJsonObject("checkPaymentCreateResponse");
            // When the nested object is absent, null is passed to orEmpty instead of calling
            // optString on a missing object.
            String receiptNumber = StringUtils.orEmpty(checkPaymentResponse == null ? null : checkPaymentResponse.optString("receiptNumber", ""));
            Preconditions.checkNotNullParameter(receiptNumber, "<set-?>");
            bankDetails.receiptNumber = receiptNumber;
            invoke = new ApiResult.Success(bankDetails);
        } catch (Exception unused) {
            invoke = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return invoke;
    }
}

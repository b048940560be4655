/*
 * Maps a bank-details validation response into a BankValidation for the VALIDATE_BANK_DETAILS
 * route. It reads the "valid" flag, the validation message, the account and routing numbers, and a
 * "uSBankDown" flag that arrives as text. Any exception yields the service-unavailable failure.
 */
package app.payment3;

import result.ApiResult;

import json.JsonObject;

import java.util.Objects;

import app.util.StringUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.payment.model.BankValidation;

import app.util.Preconditions;

public final class NachaValidationParser extends FunctionReferenceImpl implements Function1 {
    public NachaValidationParser(Object obj) {
        super(1, obj, PaymentApiResponseParser.class, "handleNACHAValidationResponse", "handleNACHAValidationResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        ApiResult invoke;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((PaymentApiResponseParser) this.receiver);
        try {
            JsonObject responseJSON = new JsonObject(p0);
            // "uSBankDown" is read as a string and converted with a default of false, so a missing
            // or unparseable value counts as false. The argument order must match the
            // BankValidation constructor.
            invoke = new ApiResult.Success(new BankValidation(responseJSON.optBoolean("valid", false), StringUtils.orEmpty(responseJSON.optString("validationMessage", "")), StringUtils.orEmpty(responseJSON.optString("accountNumber", "")), StringUtils.orEmpty(responseJSON.optString("routingNumber", "")), StringUtils.toBooleanOrDefault(StringUtils.orEmpty(responseJSON.optString("uSBankDown", "")), false, 1)));
        } catch (Exception unused) {
            invoke = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return invoke;
    }
}

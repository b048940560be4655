/*
 * Function object bound to a BillingResponseParser that parses the reply with the app's JsonObject
 * and copies four account fields into a new AmountInputs, returned as a Success.
 */
package app.billing3;

import java.util.Objects;

import app.util.StringUtils;
import json.JsonObject;
import prelogin.AmountInputs;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;
import result.ApiResult;

/** Reads the verified guest account (objOneTimePaymentVerificationResponse[0]). */
public final class PreLoginBillingAuthParser extends FunctionReferenceImpl implements Function1 {
    public PreLoginBillingAuthParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parsePreLoginBillingAuth", "parsePreLoginBillingAuth(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        try {
            JsonObject json = new JsonObject(response);
            AmountInputs inputs = new AmountInputs();
            // The keys are read from the top-level object; each value is passed through
            // StringUtils.orEmpty after an empty default, and EmailId is stored as email.
            inputs.utilityAccountNumber = StringUtils.orEmpty(json.optString("UtilityAccountNumber", ""));
            inputs.accountNumber = StringUtils.orEmpty(json.optString("AccountNumber", ""));
            inputs.name = StringUtils.orEmpty(json.optString("Name", ""));
            inputs.email = StringUtils.orEmpty(json.optString("EmailId", ""));
            // There is no Status check, so any reply that parses gives a Success, with empty
            // fields for keys it lacks.
            return new ApiResult.Success<>(inputs);
        } catch (Exception exception) {
            return androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

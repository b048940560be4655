/*
 * Function object bound to a BillingResponseParser that parses the reply and copies two fields
 * into a new AutoPayStatus.
 */
package app.billing3;

import java.util.Objects;

import org.json.JSONObject;

import app.autopay.model.AutoPayStatus;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;
import result.ApiResult;

/** Reads whether the account is enrolled in AutoPay (IL-CX_050). */
public final class Cx050Parser extends FunctionReferenceImpl implements Function1 {
    public Cx050Parser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseAutopayStatus", "parseAutopayStatus(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        try {
            JSONObject json = new JSONObject(response);
            AutoPayStatus status = new AutoPayStatus();
            // optBoolean takes true or the string "true" in any case; a missing or other value
            // gives false, so absence reads as not enrolled.
            status.enrolled = json.optBoolean("enrolled", false);
            // A missing status leaves an empty string, which is still a Success.
            status.status = json.optString("status", "");
            return new ApiResult.Success<>(status);
        } catch (Exception exception) {
            return androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

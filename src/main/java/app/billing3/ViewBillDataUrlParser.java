/*
 * Extracts the fileLocation value from a response object and returns it as ApiResult.Success.
 */
package app.billing3;

import result.ApiResult;

import json.JsonObject;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class ViewBillDataUrlParser extends FunctionReferenceImpl implements Function1 {
    public ViewBillDataUrlParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseViewBillDataUrl", "parseViewBillDataUrl(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object invoke(Object p1) {
        String p0 = (String) p1;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);

        ApiResult ret;
        try {
            JsonObject jsonObject = new JsonObject(p0);
            // A missing fileLocation gives a Success with an empty string rather than a Failure,
            // so an empty URL is a possible success value.
            String fileUrl = jsonObject.optString("fileLocation", "");
            ret = new ApiResult.Success(fileUrl);
        } catch (Exception e) {
            // Malformed JSON reaches AppHelpers.i with the generic message, and its return value
            // is the result.
            ret = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}

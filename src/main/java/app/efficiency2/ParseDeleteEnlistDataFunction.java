/*
 * Handles the add/delete saving-tips response without parsing it. After the receiver check it
 * returns Success wrapping the response string unchanged.
 */
package app.efficiency2;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import result.ApiResult;

public final class ParseDeleteEnlistDataFunction extends FunctionReferenceImpl implements Function1 {
    public ParseDeleteEnlistDataFunction(Object obj) {
        super(1, obj, EfficiencyResponseParser.class, "parseDeleteEnlistData", "parseDeleteEnlistData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        Preconditions.checkNotNullParameter(response, "p0");
        Object obj = this.receiver;
        Objects.requireNonNull((EfficiencyResponseParser) obj);
        try {
            // Unlike the household and campaign handlers, the body is not first built into a
            // JsonObject, so text that is not JSON still comes back as Success.
            return new ApiResult.Success(response);
        } catch (Exception e) {
            return androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

/*
 * Turns a user-existence check response into a LoadState holding the "status" number, wrapped in a
 * success, for the CHECK_USER_EXISTENCE route. An exception while parsing becomes a failure with
 * the service-unavailable text.
 */
package app.payment3;

import result.ApiResult;

import json.JsonObject;

import java.util.Objects;

import app.util.StringUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import vh.LoadState;

import app.util.Preconditions;

public final class CheckUserStatusParser extends FunctionReferenceImpl implements Function1 {
    public CheckUserStatusParser(Object obj) {
        super(1, obj, PaymentApiResponseParser.class, "parseCheckUserStatus", "parseCheckUserStatus(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        ApiResult invoke;
        Preconditions.checkNotNullParameter(p0, "p0");
        // This check runs before the try, so a bad receiver throws to the caller.
        Objects.requireNonNull((PaymentApiResponseParser) this.receiver);
        try {
            JsonObject responseJSON = new JsonObject(p0);
            LoadState loadState = new LoadState();
            // Status is the only value put on the LoadState and defaults to 0 when absent. The
            // result is a success whatever value it holds.
            loadState.status = responseJSON.optInt("status", 0);
            Preconditions.checkNotNullParameter(StringUtils.orEmpty(responseJSON.optString("responseCode", "")), "<set-?>");
            Preconditions.checkNotNullParameter(StringUtils.orEmpty(responseJSON.optString("responseText", "")), "<set-?>");
            invoke = new ApiResult.Success(loadState);
        } catch (Exception unused) {
            // The caught exception is not passed on; only the fixed message reaches the caller.
            invoke = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return invoke;
    }
}

/*
 * Parses a JSON object body with StopServiceResponse.fromJson for ResponseParser's IL-CX_011 tag
 * and wraps the result in ApiResult.Success. Invalid JSON or a fromJson exception returns
 * AppHelpers.i's result with a fixed apology message instead.
 */
package app.response.parser;

import androidx.activity.AppHelpers;
import billing.StopServiceResponse;
import app.util.Preconditions;
import kotlin.jvm.functions.Function1;
import json.JsonObject;
import result.ApiResult;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class StopServiceParser extends FunctionReferenceImpl implements Function1 {
    public StopServiceParser(Object obj) {
        super(1, obj, ResponseParser.class, "parseStopServiceResponse", "parseStopServiceResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        // A non-String argument fails this cast outside the try and throws to the caller.
        String p02 = (String) p0;
        Preconditions.checkNotNullParameter(p02, "p0");
        ResponseParser responseParser = (ResponseParser) this.receiver;
        responseParser.getClass();
        try {
            return new ApiResult.Success(StopServiceResponse.fromJson(new JsonObject(p02)));
        } catch (Exception e) {
            return AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

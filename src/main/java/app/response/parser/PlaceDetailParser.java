/*
 * Parses a JSON object body with PlaceDetail.fromJson for ResponseParser's GET_PLACE_DETAIL tag
 * and wraps the detail in ApiResult.Success.
 */
package app.response.parser;

import androidx.activity.AppHelpers;
import billing.PlaceDetail;
import app.util.Preconditions;
import kotlin.jvm.functions.Function1;
import json.JsonObject;
import result.ApiResult;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PlaceDetailParser extends FunctionReferenceImpl implements Function1 {
    public PlaceDetailParser(Object obj) {
        // The argument becomes the receiver, which invoke casts to ResponseParser outside its try
        // block, so any other object makes that cast throw to the caller instead of producing the
        // fallback.
        super(1, obj, ResponseParser.class, "parsePlaceDetail", "parsePlaceDetail(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        String p02 = (String) p0;
        Preconditions.checkNotNullParameter(p02, "p0");
        ResponseParser responseParser = (ResponseParser) this.receiver;
        responseParser.getClass();
        try {
            // Malformed JSON or a fromJson failure is caught below and passed, with the fixed
            // message, to AppHelpers.i.
            return new ApiResult.Success(PlaceDetail.fromJson(new JsonObject(p02)));
        } catch (Exception e) {
            return AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

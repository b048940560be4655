/*
 * Reads a JSON object body into a ValidAddress built from its address field, with premiseId copied
 * from the premiseId field, for ResponseParser's VALIDATE_ADDRESS tag. Malformed JSON returns
 * AppHelpers.i's result with a fixed message.
 */
package app.response.parser;

import androidx.activity.AppHelpers;
import billing.ValidAddress;
import app.util.Preconditions;
import kotlin.jvm.functions.Function1;
import json.JsonObject;
import result.ApiResult;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ValidAddressParser extends FunctionReferenceImpl implements Function1 {
    public ValidAddressParser(Object obj) {
        super(1, obj, ResponseParser.class, "parseValidAddressResponse", "parseValidAddressResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        String p02 = (String) p0;
        Preconditions.checkNotNullParameter(p02, "p0");
        // The receiver cast runs before the try, so a receiver that is not a ResponseParser throws
        // to the caller instead of producing the fallback.
        ResponseParser responseParser = (ResponseParser) this.receiver;
        responseParser.getClass();
        try {
            JsonObject jsonObject = new JsonObject(p02);
            // The address goes in through the constructor, while premiseId is assigned afterwards
            // as a field.
            ValidAddress validAddress = new ValidAddress(jsonObject.optString("address", ""));
            validAddress.premiseId = jsonObject.optString("premiseId", "");
            String optString = jsonObject.optString("address", "");
            Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(\"address\")");
            return new ApiResult.Success(validAddress);
        } catch (Exception e) {
            return AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

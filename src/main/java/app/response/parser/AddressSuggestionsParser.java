/*
 * Turns a JSON array body into a list of ServicePremise objects, one per element, built by
 * ServicePremise.fromJson and wrapped in ApiResult.Success. ResponseParser creates this
 * one-argument function object for the GET_ADDRESS_SUGGESTIONS tag. Any exception inside the parse
 * returns the result of AppHelpers.i with a fixed apology message instead.
 */
package app.response.parser;

import androidx.activity.AppHelpers;
import billing.ServicePremise;
import app.util.Preconditions;
import collections.ArrayConversions;
import kotlin.jvm.functions.Function1;
import json.JsonArray;
import json.JsonObject;
import result.ApiResult;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AddressSuggestionsParser extends FunctionReferenceImpl implements Function1 {
    public AddressSuggestionsParser(Object obj) {
        // The argument becomes the receiver, which invoke casts to ResponseParser outside its try
        // block, so any other object makes that cast throw to the caller.
        super(1, obj, ResponseParser.class, "parseAddressSuggestions", "parseAddressSuggestions(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        String p02 = (String) p0;
        Preconditions.checkNotNullParameter(p02, "p0");
        ResponseParser responseParser = (ResponseParser) this.receiver;
        responseParser.getClass();
        try {
            JsonArray jsonArray = new JsonArray(p02);
            int length = jsonArray.length();
            ServicePremise[] result = new ServicePremise[length];
            // Each slot matches its array index, so the list keeps the body's order; an empty
            // array hands a zero-length array to ArrayConversions.toList.
            for (int index = 0; index < length; index++) {
                JsonObject jsonObject = jsonArray.optJsonObject(index);
                Preconditions.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(index)");
                result[index] = ServicePremise.fromJson(jsonObject);
            }
            return new ApiResult.Success(ArrayConversions.toList(result));
        } catch (Exception e) {
            return AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

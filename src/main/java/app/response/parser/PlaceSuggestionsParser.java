/*
 * Maps a JSON array body to a list of PlaceSuggestion objects, copying each element's description
 * and place_id, for ResponseParser's GET_PLACE_SUGGESTIONS tag. The fields are read inline rather
 * than through a fromJson helper. Any exception during the parse returns AppHelpers.i's result
 * with a fixed message.
 */
package app.response.parser;

import androidx.activity.AppHelpers;
import billing.PlaceSuggestion;
import app.util.Preconditions;
import collections.ArrayConversions;
import kotlin.jvm.functions.Function1;
import json.JsonArray;
import json.JsonObject;
import result.ApiResult;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PlaceSuggestionsParser extends FunctionReferenceImpl implements Function1 {
    public PlaceSuggestionsParser(Object obj) {
        super(1, obj, ResponseParser.class, "parsePlaceSuggestions", "parsePlaceSuggestions(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        // A non-String argument fails this cast outside the try and throws to the caller.
        String p02 = (String) p0;
        Preconditions.checkNotNullParameter(p02, "p0");
        ResponseParser responseParser = (ResponseParser) this.receiver;
        responseParser.getClass();
        try {
            JsonArray jsonArray = new JsonArray(p02);
            int length = jsonArray.length();
            PlaceSuggestion[] result = new PlaceSuggestion[length];
            // Each suggestion goes to the same index as its element, so list order follows the
            // body; an empty array produces a zero-length array for ArrayConversions.toList.
            for (int index = 0; index < length; index++) {
                JsonObject jsonObject = jsonArray.optJsonObject(index);
                Preconditions.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(index)");
                PlaceSuggestion placeSuggestion = new PlaceSuggestion();
                String optString = jsonObject.optString("description", "");
                Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(\"description\")");
                placeSuggestion.description = optString;
                // The key is read with an underscore, place_id, while the field it fills is
                // placeId.
                String optString2 = jsonObject.optString("place_id", "");
                Preconditions.checkNotNullExpressionValue(optString2, "jsonObject.optString(\"place_id\")");
                placeSuggestion.placeId = optString2;
                result[index] = placeSuggestion;
            }
            return new ApiResult.Success(ArrayConversions.toList(result));
        } catch (Exception e) {
            return AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

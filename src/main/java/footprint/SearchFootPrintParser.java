/*
 * Parses a SEARCH_FOOTPRINT response. Places are read from the "Table1" array nested under a
 * "Data" object, each built by Place.CREATOR.fromJson, and returned as a plain list in
 * ApiResult.Success. A missing "Data" or "Table1" yields an empty list. Malformed JSON or any
 * other exception becomes the same apology result that FootPrintParser produces.
 */
package footprint;

import app.location.Place;
import kotlin.jvm.functions.Function1;
import app.util.Preconditions;
import json.JsonArray;
import json.JsonObject;
import kotlin.jvm.internal.FunctionReferenceImpl;
import result.ApiResult;

import java.util.ArrayList;
import java.util.Objects;

public final class SearchFootPrintParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object apiResponse) {
        Preconditions.checkNotNullParameter((String)(apiResponse), "p0");

        String data = (String) (apiResponse);

        // The receiver must be a FootPrintService, or this cast fails.
        FootPrintService footPrintService = (FootPrintService)receiver;
        Objects.requireNonNull(footPrintService);
        ApiResult apiResult;
        try
        {
            JsonObject jsonObject = new JsonObject(data);
            // Unlike FootPrintParser, the table sits one level down, as in
            // {"Data":{"Table1":[...]}}, so a top-level Table1 is not read.
            JsonObject jsonObjectData = jsonObject.optJsonObject("Data");
            JsonArray footPrintLocationJsonArray = null;
            if (jsonObjectData != null)
                footPrintLocationJsonArray = jsonObjectData.optJsonArray( "Table1");

            if (footPrintLocationJsonArray == null)
                footPrintLocationJsonArray = new JsonArray();
            ArrayList<Place> footPrintLocationsList = new ArrayList(footPrintLocationJsonArray.length());

            int locationsLength = footPrintLocationJsonArray.length();

            for (int i = 0; i < locationsLength; ++i) {
                Place.PlaceCreator placeCreator = Place.CREATOR;
                JsonObject footPrintLocationJson = footPrintLocationJsonArray.optJsonObject(i);
                Preconditions.checkNotNullExpressionValue(footPrintLocationJson, "footPrintLocationJsonArray.optJSONObject(i)");
                footPrintLocationsList.add(placeCreator.fromJson(footPrintLocationJson));
            }
            // No categories are read, so the result is the place list alone, not a PlaceGroup.
            apiResult = new ApiResult.Success<>(footPrintLocationsList);
        } catch (Exception e) {
            // Places collected before the exception are discarded.
            apiResult = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return apiResult;
    }

    /**
     * Arity 1 and the receiver that invoke casts to FootPrintService; the strings name the
     * referenced search parse method.
     */
    public SearchFootPrintParser(Object receiver)
    {
        super(1, receiver, FootPrintService.class, "parseSearchFootPrint", "parseSearchFootPrint(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

}

/*
 * Parses a footprint API response string into an ApiResult for the GET_FOOTPRINT request. The JSON
 * "Table" array becomes a list of Category objects (id and name). The "Table1" array becomes a
 * list of Place objects built by Place.CREATOR.fromJson. Both lists are set on a PlaceGroup
 * wrapped in ApiResult.Success. FootPrintService creates this parser with itself as receiver. Any
 * exception during parsing is passed to AppHelpers.i with a fixed user-facing message, and that
 * result is returned instead of the exception propagating.
 */
package footprint;

import app.location.Category;
import app.location.Place;
import app.location.PlaceGroup;
import kotlin.jvm.functions.Function1;
import app.util.Preconditions;
import json.JsonArray;
import json.JsonObject;
import kotlin.jvm.internal.FunctionReferenceImpl;
import result.ApiResult;

import java.util.ArrayList;
import java.util.Objects;

public final class FootPrintParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object apiResponse) {
        // The argument must be a String, or the cast fails before parsing starts.
        Preconditions.checkNotNullParameter((String)(apiResponse), "p0");

        String data = (String) (apiResponse);

        // The receiver set by the constructor must be a FootPrintService, or this cast fails.
        FootPrintService footPrintService = (FootPrintService)receiver;
        Objects.requireNonNull(footPrintService);
        ApiResult apiResult;
        // Created up front, but returned only when both arrays parse.
        PlaceGroup placeGroup = new PlaceGroup();
        try {

            JsonObject jsonObject = new JsonObject(data);
            JsonArray footPrintLocationTypeJsonArray = jsonObject.optJsonArray( "Table");
            // A missing "Table" key gives an empty category list rather than an error.
            if (footPrintLocationTypeJsonArray == null)
                footPrintLocationTypeJsonArray = new JsonArray();
            ArrayList<Category> footPrintLocationTypesList = new ArrayList(footPrintLocationTypeJsonArray.length());
            int length = footPrintLocationTypeJsonArray.length();
            for (int i = 0; i < length; ++i) {
                Category.CategoryCreator categoryCreator = Category.CREATOR;
                JsonObject footPrintLocationTypeJson = footPrintLocationTypeJsonArray.optJsonObject(i);
                Preconditions.checkNotNullExpressionValue(footPrintLocationTypeJson, "footPrintLocationTypeJsonArray.optJSONObject(i)");
                Objects.requireNonNull(categoryCreator);
                Category category1 = new Category();
                // A missing LocationTypeId gives 0 and a missing Locationtype gives an empty name,
                // so a partial row still yields a Category.
                category1.categoryId = footPrintLocationTypeJson.optInt("LocationTypeId", 0);
                String tempLocationTypeName = footPrintLocationTypeJson.optString( "Locationtype", "");
                Preconditions.checkNotNullExpressionValue(tempLocationTypeName, "jsonObject.optString(\"Locationtype\")");
                category1.categoryName = tempLocationTypeName;
                footPrintLocationTypesList.add(category1);
            }
            // "Table1" is read the same way, and a missing key gives an empty place list.
            JsonArray footPrintLocationJsonArray = jsonObject.optJsonArray( "Table1");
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
            placeGroup.categories = footPrintLocationTypesList;
            placeGroup.places = footPrintLocationsList;
            // For example, {"Table":[{"LocationTypeId":3,"Locationtype":"T"}]} with no Table1
            // gives one category (3, "T") and no places.
            apiResult = new ApiResult.Success<>(placeGroup);
        } catch (Exception e) {
            // Any exception ends here, including malformed JSON rejected by the JsonObject
            // constructor, and the partly filled PlaceGroup is dropped.
            apiResult = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return apiResult;
    }

    /**
     * Arity 1 and the receiver that invoke casts to FootPrintService; the name and signature
     * strings describe the referenced parse method.
     */
    public FootPrintParser(Object receiver)
    {
        super(1, receiver, FootPrintService.class, "parseFootPrint", "parseFootPrint(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

}

/*
 * Turns the JSON bodies of the dynamic-form requests into typed results for the ApiClient it
 * extends. The view model sends each request under a tag, and the parser switches on that same tag
 * to pick the result type. The results are a list of GarvaVioFieldData, a list of FieldValue, a
 * message string or a SubmitResult. The ApiCallback given to the constructor receives these
 * results, and the parser is one instance kept for the repository's whole life.
 */
package garvavio;

import java.util.ArrayList;

import callback.ApiCallback;
import energysaving.FieldValue;
import json.JsonArray;
import json.JsonObject;
import network.ApiClient;
import parser.ApiResponseParser;
import result.ApiResult;

/**
 * Requests of the dynamic forms: the form's fields (GET_TEMPLATE_RESPONSE), the values of a saved
 * draft (GET_SAVED_FORM_VALUES), saving a draft (SAVE_DYNAMIC_FORM) and submitting the form
 * (SUBMIT_DYNAMIC_FORM).
 */
public final class GarvaVioRepository extends ApiClient {
    /**
     * One parser is created with the repository, and getResponseParser hands out that same object
     * on every call.
     */
    private final ApiResponseParser parser = new ApiResponseParser() {
        @Override
        public ApiResult<Object> parseResponse(String body, String tag, int statusCode) {
            try {
                JsonObject json = new JsonObject(body);
                // A missing "Status" counts as success, and only a present value other than 1
                // fails. For example, {"Status":0,"Message":"Closed"} becomes a Failure carrying
                // "Closed".
                if (json.has("Status") && json.optInt("Status", 0) != 1) {
                    return new ApiResult.Failure<>(json.optString("Message", ApiResponseParser.GENERIC_ERROR), "");
                }
                switch (tag) {
                    case "GET_TEMPLATE_RESPONSE": {
                        ArrayList<GarvaVioFieldData> fields = new ArrayList<>();
                        JsonArray rows = json.optJsonArray("Fields");
                        // A missing "Fields" array leaves the list empty, so the template result
                        // is never null.
                        for (int i = 0; rows != null && i < rows.length(); i++) {
                            fields.add(GarvaVioFieldData.fromJson(rows.optJsonObject(i)));
                        }
                        return new ApiResult.Success<>(fields);
                    }
                    case "GET_SAVED_FORM_VALUES": {
                        ArrayList<FieldValue> values = new ArrayList<>();
                        JsonArray rows = json.optJsonArray("Values");
                        for (int i = 0; rows != null && i < rows.length(); i++) {
                            JsonObject row = rows.optJsonObject(i);
                            FieldValue value = new FieldValue();
                            // The ids are interned the same way as in GarvaVioFieldData.fromJson,
                            // so a saved value's id and its field's id are one String instance.
                            value.id = row.optString("FieldId", "").intern();
                            value.value = row.optString("Value", "");
                            values.add(value);
                        }
                        return new ApiResult.Success<>(values);
                    }
                    case "SAVE_DYNAMIC_FORM":
                        return new ApiResult.Success<>(json.optString("Message", ""));
                    case "SUBMIT_DYNAMIC_FORM": {
                        SubmitResult result = new SubmitResult();
                        result.type = json.optString("Type", "");
                        result.title = json.optString("Title", "");
                        result.message = json.optString("Message", "");
                        return new ApiResult.Success<>(result);
                    }
                    // A tag with no case here gives a Failure with empty strings, not an
                    // exception.
                    default:
                        return new ApiResult.Failure<>("", "");
                }
            } catch (RuntimeException e) {
                // Any RuntimeException thrown while reading the body ends as a Failure with the
                // generic error message.
                return new ApiResult.Failure<>(ApiResponseParser.GENERIC_ERROR, "");
            }
        }
    };

    public GarvaVioRepository(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser getResponseParser() {
        return parser;
    }
}

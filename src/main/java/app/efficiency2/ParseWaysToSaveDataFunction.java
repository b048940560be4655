/*
 * Builds a list with one Efficiency per element of the EfficiencyData array, each made by
 * Efficiency.fromJson, and returns the list in Success.
 */
package app.efficiency2;

import json.JsonArray;
import json.JsonObject;

import energysaving.Efficiency;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import result.ApiResult;

public final class ParseWaysToSaveDataFunction extends FunctionReferenceImpl implements Function1 {
    public ParseWaysToSaveDataFunction(Object obj) {
        super(1, obj, EfficiencyResponseParser.class, "parseWaysToSaveData", "parseWaysToSaveData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        Preconditions.checkNotNullParameter(response, "p0");
        Object obj = this.receiver;
        Objects.requireNonNull((EfficiencyResponseParser) obj);
        try {
            // Declared as a raw List; it holds Efficiency objects in the same order as the array.
            List arrayList = new ArrayList();
            JsonArray jsonArray = new JsonObject(response).optJsonArray("EfficiencyData");
            int length = jsonArray.length();
            // An empty EfficiencyData array yields Success with an empty list. Because the loop is
            // inside the try, one element that fails to parse makes the whole result a failure
            // rather than a partial list.
            for (int i = 0; i < length; i++) {
                JsonObject item = jsonArray.optJsonObject(i);
                Preconditions.checkNotNullExpressionValue(item, "jsonArray.optJSONObject(i)");
                arrayList.add(Efficiency.fromJson(item));
            }
            return new ApiResult.Success(arrayList);
        } catch (Exception e) {
            // Any exception from JSON construction or Efficiency.fromJson becomes a failure with
            // the generic unavailable text.
            return androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

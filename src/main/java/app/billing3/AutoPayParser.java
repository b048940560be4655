/*
 * Turns a JSON array response into a Success holding one SavedCardInfo per element, kept in array
 * order. It works as a one-argument function bound to a BillingResponseParser. Any exception while
 * parsing goes to AppHelpers.i with the generic service-unavailable message.
 */
package app.billing3;

import json.JsonArray;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import app.billing2.SavedCardInfo;

import kotlin.jvm.internal.FunctionReferenceImpl;

import result.ApiResult;

public final class AutoPayParser extends FunctionReferenceImpl implements Function1 {
    public AutoPayParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseAutoPayData", "parseAutoPayData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object input) {
        String response = (String) input;
        ArrayList arrayList;
        try {
            JsonArray jsonArray = new JsonArray(response);
            arrayList = new ArrayList(jsonArray.length());
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // Each element from optJsonObject goes straight to SavedCardInfo.fromJson, without
                // the empty-object replacement that BannerParser applies.
                arrayList.add(SavedCardInfo.fromJson(jsonArray.optJsonObject(i)));
            }
        } catch (Exception e) {
            return androidx.activity.AppHelpers.i(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return new ApiResult.Success(arrayList);
    }
}

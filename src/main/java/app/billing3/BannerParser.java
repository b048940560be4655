/*
 * Parses a JSON array response into a Success list that gets one freshly constructed
 * AppPreferences entry for each array element, so the list length equals the array length. Each
 * element is looked up for six banner fields, and none of them is passed into the entry. Any
 * exception goes to AppHelpers.i with the generic service-unavailable message.
 */
package app.billing3;

import prefs.AppPreferences;

import json.JsonArray;
import json.JsonObject;

import java.util.ArrayList;

import app.util.StringUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import result.ApiResult;

public final class BannerParser extends FunctionReferenceImpl implements Function1 {
    public BannerParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseBannerDetails", "parseBannerDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object input) {
        String response = (String) input;
        ArrayList arrayList;
        try {
            JsonArray jsonArray = new JsonArray(response);
            // Capacity is preset to the array length because exactly one entry is added per
            // element.
            arrayList = new ArrayList(jsonArray.length());
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JsonObject item = jsonArray.optJsonObject(i);
                // A null element is replaced with an empty object, so the field lookups below run
                // for every index and still add an entry.
                if (item == null) {
                    item = new JsonObject();
                }
                // Built new for each element with nothing taken from item, so every list entry is
                // a separate default instance.
                AppPreferences appPreferences = new AppPreferences();
                // The banner fields are read but their values are not kept
                StringUtils.nullToEmpty(item.optString("BannerContent", ""));
                StringUtils.nullToEmpty(item.optString("BannerOriginalContent", ""));
                StringUtils.nullToEmpty(item.optString("BannerName", ""));
                StringUtils.nullToEmpty(item.optString("Alternatetext", ""));
                StringUtils.nullToEmpty(item.optString("LinkURL", ""));
                StringUtils.nullToEmpty(item.optString("Description", ""));
                arrayList.add(appPreferences);
            }
        } catch (Exception e) {
            return androidx.activity.AppHelpers.i(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return new ApiResult.Success(arrayList);
    }
}

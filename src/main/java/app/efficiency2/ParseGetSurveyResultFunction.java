/*
 * Builds a ContactList from the Table array of a saved-survey response and wraps it in Success.
 * Each row of the array becomes one ContactInfo appended to the list's items.
 */
package app.efficiency2;

import json.JsonArray;
import json.JsonObject;

import energysaving.ContactInfo;
import energysaving.ContactList;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import result.ApiResult;

public final class ParseGetSurveyResultFunction extends FunctionReferenceImpl implements Function1 {
    public ParseGetSurveyResultFunction(Object obj) {
        super(1, obj, EfficiencyResponseParser.class, "parseGetSurveyResult", "parseGetSurveyResult(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        ApiResult success;
        Preconditions.checkNotNullParameter(response, "p0");
        Object obj = this.receiver;
        Objects.requireNonNull((EfficiencyResponseParser) obj);
        try {
            JsonArray jsonArray = new JsonObject(response).optJsonArray("Table");
            ContactList contactList = new ContactList();
            // Rows are appended in array order, so item i matches row i of Table; an empty Table
            // yields Success with no items added.
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JsonObject item = jsonArray.optJsonObject(i);
                List<ContactInfo> list = contactList.items;
                Preconditions.checkNotNullExpressionValue(item, "obj");
                ContactInfo contactInfo = new ContactInfo();
                // Survey fields are stored in contact fields: QuestionID goes to name, OptionID to
                // address and IsSelected to phone, and a missing key becomes "". For example,
                // {"QuestionID":"7","OptionID":"21","IsSelected":"1"} gives name "7", address "21"
                // and phone "1".
                contactInfo.name = item.optString("QuestionID", "");
                item.optString("QuestionImg", "");
                item.optString("Question", "");
                contactInfo.address = item.optString("OptionID", "");
                item.optString("OptionImg", "");
                item.optString("OptionName", "");
                contactInfo.phone = item.optString("IsSelected", "");
                item.optString("EfficiencyScore", "");
                list.add(contactInfo);
            }
            success = new ApiResult.Success(contactList);
        } catch (Exception e) {
            // Any exception while reading a row fails the whole response; no partial list is
            // returned.
            success = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return success;
    }
}

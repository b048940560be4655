/*
 * Converts a JSON array body of saved-form rows into a ServiceRequestList of SavedFormData
 * entries, for ResponseParser's SERVICE_GET_SAVED_FORM_TAG and SERVICE_SEARCH_SAVED_FORM_TAG tags.
 * Each row supplies eight fields read with getters that take no default, and any exception returns
 * AppHelpers.i's result with a fixed message.
 */
package app.response.parser;

import java.util.List;

import models.ServiceRequestList;
import app.model.SavedFormData;

import androidx.activity.AppHelpers;
import json.JsonArray;
import json.JsonObject;
import result.ApiResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class SavedFormDataParser extends FunctionReferenceImpl implements Function1 {
    public SavedFormDataParser(Object obj) {
        super(1, obj, ResponseParser.class, "parseSavedFormData", "parseSavedFormData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        String p02 = (String) p0;
        Preconditions.checkNotNullParameter(p02, "p0");
        ResponseParser responseParser = (ResponseParser) this.receiver;
        responseParser.getClass();
        try {
            JsonArray jsonArray = new JsonArray(p02);
            ServiceRequestList serviceRequestList = new ServiceRequestList();
            // Clearing leaves items holding only rows from this body, whatever the new list
            // started with.
            serviceRequestList.items.clear();
            int length = jsonArray.length();
            // Rows are appended in array order; an empty array still gives a Success with an empty
            // items list.
            for (int i10 = 0; i10 < length; i10++) {
                List<SavedFormData> items = serviceRequestList.items;
                JsonObject jsonObject = jsonArray.getJsonObject(i10);
                SavedFormData savedFormData = new SavedFormData();
                // Unlike the opt reads in the other parsers here, these getters take no default,
                // and any exception from one ends the loop in the catch, so a single bad row
                // discards the whole list rather than returning part of it.
                savedFormData.setSavedId(jsonObject.getInt("SavedID"));
                savedFormData.setType(jsonObject.getString("Type"));
                savedFormData.setRequestTypeId(jsonObject.getInt("RequestTypeId"));
                savedFormData.setTemplateTypeId(jsonObject.getString("TemplateTypeID"));
                savedFormData.setSavedDate(jsonObject.getString("SavedDate"));
                savedFormData.setTransactionId(jsonObject.getString("TrasactionID"));
                savedFormData.setEncSavedId(jsonObject.getString("EncSavedID"));
                savedFormData.setReasonName(jsonObject.getString("ReasonName"));
                items.add(savedFormData);
            }
            return new ApiResult.Success(serviceRequestList);
        } catch (Exception e) {
            return AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

/*
 * Reads the first row of a Table1 array in a JSON object body into a SavedFormData holding the
 * saved id and the template type id, for ResponseParser's PRELOGIN_SERVICE_SAVED_FORMS tag. Any
 * exception in this chain returns AppHelpers.i's result with a fixed message.
 */
package app.response.parser;

import app.model.SavedFormData;
import androidx.activity.AppHelpers;
import json.JsonObject;
import result.ApiResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class PreLoginFormParser extends FunctionReferenceImpl implements Function1 {
    public PreLoginFormParser(Object obj) {
        super(1, obj, ResponseParser.class, "parsePreLoginForm", "parsePreLoginForm(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        String p02 = (String) p0;
        Preconditions.checkNotNullParameter(p02, "p0");
        ResponseParser responseParser = (ResponseParser) this.receiver;
        responseParser.getClass();
        try {
            // Only element 0 of Table1 is read, and any further rows are ignored.
            JsonObject savedObj = new JsonObject(p02).optJsonArray("Table1").optJsonObject(0);
            SavedFormData savedFormData = new SavedFormData();
            String optString = savedObj.optString("SaveID", "");
            // A SaveID that is not a decimal integer makes Integer.parseInt throw
            // NumberFormatException, which the catch turns into the fallback result rather than a
            // zero id.
            savedFormData.setSavedId(optString != null ? Integer.parseInt(optString) : 0);
            String optString2 = savedObj.optString("TemplateTypeId", "");
            Preconditions.checkNotNullExpressionValue(optString2, "savedObj.optString(\"TemplateTypeId\")");
            savedFormData.setTemplateTypeId(optString2);
            return new ApiResult.Success(savedFormData);
        } catch (Exception e) {
            return AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

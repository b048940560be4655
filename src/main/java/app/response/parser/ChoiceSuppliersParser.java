/*
 * Parses a JSON array body through SupplierAction.fromJsonArray and wraps what it returns in
 * ApiResult.Success, for ResponseParser's GET_CHOICE_SUPPLIERS tag. Malformed JSON or a failure in
 * fromJsonArray is caught and replaced by AppHelpers.i's result with a fixed message.
 */
package app.response.parser;

import androidx.activity.AppHelpers;
import billing.SupplierAction;
import app.util.Preconditions;
import kotlin.jvm.functions.Function1;
import json.JsonArray;
import result.ApiResult;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ChoiceSuppliersParser extends FunctionReferenceImpl implements Function1 {
    public ChoiceSuppliersParser(Object obj) {
        super(1, obj, ResponseParser.class, "parseChoiceSuppliers", "parseChoiceSuppliers(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        // The String cast sits outside the try, so a non-String argument throws ClassCastException
        // to the caller.
        String p02 = (String) p0;
        Preconditions.checkNotNullParameter(p02, "p0");
        ResponseParser responseParser = (ResponseParser) this.receiver;
        responseParser.getClass();
        try {
            return new ApiResult.Success(SupplierAction.fromJsonArray(new JsonArray(p02)));
        } catch (Exception e) {
            return AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

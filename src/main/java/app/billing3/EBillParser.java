/*
 * Function object bound to a BillingResponseParser that parses the reply with the app's
 * JsonObject, checks Status, and builds one AccountFormView per Data element through
 * AccountFormData.populate.
 */
package app.billing3;

import java.util.Objects;

import java.util.ArrayList;

import app.billing2.AccountFormData;
import app.billing2.AccountFormView;
import json.JsonArray;
import json.JsonObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;
import result.ApiResult;

/**
 * Reads the e-bill accounts found for a guest (GET_E_BILL): Status 1 with a Data array of account
 * forms (the same fields as the Direct Debit lookup), otherwise the server's Message as a failure.
 */
public final class EBillParser extends FunctionReferenceImpl implements Function1 {
    public EBillParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseEBillData", "parseEBillData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        try {
            JsonObject json = new JsonObject(response);
            // Status defaults to 0 when absent, so a reply without Status is returned as a
            // Failure.
            if (json.optInt("Status", 0) != 1) {
                return new ApiResult.Failure(json.optString("Message", ""), "");
            }
            // A null Data is not an error: it yields a Success with an empty list.
            JsonArray data = json.optJSONArray("Data");
            ArrayList<AccountFormView> list = new ArrayList<>();
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    AccountFormView item = new AccountFormView();
                    // Every index adds one view, whatever populate makes of the element, so three
                    // Data elements give three views in the same order.
                    AccountFormData.populate(data.optJSONObject(i), item);
                    list.add(item);
                }
            }
            return new ApiResult.Success<>(list);
        } catch (Exception exception) {
            // Any exception while populating aborts the whole list; views built before it are not
            // returned.
            return androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

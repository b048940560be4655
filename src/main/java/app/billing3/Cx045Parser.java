/*
 * Function object bound to a BillingResponseParser that turns the dates reply into a list of
 * strings, in array order, wrapped in a Success.
 */
package app.billing3;

import java.util.Objects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;
import result.ApiResult;

/** Reads the dates a bank payment may be scheduled on (IL-CX_045): the achPaymentDates array. */
public final class Cx045Parser extends FunctionReferenceImpl implements Function1 {
    public Cx045Parser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseACHPaymentDates", "parseACHPaymentDates(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        try {
            // A missing or non-array achPaymentDates is not an error: the result is a Success with
            // an empty list.
            JSONArray dates = new JSONObject(response).optJSONArray("achPaymentDates");
            ArrayList<String> list = new ArrayList<>();
            if (dates != null) {
                for (int i = 0; i < dates.length(); i++) {
                    // optString with an empty default gives "" for a JSON null and text for a
                    // number, so [15, null] becomes ["15", ""].
                    list.add(dates.optString(i, ""));
                }
            }
            return new ApiResult.Success<>(list);
        } catch (Exception exception) {
            return androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

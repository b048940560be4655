/*
 * A one-argument Kotlin function object bound to a BillingResponseParser: invoke casts the reply
 * text, checks it and its receiver, and returns an ApiResult built from it.
 */
package app.billing3;

import java.util.Objects;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;
import result.ApiResult;

/** Passes the bill-comparison reply on as its JSON text, once it parses as an object. */
public final class BillComparisonParser extends FunctionReferenceImpl implements Function1 {
    public BillComparisonParser(Object receiver) {
        // The owner class, name and signature strings only describe the reference for reflection
        // and printing; invoke never reads them.
        super(1, receiver, BillingResponseParser.class, "parseBillComparison", "parseBillComparison(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        try {
            // The parsed object is dropped: parsing only filters, so text that is not a JSON
            // object, such as an HTML error page, goes to the catch.
            new JSONObject(response);
            return new ApiResult.Success<>(response);
        } catch (Exception exception) {
            return androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

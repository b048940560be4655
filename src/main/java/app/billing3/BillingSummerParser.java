/*
 * Wraps the raw response string, unparsed, in ApiResult.Success; nothing is read from it.
 */
package app.billing3;

import result.ApiResult;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class BillingSummerParser extends FunctionReferenceImpl implements Function1 {
    public BillingSummerParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "getBillingSummer", "getBillingSummer(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object invoke(Object p1) {
        String p0 = (String) p1;
        Preconditions.checkNotNullParameter(p0, "p0");
        // Throws NullPointerException on a null receiver; the check comes before the try, so the
        // catch never sees it.
        Objects.requireNonNull((BillingResponseParser) receiver);
        ApiResult appData;
        try {
            appData = new ApiResult.Success(p0);
        } catch (Exception e) {
            // Building Success parses nothing, so this branch runs only if that constructor
            // throws. It passes the exception and the generic message to AppHelpers.i and returns
            // its result.
            appData = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return appData;
    }
}

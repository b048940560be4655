/*
 * Delegates parsing of the raw response to BillDetailsParser.helper.parseBillDetails and returns
 * the BillDetails it builds in ApiResult.Success.
 */
package app.billing3;

import result.ApiResult;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class CurrentBillDetailsParser extends FunctionReferenceImpl implements Function1 {
    public CurrentBillDetailsParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseCurrentBillDetails", "parseCurrentBillDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object invoke(Object p1) {
        String p0 = (String) p1;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);

        ApiResult ret;
        try {
            // helper is a static member reached through the class name. Any exception it throws,
            // including one for malformed input, is caught below.
            BillDetails billDetails = BillDetailsParser.helper.parseBillDetails(p0);
            ret = new ApiResult.Success(billDetails);
        } catch (Exception e) {
            // The exception and the generic service-unavailable message go to AppHelpers.i, and
            // its return value is the result.
            ret = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}

/*
 * Parses a raw response into AccountBills by passing the top-level JSON object to
 * AccountBills.fromJson, and returns the result as ApiResult.Success.
 */
package app.billing3;

import app.billing2.AccountBills;
import result.ApiResult;

import json.JsonObject;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class BillsAndPaymentsParser extends FunctionReferenceImpl implements Function1 {
    public BillsAndPaymentsParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseBillsAndPaymentsData", "parseBillsAndPaymentsData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object invoke(Object p1) {
        String p0 = (String) p1;
        Preconditions.checkNotNullParameter(p0, "p0");
        // A null bound receiver throws NullPointerException here, before the try, rather than
        // producing a result.
        Objects.requireNonNull((BillingResponseParser) receiver);

        ApiResult ret;
        try {
            JsonObject jsonObj = new JsonObject(p0);
            AccountBills accountBills = AccountBills.fromJson(jsonObj);
            ret = new ApiResult.Success(accountBills);
        } catch (Exception e) {
            // Malformed JSON or any exception from AccountBills.fromJson is caught. The exception
            // and the generic service-unavailable message go to AppHelpers.i, whose return value
            // becomes the result.
            ret = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}

/*
 * Parses payment-plan responses for four tags into an EntryList whose entryCount holds the
 * response "Status". Status 1 reads Data.paymentPlans into PaymentPlan objects. Status 2 is a
 * success with an empty list, and any other value becomes a failure with the "Message" text. An
 * exception while parsing goes to a shared fallback with the service-unavailable text.
 */
package app.payment3;

import result.ApiResult;

import json.JsonArray;

import json.JsonObject;

import java.util.ArrayList;
import java.util.Objects;

import app.util.StringUtils;

import kotlin.jvm.functions.Function1;

import app.billing2.EntryList;

import app.billing2.PaymentPlan;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

public final class PaymentPlanParser extends FunctionReferenceImpl implements Function1 {
    public PaymentPlanParser(Object obj) {
        super(1, obj, PaymentApiResponseParser.class, "parsePaymentPlanDetails", "parsePaymentPlanDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        ApiResult invoke;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((PaymentApiResponseParser) this.receiver);
        // The EntryList is created before the try, so both success branches fill the same
        // instance.
        EntryList entryList = new EntryList();
        try {
            JsonObject jsonResponse = new JsonObject(p0);
            // For example, "2" gives an empty success, "1" reads the plans, and "" or a missing
            // key becomes 0 and a failure.
            int status = StringUtils.toIntOrDefault(jsonResponse.optString("Status", ""), 0);
            if (status != 1) {
                if (status != 2) {
                    String message = jsonResponse.optString("Message", "");
                    Preconditions.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
                    invoke = new ApiResult.Failure(message, "");
                } else {
                    ArrayList<PaymentPlan> entries = new ArrayList<>();
                    // entryCount holds 2 here. An empty list with count 2 therefore differs from
                    // status 1 with no plans, which has count 1.
                    entryList.entryCount = status;
                    entryList.entries = entries;
                    invoke = new ApiResult.Success(entryList);
                }
            } else {
                JsonObject objectData = jsonResponse.optJsonObject("Data");
                if (objectData == null) {
                    objectData = new JsonObject();
                }
                // A missing "Data" or "paymentPlans" is replaced by an empty object or array, so
                // status 1 with no plans gives an empty list with count 1.
                JsonArray jsonArray = objectData.optJsonArray("paymentPlans");
                if (jsonArray == null) {
                    jsonArray = new JsonArray();
                }
                int count = jsonArray.length();
                ArrayList<PaymentPlan> arrayList = new ArrayList<>(count);
                int i = 0;
                while (i < count) {
                    int i2 = i + 1;
                    // Each slot's optJsonObject result is passed straight to PaymentPlan.fromJson.
                    // Any exception it throws ends in the catch below and fails the whole
                    // response.
                    arrayList.add(PaymentPlan.fromJson(jsonArray.optJsonObject(i)));
                    i = i2;
                }
                entryList.entryCount = status;
                entryList.entries = arrayList;
                invoke = new ApiResult.Success(entryList);
            }
        } catch (Exception e) {
            invoke = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return invoke;
    }
}

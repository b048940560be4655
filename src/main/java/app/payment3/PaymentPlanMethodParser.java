/*
 * Parses the payment methods attached to payment plans. On "Status" 1 it reads
 * Data.paymentMethods, turns each element into a PaymentPlanPaymentMethod through its creator, and
 * returns the list as a success. Any other status becomes a failure with the "Message" text. An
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

import kotlin.jvm.internal.FunctionReferenceImpl;

import vh.PaymentPlanPaymentMethod;

import app.util.Preconditions;

public final class PaymentPlanMethodParser extends FunctionReferenceImpl implements Function1 {
    public PaymentPlanMethodParser(Object obj) {
        super(1, obj, PaymentApiResponseParser.class, "parsePaymentPlanPaymentMethodDetails", "parsePaymentPlanPaymentMethodDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        ApiResult invoke;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((PaymentApiResponseParser) this.receiver);
        try {
            JsonObject jsonResponse = new JsonObject(p0);
            // The status text is converted with a default of 0, so "1" succeeds, while "", "ok" or
            // a missing key fail with the message.
            if (StringUtils.toIntOrDefault(jsonResponse.optString("Status", ""), 0) == 1) {
                JsonObject objectData = jsonResponse.optJsonObject("Data");
                // A missing "Data" or "paymentMethods" is replaced by an empty object or array.
                // Status 1 with no data therefore yields an empty list rather than an error.
                if (objectData == null) {
                    objectData = new JsonObject();
                }
                JsonArray jsonArray = objectData.optJsonArray("paymentMethods");
                if (jsonArray == null) {
                    jsonArray = new JsonArray();
                }
                int count = jsonArray.length();
                // The list is pre-sized to the array length, since one entry is added per slot.
                ArrayList arrayList = new ArrayList(count);
                int i = 0;
                while (i < count) {
                    int i2 = i + 1;
                    PaymentPlanPaymentMethod.JsonCreator creator = PaymentPlanPaymentMethod.CREATOR;
                    JsonObject methodJson = jsonArray.optJsonObject(i);
                    // A slot for which optJsonObject yields null is replaced by an empty object,
                    // so the list keeps one entry per slot. For example, two slots with the second
                    // not an object give two entries, the second built from {}.
                    if (methodJson == null) {
                        methodJson = new JsonObject();
                    }
                    arrayList.add(creator.fromJson(methodJson));
                    i = i2;
                }
                invoke = new ApiResult.Success(arrayList);
            } else {
                String message = jsonResponse.optString("Message", "");
                Preconditions.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
                invoke = new ApiResult.Failure(message, "");
            }
        } catch (Exception e) {
            invoke = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return invoke;
    }
}

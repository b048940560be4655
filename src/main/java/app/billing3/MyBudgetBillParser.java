/*
 * Parses a budget-bill response in two stages. First, the Status of the first element of the
 * _BillingGetMyBudgetBillStatus array decides success. Then BudgetBillData.parse reads the whole
 * top-level object. A Status other than 1 returns that element's Message as a Failure.
 */
package app.billing3;

import app.billing2.BudgetBillData;
import result.ApiResult;
import app.util.StringUtils;

import json.JsonArray;
import json.JsonObject;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class MyBudgetBillParser extends FunctionReferenceImpl implements Function1 {
    public MyBudgetBillParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseGetMyBudgetBillData", "parseGetMyBudgetBillData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object invoke(Object p1) {
        String p0 = (String) p1;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);

        ApiResult ret;
        try {
            JsonObject obsObj = null;
            BudgetBillData budgetBillData = null;
            JsonObject jsonObject = new JsonObject(p0);
            JsonArray ja = jsonObject.optJSONArray("_BillingGetMyBudgetBillStatus");
            // If this lookup throws, for example on an empty array, the catch below handles it.
            JsonObject jsonData = ja.getJSONObject(0);
            int status = StringUtils.parseInt(jsonData.optString("Status", ""), 0);
            // obsObj stays null on success, so its nullness is the flag checked below. For
            // example, Status "0" sets it and leads to the Failure.
            if (status != 1) {
                obsObj = jsonData;
            }

            JsonObject localException = obsObj;
            if (localException != null) {
                String message = jsonData.optString("Message", "");
                Preconditions.checkNotNullExpressionValue(message, "jsonData.optString(\"Message\")");
                // Returns at once with the status element's Message; BudgetBillData is never
                // parsed on this path.
                return new ApiResult.Failure(message, "");
            } else {
                // Parses the full response object, not only jsonData.
                budgetBillData = BudgetBillData.parse(jsonObject);

                ret = new ApiResult.Success(budgetBillData);
            }
        } catch (Exception e) {
            // Malformed JSON or an exception from BudgetBillData.parse goes to AppHelpers.i with
            // the generic message.
            ret = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}

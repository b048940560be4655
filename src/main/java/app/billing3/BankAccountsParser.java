/*
 * Reads the registeredBankAccounts array from a JSON object response and returns a Success list of
 * BankPaymentMethod entries in input order. Only the first account for each institution and
 * account-suffix pair is kept. A missing array gives an empty list. Any exception, including a
 * body that is not a JSON object, is handed to AppHelpers.i with the generic service-unavailable
 * message.
 */
package app.billing3;

import json.JsonArray;
import json.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import text.TextUtils;

import kotlin.jvm.functions.Function1;

import app.billing2.BankPaymentMethod;

import kotlin.jvm.internal.FunctionReferenceImpl;

import result.ApiResult;

public final class BankAccountsParser extends FunctionReferenceImpl implements Function1 {
    public BankAccountsParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseRegisteredBankAccountsData", "parseRegisteredBankAccountsData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object input) {
        String response = (String) input;
        try {
            ArrayList arrayList = new ArrayList();
            JsonArray accounts = new JsonObject(response).optJsonArray("registeredBankAccounts");
            // A response without registeredBankAccounts gives Success with an empty list rather
            // than a failure.
            if (accounts == null) {
                accounts = new JsonArray();
            }
            // Skips accounts whose key was already seen
            Map seenKeys = new LinkedHashMap();
            int length = accounts.length();
            for (int i = 0; i < length; i++) {
                JsonObject item = accounts.optJsonObject(i);
                BankPaymentMethod account = BankPaymentMethod.fromJson(item);
                // The key is institutionName, an underscore, then TextUtils.takeLast of
                // accountNumber with 4. For example, Bank A with 111116789 and Bank A with
                // 222226789 both give Bank A_6789, so only the first is kept.
                String key = account.institutionName + "_" + TextUtils.takeLast(account.accountNumber, 4);
                if (!seenKeys.containsKey(key)) {
                    arrayList.add(account);
                    seenKeys.put(key, Boolean.TRUE);
                }
            }
            return new ApiResult.Success(arrayList);
        } catch (Exception e) {
            return androidx.activity.AppHelpers.i(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
    }
}

/*
 * Builds an account's bill list and transaction list from a JSON response. fromJson turns the
 * "bills" array into PaymentRequest objects, and the "accountTransactions" array into
 * ChargeDetails, each wrapping a CustomerPayment parsed from the entry's nested object. A missing
 * array counts as empty and a non-object entry is skipped, so the result always holds two non-null
 * lists.
 */
package app.billing2;

import account.CustomerPayment;
import json.JsonArray;
import json.JsonObject;
import java.util.ArrayList;

public final class AccountBills {
    /**
     * Starts empty; fromJson replaces both lists with freshly built ones.
     */
    public ArrayList<ChargeDetails> accountTransactions = new ArrayList<>(0);
    public ArrayList<PaymentRequest> bills = new ArrayList<>(0);

    public static final AccountBills fromJson(JsonObject jsonObject) {
        AccountBills accountBills = new AccountBills();
        JsonArray optJSONArray = jsonObject.optJSONArray("bills");
        ArrayList<PaymentRequest> arrayList;
        // A response without "bills" yields an empty bill list instead of failing.
        if (optJSONArray == null) {
            optJSONArray = new JsonArray();
        }
        arrayList = new ArrayList<>(optJSONArray.length());
        // i10 is not used by the bill loop; it serves later as the position in the transactions
        // array.
        int i10 = 0;
        int length = optJSONArray.length();
        for (int i11 = 0; i11 < length; i11++) {
            JsonObject jSONObject = optJSONArray.optJSONObject(i11);
            // Entries that are not objects are skipped, but requestCount still takes the array
            // position, so indexes can have gaps: for [object, 5, object] the two bills get
            // indexes 0 and 2.
            if (jSONObject != null) {
                PaymentRequest paymentRequest = new PaymentRequest();
                // requestPayload is the parsed element itself, so the "index" puts below write
                // into that element.
                paymentRequest.requestPayload = jSONObject;
                String optString = jSONObject.optString("billId", "");
                paymentRequest.requestId = optString;
                // A missing or non-numeric amount becomes NaN, so callers must test with
                // Double.isNaN before doing arithmetic on it.
                paymentRequest.requestAmount = jSONObject.optDouble("billAmount", Double.NaN);
                String optString2 = jSONObject.optString("billStatementDate", "");
                paymentRequest.requestDate = optString2;
                String optString3 = jSONObject.optString("billDueDate", "");
                paymentRequest.requestStatus = optString3;
                paymentRequest.requestStatus = jSONObject.optString("billPaidStatus", "");
                paymentRequest.requestCount = jSONObject.optInt("index", -1);
                paymentRequest.requestPayload.put("index", paymentRequest.requestCount);
                // The position in the list replaces any index from the server.
                paymentRequest.requestCount = i11;
                paymentRequest.requestPayload.put("index", paymentRequest.requestCount);
                arrayList.add(paymentRequest);
            }
        }
        accountBills.bills = arrayList;
        JsonArray optJSONArray2 = jsonObject.optJSONArray("accountTransactions");
        if (optJSONArray2 == null) {
            optJSONArray2 = new JsonArray();
        }
        ArrayList<ChargeDetails> arrayList2 = new ArrayList<>(optJSONArray2.length());
        int length2 = optJSONArray2.length();
        // The index is advanced through i12 on every pass, including skipped entries, so each
        // array slot is visited once.
        while (i10 < length2) {
            int i12 = i10 + 1;
            JsonObject jSONObject2 = optJSONArray2.optJSONObject(i10);
            if (jSONObject2 != null) {
                ChargeDetails chargeDetails = new ChargeDetails();
                JsonObject optJSONObject = jSONObject2.optJSONObject("customerPayment");
                // A transaction without "customerPayment" still gets a CustomerPayment, parsed
                // from an empty object.
                if (optJSONObject == null) {
                    optJSONObject = new JsonObject();
                }
                chargeDetails.chargeInfo = CustomerPayment.fromJson(optJSONObject);
                arrayList2.add(chargeDetails);
            }
            i10 = i12;
        }
        accountBills.accountTransactions = arrayList2;
        return accountBills;
    }
}

package app.billing2;

import account.CustomerPayment;
import cn.a_2;
import cn.c_2;
import java.util.ArrayList;

public final class AccountBills {
    public ArrayList<ChargeDetails> accountTransactions = new ArrayList<>(0);
    public ArrayList<PaymentRequest> bills = new ArrayList<>(0);

    /**
     * jsonObject must not be null. Missing arrays become empty lists. Non-object elements are
     * skipped in both arrays, so list positions can differ from array positions.
     */
    public static final AccountBills fromJson(c_2 jsonObject) {
        AccountBills accountBills = new AccountBills();
        a_2 optJSONArray = jsonObject.t("bills");
        ArrayList<PaymentRequest> arrayList;
        if (optJSONArray == null) {
            optJSONArray = new a_2();
        }
        arrayList = new ArrayList<>(optJSONArray.g());
        int i10 = 0;
        int length = optJSONArray.g();
        for (int i11 = 0; i11 < length; i11++) {
            c_2 jSONObject = optJSONArray.j(i11);
            if (jSONObject != null) {
                PaymentRequest paymentRequest = new PaymentRequest();
                paymentRequest.requestPayload = jSONObject;
                String optString = jSONObject.x("billId", "");
                paymentRequest.requestId = optString;
                // Amount is NaN when billAmount is missing.
                paymentRequest.requestAmount = jSONObject.r("billAmount", Double.NaN);
                String optString2 = jSONObject.x("billStatementDate", "");
                paymentRequest.requestDate = optString2;
                String optString3 = jSONObject.x("billDueDate", "");
                paymentRequest.requestStatus = optString3;
                jSONObject.x("billPaidStatus", "");
                paymentRequest.requestCount = jSONObject.s("index", -1);
                paymentRequest.requestPayload.z("index", paymentRequest.requestCount);
                // The position in the list replaces any index from the server.
                paymentRequest.requestCount = i11;
                // The index is the array position, not the list position. If element 1 is null,
                // element 2 keeps index 2 but sits at list position 1.
                paymentRequest.requestPayload.z("index", paymentRequest.requestCount);
                arrayList.add(paymentRequest);
            }
        }
        accountBills.bills = arrayList;
        a_2 optJSONArray2 = jsonObject.t("accountTransactions");
        if (optJSONArray2 == null) {
            optJSONArray2 = new a_2();
        }
        ArrayList<ChargeDetails> arrayList2 = new ArrayList<>(optJSONArray2.g());
        int length2 = optJSONArray2.g();
        // The counter advances even for skipped elements.
        while (i10 < length2) {
            int i12 = i10 + 1;
            c_2 jSONObject2 = optJSONArray2.j(i10);
            if (jSONObject2 != null) {
                ChargeDetails chargeDetails = new ChargeDetails();
                c_2 optJSONObject = jSONObject2.u("customerPayment");
                if (optJSONObject == null) {
                    optJSONObject = new c_2();
                }
                // A missing customerPayment is read as an empty object, so every kept transaction
                // gets chargeInfo from CustomerPayment.fromJson.
                chargeDetails.chargeInfo = CustomerPayment.fromJson(optJSONObject);
                arrayList2.add(chargeDetails);
            }
            i10 = i12;
        }
        accountBills.accountTransactions = arrayList2;
        return accountBills;
    }
}

package model;

import org.json.JSONObject;

/** An account found for a guest e-bill sign-up: its number, e-mail and bill delivery. */
public final class EBillData {
    public String accountNumber = "";
    public String customerNumber = "";
    public String email = "";
    public String billDeliveryMethod = "";
    public String serviceAddress = "";

    public static EBillData fromJson(JSONObject json) {
        EBillData data = new EBillData();
        data.accountNumber = json.optString("AccountNumber", "");
        data.customerNumber = json.optString("CustomerNo", "");
        data.email = json.optString("EmailId", "");
        data.billDeliveryMethod = json.optString("BillDeliveryMethod", "");
        data.serviceAddress = json.optString("ServiceAddress", "");
        return data;
    }
}

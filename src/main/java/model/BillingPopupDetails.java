/*
 * Reads the billing pop-up's title, message and show flag; missing text becomes empty.
 */
package model;

import org.json.JSONObject;

import app.billing2.CurrentBillData;

/** The billing pop-up details read from GET_BILLING_POPUP_DETAILS (Data object). */
public final class BillingPopupDetails extends CurrentBillData {
    public static BillingPopupDetails fromJson(JSONObject json) {
        BillingPopupDetails details = new BillingPopupDetails();
        details.title = json.optString("Title", "");
        details.message = json.optString("Message", "");
        // Shows when IsShow is the text "1" or a JSON true; "0" or a missing key gives false.
        details.isShow = "1".equals(json.optString("IsShow", "")) || json.optBoolean("IsShow", false);
        return details;
    }
}

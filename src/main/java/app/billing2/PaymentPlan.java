/*
 * Parses a customer's payment plan from JSON into a status, key dates, an invoice list and an
 * instalment schedule. fromJson swaps every missing object or array, including a null argument,
 * for an empty one, so the nested reads never see null. Both lists are created by fromJson, and
 * getSchedules guards the schedule list against use before that.
 */
package app.billing2;

import androidx.activity.KotlinHelpers;
import json.JsonArray;
import json.JsonObject;
import java.util.ArrayList;
import parse.JsonFieldReader;
import app.util.StringUtils;
import app.util.Preconditions;

public final class PaymentPlan {
    /**
     * Null until fromJson runs; unlike schedules it has no guarded getter.
     */
    public ArrayList<PaymentPlanInvoice> invoices;
    public ArrayList<PaymentPlanInstalment> schedules;
    public String status = "";
    public String startDate = "";
    public String quotedDate = "";
    public String endDate = "";
    public String cancelReason = "";

    /**
     * One scheduled instalment; all values kept as received strings.
     */
    public static final class PaymentPlanInstalment {
        public String instalmentId = "";
        public String amount = "";
        public String datePaid = "";
        public String instalmentStatus = "";
    }

    public static final class PaymentPlanInvoice {
    }

    /**
     * A null argument is treated as an empty object, so parsing proceeds instead of failing.
     */
    public static final PaymentPlan fromJson(JsonObject json) {
        if (json == null) {
            json = new JsonObject();
        }
        PaymentPlan plan = new PaymentPlan();

        // Several values are read but not kept by this model.
        JsonFieldReader.optStringPair(json, "customerId", "", "<set-?>", "paymentPlanType", "");

        // Status and start date come from this nested object, not from the top level of the
        // response.
        JsonObject obj = json.optJSONObject("paymentPlanStatus");
        if (obj == null) {
            obj = new JsonObject();
        }
        String status = KotlinHelpers.m(obj, "status", "", "<set-?>");
        plan.status = status;

        String start = KotlinHelpers.m(obj, "startDate", "", "<set-?>");
        plan.startDate = start;

        String quoted = JsonFieldReader.optStringPair(json, "quotedDate", "", "<set-?>", "paymentPlanId", "");
        plan.quotedDate = quoted;

        JsonFieldReader.optStringPair(json, "quotedExpiryDate", "", "<set-?>", "startDate", "");

        // Missing keys leave an empty end date.
        String end = StringUtils.nullToEmpty(json.optString("endDate", ""));
        plan.endDate = end;

        String cancel = KotlinHelpers.m(json, "cancelReason", "", "<set-?>");
        plan.cancelReason = cancel;

        JsonFieldReader.optStringPair(json, "amountToBePaid", "", "<set-?>", "instalmentFrequency", "");

        StringUtils.nullToEmpty(json.optString("planDuration", ""));

        StringUtils.nullToEmpty(json.optString("totalInvoiceOutstandingAmount", ""));

        JsonObject pmObj = json.optJSONObject("paymentMethodDetails");
        if (pmObj == null) {
            pmObj = new JsonObject();
        }
        StringUtils.nullToEmpty(pmObj.optString("paymentMethod", ""));

        // A missing "invoices" array yields an empty list.
        JsonArray invArray = json.optJSONArray("invoices");
        if (invArray == null) {
            invArray = new JsonArray();
        }
        int invLen = invArray.length();
        plan.invoices = new ArrayList<>(invLen);
        // Every index adds one invoice, even when the element is not an object, so invoices.size()
        // equals the array length.
        for (int i = 0; i < invLen; i++) {
            PaymentPlanInvoice invObj = new PaymentPlanInvoice();
            JsonObject invJson = invArray.optJSONObject(i);
            // Non-object entries are read as empty objects rather than skipped, unlike the bill
            // parsing in AccountBills.
            if (invJson == null) {
                invJson = new JsonObject();
            }
            PaymentPlanInvoice inv = invObj;
            JsonFieldReader.optStringPair(invJson, "invoiceNumber", "", "<set-?>", "dueDate", "");
            StringUtils.nullToEmpty(invJson.optString("status", ""));
            // Missing nested account, address and billing-period objects are each replaced by an
            // empty one before their reads.
            JsonObject accObj = invJson.optJSONObject("account");
            if (accObj == null) {
                accObj = new JsonObject();
            }
            JsonFieldReader.optStringPair(accObj, "accountNumber", "", "<set-?>", "accountType", "");
            JsonObject addrObj = accObj.optJSONObject("supplyAddress");
            if (addrObj == null) {
                addrObj = new JsonObject();
            }
            JsonFieldReader.optStringPair(addrObj, "addressLine1", "", "<set-?>", "suburb", "");
            StringUtils.nullToEmpty(addrObj.optString("state", ""));
            StringUtils.nullToEmpty(addrObj.optString("postcode", ""));
            StringUtils.nullToEmpty(addrObj.optString("addressLine2", ""));
            JsonObject bpObj = addrObj.optJSONObject("billingPeriod");
            if (bpObj == null) {
                bpObj = new JsonObject();
            }
            JsonFieldReader.optStringPair(bpObj, "from", "", "<set-?>", "to", "");
            StringUtils.nullToEmpty(invJson.optString("netBillAmount", ""));
            StringUtils.nullToEmpty(invJson.optString("amountPaid", ""));
            StringUtils.nullToEmpty(invJson.optString("amountOutstanding", ""));
            StringUtils.nullToEmpty(invJson.optString("invoiceId", ""));
            plan.invoices.add(inv);
        }

        JsonArray schArray = json.optJSONArray("schedules");
        if (schArray == null) {
            schArray = new JsonArray();
        }
        int schLen = schArray.length();
        plan.schedules = new ArrayList<>(schLen);
        // As with invoices, every array slot adds one instalment, so schedules.size() equals the
        // array length.
        for (int i = 0; i < schLen; i++) {
            JsonObject schJson = schArray.optJSONObject(i);
            if (schJson == null) {
                schJson = new JsonObject();
            }
            PaymentPlanInstalment inst = new PaymentPlanInstalment();
            String instId = JsonFieldReader.optStringPair(schJson, "instalmentId", "", "<set-?>", "date", "");
            inst.instalmentId = instId;
            // The amount is read from the "installmentAmount" key, spelled differently from the
            // class name.
            String inAmt = KotlinHelpers.m(schJson, "installmentAmount", "", "<set-?>");
            inst.amount = inAmt;
            String paid = JsonFieldReader.optStringPair(schJson, "amountPaid", "", "<set-?>", "datePaid", "");
            inst.datePaid = paid;
            String schStatus = KotlinHelpers.m(schJson, "status", "", "<set-?>");
            inst.instalmentStatus = schStatus;
            StringUtils.nullToEmpty(schJson.optString("amountOutstanding", ""));
            // Safe to use the guarded getter here because schedules was assigned just before the
            // loop.
            plan.getSchedules().add(inst);
        }

        return plan;
    }

    /**
     * Returns the schedule list, failing on a plan that was built with new and never parsed.
     */
    public final ArrayList<PaymentPlanInstalment> getSchedules() {
        ArrayList<PaymentPlanInstalment> lst = this.schedules;
        if (lst != null) {
            return lst;
        }
        Preconditions.throwUninitializedPropertyAccessException("schedules");
        // Ends this path so the method never returns null.
        throw null;
    }
}

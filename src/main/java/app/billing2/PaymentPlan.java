package app.billing2;

import androidx.activity.j_2;
import cn.a_2;
import cn.c_2;
import java.util.ArrayList;
import parse.JsonFieldReader;
import app.util.StringUtils;

/**
 * Payment plan built from JSON. Many keys are read but only the status, dates, reason and lists
 * are kept.
 */
public final class PaymentPlan {
    public ArrayList<PaymentPlanInvoice> invoices;
    public ArrayList<PaymentPlanInstalment> schedules;
    public String status = "";
    public String startDate = "";
    public String quotedDate = "";
    public String endDate = "";
    public String cancelReason = "";

    public static final class PaymentPlanInstalment {
        public String instalmentId = "";
        public String amount = "";
        public String datePaid = "";
        public String instalmentStatus = "";
    }

    public static final class PaymentPlanInvoice {
    }

    /**
     * A null json, or a missing nested object or array, is treated as empty. The result therefore
     * always has non-null invoices and schedules lists.
     */
    public static final PaymentPlan fromJson(c_2 json) {
        if (json == null) {
            json = new c_2();
        }
        PaymentPlan plan = new PaymentPlan();

        // Several values are read but not kept by this model.
        JsonFieldReader.optStringPair(json, "customerId", "", "<set-?>", "paymentPlanType", "");

        c_2 obj = json.u("paymentPlanStatus");
        if (obj == null) {
            obj = new c_2();
        }
        // Status and start date come from the nested paymentPlanStatus object, not from the top
        // level.
        String status = j_2.m(obj, "status", "", "<set-?>");
        plan.status = status;

        String start = j_2.m(obj, "startDate", "", "<set-?>");
        plan.startDate = start;

        String quoted = JsonFieldReader.optStringPair(json, "quotedDate", "", "<set-?>", "paymentPlanId", "");
        plan.quotedDate = quoted;

        JsonFieldReader.optStringPair(json, "quotedExpiryDate", "", "<set-?>", "startDate", "");

        String end = StringUtils.nullToEmpty(json.x("endDate", ""));
        plan.endDate = end;

        String cancel = j_2.m(json, "cancelReason", "", "<set-?>");
        plan.cancelReason = cancel;

        JsonFieldReader.optStringPair(json, "amountToBePaid", "", "<set-?>", "instalmentFrequency", "");

        StringUtils.nullToEmpty(json.x("planDuration", ""));

        StringUtils.nullToEmpty(json.x("totalInvoiceOutstandingAmount", ""));

        c_2 pmObj = json.u("paymentMethodDetails");
        if (pmObj == null) {
            pmObj = new c_2();
        }
        StringUtils.nullToEmpty(pmObj.x("paymentMethod", ""));

        a_2 invArray = json.t("invoices");
        if (invArray == null) {
            invArray = new a_2();
        }
        int invLen = invArray.g();
        plan.invoices = new ArrayList<>(invLen);
        for (int i = 0; i < invLen; i++) {
            // PaymentPlanInvoice holds no fields, so each entry is only a placeholder. Every array
            // element adds one, including non-object elements.
            PaymentPlanInvoice invObj = new PaymentPlanInvoice();
            c_2 invJson = invArray.j(i);
            if (invJson == null) {
                invJson = new c_2();
            }
            PaymentPlanInvoice inv = invObj;
            JsonFieldReader.optStringPair(invJson, "invoiceNumber", "", "<set-?>", "dueDate", "");
            StringUtils.nullToEmpty(invJson.x("status", ""));
            c_2 accObj = invJson.u("account");
            if (accObj == null) {
                accObj = new c_2();
            }
            JsonFieldReader.optStringPair(accObj, "accountNumber", "", "<set-?>", "accountType", "");
            c_2 addrObj = accObj.u("supplyAddress");
            if (addrObj == null) {
                addrObj = new c_2();
            }
            JsonFieldReader.optStringPair(addrObj, "addressLine1", "", "<set-?>", "suburb", "");
            StringUtils.nullToEmpty(addrObj.x("state", ""));
            StringUtils.nullToEmpty(addrObj.x("postcode", ""));
            StringUtils.nullToEmpty(addrObj.x("addressLine2", ""));
            c_2 bpObj = addrObj.u("billingPeriod");
            if (bpObj == null) {
                bpObj = new c_2();
            }
            JsonFieldReader.optStringPair(bpObj, "from", "", "<set-?>", "to", "");
            StringUtils.nullToEmpty(invJson.x("netBillAmount", ""));
            StringUtils.nullToEmpty(invJson.x("amountPaid", ""));
            StringUtils.nullToEmpty(invJson.x("amountOutstanding", ""));
            StringUtils.nullToEmpty(invJson.x("invoiceId", ""));
            plan.invoices.add(inv);
        }

        a_2 schArray = json.t("schedules");
        if (schArray == null) {
            schArray = new a_2();
        }
        int schLen = schArray.g();
        plan.schedules = new ArrayList<>(schLen);
        // One instalment is added per array element. A non-object element is read as an empty
        // object and still adds an instalment.
        for (int i = 0; i < schLen; i++) {
            c_2 schJson = schArray.j(i);
            if (schJson == null) {
                schJson = new c_2();
            }
            PaymentPlanInstalment inst = new PaymentPlanInstalment();
            String instId = JsonFieldReader.optStringPair(schJson, "instalmentId", "", "<set-?>", "date", "");
            inst.instalmentId = instId;
            String inAmt = j_2.m(schJson, "installmentAmount", "", "<set-?>");
            inst.amount = inAmt;
            String paid = JsonFieldReader.optStringPair(schJson, "amountPaid", "", "<set-?>", "datePaid", "");
            inst.datePaid = paid;
            String schStatus = j_2.m(schJson, "status", "", "<set-?>");
            inst.instalmentStatus = schStatus;
            StringUtils.nullToEmpty(schJson.x("amountOutstanding", ""));
            // schedules was assigned just above, so this getter returns normally here.
            plan.getSchedules().add(inst);
        }

        return plan;
    }

    /**
     * On a plan not built by fromJson, schedules is null and this getter does not return normally.
     */
    public final ArrayList<PaymentPlanInstalment> getSchedules() {
        ArrayList<PaymentPlanInstalment> lst = this.schedules;
        if (lst != null) {
            return lst;
        }
        w.d.k0("schedules");
        throw null;
    }
}

package app.billing2;

import cn.c_2;

public final class BillSummary2 {
    public String billingDataBaseDate = "";

    /**
     * jsonObject must not be null. Only BillingDataBaseDate is kept. The other keys are read and
     * discarded.
     */
    public static final BillSummary2 fromJson(c_2 jsonObject) {
        BillSummary2 billSummary = new BillSummary2();
        jsonObject.x("AccountNumber", "");
        jsonObject.x("DisplayBillAmountThisPeriod", "");
        jsonObject.x("DocType", "");
        String billingDataBaseDate = jsonObject.x("BillingDataBaseDate", "");
        billSummary.billingDataBaseDate = billingDataBaseDate;
        jsonObject.x("BillingDate", "");
        jsonObject.x("BillAmountThisPeriod", "");
        jsonObject.x("TransactionAmountVal", "");
        jsonObject.x("PowerAmountVal", "");
        jsonObject.x("TransactionDataBaseDate", "");
        jsonObject.x("TransactionDate", "");
        jsonObject.x("TransactionAmount", "");
        jsonObject.x("TransactionStatus", "");
        jsonObject.x("PowerAmount", "");
        return billSummary;
    }
}

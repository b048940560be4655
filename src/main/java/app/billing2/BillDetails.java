package app.billing2;

import chat.ChatSessionHelper;
import charges.RecurringDetail;
import formatting.CurrencyFormatter;

import java.util.ArrayList;

/**
 * The three lists stay null until fromJson assigns them. After that each list is non-null, though
 * it may be empty.
 */
public final class BillDetails {

    public ArrayList<ChatSessionHelper> billDiscountDetails;

    public ArrayList<RecurringDetail> billRecurringDetails;

    public ArrayList<CurrencyFormatter> billUsageDetails;

    /**
     * json must not be null. The three arrays are handled the same way. One entry is added per
     * loop pass, null elements included, so each list's length always equals the count its loop
     * reads.
     */
    public static final BillDetails fromJson(cn.c_2 json) {
        BillDetails billDetails = new BillDetails();
        cn.a_2 discountArray = json.t("listBillDiscountDetails");
        // A missing key yields a fresh array instance, so the capacity and loop calls never run on
        // null.
        if (discountArray == null) {
            discountArray = new cn.a_2();
        }
        int discountCapacity = discountArray.g();
        billDetails.billDiscountDetails = new ArrayList<ChatSessionHelper>(discountCapacity);
        int discountCount = discountArray.g();
        for (int i = 0; i < discountCount; i++) {
            ArrayList<ChatSessionHelper> billDiscountDetails = billDetails.billDiscountDetails;
            cn.c_2 innerJsonObject = discountArray.j(i);
            // Null elements are replaced by an empty object rather than skipped, which keeps list
            // positions aligned with the source array.
            if (innerJsonObject == null) {
                innerJsonObject = new cn.c_2();
            }
            ChatSessionHelper chatSessionHelper = new ChatSessionHelper();
            innerJsonObject.x("recid", "");
            innerJsonObject.x("Type", "");
            innerJsonObject.x("AppliesTo", "");
            innerJsonObject.x("Description", "");
            innerJsonObject.x("Amount", "");
            billDiscountDetails.add(chatSessionHelper);
        }

        cn.a_2 recurringArray = json.t("listBillRecurringDetails");
        if (recurringArray == null) {
            recurringArray = new cn.a_2();
        }
        int recurringCapacity = recurringArray.g();
        billDetails.billRecurringDetails = new ArrayList<RecurringDetail>(recurringCapacity);

        int recurringCount = recurringArray.g();
        for (int i = 0; i < recurringCount; i++) {
            ArrayList<RecurringDetail> billRecurringDetails = billDetails.billRecurringDetails;
            cn.c_2 innerJsonObject = recurringArray.j(i);
            if (innerJsonObject == null) {
                innerJsonObject = new cn.c_2();
            }
            RecurringDetail recurringDetail = new RecurringDetail();
            innerJsonObject.x("recid", "");
            innerJsonObject.x("Description", "");
            innerJsonObject.x("Period", "");
            innerJsonObject.x("Rate", "");
            innerJsonObject.x("Charge", "");
            billRecurringDetails.add(recurringDetail);
        }

        cn.a_2 usageArray = json.t("listBillUsageDetail");
        if (usageArray == null) {
            usageArray = new cn.a_2();
        }
        int usageCapacity = usageArray.g();
        billDetails.billUsageDetails = new ArrayList<CurrencyFormatter>(usageCapacity);

        int usageCount = usageArray.g();
        for (int i = 0; i < usageCount; i++) {
            ArrayList<CurrencyFormatter> billUsageDetails = billDetails.billUsageDetails;
            cn.c_2 innerJsonObject = usageArray.j(i);
            if (innerJsonObject == null) {
                innerJsonObject = new cn.c_2();
            }
            CurrencyFormatter currencyFormatter = new CurrencyFormatter();
            innerJsonObject.x("recid", "");
            innerJsonObject.x("Tarrif", "");
            innerJsonObject.x("Description", "");
            innerJsonObject.x("Seq", "");
            innerJsonObject.x("Consumption", "");
            innerJsonObject.x("Rate", "");
            innerJsonObject.x("Charge", "");
            billUsageDetails.add(currencyFormatter);
        }

        return billDetails;
    }
}

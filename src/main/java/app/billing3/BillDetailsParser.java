/*
 * Parses the bill-detail response into a BillDetails whose sections map groups the rows of the
 * Table1 array into PaymentItemList objects keyed by section name. The nested BillHelper holds the
 * logic and is reached through the static helper. parseBillDetails first fills the shared
 * creditHeadIds list, then for each row copies a few summary amounts by head id, reformats values
 * whose head id is in creditHeadIds via formatAmount, and adds the row to its section through
 * addToSection. The static lists are shared by all callers: termMonths and shortTermMonths are
 * filled when the class loads.
 */
package app.billing3;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.billing2.BillDataItem;
import app.billing2.PaymentItemList;
import utils.AccountManager;
import common.AmountFormatter;
import app.util.StringUtils;
import app.util.Preconditions;

public final class BillDetailsParser {
    /**
     * Shared instance with no fields; parseBillDetails uses it to reach initCreditHeadIds, and the
     * constructor ignores its null argument.
     */
    public static final BillHelper helper = new BillHelper(null);
    /**
     * Head ids whose values are reformatted as currency; null until initCreditHeadIds runs, which
     * parseBillDetails does before reading any row.
     */
    public static ArrayList<String> creditHeadIds = null;
    /**
     * Head ids whose row value becomes the section note in addToSection; matching is exact string
     * equality, so "12" matches but "012" does not.
     */
    public static ArrayList<String> termMonths = new ArrayList<String>();
    public static ArrayList<String> shortTermMonths = new ArrayList<String>();

    static {
        BillDetailsParser.termMonths.add("12");
        BillDetailsParser.termMonths.add("6");
        BillDetailsParser.termMonths.add("9");
        BillDetailsParser.termMonths.add("24");
        BillDetailsParser.shortTermMonths.add("12");
        BillDetailsParser.shortTermMonths.add("6");
        BillDetailsParser.shortTermMonths.add("9");
    }

    /**
     * Keeps no fields of its own; all shared state lives in the static lists of the outer class.
     */
    public static final class BillHelper {
        public BillHelper(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * Returns the currency symbol followed by the value with two decimals, plus " CR" when the
         * raw value contains "CR" (case-sensitive) or its normalized form parses as a negative
         * number. For "40.00CR" the contains check keeps isCredit true without any parsing, giving
         * symbol, formatted amount and " CR". A value normalizing to "15" parses to 15.0, which is
         * not below zero, so no suffix is added. Any exception is printed and yields an empty
         * string.
         */
        public final String formatAmount(BillDataItem billDataItem) {
            String result;
            try {
                AccountManager.AccountRepository repository = AccountManager.repository;
                String normalized = repository.normalizeAmount(billDataItem.value);
                boolean isCredit = true;
                String formatted = AmountFormatter.format(StringUtils.toDoubleOrDefault(normalized, 0.0, 1), 2);
                String amount = billDataItem.value;
                Preconditions.checkNotNullParameter(amount, "amount");
                // amounts marked "CR" or below zero are shown as credits
                if (!kotlin.text.StringsKt.contains(amount, "CR", false)) {
                    String normalizedAmount = repository.normalizeAmount(amount);
                    Double value;
                    if (normalizedAmount != null) {
                        // Double.parseDouble throws NumberFormatException on non-numeric text,
                        // which lands in the catch and turns the whole result into an empty
                        // string.
                        value = Double.parseDouble(normalizedAmount);
                    } else {
                        value = null;
                    }
                    // A null normalized value, zero or a positive number clears isCredit; only a
                    // strictly negative number keeps it.
                    if (value == null || !(value < 0.0)) {
                        isCredit = false;
                    }
                }
                String amountText = isCredit ? formatted + " CR" : formatted;
                result = repository.currencySymbol() + amountText;
            }
            catch (Exception exception) {
                exception.printStackTrace();
                result = "";
            }
            return result;
        }

        /**
         * Fills the list only while creditHeadIds is null. The list is stored in the static field
         * before it is filled, so any later call returns at the first check. The set holds 22 ids,
         * among them "22", which parseBillDetails also uses for creditAmount.
         */
        public final void initCreditHeadIds() {
            if (BillDetailsParser.creditHeadIds != null) return;
            ArrayList<String> arrayList = new ArrayList<>();
            BillDetailsParser.creditHeadIds = arrayList;
            arrayList.add("6");
            // Each step re-reads and checks the static field, but it still refers to the same list
            // created above.
            arrayList = BillDetailsParser.creditHeadIds;
            Preconditions.checkNotNull(arrayList);
            arrayList.add("9");
            arrayList = BillDetailsParser.creditHeadIds;
            Preconditions.checkNotNull(arrayList);
            arrayList.add("12");
            arrayList = BillDetailsParser.creditHeadIds;
            Preconditions.checkNotNull(arrayList);
            arrayList.add("55");
            arrayList = BillDetailsParser.creditHeadIds;
            Preconditions.checkNotNull(arrayList);
            arrayList.add("60");
            arrayList = BillDetailsParser.creditHeadIds;
            Preconditions.checkNotNull(arrayList);
            arrayList.add("65");
            arrayList = BillDetailsParser.creditHeadIds;
            Preconditions.checkNotNull(arrayList);
            arrayList.add("70");
            arrayList = BillDetailsParser.creditHeadIds;
            Preconditions.checkNotNull(arrayList);
            arrayList.add("75");
            arrayList = BillDetailsParser.creditHeadIds;
            Preconditions.checkNotNull(arrayList);
            arrayList.add("80");
            arrayList = BillDetailsParser.creditHeadIds;
            Preconditions.checkNotNull(arrayList);
            arrayList.add("85");
            arrayList = BillDetailsParser.creditHeadIds;
            Preconditions.checkNotNull(arrayList);
            arrayList.add("47");
            arrayList = BillDetailsParser.creditHeadIds;
            Preconditions.checkNotNull(arrayList);
            arrayList.add("48");
            arrayList = BillDetailsParser.creditHeadIds;
            Preconditions.checkNotNull(arrayList);
            arrayList.add("49");
            arrayList = BillDetailsParser.creditHeadIds;
            Preconditions.checkNotNull(arrayList);
            arrayList.add("14");
            arrayList = BillDetailsParser.creditHeadIds;
            Preconditions.checkNotNull(arrayList);
            arrayList.add("15");
            arrayList = BillDetailsParser.creditHeadIds;
            Preconditions.checkNotNull(arrayList);
            arrayList.add("16");
            arrayList = BillDetailsParser.creditHeadIds;
            Preconditions.checkNotNull(arrayList);
            arrayList.add("19");
            arrayList = BillDetailsParser.creditHeadIds;
            Preconditions.checkNotNull(arrayList);
            arrayList.add("20");
            arrayList = BillDetailsParser.creditHeadIds;
            Preconditions.checkNotNull(arrayList);
            arrayList.add("21");
            arrayList = BillDetailsParser.creditHeadIds;
            Preconditions.checkNotNull(arrayList);
            arrayList.add("22");
            arrayList = BillDetailsParser.creditHeadIds;
            Preconditions.checkNotNull(arrayList);
            arrayList.add("23");
            arrayList = BillDetailsParser.creditHeadIds;
            Preconditions.checkNotNull(arrayList);
            arrayList.add("24");
        }

        /**
         * Only IllegalArgumentException is caught, after printing it; other exceptions reach the caller. After a
         * catch, sections is null, since it is assigned only after the loop.
         */
        public final BillDetails parseBillDetails(String response) {
            BillDetails billDetails = new BillDetails();
            try {
                // Must run before the loop, which dereferences creditHeadIds for every row.
                BillDetailsParser.helper.initCreditHeadIds();
                // sectionList gathers every row by section, hidden ones included; the returned
                // sections come from visibleSections, which only gets rows whose IsShow is "1".
                LinkedHashMap sectionList = new LinkedHashMap<>();
                LinkedHashMap<String, PaymentItemList> visibleSections = new LinkedHashMap<>();
                json.JsonObject jsonObject = new json.JsonObject(response);
                // Table1 carries its rows as JSON text that is parsed a second time below; when it
                // is the literal "null", no rows are read and sections becomes an empty map.
                if (!jsonObject.getString("Table1").equals("null")) {
                    json.JsonArray jsonArray = new json.JsonArray(jsonObject.getString("Table1"));
                    int length = jsonArray.length();
                    int index = 0;
                    // a single row only carries the status of the request
                    if (length == 1) {
                        // Status and Message are only checked, not kept. Returning here skips the
                        // assignment of sections, so a one-row table gives null sections and empty
                        // amounts, while a zero-row table gives an empty map.
                        json.JsonObject jsonStatusObject = jsonArray.getJSONObject(0);
                        Preconditions.checkNotNullExpressionValue(jsonStatusObject.optString("Status", ""), "jsonStatusObject.optString(\"Status\")");
                        Preconditions.checkNotNullExpressionValue(jsonStatusObject.optString("Message", ""), "jsonStatusObject.optString(\"Message\")");
                        return billDetails;
                    }
                    int count = jsonArray.length();
                    for (; index < count; index++) {
                        json.JsonObject jsonDataObject = jsonArray.getJSONObject(index);
                        BillDataItem billDataItem = new BillDataItem();
                        String headId = jsonDataObject.optString("HeadId", "");
                        Preconditions.checkNotNullExpressionValue(headId, "jsonDataObject.optString(\"HeadId\")");
                        billDataItem.headId = headId;
                        String section = jsonDataObject.optString("Section", "");
                        Preconditions.checkNotNullExpressionValue(section, "jsonDataObject.optString(\"Section\")");
                        billDataItem.section = section;
                        String headerName = jsonDataObject.optString("HeaderName", "");
                        Preconditions.checkNotNullExpressionValue(headerName, "jsonDataObject.optString(\"HeaderName\")");
                        billDataItem.headerName = headerName;
                        // SortOrder, HeaderType, ColorCode, the three image fields,
                        // LastRechargeAmount and DBValue are read and checked but not stored on
                        // the item.
                        Preconditions.checkNotNullExpressionValue(jsonDataObject.optString("SortOrder", ""), "jsonDataObject.optString(\"SortOrder\")");
                        Preconditions.checkNotNullExpressionValue(jsonDataObject.optString("HeaderType", ""), "jsonDataObject.optString(\"HeaderType\")");
                        Preconditions.checkNotNullExpressionValue(jsonDataObject.optString("ColorCode", ""), "jsonDataObject.optString(\"ColorCode\")");
                        String value = jsonDataObject.optString("Value", "");
                        Preconditions.checkNotNullExpressionValue(value, "jsonDataObject.optString(\"Value\")");
                        billDataItem.value = value;
                        Preconditions.checkNotNullExpressionValue(jsonDataObject.optString("ImagePath", ""), "jsonDataObject.optString(\"ImagePath\")");
                        Preconditions.checkNotNullExpressionValue(jsonDataObject.optString("ImageToolTipTextKey", ""), "jsonDataObject.optString(\"ImageToolTipTextKey\")");
                        Preconditions.checkNotNullExpressionValue(jsonDataObject.optString("ImageLinkPath", ""), "jsonDataObject.optString(\"ImageLinkPath\")");
                        String isShow = jsonDataObject.optString("IsShow", "");
                        Preconditions.checkNotNullExpressionValue(isShow, "jsonDataObject.optString(\"IsShow\")");
                        billDataItem.isShow = isShow;
                        String billingId = jsonDataObject.optString("BillingId", "");
                        Preconditions.checkNotNullExpressionValue(billingId, "jsonDataObject.optString(\"BillingId\")");
                        billDataItem.billingId = billingId;
                        Preconditions.checkNotNullExpressionValue(jsonDataObject.optString("LastRechargeAmount", ""), "jsonDataObject.optString(\"LastRechargeAmount\")");
                        Preconditions.checkNotNullExpressionValue(jsonDataObject.optString("DBValue", ""), "jsonDataObject.optString(\"DBValue\")");
                        // Head ids "25" and "18" copy the raw value into currentAmount and
                        // paymentAmount; if several rows share one of these ids, the last row
                        // wins.
                        if (billDataItem.headId.equals("25")) {
                            String amount = billDataItem.value;
                            Preconditions.checkNotNullParameter(amount, "<set-?>");
                            billDetails.currentAmount = amount;
                        }
                        if (billDataItem.headId.equals("18")) {
                            String amount = billDataItem.value;
                            Preconditions.checkNotNullParameter(amount, "<set-?>");
                            billDetails.paymentAmount = amount;
                        }
                        if (billDataItem.headId.equals("86")) {
                            Preconditions.checkNotNullParameter(billDataItem.value, "<set-?>");
                        }
                        // creditAmount is formatted from the raw value before the step below
                        // overwrites it, since "22" is also in creditHeadIds; swapping the two
                        // steps would pass an already formatted string back into formatAmount.
                        if (billDataItem.headId.equals("22")) {
                            String creditAmount = formatAmount(billDataItem);
                            Preconditions.checkNotNull(creditAmount);
                            billDetails.creditAmount = creditAmount;
                        }
                        ArrayList<String> creditIds = BillDetailsParser.creditHeadIds;
                        Preconditions.checkNotNull(creditIds);
                        // Example: a row with head id "9" and value "40.00CR" ends with its value
                        // set to the currency symbol, the two-decimal amount and " CR", while a
                        // row with head id "25" keeps its raw text.
                        if (creditIds.contains(billDataItem.headId)) {
                            String formattedValue = formatAmount(billDataItem);
                            Preconditions.checkNotNull(formattedValue);
                            billDataItem.value = formattedValue;
                        }
                        // Section names key both maps; LinkedHashMap keeps first-appearance order,
                        // so sections and their rows follow the response order.
                        PaymentItemList tempSection = (PaymentItemList) sectionList.get(billDataItem.section);
                        if (tempSection == null) {
                            tempSection = new PaymentItemList();
                        }
                        // addToSection fills the list in place. put stores the list even when the
                        // row was skipped, so a section holding only empty-valued rows still
                        // appears, with null items.
                        addToSection(billDataItem, tempSection);
                        sectionList.put(billDataItem.section, tempSection);
                        // Visibility needs the exact text "1"; any other IsShow value, including
                        // empty, keeps the row out of the returned sections.
                        if (billDataItem.isShow.equals("1")) {
                            PaymentItemList visibleSection = visibleSections.get(billDataItem.section);
                            if (visibleSection == null) {
                                visibleSection = new PaymentItemList();
                            }
                            addToSection(billDataItem, visibleSection);
                            visibleSections.put(billDataItem.section, visibleSection);
                        }
                    }
                }
                // Reached after the full loop or when Table1 is "null"; an exception thrown
                // earlier skips this assignment.
                billDetails.sections = visibleSections;
            }
            catch (IllegalArgumentException jsonException) {
                jsonException.printStackTrace();
            }
            return billDetails;
        }

        /**
         * Appends the row to the list's items, creating the items list on first use, and sets
         * itemsNote when the head id is in termMonths.
         */
        public final void addToSection(BillDataItem billDataItem, PaymentItemList paymentItemList) {
            // items without a value are not listed
            if (StringUtils.isNullOrEmpty(billDataItem.value)) {
                // This branch adds nothing; the caller still stores the list in its map.
                Preconditions.checkNotNullParameter(billDataItem.section, "<set-?>");
            } else {
                ArrayList<String> months = BillDetailsParser.termMonths;
                Preconditions.checkNotNull(months);
                // The row is used as the note and also added to items; with several term-month
                // rows in one section, the last value becomes the note.
                if (months.contains(billDataItem.headId)) {
                    String note = billDataItem.value;
                    Preconditions.checkNotNullParameter(note, "<set-?>");
                    paymentItemList.itemsNote = note;
                }
                ArrayList<BillDataItem> items = paymentItemList.items;
                if (items == null) {
                    items = new ArrayList<>();
                }
                items.add(billDataItem);
                paymentItemList.items = items;
            }
        }
    }

}

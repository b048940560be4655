/*
 * Plain holder for a parsed bill: sections keyed by section name and three amount strings, empty
 * by default.
 */
package app.billing3;

import java.util.LinkedHashMap;

import app.billing2.PaymentItemList;

public final class BillDetails {
    public LinkedHashMap<String, PaymentItemList> sections;
    public String currentAmount = "";
    public String creditAmount = "";
    public String paymentAmount = "";
}

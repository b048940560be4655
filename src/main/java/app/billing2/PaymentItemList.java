/*
 * Pairs a list of bill data items with a note about them, the note starting empty.
 */
package app.billing2;

import java.util.ArrayList;

public final class PaymentItemList {

    public ArrayList<BillDataItem> items;

    public String itemsNote = "";
}

/*
 * Holds the bills of a summary; null until a caller sets it.
 */
package app.billing2;

import java.util.ArrayList;

public final class BillSummaryList {
    public ArrayList<BillHistoryEntry> bills;
}

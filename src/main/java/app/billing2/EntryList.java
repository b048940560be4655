/*
 * Holds a list of payment plans with a separate count. findActiveEntry returns null when the list
 * is null or no plan matches.
 */
package app.billing2;

import java.util.ArrayList;

public final class EntryList {

    /**
     * Not updated from entries in the code shown, so it may differ from entries.size().
     */
    public int entryCount;

    public ArrayList<PaymentPlan> entries;

    // First entry whose status is "A", compared ignoring case
    public final PaymentPlan findActiveEntry() {
        ArrayList<PaymentPlan> arrayList = entries;
        PaymentPlan activeEntry = null;
        if (arrayList != null) {
            for (PaymentPlan it : arrayList) {
                // A null status makes this case-insensitive equals return false, so that entry is
                // passed over rather than causing a failure.
                if (kotlin.text.StringsKt.equals(it.status, "A", true)) {
                    activeEntry = it;
                    break;
                }
            }
        }
        return activeEntry;
    }
}

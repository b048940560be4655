package charges;

/** One recurring charge line of a bill (listBillRecurringDetails). */
public final class RecurringDetail {
    public String recId = "";
    public String description = "";
    public String period = "";
    public String rate = "";
    public String charge = "";
}

package charges;

/** One usage line of a bill (listBillUsageDetail). */
public final class UsageDetail {
    public String recId = "";
    public String tariff = "";
    public String description = "";
    public String consumption = "";
    public String rate = "";
    public String charge = "";
}

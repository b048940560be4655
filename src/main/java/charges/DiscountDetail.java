package charges;

/** One discount line of a bill (listBillDiscountDetails). */
public final class DiscountDetail {
    public String recId = "";
    public String type = "";
    public String appliesTo = "";
    public String description = "";
    public String amount = "";
}

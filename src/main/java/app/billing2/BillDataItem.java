package app.billing2;

/** One row of a bill's Table1: its head id, section, header text and value. */
public final class BillDataItem {
    public String headId = "";
    public String section = "";
    public String headerName = "";
    public String value = "";
    public String isShow = "";
    public String billingId = "";
}

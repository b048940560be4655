package myhomemodel;

/**
 * An end use of the home report (heating, cooling, lighting...), under a key starting with the
 * service it belongs to ("e" power, "w" water), with its share of the consumption.
 */
public final class ReportItem {
    public String key = "";
    public String title = "";
    public String value = "";

    public String key() {
        return key;
    }
}

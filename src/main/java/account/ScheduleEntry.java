package account;

import utils.DateFormatter;

public final class ScheduleEntry {

    public String timestamp = "";
    public String label = "";
    public double amount;
    public double balance;
    public double limit;


    /**
     * Checks the timestamp against yyyy-MM-dd'T'HH:mm:ss, with seconds and no time zone.
     */
    public final boolean hasValidTimestamp() {
        return DateFormatter.INSTANCE.isValidFormat(timestamp, "yyyy-MM-dd'T'HH:mm:ss");
    }
}

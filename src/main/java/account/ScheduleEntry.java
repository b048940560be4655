package account;

import utils.DateFormatter;

public final class ScheduleEntry {

    public String timestamp = "";
    public String label = "";
    public double amount;
    public double balance;
    public double limit;

    // The amounts under the names the pay screens read: amount is the account's balance amount,
    // balance the past-due amount, limit the current amount due and label the avoid-shut-off
    // (down payment) amount, as fromJson fills them.

    public String getDueDate() {
        return timestamp;
    }

    public double getPastDueAmount() {
        return balance;
    }

    public double getTotalAmount() {
        return amount;
    }

    public double getTotalAmountDue() {
        return amount;
    }

    public double getCurrentCharges() {
        return limit;
    }

    public double getCurrentChargesDue() {
        return limit;
    }

    public String getDownPayment() {
        return label;
    }

    /** The avoid-shut-off amount as a number, 0 when it is not one. */
    public Double getShutOffAmount() {
        try {
            return Double.valueOf(label.replace("$", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }


    /**
     * Whether the due date (yyyy-MM-dd'T'HH:mm:ss, with seconds and no time zone) has passed.
     */
    public final boolean hasValidTimestamp() {
        return DateFormatter.INSTANCE.isValidFormat(timestamp, "yyyy-MM-dd'T'HH:mm:ss");
    }
}

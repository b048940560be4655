package validation2;

import java.util.Calendar;

import utils.DateFormatter;
import app.util.StringUtils;

/**
 * Validate an expiry date on
 * applicable UILs(for ex. Payment Card number details)
 */
public final class ExpiryDateValidator extends validation.RegexValidator {

    /**
     * Constructor
     *
     * @param errorMessage error message
     * @param allowBlank   indicates whether the value can be blank
     * @param defaultsMask when bit 2 is set, the value may be blank regardless of allowBlank
     */
    public ExpiryDateValidator(String errorMessage, boolean allowBlank, int defaultsMask) {
        // The pattern takes a month 01–12, an optional slash and a year 2000–9999, e.g. "07/2031"
        // or "072031". When bit 2 of defaultsMask is set (mask 2 or 3), blank input is allowed
        // whatever allowBlank says.
        super("^(0[1-9]|1[0-2])\\/?([2-9]{1}[0-9]{3})$", errorMessage, (defaultsMask & 2) != 0 ? true : allowBlank);
    }

    /**
     * To validate credit card expiry date
     *
     * @param value the value to validate
     * @return the true if valid, otherwise false
     */
    @Override
    public boolean isValid(String value) {
        boolean regexResult = super.isValid(value);

        if (regexResult) {
            String date = StringUtils.nullToEmpty(value);
            if (date.trim().isEmpty()) {
                return true;
            }
            if (date.indexOf('/') < 0) {
                date = date.substring(0, 2) + "/" + date.substring(2);
            }
            Calendar cardDate = Calendar.getInstance();
            cardDate.setTime(DateFormatter.INSTANCE.parse(date, "MM/yyyy"));
            Calendar today = Calendar.getInstance();

            // A card stays valid through its expiry month. In the same year the months are
            // compared, otherwise the card year must be later. Checked in its own expiry month it
            // is valid; in the next month it is not.
            return cardDate.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? (cardDate.get(Calendar.MONTH) >= today.get(Calendar.MONTH)) : (cardDate.get(Calendar.YEAR) > today.get(Calendar.YEAR));
        } else {
            return false;
        }
    }
}

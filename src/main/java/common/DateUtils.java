package common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text conversions.
 */
public final class DateUtils {
    public static final DateUtils INSTANCE = new DateUtils();

    /** The date text in toPattern; text that does not parse in fromPattern is returned as is. */
    public String convertFormat(String date, String fromPattern, String toPattern) {
        if (date == null || date.isEmpty()) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(fromPattern, Locale.US).parse(date);
            return parsed == null ? date : new SimpleDateFormat(toPattern, Locale.US).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }
}

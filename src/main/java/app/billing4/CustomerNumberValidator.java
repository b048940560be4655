/*
 * Checks a customer number entry. The constructor hands the error message to ValidationResult, and
 * isValid cleans up the raw text and passes it to StringUtils.isValidNumber.
 */
package app.billing4;

import app.util.StringUtils;
import app.validation.ValidationResult;

public final class CustomerNumberValidator extends ValidationResult {
    public CustomerNumberValidator() {
        super("Please enter a valid 6 to 9 digit Customer Number.");
    }

    @Override
    public boolean isValid(String str) {
        // Null becomes an empty string, so the Kotlin string helpers below always get a non-null
        // value.
        if (str == null) {
            str = "";
        }
        boolean z10 = false;
        try {
            // The input is trimmed, then every "0" is removed. Dashes, slashes and parentheses are
            // removed next. For example, " 120-45 " becomes "120-45", then "12-45", then "1245" at
            // the dash step.
            String replaceAll = kotlin.text.StringsKt.replace(kotlin.text.StringsKt.trim(str).toString(), "0", "", false);
            if (kotlin.text.StringsKt.contains(replaceAll, "-", false)) {
                replaceAll = kotlin.text.StringsKt.replace(replaceAll, "-", "", true);
            }
            if (kotlin.text.StringsKt.contains(replaceAll, "/", false)) {
                replaceAll = kotlin.text.StringsKt.replace(replaceAll, "/", "", true);
            }
            if (kotlin.text.StringsKt.contains(replaceAll, "(", false)) {
                replaceAll = kotlin.text.StringsKt.replace(replaceAll, "(", "", true);
            }
            if (kotlin.text.StringsKt.contains(replaceAll, ")", false)) {
                replaceAll = kotlin.text.StringsKt.replace(replaceAll, ")", "", true);
            }
            z10 = StringUtils.isValidNumber(replaceAll);
        } catch (Exception e10) {
            e10.printStackTrace();
        }
        return !z10;
    }
}

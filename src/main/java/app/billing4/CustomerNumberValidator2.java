/*
 * Accepts a customer number when something non-blank survives its clean-up. The input is trimmed
 * and passed through a StringUtils.replace call for "0", then through a replaceFirst call for each
 * of "-", "/", "(" and ")" that it contains. The result is valid when StringUtils.isBlank reports
 * false, and null input is treated as empty.
 */
package app.billing4;

import text.StringSearch;

import app.util.StringUtils;

import app.validation.ValidationResult;

public final class CustomerNumberValidator2 extends ValidationResult {
    public CustomerNumberValidator2() {
        super("Please enter a valid 6 to 9 digit Customer Number.");
    }

    @Override
    public boolean isValid(String value) {
        if (value == null) {
            value = "";
        }
        boolean isBlank = false;
        try {
            value = StringSearch.trim((CharSequence) value).toString();
            value = app.util.StringUtils.replace(value, "0", "", false, 4);

            if (StringSearch.contains((CharSequence) value, (CharSequence) "-", false, 2)) {
                value = app.util.StringUtils.replaceFirst(value, "-", "", true);
            }

            if (StringSearch.contains((CharSequence) value, (CharSequence) "/", false, 2)) {
                value = app.util.StringUtils.replaceFirst(value, "/", "", true);
            }

            if (StringSearch.contains((CharSequence) value, (CharSequence) "(", false, 2)) {
                value = app.util.StringUtils.replaceFirst(value, "(", "", true);
            }

            if (StringSearch.contains((CharSequence) value, (CharSequence) ")", false, 2)) {
                value = app.util.StringUtils.replaceFirst(value, ")", "", true);
            }

            isBlank = StringUtils.isBlank(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return !isBlank;
    }

}

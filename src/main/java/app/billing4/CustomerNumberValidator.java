package app.billing4;

import app.util.StringUtils;
import app.validation.ValidationResult;

public final class CustomerNumberValidator extends ValidationResult {
    public CustomerNumberValidator() {
        super("Please enter a valid 6 to 9 digit Customer Number.");
    }

    @Override
    public boolean isValid(String str) {
        // Null is handled as an empty string.
        if (str == null) {
            str = "";
        }
        boolean z10 = false;
        try {
            // The characters -, /, ( and ) are removed below before the number check.
            String replaceAll = cm.h_2.B0(cm.l_2.c1(str).toString(), "0", "", false, 4);
            if (cm.l_2.H0(replaceAll, "-", false, 2)) {
                replaceAll = cm.h_2.A0(replaceAll, "-", "", true);
            }
            if (cm.l_2.H0(replaceAll, "/", false, 2)) {
                replaceAll = cm.h_2.A0(replaceAll, "/", "", true);
            }
            if (cm.l_2.H0(replaceAll, "(", false, 2)) {
                replaceAll = cm.h_2.A0(replaceAll, "(", "", true);
            }
            if (cm.l_2.H0(replaceAll, ")", false, 2)) {
                replaceAll = cm.h_2.A0(replaceAll, ")", "", true);
            }
            z10 = StringUtils.isValidNumber(replaceAll);
        } catch (Exception e10) {
            e10.printStackTrace();
        }
        return !z10;
    }
}

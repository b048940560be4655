/*
 * Validation rule for a phone number field: empty text passes, otherwise the digits are extracted
 * and the value fails only when its first three digits parse to 100 or less.
 */
package dynamicform;

import com.pelnelio.scm.application.GlobalAccess;

import app.validation.ValidationResult;
import kotlin.text.StringsKt;
import app.util.StringUtils;
import app.util.Preconditions;

public final class PhoneNumberValidator extends ValidationResult {
    @Override
    public boolean isValid(String str) {
        String str2 = str;
        // Starts as valid; only the leading-group check below can clear it, so text that
        // isNotEmpty reports as empty is accepted.
        boolean z = true;
        if (StringUtils.isNotEmpty(str2)) {
            String stripNonDigits = StringUtils.stripNonDigits(str2);
            Preconditions.checkNotNullParameter(stripNonDigits, "text");
            // With no digits at all str3 stays "", which then passes because it is shorter than
            // three.
            boolean z2 = stripNonDigits.length() != 0;
            String str3 = "";
            if (z2) {
                // Drops characters that also appear in the mask once its placeholders are removed
                String replaceText = StringsKt.replace("###-###-####", "#", str3, false);
                StringBuilder sb = new StringBuilder();
                int length = stripNonDigits.length();
                int i2 = 0;
                int i3 = 0;
                while (i2 < stripNonDigits.length()) {
                    char charAt = stripNonDigits.charAt(i2);
                    int i4 = i3 + 1;
                    // The i3 < length test always holds, since i3 advances in step with i2, which
                    // is bounded by the same length.
                    if (i3 < length && !StringsKt.contains(replaceText, String.valueOf(charAt), true)) {
                        sb.append(stripNonDigits.charAt(i3));
                    }
                    i2++;
                    i3 = i4;
                }
                str3 = sb.toString();
            }
            Preconditions.checkNotNull(str3);
            // Fewer than three digits, such as "12", skip the check and pass.
            if (str3.length() >= 3) {
                String substring = str3.substring(0, 3);
                Preconditions.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                Preconditions.checkNotNull(GlobalAccess.getInstance());
                // A leading three-digit group of 100 or below is rejected
                if (StringUtils.parseLeadingInt(substring, 0, 1) <= 100) {
                    z = false;
                }
            }
        }
        return z;
    }

    public PhoneNumberValidator(String str) {
        super(str);
    }
}

/*
 * Checks that a string's length falls within an inclusive minLength..maxLength range, counting by
 * default only the characters left after the mask's literal characters are removed. isValid
 * decides whether an empty string is checked at all, and checkLength strips the mask characters
 * and compares the bounds. Integer.MIN_VALUE as minLength or Integer.MAX_VALUE as maxLength
 * switches that bound off.
 */
package validation;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

import kotlin.text.StringsKt;
import app.util.StringUtils;
import app.validation.ValidationResult;

public final class MaskedLengthValidator extends ValidationResult {
    public int maxLength;
    public int minLength;
    public boolean skipMask;
    public String maskPattern = "";
    public boolean validateEmpty;

    // primary constructor; bits 0x10 and 0x20 of defaultsMask select the defaults of skipMask and validateEmpty
    public MaskedLengthValidator(
            int minLength,
            int maxLength,
            String errorMessage,
            String maskPattern,
            boolean skipMask,
            boolean validateEmpty,
            int defaultsMask
    ) {
        super(errorMessage);
        // Bit 0x10 forces skipMask to false, so stripping stays on, and bit 0x20 forces
        // validateEmpty to true. The four-argument constructor passes 0x30, so both defaults
        // apply.
        boolean skip = (defaultsMask & 0x10) != 0 ? false : skipMask;
        boolean validate = (defaultsMask & 0x20) != 0 ? true : validateEmpty;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.maskPattern = maskPattern;
        this.skipMask = skip;
        this.validateEmpty = validate;
    }

    public MaskedLengthValidator(int minLength, int maxLength, String errorMessage, String maskPattern) {
        this(minLength, maxLength, errorMessage, maskPattern, false, true, 0x30);
    }

    @Override
    public boolean isValid(String value) {
        Objects.requireNonNull(value);
        boolean isValid = false;
        // When validateEmpty is false an empty string passes without any length check, even if
        // minLength is above zero.
        if (validateEmpty) {
            isValid = checkLength(value);
        } else {
            if (value.length() != 0) {
                isValid = checkLength(value);
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    public final boolean checkLength(String value) {
        // An inverted range throws on every check, not at construction.
        if (minLength > maxLength) {
            String format = String.format(Locale.getDefault(), "'minLength' (%d) should be smaller than 'maxLength' (%d)", Arrays.copyOf(new Object[]{Integer.valueOf(minLength), Integer.valueOf(maxLength)}, 2));
            throw new IllegalStateException(format);
        }
        int length = value.length();
        if (!skipMask) {
            if(value.length()==0) {
                value = "";
            }else {
                // drop the characters that the mask adds around the '#' placeholders
                String mask = StringUtils.replace(maskPattern, "#", "", false, 4);
                StringBuilder builder = new StringBuilder();
                int mLen = value.length();
                int sLen = value.length();
                int sCnt = 0;
                int mCnt = 0;
                // Both counters advance together, so the character appended is the one just
                // tested. The test ignores case. For example, the mask "(###) ###-####" leaves the
                // literals "() -", and "(555) 123-4567" becomes "5551234567", length 10.
                while (mCnt < sLen) {
                    char ch = value.charAt(mCnt);
                    int next = sCnt + 1;
                    if (sCnt < mLen && !StringsKt.contains(mask,String.valueOf(ch),true)) {
                        builder.append(value.charAt(sCnt));
                    }
                    mCnt++;
                    sCnt = next;
                }
                value = builder.toString();
            }
            length = value.length();
        }
        // Both bounds are inclusive; with minLength and maxLength 10, the example above passes.
        boolean minValid = minLength == Integer.MIN_VALUE || length >= minLength;
        boolean maxValid = maxLength == Integer.MAX_VALUE || length <= maxLength;
        return minValid && maxValid;
    }
}

package validation;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

import utils.CommonExtensions;
import app.validation.ValidationResult;

/**
 * Accepts a value whose length lies within minLength..maxLength, both ends inclusive.
 * Integer.MIN_VALUE as minLength or Integer.MAX_VALUE as maxLength switches that bound off.
 */
public final class LengthRangeValidator extends ValidationResult {
    public int minLength;
    public int maxLength;
    public boolean skipBlank = true;

    // primary constructor
    public LengthRangeValidator(int minLength, int maxLength, String errorMessage, boolean skipBlank) {
        super(errorMessage);
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.skipBlank = skipBlank;
    }

    /** skipBlank left to its default, true: a blank value is checked like any other. */
    public LengthRangeValidator(int minLength, int maxLength, String errorMessage) {
        this(minLength, maxLength, errorMessage, true);
    }

    // bit 8 of defaultsMask makes skipBlank fall back to true
    public LengthRangeValidator(int minLength, int maxLength, String errorMessage, boolean skipBlank, int defaultsMask) {
        this(minLength, maxLength, errorMessage, (defaultsMask & 8) != 0 ? true : skipBlank);
    }

    @Override
    public boolean isValid(String value) {
        Objects.requireNonNull(value);
        // An inverted range is a setup error, so it throws instead of quietly rejecting every
        // value.
        if (minLength > maxLength) {
            String format = String.format(Locale.getDefault(), "'minLength' (%d) should be smaller than 'maxLength' (%d)", Arrays.copyOf(new Object[]{Integer.valueOf(minLength), Integer.valueOf(maxLength)}, 2));
            throw new IllegalStateException(format);
        }
        int length = value.length();
        boolean minValid = minLength == Integer.MIN_VALUE || length >= minLength;
        // a blank value passes the minimum check when skipBlank is off
        boolean passesMin = (!skipBlank && CommonExtensions.isBlank(value)) || minValid;
        // The maximum applies to blank values too, so ten spaces fail when maxLength is 5.
        boolean maxValid = maxLength == Integer.MAX_VALUE || length <= maxLength;
        return passesMin && maxValid;
    }
}

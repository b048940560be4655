/*
 * Accepts a string only if something other than zeros remains after, optionally, removing the
 * mask's literal characters. A blank value passes outright when allowBlank is false.
 */
package validation;

import java.util.Objects;

import kotlin.text.StringsKt;
import app.util.StringUtils;
import utils.CommonExtensions;
import app.validation.ValidationResult;

public final class MaskedValidator extends ValidationResult {
    public boolean allowBlank = true;
    public boolean applyMask;
    public String mask = "";

    // primary constructor; bits 2, 4 and 8 of defaultsMask select the defaults of the following arguments
    public MaskedValidator(
            String errorMessage,
            boolean allowBlank,
            boolean applyMask,
            String mask,
            int defaultsMask
    ) {
        super(errorMessage);
        // Bit 2 sets allowBlank to true, bit 4 sets applyMask to false and bit 8 sets mask to "".
        // The one-argument constructor passes 14, which is 2|4|8, so all three defaults apply; the
        // three-argument one passes 2, so only allowBlank is defaulted.
        if ((defaultsMask & 2) != 0) {
            allowBlank = true;
        }
        if ((defaultsMask & 4) != 0) {
            applyMask = false;
        }
        if ((defaultsMask & 8) != 0) {
            mask = "";
        }
        this.allowBlank = allowBlank;
        this.applyMask = applyMask;
        this.mask = mask;
    }

    public MaskedValidator(String errorMessage) {
        this(errorMessage, true, false, "", 14);
    }

    public MaskedValidator(String errorMessage, boolean applyMask, String mask) {
        this(errorMessage, true, applyMask, mask, 2);
    }

    @Override
    public boolean isValid(String value) {
        Objects.requireNonNull(value);
        // With allowBlank true, a blank value falls through to the zero check below instead of
        // passing here.
        if (!allowBlank && CommonExtensions.isBlank(value)) {
            return true;
        } else {
            if (applyMask) {
                String maskPattern = mask;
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
            }
            // valid when something other than zeros remains
            return !StringUtils.isBlank(StringUtils.replace(value, "0", "", false, 4));
        }
    }
}

/*
 * Gathers static helpers used by the list adapters and other screens: argument checks that throw
 * NullPointerException naming the parameter, fixed tables that map small integer codes onto flags
 * and names and back, string-builder joins, and an integer-resource lookup. No method keeps state,
 * so each call stands alone and the order of calls does not matter. The six flag tables and
 * getLoginBehaviorName throw on any code outside 1 to 7. getAlignmentName and getStatusName
 * instead return the text "null" for codes they do not know, so callers must know which behaviour
 * they get.
 */
package app.accountinfo;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import chartdata.ChartDataSource;

import common.ChartLoader;

import app.util.Preconditions;

public final class AppUtils {

    /**
     * Builds a new ChartLoader over targetChart and dataSource and copies the three display flags
     * onto its fields. The Preconditions check runs on chart before anything is built, so a null
     * chart stops the call with no loader created.
     */
    public static ChartLoader createCombinedConfig(CombinedChart chart, CombinedChart targetChart, ChartDataSource dataSource, boolean showValues, boolean showLegend, boolean animate) {
        Preconditions.checkNotNull(chart);
        ChartLoader conf = new ChartLoader(targetChart, dataSource);
        conf.showValues = showValues;
        conf.showLegend = showLegend;
        conf.animate = animate;
        return conf;
    }

    /**
     * Treats the int 0 as a missing argument and any other value, negatives included, as present.
     * The message comes from Preconditions.createParameterIsNullMessage(configOrApp), and the
     * stack trace is trimmed by sanitizeStackTrace keyed on the Preconditions class name.
     */
    public static void throwIfNullArg(int deviceOrResId, String configOrApp) {
        if (deviceOrResId == 0) {
            NullPointerException exception = new NullPointerException(Preconditions.createParameterIsNullMessage(configOrApp));
            Preconditions.sanitizeStackTrace(exception, Preconditions.class.getName());
            throw exception;
        }
    }

    /**
     * Uses the same zero test as throwIfNullArg but builds the message inline and leaves the stack
     * trace as is. For example, requireNonNullArg(0, "id") throws with "Argument 'id' cannot be
     * null".
     */
    public static void requireNonNullArg(int deviceOrResId, String configOrApp) {
        if (deviceOrResId == 0) {
            throw new NullPointerException("Argument '" + configOrApp + "' cannot be null");
        }
    }

    /**
     * Fixed table over codes 1 to 7: true for 1, 2 and 6, false for 3, 4, 5 and 7. Any other code
     * reaches throw null, which raises a NullPointerException rather than an
     * IllegalArgumentException.
     */
    public static boolean isPreferredForType(int msg) {
        boolean value = false;
        switch (msg) {
            case 1:
                value = true;
                break;
            case 2:
                value = true;
                break;
            case 3:
                value = false;
                break;
            case 4:
                value = false;
                break;
            case 5:
                value = false;
                break;
            case 6:
                value = true;
                break;
            case 7:
                value = false;
                break;
            default:
                throw null;
        }
        return value;
    }

    /**
     * Same shape as isPreferredForType: true for 1, 2, 3 and 6, false for 4, 5 and 7, and any
     * other code throws NullPointerException.
     */
    public static boolean isSupportedForType(int msg) {
        boolean value = false;
        switch (msg) {
            case 1:
                value = true;
                break;
            case 2:
                value = true;
                break;
            case 3:
                value = true;
                break;
            case 4:
                value = false;
                break;
            case 5:
                value = false;
                break;
            case 6:
                value = true;
                break;
            case 7:
                value = false;
                break;
            default:
                throw null;
        }
        return value;
    }

    /**
     * True for 1, 4 and 6, false for the other codes up to 7; anything outside 1 to 7 throws
     * NullPointerException.
     */
    public static boolean isEnabledForType(int msg) {
        boolean value = false;
        switch (msg) {
            case 1:
                value = true;
                break;
            case 2:
                value = false;
                break;
            case 3:
                value = false;
                break;
            case 4:
                value = true;
                break;
            case 5:
                value = false;
                break;
            case 6:
                value = true;
                break;
            case 7:
                value = false;
                break;
            default:
                throw null;
        }
        return value;
    }

    /**
     * True only for codes 1 and 2; codes 3 to 7 give false, and other codes throw
     * NullPointerException.
     */
    public static boolean isRestrictedForType(int msg) {
        boolean value = false;
        switch (msg) {
            case 1:
                value = true;
                break;
            case 2:
                value = true;
                break;
            case 3:
                value = false;
                break;
            case 4:
                value = false;
                break;
            case 5:
                value = false;
                break;
            case 6:
                value = false;
                break;
            case 7:
                value = false;
                break;
            default:
                throw null;
        }
        return value;
    }

    /**
     * True only for code 7, the one code that no other table except isSupportedForType's false set
     * singles out; codes 1 to 6 give false.
     */
    public static boolean isDisabledForType(int msg) {
        boolean value = false;
        switch (msg) {
            case 1:
                value = false;
                break;
            case 2:
                value = false;
                break;
            case 3:
                value = false;
                break;
            case 4:
                value = false;
                break;
            case 5:
                value = false;
                break;
            case 6:
                value = false;
                break;
            case 7:
                value = true;
                break;
            default:
                throw null;
        }
        return value;
    }

    /**
     * True for 1, 4, 5 and 6, false for 2, 3 and 7; codes outside 1 to 7 throw
     * NullPointerException.
     */
    public static boolean isDefaultForType(int msg) {
        boolean value = false;
        switch (msg) {
            case 1:
                value = true;
                break;
            case 2:
                value = false;
                break;
            case 3:
                value = false;
                break;
            case 4:
                value = true;
                break;
            case 5:
                value = true;
                break;
            case 6:
                value = true;
                break;
            case 7:
                value = false;
                break;
            default:
                throw null;
        }
        return value;
    }

    /**
     * Inverse of parseLoginBehavior over codes 1 to 7. For example, 3 gives "KATANA_ONLY", and
     * parseLoginBehavior("KATANA_ONLY") gives 3 back. Unknown codes throw NullPointerException
     * through throw null.
     */
    public static String getLoginBehaviorName(int behavior) {
        String name;
        switch (behavior) {
            case 1:
                name = "NATIVE_WITH_FALLBACK";
                break;
            case 2:
                name = "NATIVE_ONLY";
                break;
            case 3:
                name = "KATANA_ONLY";
                break;
            case 4:
                name = "WEB_ONLY";
                break;
            case 5:
                name = "WEB_VIEW_ONLY";
                break;
            case 6:
                name = "DIALOG_ONLY";
                break;
            case 7:
                name = "DEVICE_AUTH";
                break;
            default:
                throw null;
        }
        return name;
    }

    public static String getAlignmentName(int alignment) {
        // Starts from the four-letter string "null", not a null reference, so codes outside 1 to 8
        // return printable text. This table runs to 8, one past the others.
        String alignString = "null";
        switch (alignment) {
            case 1:
                alignString = "UNKNOWN";
                break;
            case 2:
                alignString = "HORIZONTAL_DIMENSION";
                break;
            case 3:
                alignString = "VERTICAL_DIMENSION";
                break;
            case 4:
                alignString = "LEFT";
                break;
            case 5:
                alignString = "RIGHT";
                break;
            case 6:
                alignString = "TOP";
                break;
            case 7:
                alignString = "BOTTOM";
                break;
            case 8:
                alignString = "BASELINE";
                break;
        }
        return alignString;
    }

    public static String getStatusName(int status) {
        // Names only codes 1 and 2; every other code returns the string "null".
        String st = "null";
        switch (status) {
            case 1:
                st = "OK";
                break;
            case 2:
                st = "BAD_CONFIG";
                break;
        }
        return st;
    }

    public static int parseLoginBehavior(String name) {
        // A null name fails here with "Name is null" before the switch. The String switch compares
        // with equals, so matching is case-sensitive.
        Objects.requireNonNull(name, "Name is null");
        // Starts at 4 so that the WEB_ONLY case can simply break and keep it. Changing this
        // starting value would silently remap WEB_ONLY.
        int login = 4;
        switch (name) {
            case "NATIVE_WITH_FALLBACK":
                login =  1;
                break;
            case "NATIVE_ONLY":
                login = 2;
                break;
            case "KATANA_ONLY":
                login = 3;
                break;
            case "WEB_ONLY":
                break;
            case "WEB_VIEW_ONLY":
                login = 5;
                break;
            case "DIALOG_ONLY":
                login = 6;
                break;
            case "DEVICE_AUTH":
                login = 7;
                break;
            default:
                // Any name outside the seven listed throws IllegalArgumentException with the name
                // appended to the fixed prefix.
                throw new IllegalArgumentException("No enum constant com.facebook.login.LoginBehavior.".concat(name));
        }
        return login;
    }

    /**
     * Mutates the caller's builder and returns its whole contents, not just the two new pieces.
     * For example, sb holding "x" with b "y" and d "z" returns "xyz", and sb now holds "xyz".
     */
    public static String appendToBuilder(StringBuilder sb, String b, String d) {
        sb.append(b);
        sb.append(d);
        return sb.toString();
    }

    /**
     * Starts a fresh builder each call; a null argument is appended as the text "null", as
     * StringBuilder does.
     */
    public static StringBuilder concatToBuilder(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    /**
     * Only checks that context is non-null, using message as the parameter name in the error. It
     * then returns a blank TypedValue, and context is not otherwise used.
     */
    public static TypedValue createTypedValue(Context context, String message) {
        Preconditions.checkNotNullParameter(context, message);
        return new TypedValue();
    }

    /**
     * Checks callerClass and msg for null, with methodName and number used as their names in the
     * error. It returns a new empty raw HashMap.
     */
    public static HashMap createCheckedMap(String callerClass, String methodName, String msg, String number) {
        Preconditions.checkNotNullParameter(callerClass, methodName);
        Preconditions.checkNotNullParameter(msg, number);
        return new HashMap();
    }

    /**
     * Resolves through the GlobalAccess application singleton rather than a passed Context. An
     * unknown identifier makes Resources.getInteger throw Resources.NotFoundException.
     */
    public static int getIntegerResource(int identifier) {
        return GlobalAccess.getInstance().getResources().getInteger(identifier);
    }

    public static void setConcatenatedText(String first, String second, TextView dialogMessage) {
        dialogMessage.setText(concatToBuilder(first, second).toString());
    }

    /**
     * Shared by every adapter's onBindViewHolder. It checks items, holder and payloads in that
     * order, so the error names the first null argument found.
     */
    public static void checkNonNullArgs(Object items, String configOrApp, Object holder, String partCal, Object payloads, String configOrApp2) {
        Preconditions.checkNotNullParameter(items, configOrApp);
        Preconditions.checkNotNullParameter(holder, partCal);
        Preconditions.checkNotNullParameter(payloads, configOrApp2);
    }
}

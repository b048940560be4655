/*
 * Helpers that screens call instead of working on FragmentManager, resources and form fields
 * directly. The fragment-list checks pass the manager's list through Preconditions under the
 * caller's expression before testing it. String lookups go through the application context from
 * GlobalAccess, so they need no Activity, or through the fragment and an account repository when
 * the label must be translated. getName turns a card type number into its name. The TypedValue
 * factories each return a new, empty TypedValue.
 */
package fragments;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.scm.application.GlobalAccess;

import app.fonticon.FormField;
import app.util.Preconditions;
import utils.AccountManager;

/** Fragment-manager, resource and field helpers the screens share. */
public final class FragmentListUtils {

    /** Card type names by the card type number (1 Visa ... 5 Discover). */
    private static final String[] CARD_TYPES = {"", "VISA", "MASTERCARD", "AMEX", "DINERS", "DISCOVER"};

    private FragmentListUtils() {
    }

    /** Whether the manager holds no fragment. */
    public static boolean isFragmentListEmpty(FragmentManager manager, String expression) {
        // getFragments() is called a second time on the next line, so the check and the emptiness
        // test each read the manager's list as it is at that moment.
        Preconditions.checkNotNullExpressionValue(manager.getFragments(), expression);
        return manager.getFragments().isEmpty();
    }

    public static boolean hasNoFragments(FragmentManager manager, String expression) {
        return isFragmentListEmpty(manager, expression);
    }

    public static boolean isEmpty(FragmentManager manager, String expression) {
        return isFragmentListEmpty(manager, expression);
    }

    public static boolean hasFragments(FragmentManager manager, String expression) {
        return isFragmentListEmpty(manager, expression);
    }

    /**
     * The expression plays no part in the lookup; the string comes from the application context
     * held by GlobalAccess.
     */
    public static String getString(int resId, String expression) {
        return GlobalAccess.getGlobalAppContext().getString(resId);
    }

    public static String getString(int resId) {
        return GlobalAccess.getGlobalAppContext().getString(resId);
    }

    public static String getResourceString(int resId, String expression) {
        return getString(resId, expression);
    }

    /** The fragment's string, translated through the loaded labels. */
    public static String getString(Fragment fragment, int resId, String expression, AccountManager.AccountRepository repository) {
        // The fragment resolves the resource first, and that text is then handed to getLabelText,
        // which returns the label to show.
        return repository.getLabelText(fragment.getString(resId));
    }

    /**
     * Out-of-range numbers get an empty string instead of an exception: getName(3) returns "AMEX",
     * while getName(-1) and getName(6) return "".
     */
    public static String getName(int cardType) {
        return cardType >= 0 && cardType < CARD_TYPES.length ? CARD_TYPES[cardType] : "";
    }

    /** Makes the field open its chooser on a tap; returns the icon glyph of the string resource. */
    public static String resolveString(FormField field, View.OnClickListener listener, int stringRes, String expression) {
        // The listener is set before the string is looked up, so the field reacts to taps even if
        // the lookup then throws.
        field.setOnClickListener(listener);
        return getString(stringRes, expression);
    }

    public static String attachIconClick(FormField field, View.OnClickListener listener, int stringRes, String expression) {
        return resolveString(field, listener, stringRes, expression);
    }

    /**
     * The context is not read, and each call gives a fresh TypedValue, so callers never share one
     * instance.
     */
    public static TypedValue createTypedValue(Context context) {
        return new TypedValue();
    }

    public static TypedValue newTypedValue(Context context) {
        return new TypedValue();
    }

    public static TypedValue newActivityTypedValue(Context context) {
        return new TypedValue();
    }

    public static TypedValue newContextTypedValue(Context context) {
        return new TypedValue();
    }
}

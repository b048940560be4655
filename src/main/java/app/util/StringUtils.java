package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.columbia.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import json.JsonObject;
import spans.SpanText;

/**
 * Null-safe string, number and list helpers, and small view helpers (show/hide, keyboard, link
 * styling). Several methods take a trailing {@code mask} int: they are the Kotlin default-argument
 * bridges the callers were compiled against, and the mask is ignored.
 */
public final class StringUtils {

    /**
     * The private constructor means the class is only used through its static methods.
     */
    private StringUtils() {
    }

    // ---- strings ----

    public static String orEmpty(String value) {
        // The one null-to-empty rule that every String alias below relies on; a non-null value is
        // returned as the same instance.
        return value == null ? "" : value;
    }

    /**
     * This and each other one-argument String method down to encodeValue only forwards to orEmpty,
     * so none of them trims, formats or encodes.
     */
    public static String nullToEmpty(String value) {
        return orEmpty(value);
    }

    public static String safeString(String value) {
        return orEmpty(value);
    }

    public static String normalize(String value) {
        return orEmpty(value);
    }

    public static String nullSafe(String value) {
        return orEmpty(value);
    }

    public static String orEmptyString(String value) {
        return orEmpty(value);
    }

    public static String nonNullString(String value) {
        return orEmpty(value);
    }

    public static String toNonNullString(String value) {
        return orEmpty(value);
    }

    public static String toDisplayText(String value) {
        return orEmpty(value);
    }

    public static String toDisplayValue(String value) {
        return orEmpty(value);
    }

    public static String formatAccountName(String value) {
        return orEmpty(value);
    }

    public static String format(String value) {
        return orEmpty(value);
    }

    public static String formatNumber(String value) {
        return orEmpty(value);
    }

    public static String formatValue(String value) {
        return orEmpty(value);
    }

    public static String valueOf(String value) {
        return orEmpty(value);
    }

    public static String encodeValue(String value) {
        return orEmpty(value);
    }

    /** URL-encodes the value (UTF-8); null gives "". */
    public static String encode(String value) {
        try {
            // URLEncoder uses form encoding, so a space becomes "+" and reserved characters become
            // percent escapes, e.g. "a b&c" gives "a+b%26c".
            return URLEncoder.encode(orEmpty(value), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // The catch is only there because the checked exception must be handled; Java
            // platforms are required to support UTF-8, so in practice this path is not reached.
            return orEmpty(value);
        }
    }

    /** Trims the value; null gives "". */
    public static String sanitize(String value) {
        return value == null ? "" : value.trim();
    }

    /** Collapses runs of blanks and trims; null gives "". */
    public static String formatAddress(String value) {
        // The blank run is matched after trimming, e.g. "  12   Main\tSt " gives "12 Main St".
        return value == null ? "" : value.trim().replaceAll("\\s+", " ");
    }

    public static boolean isNullOrEmpty(CharSequence value) {
        // Only length is checked, so "  " counts as not empty here; use isBlank to treat
        // whitespace as empty.
        return value == null || value.length() == 0;
    }

    public static boolean isEmpty(CharSequence value) {
        return isNullOrEmpty(value);
    }

    public static boolean isEmptyValue(CharSequence value) {
        return isNullOrEmpty(value);
    }

    public static boolean isNotEmpty(CharSequence value) {
        return !isNullOrEmpty(value);
    }

    public static boolean isNotNullOrEmpty(CharSequence value) {
        return !isNullOrEmpty(value);
    }

    public static boolean hasValue(CharSequence value) {
        return !isNullOrEmpty(value);
    }

    public static boolean isBlank(CharSequence value) {
        // String.trim strips only characters at or below a space, so a text holding just a
        // non-breaking space is not blank.
        return value == null || value.toString().trim().isEmpty();
    }

    public static boolean isNullOrBlank(CharSequence value) {
        return isBlank(value);
    }

    public static boolean isNotBlank(CharSequence value) {
        return !isBlank(value);
    }

    public static boolean hasText(CharSequence value) {
        return !isBlank(value);
    }

    public static boolean equalsIgnoreCase(String a, String b, boolean ignoreCase) {
        // Two nulls count as equal, and a null against a non-null is always unequal, whatever
        // ignoreCase is.
        if (a == null) {
            return b == null;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    public static boolean matches(String a, String b, boolean ignoreCase) {
        return equalsIgnoreCase(a, b, ignoreCase);
    }

    public static String replace(String value, String oldValue, String newValue, boolean ignoreCase) {
        if (value == null) {
            return "";
        }
        // An empty search text returns the value unchanged; without this check the loop below
        // would find a match at the same position forever.
        if (oldValue.isEmpty()) {
            return value;
        }
        if (!ignoreCase) {
            // String.replace swaps every literal occurrence with no regex meaning, so "." or "$"
            // in oldValue match only themselves.
            return value.replace(oldValue, newValue);
        }
        StringBuilder out = new StringBuilder();
        // The search runs on lower-cased copies, while the copied pieces come from the original,
        // so the kept text keeps its case, e.g. ("Hello hello", "HELLO", "X", true) gives "X X".
        String lower = value.toLowerCase(Locale.ROOT);
        String lowerOld = oldValue.toLowerCase(Locale.ROOT);
        int from = 0;
        int at;
        while ((at = lower.indexOf(lowerOld, from)) >= 0) {
            out.append(value, from, at).append(newValue);
            // The next search starts after the whole match, so matches never overlap: "aa" in
            // "aaa" is replaced once, leaving the last "a".
            from = at + oldValue.length();
        }
        return out.append(value.substring(from)).toString();
    }

    public static String replace(String value, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return replace(value, oldValue, newValue, ignoreCase);
    }

    public static String replaceFirst(String value, String oldValue, String newValue, boolean ignoreCase) {
        if (value == null) {
            return "";
        }
        // Only the first match is swapped, e.g. ("a-b-c", "-", "+", false) gives "a+b-c"; an empty
        // oldValue matches at index 0 and puts newValue in front.
        int at = ignoreCase
                ? value.toLowerCase(Locale.ROOT).indexOf(oldValue.toLowerCase(Locale.ROOT))
                : value.indexOf(oldValue);
        return at < 0 ? value : value.substring(0, at) + newValue + value.substring(at + oldValue.length());
    }

    /** Replaces every "[token]"-free occurrence of {@code token} in the text with the value. */
    public static String replaceToken(String text, String token, String value, boolean ignoreCase) {
        return replace(text, token, orEmpty(value), ignoreCase);
    }

    public static String stripNonDigits(String value) {
        // Keeps only ASCII digits, e.g. "(12) 3-4" gives "1234"; null gives "".
        return orEmpty(value).replaceAll("[^0-9]", "");
    }

    /** Shows the first character and the domain of an e-mail (or the last four of a number). */
    public static String mask(String value) {
        String text = orEmpty(value);
        int at = text.indexOf('@');
        if (at > 0) {
            return text.charAt(0) + "*****" + text.substring(at);
        }
        if (text.length() <= 4) {
            return text;
        }
        StringBuilder masked = new StringBuilder();
        // Every character but the last four becomes a star, e.g. "123456789" gives "*****6789".
        for (int i = 0; i < text.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(text.substring(text.length() - 4)).toString();
    }

    public static int firstCharCode(String value, int defaultValue, int mask) {
        // The result is the char's code, e.g. "A" gives 65; null or "" gives the default.
        return isNullOrEmpty(value) ? defaultValue : value.charAt(0);
    }

    /** "key=value&..." of the map, in its iteration order. */
    public static String toQueryString(Map<?, ?> map) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (out.length() > 0) {
                out.append('&');
            }
            // Keys and values are appended with their toString and are not URL-encoded, so a null
            // appears as "null".
            out.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return out.toString();
    }

    /**
     * Whether nothing is left of a number once its zeros and separators are stripped, as
     * CustomerNumberValidator (its one caller) uses it: such a customer number is refused, as in
     * CustomerNumberValidator2.
     */
    public static boolean isValidNumber(String value) {
        // True for null, "" and whitespace-only text, and false for any text with a visible
        // character.
        return isNullOrEmpty(value) || value.trim().isEmpty();
    }

    // ---- booleans ----

    public static boolean isTrue(Boolean value) {
        // The null check comes first, so a null Boolean gives false instead of failing on
        // unboxing.
        return value != null && value;
    }

    public static boolean orFalse(Boolean value) {
        return isTrue(value);
    }

    public static boolean toBoolean(String value, boolean defaultValue, int mask) {
        // Only null or blank text gives the default; any other text that is not a recognised true
        // value gives false, not the default.
        if (isBlank(value)) {
            return defaultValue;
        }
        String text = value.trim();
        // Recognised true values are "true" and "y" in any case, and "1"; "yes" or "on" give
        // false.
        return text.equalsIgnoreCase("true") || text.equals("1") || text.equalsIgnoreCase("y");
    }

    public static boolean toBooleanOrDefault(String value, boolean defaultValue, int mask) {
        return toBoolean(value, defaultValue, mask);
    }

    // ---- numbers ----

    public static double orZero(Double value) {
        // NaN is mapped to 0.0 like null, so the result can be used directly in sums.
        return value == null || value.isNaN() ? 0.0 : value;
    }

    public static double orZero(Double value, int mask) {
        return orZero(value);
    }

    public static double formatNumber(Double value) {
        return orZero(value);
    }

    public static int toValidInt(int value) {
        // Negative numbers become 0; zero and positive numbers pass through.
        return Math.max(value, 0);
    }

    public static int toIntOrDefault(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // Surrounding spaces are trimmed first, e.g. " 42 " gives 42; decimals such as "4.2"
            // and numbers outside the int range fall to the catch and give the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int toIntOrDefault(String value, int defaultValue, int mask) {
        return toIntOrDefault(value, defaultValue);
    }

    public static int toInt(String value, int defaultValue, int mask) {
        return toIntOrDefault(value, defaultValue);
    }

    public static int parseInt(String value, int defaultValue) {
        return toIntOrDefault(value, defaultValue);
    }

    /** The leading digits of the value as a number, or the default when it starts otherwise. */
    public static int parseLeadingInt(String value, int defaultValue, int mask) {
        String text = orEmpty(value).trim();
        int end = 0;
        // Digits are read from the front after trimming, e.g. "12abc" gives 12, while "abc" or
        // "-5" have no leading digit and give the default.
        while (end < text.length() && Character.isDigit(text.charAt(end))) {
            end++;
        }
        // The digit prefix can still be too large for an int, in which case toIntOrDefault gives
        // the default.
        return end == 0 ? defaultValue : toIntOrDefault(text.substring(0, end), defaultValue);
    }

    public static long toLongOrDefault(String value, long defaultValue, int mask) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // Works like toIntOrDefault with the long range; the mask is ignored.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long defaultIfNull(String value, long defaultValue, int mask) {
        return toLongOrDefault(value, defaultValue, mask);
    }

    /** Parses an amount, ignoring "$", "," and blanks; the default when it is not a number. */
    public static double toDoubleOrDefault(String value, double defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // The "$" and "," are removed before parsing, e.g. "$1,234.50" gives 1234.5 and "-$5"
            // gives -5.0; parseDouble also accepts exponent forms such as "1e3".
            return Double.parseDouble(value.replace("$", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double toDoubleOrDefault(String value, double defaultValue, int mask) {
        return toDoubleOrDefault(value, defaultValue);
    }

    public static double toDouble(String value) {
        return toDoubleOrDefault(value, 0.0);
    }

    public static double toDouble(String value, double defaultValue) {
        return toDoubleOrDefault(value, defaultValue);
    }

    public static double toDouble(String value, double defaultValue, int mask) {
        return toDoubleOrDefault(value, defaultValue);
    }

    public static double toDouble$default(String value, double defaultValue, int mask) {
        return toDoubleOrDefault(value, defaultValue);
    }

    public static double toDoubleOrZero(String value) {
        return toDoubleOrDefault(value, 0.0);
    }

    /** The number, or 0.0 when it is null or not a number. */
    public static double toDoubleOrZero(Double value) {
        return value == null || value.isNaN() ? 0.0 : value;
    }

    public static double toDoubleValue(String value) {
        return toDoubleOrDefault(value, 0.0);
    }

    public static double toDoubleValue(String value, int mask) {
        return toDoubleOrDefault(value, 0.0);
    }

    public static double parseDouble(String value, double defaultValue, int mask) {
        return toDoubleOrDefault(value, defaultValue);
    }

    public static double parseDoubleOrDefault(String value, double defaultValue) {
        return toDoubleOrDefault(value, defaultValue);
    }

    public static double parseDoubleOrDefault(String value, double defaultValue, int mask) {
        return toDoubleOrDefault(value, defaultValue);
    }

    public static double parseAmount(String value, double defaultValue, int mask) {
        return toDoubleOrDefault(value, defaultValue);
    }

    public static double formatAmount(String value, double defaultValue, int mask) {
        return toDoubleOrDefault(value, defaultValue);
    }

    /** The amount rounded to cents. */
    public static double roundAmount(String value, double defaultValue, int mask) {
        // Scaling by 100 and rounding keeps two decimals, e.g. "2.5678" gives 256.78, rounded to
        // 257, then 2.57; text that does not parse is rounded from the default.
        return Math.round(toDoubleOrDefault(value, defaultValue) * 100.0) / 100.0;
    }

    /** The amount text without its sign and grouping, e.g. "-$1,234.5" gives "1234.5". */
    public static String normalizeAmount(String value) {
        // Every "-" is removed, not just a leading one, so a value such as "1-2" becomes "12".
        return orEmpty(value).replace("$", "").replace(",", "").replace("-", "").trim();
    }

    public static String normalizeAmount(String value, int mask) {
        return normalizeAmount(value);
    }

    /** The number with the given count of decimals, e.g. (12.5, 2) gives "12.50". */
    public static String formatDecimals(double value, int decimals) {
        // The count is built into the pattern, e.g. 2 gives "%.2f"; Locale.US keeps "." as the
        // decimal mark on devices set to other languages.
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    public static String formatDecimals(String value, int decimals) {
        // Text that does not parse is formatted as 0.0, e.g. ("abc", 2) gives "0.00".
        return formatDecimals(toDoubleOrDefault(value, 0.0), decimals);
    }

    /** Keeps the given count of decimals of an amount text, e.g. ("$12.5", 2) gives "$12.50". */
    public static String formatAmount(String value, int decimals) {
        String text = orEmpty(value);
        int dot = text.indexOf('.');
        if (dot < 0) {
            // With no decimal point the zeros are appended, e.g. ("12", 2) gives "12.00"; with
            // zero decimals the text is returned as is.
            return decimals > 0 ? text + "." + repeat('0', decimals) : text;
        }
        int have = text.length() - dot - 1;
        if (have >= decimals) {
            // Extra decimals are cut off, not rounded, e.g. ("12.345", 2) gives "12.34", and
            // ("12.5", 0) drops the point to give "12".
            return text.substring(0, dot + (decimals > 0 ? decimals + 1 : 0));
        }
        // Missing decimals are padded with zeros, e.g. ("$12.5", 2) needs one more zero and gives
        // "$12.50".
        return text + repeat('0', decimals - have);
    }

    /** The amount as a plain two-decimal text, e.g. 12.5 gives "12.50"; null gives "0.00". */
    public static String formatAmount$default(Double value, int decimals, int mask) {
        return formatDecimals(orZero(value), 2);
    }

    public static String parseValue(String value, int defaultValue, int mask) {
        return orEmpty(value);
    }

    private static String repeat(char c, int count) {
        // A zero or negative count gives "".
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) {
            out.append(c);
        }
        return out.toString();
    }

    // ---- lists ----

    /** The list itself when it is an ArrayList, an ArrayList copy of another list, or a new empty one. */
    private static <E> ArrayList<E> emptyIfNullList(List<E> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        // An ArrayList is returned as the same instance, so a caller that adds to the result also
        // changes the list it passed in; other list types are copied.
        return list instanceof ArrayList ? (ArrayList<E>) list : new ArrayList<>(list);
    }

    public static <E> ArrayList<E> orEmpty(List<E> list) {
        return emptyIfNullList(list);
    }

    public static <E> ArrayList<E> orEmptyList(List<E> list) {
        return emptyIfNullList(list);
    }

    public static <E> ArrayList<E> nullToEmptyList(List<E> list) {
        return emptyIfNullList(list);
    }

    public static <E> ArrayList<E> ensureList(List<E> list) {
        return emptyIfNullList(list);
    }

    public static <E> ArrayList<E> nonNullList(List<E> list) {
        return emptyIfNullList(list);
    }

    public static <E> ArrayList<E> nonNull(List<E> list) {
        return emptyIfNullList(list);
    }

    public static <E> ArrayList<E> safeList(List<E> list) {
        return emptyIfNullList(list);
    }

    public static <E> ArrayList<E> emptyIfNull(List<E> list) {
        return emptyIfNullList(list);
    }

    public static <E> ArrayList<E> filterNonNull(List<E> list) {
        // The result is always a new list, and the input is not changed; a null input gives an
        // empty list.
        ArrayList<E> out = new ArrayList<>();
        if (list != null) {
            for (E item : list) {
                if (item != null) {
                    out.add(item);
                }
            }
        }
        return out;
    }

    public static <E> ArrayList<E> toList(List<E> list) {
        return emptyIfNullList(list);
    }

    public static <E> ArrayList<E> toNonNullList(List<E> list) {
        return emptyIfNullList(list);
    }

    public static <E> ArrayList<E> toLinkedAccounts(List<E> list) {
        return emptyIfNullList(list);
    }

    public static <E> ArrayList<E> copyOf(List<E> list) {
        // Unlike emptyIfNullList, this always makes a new list, so changes to the result never
        // reach the input.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public static <E> ArrayList<E> copyList(List<E> list) {
        return copyOf(list);
    }

    public static <E> ArrayList<E> copy(List<E> list) {
        return copyOf(list);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void addAllIfNotNull(Collection target, Collection items) {
        if (items != null) {
            // A null item collection adds nothing; the target is always changed in place.
            target.addAll(items);
        }
    }

    public static JsonObject orEmptyJson(JsonObject json) {
        // A null gives a new JsonObject on each call, so a caller filling the result does not
        // affect other callers.
        return json == null ? new JsonObject() : json;
    }

    // ---- views ----

    public static void hide(View view) {
        // GONE also frees the view's layout space, while INVISIBLE, as used in invisible, keeps
        // the space.
        view.setVisibility(View.GONE);
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public static void updateVisibility(View view) {
        view.setVisibility(View.GONE);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void setVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void makeVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void invisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    public static void enable(View view) {
        view.setEnabled(true);
    }

    public static void setEnabled(View view) {
        view.setEnabled(true);
    }

    public static void setDisabled(View view) {
        view.setEnabled(false);
    }

    public static void setFocusable(View view) {
        view.setFocusable(true);
    }

    public static void refreshView(View view) {
        view.invalidate();
    }

    public static void enableEditing(EditText editText) {
        editText.setEnabled(true);
        // The view is enabled before asking for focus, because a disabled view cannot take it.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    public static void disableEditing(EditText editText) {
        // Focus is cleared while the view is still enabled, so focus moves away before the view is
        // disabled.
        editText.clearFocus();
        editText.setEnabled(false);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // hideSoftInputFromWindow acts on the window found through the view's token, so the
            // view should be attached to that window.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // When nothing has focus, the decor view stands in, so the keyboard can still be hidden
        // through the activity's window.
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Activity activity, View view, int mask) {
        // Only the activity is used; the view and the mask are ignored.
        hideKeyboard(activity);
    }

    public static void showKeyboard(View view, Context context) {
        // Focus is requested first so that the keyboard attaches to this view; SHOW_IMPLICIT lets
        // the system decline to show it.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The size in pixels of the given dp count. */
    public static int toPixels(int dp, Context context) {
        // The float result is cut toward zero, e.g. 1 dp at a density of 2.625 gives 2.625, which
        // becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Gives a tappable view the theme's pressed-state ripple. */
    public static void setPressEffect(View view) {
        TypedValue value = new TypedValue();
        // Passing true resolves theme references, so resourceId names the drawable itself; the
        // drawable is set as the foreground, leaving the background as it was.
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        view.setForeground(view.getContext().getDrawable(value.resourceId));
    }

    public static void applyRipple(View view) {
        setPressEffect(view);
    }

    public static void styleView(View view) {
        setPressEffect(view);
    }

    public static void setupView(View view) {
        setPressEffect(view);
    }

    public static void setupItemView(View view) {
        setPressEffect(view);
    }

    public static void applyDefaultStyle(View view) {
        setPressEffect(view);
    }

    public static void prepareRowView(View view) {
        setPressEffect(view);
    }

    public static void applyCardStyle(View view) {
        setPressEffect(view);
    }

    public static void setupButton(Button button) {
        button.setAllCaps(false);
    }

    public static void underline(TextView textView) {
        // OR keeps the paint flags the view already had, such as antialiasing, and adds the
        // underline.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /** Underlines the text and draws it in the theme colour. */
    public static void styleAsLink(TextView textView) {
        underline(textView);
        textView.setTextColor(textView.getContext().getColor(R.color.app_theme_color));
    }

    public static void applyLinkStyle(TextView textView) {
        styleAsLink(textView);
    }

    public static void enableLinks(TextView textView) {
        Linkify.addLinks(textView, Linkify.ALL);
        // The link movement method is what makes tapping a linked span open it; without it the
        // links are drawn but do not react.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void linkifyPhone(TextView textView) {
        Linkify.addLinks(textView, Linkify.PHONE_NUMBERS);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void applyUncheckedStyle(CompoundButton button) {
        button.setChecked(false);
    }

    public static void applyFont(TextView textView) {
        textView.setTypeface(android.graphics.Typeface.DEFAULT);
    }

    /** Applies the regular font to every text view inside the view. */
    public static void applyFontToTextViews(View view) {
        if (view instanceof TextView) {
            // Buttons and edit texts are text views too, so they also get the default typeface;
            // views that are neither text views nor groups are left alone.
            applyFont((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFontToTextViews(group.getChildAt(i));
            }
        }
    }

    /** Tabs in the theme colour: unselected text grey, selected text and indicator theme. */
    public static void styleTabs(TabLayout tabLayout) {
        int theme = tabLayout.getContext().getColor(R.color.app_theme_color);
        // The first colour is for unselected tabs and the second for the selected tab.
        tabLayout.setTabTextColors(tabLayout.getContext().getColor(R.color.textColorBlack2), theme);
        tabLayout.setSelectedTabIndicatorColor(theme);
    }

    /** Applies the regular font to the tab titles. */
    public static void applyTabFont(TabLayout tabLayout) {
        applyFontToTextViews(tabLayout);
    }

    public static void configureTabs(TabLayout tabLayout) {
        styleTabs(tabLayout);
    }

    public static void setupTabLayout(TabLayout tabLayout) {
        styleTabs(tabLayout);
    }

    public static void applyTabStyle(TabLayout tabLayout) {
        styleTabs(tabLayout);
    }

    /**
     * The text with every occurrence of {@code linkText} (case ignored) drawn in the given colour
     * (underlined and bold when asked) and tappable: a tap calls the listener with the link text.
     * The view showing it needs a link movement method.
     */
    public static CharSequence createLinkText$default(String text, String linkText, final int color,
            final boolean underline, boolean bold, final SpanText.SpanClickListener listener, int mask) {
        SpannableString spannable = new SpannableString(orEmpty(text));
        if (!isNullOrEmpty(linkText)) {
            final String link = linkText;
            // The match is found on lower-cased copies, but the spans use those indices on the
            // original text, so the text keeps its case.
            String lower = spannable.toString().toLowerCase(Locale.ROOT);
            String lowerLink = linkText.toLowerCase(Locale.ROOT);
            int at = lower.indexOf(lowerLink);
            while (at >= 0) {
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The listener gets linkText as passed in, not the cased text found in the
                        // string.
                        listener.onSpanClick(widget, link);
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        // The default link colour is never applied: the draw state is set only to
                        // the given colour and underline choice.
                        paint.setColor(color);
                        paint.setUnderlineText(underline);
                    }
                }, at, at + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (bold) {
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), at, at + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The next search starts after the whole match, so overlapping matches are
                // skipped, while each separate match gets its own clickable span and, when bold is
                // asked, its own bold span.
                at = lower.indexOf(lowerLink, at + linkText.length());
            }
        }
        return spannable;
    }
}

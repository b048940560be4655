package androidx.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import app.account.UtilityAccount;
import app.util.Preconditions;
import json.JsonObject;
import result.ApiResult;
import utils.AccountManager;

/**
 * Small app helpers that the release build had outlined into this class (parser error results,
 * dimensions, string joins, bundles, field types...).
 */
public final class AppHelpers {

    /** Names of the profile field types, by their number. */
    private static final String[] FIELD_TYPES = {"TEXT", "NUMBER", "PASSWORD", "PHONE", "EMAIL"};

    private AppHelpers() {
    }

    /** The failure a parser returns when the reply could not be read. */
    public static ApiResult i(Throwable error, String message, String errorCode) {
        Log.e("ResponseParser", String.valueOf(error), error);
        ApiResult.Failure failure = new ApiResult.Failure(message, errorCode);
        failure.cause = error;
        return failure;
    }

    /** The size in pixels of a dimension resource. */
    public static float c(int dimenRes) {
        return ResourceDimensions.getDimension(dimenRes);
    }

    public static String r(String first, String separator, String second) {
        return first + separator + second;
    }

    /** The amount as US currency text, e.g. 12.5 gives "$12.50"; null gives "". */
    public static String o(Double amount) {
        return amount == null ? "" : NumberFormat.getCurrencyInstance(Locale.US).format(amount);
    }

    public static TypedValue g(Context context, String expression) {
        Preconditions.checkNotNullExpressionValue(context, expression);
        return new TypedValue();
    }

    /** Gives the spannable the span from {@code start} to its end and shows it in the view. */
    public static void x(TextView view, SpannableString text, Object span, int start, int flags) {
        text.setSpan(span, start, text.length(), flags);
        view.setText(text);
    }

    public static Bundle f(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    /** Reads the first key (checked), then returns the second key's value or its default. */
    public static String m(JsonObject json, String key1, String default1, String expression, String key2, String default2) {
        Preconditions.checkNotNullExpressionValue(json.optString(key1, default1), expression);
        return json.optString(key2, default2);
    }

    public static String m(org.json.JSONObject json, String key1, String default1, String expression, String key2, String default2) {
        Preconditions.checkNotNullExpressionValue(json.optString(key1, default1), expression);
        return json.optString(key2, default2);
    }

    public static String t(Object[] args, int count, String format, String expression) {
        String text = String.format(format, Arrays.copyOf(args, count));
        Preconditions.checkNotNullExpressionValue(text, expression);
        return text;
    }

    /** The name of a profile field type. */
    public static String A(int type) {
        return FIELD_TYPES[type];
    }

    /** The number of a profile field type name; unknown names are plain text. */
    public static int F(String name) {
        int index = Arrays.asList(FIELD_TYPES).indexOf(name);
        return index < 0 ? 0 : index;
    }

    /** Shows the string resource in the view, then returns the fragment's view with the id. */
    public static View h(Fragment fragment, int stringRes, TextView view, int id) {
        if (view != null) {
            view.setText(fragment.getString(stringRes));
        }
        View root = fragment.getView();
        return root == null ? null : root.findViewById(id);
    }

    /** Adds the language code to the request map and returns the selected utility account. */
    public static UtilityAccount j(AccountManager.AccountRepository repository, HashMap map, String key) {
        map.put(key, repository.getLanguageCode());
        return repository.getUtilityAccount();
    }
}

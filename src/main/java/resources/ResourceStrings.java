package resources;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.List;
import java.util.Map;

import app.review.ReviewItem;
import app.review.ReviewItemAdapter;
import app.util.Preconditions;
import json.JsonObject;
import utils.AccountManager;

/**
 * App string resources and small shared helpers: request maps, bundles, text joins, list setup and
 * review rows. The (resId, expression) forms carry the checked expression of the original call.
 */
public final class ResourceStrings {

    /** Efficiency tip types by number. */
    private static final String[] TIP_TYPES = {"SAVINGS", "EDUCATION"};

    private ResourceStrings() {
    }

    // ---- strings ----

    public static String getString(int resId) {
        return GlobalAccess.getGlobalAppContext().getString(resId);
    }

    public static String getString(int resId, String expression) {
        return getString(resId);
    }

    public static String get(int resId, String expression) {
        return getString(resId);
    }

    public static String resolve(int resId, String expression) {
        return getString(resId);
    }

    public static String getCheckedString(int resId, String expression) {
        return getString(resId);
    }

    public static String buildMessage(String a, Object b, String c, Object d) {
        return a + b + c + d;
    }

    public static String concat(String a, Object b, String c, Object d) {
        return a + b + c + d;
    }

    public static String join(String a, Object b, String c, Object d) {
        return a + b + c + d;
    }

    public static String appendAll(StringBuilder builder, Object a, Object b, Object c, Object d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }

    public static void setPrefixedText(String prefix, String text, TextView view) {
        view.setText(prefix + text);
    }

    public static void setInstructionText(String prefix, String text, TextView view) {
        view.setText(prefix + text);
    }

    public static void setTextWithSuffix(String text, String suffix, TextView view) {
        view.setText(text + suffix);
    }

    /** Shows the amount after the currency prefix. */
    public static void setFormattedAmount(String currency, Object amount, TextView view) {
        view.setText(currency + amount);
    }

    /** Shows the level-pay amount, or the account balance while none is set. */
    public static void bindAmount(double balance, Object amount, TextView view) {
        view.setText("$" + (amount != null ? amount : String.format(java.util.Locale.US, "%.2f", balance)));
    }

    public static String typeName(int tipType) {
        return TIP_TYPES[tipType];
    }

    public static int typeFromName(String name) {
        for (int i = 0; i < TIP_TYPES.length; i++) {
            if (TIP_TYPES[i].equals(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No tip type " + name);
    }

    /** Checks the previous read, reads the first key (checked), returns the second key's value. */
    public static String optStrings(String previous, String previousExpression, JsonObject json, String key1,
            String default1, String expression1, String key2, String default2) {
        Preconditions.checkNotNullExpressionValue(previous, previousExpression);
        Preconditions.checkNotNullExpressionValue(json.optString(key1, default1), expression1);
        return json.optString(key2, default2);
    }

    public static JsonObject parseJsonObject(String text, Object creator) {
        return new JsonObject(text);
    }

    // ---- request maps and bundles ----

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void putWithLanguage(Map map, String key, Object value, AccountManager.AccountRepository repository, String languageKey) {
        map.put(key, value);
        map.put(languageKey, repository.getLanguageCode());
    }

    public static void putWithLanguageCode(Map map, String key, Object value, AccountManager.AccountRepository repository, String languageKey) {
        putWithLanguage(map, key, value, repository, languageKey);
    }

    public static void putEmailAndLanguage(Map map, String key, Object value, AccountManager.AccountRepository repository, String languageKey) {
        putWithLanguage(map, key, value, repository, languageKey);
    }

    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle bundleOf(String key, String value) {
        return createBundle(key, value);
    }

    // ---- lists ----

    /** A vertical list of rows. */
    public static void setupRecyclerView(RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
    }

    public static void applyDefaults(RecyclerView list) {
        setupRecyclerView(list);
    }

    public static void configureList(RecyclerView list) {
        setupRecyclerView(list);
    }

    public static void configureRecycler(RecyclerView list) {
        setupRecyclerView(list);
    }

    public static void setUpList(RecyclerView list) {
        setupRecyclerView(list);
    }

    public static void disableNestedScroll(RecyclerView list) {
        list.setNestedScrollingEnabled(false);
    }

    public static void disableItemAnimations(RecyclerView list) {
        list.setItemAnimator(null);
    }

    public static void disableAnimations(RecyclerView list) {
        list.setItemAnimator(null);
    }

    public static void addDivider(RecyclerView list) {
        list.addItemDecoration(new DividerItemDecoration(list.getContext(), DividerItemDecoration.VERTICAL));
    }

    /** Adds the review item to the adapter rows. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void addReviewItem(Object item, List rows) {
        // the callers list the rows with ReviewDetailsAdapter, which shows ReviewDetailsData
        rows.add(item instanceof ReviewItem ? new app.review.ReviewDetailsAdapter.ReviewDetailsModule.ReviewDetailsData((ReviewItem) item) : item);
    }

    public static void addModuleItems(Object item, List rows) {
        addReviewItem(item, rows);
    }

    public static void addModules(Object item, List rows) {
        addReviewItem(item, rows);
    }

    /** Checks the view found before, then returns the fragment's view with the id. */
    public static android.view.View checkAndFindView(android.view.View checked, String name, android.view.View same,
            androidx.fragment.app.Fragment fragment, int id) {
        Preconditions.checkNotNullExpressionValue(checked, name);
        android.view.View root = fragment.getView();
        return root == null ? null : root.findViewById(id);
    }
}

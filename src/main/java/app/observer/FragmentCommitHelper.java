package app.observer;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fonts.FontProvider;
import imageloader.ImageLoader;
import json.JsonObject;

/**
 * Small helpers shared by the screens (one call each where the screens repeat the same steps):
 * committing a fragment transaction, reading JSON strings, building strings, fonts and images.
 */
public final class FragmentCommitHelper {

    private FragmentCommitHelper() {
    }

    /**
     * Commits the transaction; when the manager already shows a fragment the transaction goes on
     * the back stack first, so back returns to it (the first fragment never does, so the
     * container never empties).
     */
    public static void commitTransaction(FragmentManager fragmentManager, String expression, FragmentTransaction transaction) {
        if (!fragmentManager.getFragments().isEmpty()) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public static void commit(FragmentManager fragmentManager, String expression, FragmentTransaction transaction) {
        commitTransaction(fragmentManager, expression, transaction);
    }

    public static void commitFragment(FragmentManager fragmentManager, String expression, FragmentTransaction transaction) {
        commitTransaction(fragmentManager, expression, transaction);
    }

    public static void commitWithBackStack(FragmentManager fragmentManager, String expression, FragmentTransaction transaction) {
        commitTransaction(fragmentManager, expression, transaction);
    }

    public static void commitSafely(FragmentManager fragmentManager, String expression, FragmentTransaction transaction) {
        commitTransaction(fragmentManager, expression, transaction);
    }

    /** The five parts in a row. */
    public static StringBuilder buildString(Object first, Object second, Object third, Object fourth, Object fifth) {
        StringBuilder builder = new StringBuilder();
        builder.append(first).append(second).append(third).append(fourth).append(fifth);
        return builder;
    }

    /** Reads key (not kept) and returns the string under nextKey, nextDefault when absent. */
    public static String optStringAfter(JsonObject json, String key, String fallback, String expression, String nextKey,
                                        String nextDefault) {
        json.optString(key, fallback);
        return json.optString(nextKey, nextDefault);
    }

    /** The string under key (fallback when absent); previous is the value read just before. */
    public static String optStringOrDefault(String previous, String previousExpression, JsonObject json, String key,
                                            String fallback, String expression) {
        return json.optString(key, fallback);
    }

    /** The face of the font in the weight given by a FontProvider id (10 bold ... 13 semi-bold). */
    public static Typeface createTypeface(View view, String expression, FontProvider.Font font, int weight) {
        return FontProvider.face(weight);
    }

    /** An image load for a view: model is a web or local address (none clears the view). */
    public static ImageRequest requestImage(Context context, String expression, Context sameContext, Object model) {
        return new ImageRequest(model);
    }

    public static final class ImageRequest {
        private final Object model;

        ImageRequest(Object model) {
            this.model = model;
        }

        public void into(ImageView view) {
            if (view == null) {
                return;
            }
            if (model == null) {
                view.setImageDrawable(null);
            } else {
                ImageLoader.load(Uri.parse(model.toString()), view);
            }
        }
    }
}

/*
 * Keeps the text font keys mapped to themselves in fontMap, which is also reachable as fonts, and
 * resolves a key in two ways. getTypeface hands the key to FontLoader along with a context. face
 * and its named getters build system sans-serif faces and need no context. Several getters return
 * the same face: getBold, getSelectedTypeface and getSelectedFont all give the bold face, while
 * getRegular, regular, getUnselectedTypeface and getDefaultFont give the plain one. The Font enum
 * supplies its own plain face for charts.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

import ui.FontLoader;

/**
 * The app's text fonts by key (10 bold, 11 medium, 12 regular, 13 semi-bold). The keys are also
 * the font ids {@link FontLoader} loads; the faces are the system sans-serif family.
 */
public final class FontProvider {

    public static final int BOLD = 10;
    public static final int MEDIUM = 11;
    public static final int REGULAR = 12;
    public static final int SEMI_BOLD = 13;

    public static final FontProvider INSTANCE = new FontProvider();
    public static final FontProvider Companion = INSTANCE;

    public static final HashMap<Integer, Integer> fontMap = new HashMap<>();
    /**
     * This is a second name for the same map object, so a put through either name is seen through
     * both.
     */
    public static final HashMap<Integer, Integer> fonts = fontMap;

    static {
        fontMap.put(BOLD, BOLD);
        fontMap.put(MEDIUM, MEDIUM);
        fontMap.put(REGULAR, REGULAR);
        fontMap.put(SEMI_BOLD, SEMI_BOLD);
    }

    /** The chart font. */
    public enum Font {
        Roboto;

        public Typeface typeface() {
            return Typeface.create("sans-serif", Typeface.NORMAL);
        }
    }

    public static final Font Roboto = Font.Roboto;

    private FontProvider() {
    }

    /** Whether the id is one of the text font ids above. */
    public static boolean isTextFont(int id) {
        // Only the map keys count, so 10 to 13 pass while nothing else has been put into the
        // public map.
        return fontMap.containsKey(id);
    }

    /** The face of a text font id. */
    public static Typeface face(int id) {
        switch (id) {
            case BOLD:
                return Typeface.create("sans-serif", Typeface.BOLD);
            case MEDIUM:
                return Typeface.create("sans-serif-medium", Typeface.NORMAL);
            case SEMI_BOLD:
                // Semi-bold is built as the bold style of the medium family.
                return Typeface.create("sans-serif-medium", Typeface.BOLD);
            // Any other id, REGULAR included, gets the plain face, so face(99) matches face(12).
            default:
                return Typeface.create("sans-serif", Typeface.NORMAL);
        }
    }

    public static Typeface getTypeface(Context context, int key) {
        // With the identity mapping, getTypeface(ctx, 11) asks FontLoader for id 11. The key must
        // be in fontMap, because get returns null otherwise.
        return FontLoader.load(context, fontMap.get(key));
    }

    public static Typeface getBold() {
        return face(BOLD);
    }

    public static Typeface getRegular() {
        return face(REGULAR);
    }

    public static Typeface getBlackSemi() {
        return face(SEMI_BOLD);
    }

    public static Typeface medium() {
        return face(MEDIUM);
    }

    public static Typeface regular() {
        return face(REGULAR);
    }

    public static Typeface getSelectedTypeface() {
        return face(BOLD);
    }

    public static Typeface getUnselectedTypeface() {
        return face(REGULAR);
    }

    public static Typeface getSelectedFont() {
        return face(BOLD);
    }

    public static Typeface getDefaultFont() {
        return face(REGULAR);
    }
}

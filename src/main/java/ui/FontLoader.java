package ui;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import fonts.FontProvider;

/** Loads a font: one of the app's text font ids, or a font resource. */
public final class FontLoader {

    private FontLoader() {
    }

    public static Typeface load(Context context, int fontId) {
        if (FontProvider.isTextFont(fontId)) {
            return FontProvider.face(fontId);
        }
        return ResourcesCompat.getFont(context, fontId);
    }
}

package utils;

import com.pelnelio.scm.application.GlobalAccess;

import language.LanguageCache;

/** The app's labels in the chosen language: a string resource, translated when a label is loaded. */
public final class LabelManager {
    public static final Companion Companion = new Companion();

    private LabelManager() {
    }

    public static final class Companion {
        /** The string resource, translated. */
        public String getLabel(int resId) {
            return translate(GlobalAccess.getGlobalAppContext().getString(resId));
        }

        /** The loaded translation of the text, or the text itself when there is none. */
        public String translate(String text) {
            String translated = text == null ? null : LanguageCache.translations.get(text);
            return translated == null || translated.isEmpty() ? text : translated;
        }
    }
}

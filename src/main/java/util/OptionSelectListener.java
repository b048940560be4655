package util;

import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.module.login.view.LoginActivity;

import language.LanguageCache;
import options.OptionSelectionListener;
import prefs.AppPreferences;

/**
 * The sign-in screen's language picker: the picked language becomes the app's language, its
 * labels are loaded and the screen is shown again in it.
 */
public final class OptionSelectListener implements OptionSelectionListener {

    public final LoginActivity activity;

    public OptionSelectListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        String code = item.getKey();
        if (code == null || code.equalsIgnoreCase((String) AppPreferences.get("com.pelnelio.scm.language_code", "EN"))) {
            return;
        }
        AppPreferences.put("com.pelnelio.scm.language_code", code);
        synchronized (LanguageCache.translations) {
            LanguageCache.translations.clear();
        }
        LanguageCache.loadLabels(code);
        activity.recreate();
    }
}

package tasks

import java.util.concurrent.Callable

import language.LanguageCache
import prefs.AppPreferences

/** Loads the stored labels of the selected language and the app settings into [LanguageCache]. */
object BannerMessageTask : Callable<ArrayList<String>> {

    override fun call(): ArrayList<String> {
        val languageCode = AppPreferences.get("com.pelnelio.scm.language_code", "EN") as String
        return ArrayList(LanguageCache.loadLabels(languageCode))
    }
}

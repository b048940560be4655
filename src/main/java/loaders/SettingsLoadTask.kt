package loaders

import java.util.concurrent.Callable

import language.LanguageCache
import prefs.AppPreferences

/** Loads the stored app settings (CurrencyFormat, DateFormat...) into [LanguageCache] off the main thread. */
object SettingsLoadTask : Callable<ArrayList<String>> {

    @JvmField
    val instance = SettingsLoadTask

    override fun call(): ArrayList<String> {
        val languageCode = AppPreferences.get("com.pelnelio.scm.language_code", "EN") as String
        return ArrayList(LanguageCache.loadLabels(languageCode))
    }
}

package configloader

import config.AppConfig
import java.util.concurrent.Callable
import language.LanguageCache

/**
 * Loads the app settings (DateFormat...) into [AppConfig.settings] from the stored copy (Paper
 * LanguageCache.SETTINGS_KEY) and returns them as a list of "key=value".
 */
object ConfigLoaderTask : Callable<ArrayList<String>> {

    override fun call(): ArrayList<String> {
        val stored = io.paperdb.Paper.book().read<HashMap<String, String>>(LanguageCache.SETTINGS_KEY, HashMap())!!
        AppConfig.settings.putAll(stored)
        return ArrayList(AppConfig.settings.map { "${it.key}=${it.value}" })
    }
}

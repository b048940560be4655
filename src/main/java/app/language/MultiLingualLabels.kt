package app.language

import language.LanguageCache

/** The translated labels of the current language, keyed by their default text. */
object MultiLingualLabels {

    @JvmStatic
    val labelMap: HashMap<String, String>
        get() = LanguageCache.translations
}

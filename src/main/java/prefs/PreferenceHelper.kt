package prefs

/** Reads stored app preferences (see [AppPreferences]). */
object PreferenceHelper {

    /** The stored value of the key, or defaultValue when none is stored. */
    @JvmStatic
    fun getPreference(key: String, defaultValue: Any?): Any? = AppPreferences.getPreference(key, defaultValue)
}

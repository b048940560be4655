package b6

import prefs.AppPreferences

/** The stored preference for key, or defaultValue when none is stored. */
fun getPreference(key: String, defaultValue: Any?): Any? = AppPreferences.getPreference(key, defaultValue)

package utils

import com.pelnelio.scm.application.GlobalAccess
import java.util.Locale
import language.LanguageCache
import modules.ModuleTab

/**
 * Titles and icons of the app's modules by module key (e.g. "ABOUT_MY_HOME"). A title is the
 * loaded label for the key, else the key in words ("About My Home"); an icon is the drawable
 * "scm_icon_" + key in lower case. INSTANCE, [instance], [Companion] and [Key]
 * are this object.
 */
object AppConfigKeys {

    @JvmField
    val instance: AppConfigKeys = this

    @JvmField
    val Companion: AppConfigKeys = this

    @JvmField
    val Key: AppConfigKeys = this

    /** The module's title. */
    @JvmStatic
    fun getLabel(key: String): String {
        val label = LanguageCache.translations[key]
        if (!label.isNullOrEmpty()) return label
        return key.lowercase(Locale.ROOT).split('_').filter { it.isNotEmpty() }
            .joinToString(" ") { it.replaceFirstChar { c -> c.uppercaseChar() } }
    }

    @JvmStatic
    fun get(key: String): String = getLabel(key)

    fun getConfig(key: String): String = getLabel(key)

    fun getText(key: String): String = getLabel(key)

    fun getValue(key: String): String = getLabel(key)

    fun getKey(key: String): String = getLabel(key)

    /** The module's icon (the drawable "scm_icon_" + key in lower case), or null when it has none. */
    fun getIcon(key: String): android.graphics.drawable.Drawable? {
        val context = GlobalAccess.getGlobalAppContext()
        val id = context.resources.getIdentifier("scm_icon_" + key.lowercase(Locale.ROOT), "drawable", context.packageName)
        return if (id == 0) null else androidx.core.content.ContextCompat.getDrawable(context, id)
    }

    /** The tab of the module in the list, or null. */
    fun findTab(key: String, tabs: List<ModuleTab>): ModuleTab? = tabs.firstOrNull { it.key == key }
}

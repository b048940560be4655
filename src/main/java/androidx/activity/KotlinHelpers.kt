package androidx.activity

import android.content.Context
import android.view.View
import android.widget.TextView
import com.pelnelio.scm.application.GlobalAccess
import java.util.Locale
import json.JsonObject
import modules.ModuleTab
import startservice.StartServiceFragment
import ui.FontLoader

/**
 * Small app helpers that the release build had outlined into this class (string joins, JSON
 * reads, request maps, hash combining, module lists, fonts...).
 */
object KotlinHelpers {

    /** An observer that only keeps its LiveData active; the values are read elsewhere. */
    @JvmField
    val q = androidx.lifecycle.Observer<Any?> { }

    @JvmStatic
    fun p(first: Any?, second: Any?): String = "$first$second"

    @JvmStatic
    fun n(first: String?, second: Int): String = "$first$second"

    @JvmStatic
    fun r(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): String = "$a$b$c$d$e"

    /** The text upper-cased in the default locale. */
    @JvmStatic
    fun q(localeExpression: String?, text: String, expression: String?): String =
        text.uppercase(Locale.getDefault())

    @JvmStatic
    fun m(json: JsonObject, key: String, fallback: String, expression: String?): String =
        json.optString(key, fallback)

    @JvmStatic
    fun m(json: org.json.JSONObject, key: String, fallback: String, expression: String?): String =
        json.optString(key, fallback)

    @JvmStatic
    fun t(key: String, value: Any?): HashMap<String, Any?> = hashMapOf(key to value)

    @JvmStatic
    fun u(key1: String, value1: Any?, key2: String, value2: Any?): HashMap<String, Any?> =
        hashMapOf(key1 to value1, key2 to value2)

    @JvmStatic
    fun h(view: View, expression: String?): Context = view.context

    /** One step of a data-class hash: (hash + value's hash) * factor. */
    @JvmStatic
    fun g(value: String?, hash: Int, factor: Int): Int = (hash + (value?.hashCode() ?: 0)) * factor

    /** Adds the module's tab to the list. */
    @JvmStatic
    fun y(moduleKey: String, tabs: MutableList<ModuleTab>) {
        tabs.add(ModuleTab(moduleKey))
    }

    @JvmStatic
    fun z(builder: StringBuilder, a: String?, b: String?, c: String?, d: String?) {
        builder.append(a).append(b).append(c).append(d)
    }

    @JvmStatic
    fun x(prefix: String?, value: String?, builder: StringBuilder) {
        builder.append(prefix).append(value)
    }

    /** Formats the text with the first [count] arguments and shows it in the view. */
    @JvmStatic
    fun B(args: Array<Any?>, count: Int, format: String, expression: String?, view: TextView) {
        view.text = String.format(format, *args.copyOf(count))
    }

    /** Puts the value (or "") in the request map and returns the next form item. */
    @JvmStatic
    fun k(value: String?, params: HashMap<String, Any?>, key: String, fragment: StartServiceFragment, next: String) =
        fragment.getFormItem(next).also { params[key] = value ?: "" }

    /** Sets the view's font (a font resource) with the style. */
    @JvmStatic
    fun w(fontRes: Number, context: Context, view: TextView, style: Int) {
        view.setTypeface(FontLoader.load(context, fontRes.toInt()), style)
    }

    @JvmStatic
    fun l(key: Int, fonts: Map<Int, Int>): Any? = fonts[key]

    /** The pattern kept in the string resource. */
    @JvmStatic
    fun f(regexRes: Int): String = GlobalAccess.getGlobalAppContext().getString(regexRes)
}

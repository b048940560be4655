/*
 * Binds form label rows in a RecyclerView: the delegate claims ModuleData items, inflates the
 * label cell, and on bind styles the title as a header or a regular label. The title text comes
 * from the field's control id through translateLabel, which loads the label cache synchronously on
 * first use. Every view holder receives the same lazily created LabelModule, so its view fields
 * are shared state that each bind overwrites with the row being bound.
 */
package garvavio.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.c
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterDelegate
import adapter.BaseViewHolder
import adapter.ModuleItem as ListItem
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import app.util.StringUtils
import compat.ColorResources
import garvavio.GarvaVioFieldData as SmartFormFieldData
import fonts.FontProvider
import tasks.LanguageLoadTask
import language.LanguageCache
import logging.ErrorLogger
import prefs.AppPreferences
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future

class FormLabelDelegate : AdapterDelegate<List<Any>>() {

    /**
     * The lazy delegate creates one LabelModule on first access and returns that same instance
     * afterwards, so all holders share it.
     */
    private val moduleProvider = lazy { LabelModule() }

    class LabelModule : android.support.v4.media.BaseModule() {

        data class ModuleData(
            var data: SmartFormFieldData,
            var isSeparator: Boolean = false
        ) : ListItem

        /**
         * These fields point at the views of the row bound most recently, not at a fixed row.
         */
        var itemView: View? = null
        var titleView: TextView? = null
        var separatorView: LinearLayout? = null
    }

    /**
     * Claims a position only when its item is a ModuleData.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is LabelModule.ModuleData
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutResId = R.layout.cell_dynamic_form_label
        val module = moduleProvider.value
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        return LabelViewHolder(view, moduleProvider.value)
    }

    class LabelViewHolder(
        itemView: View,
        val module: LabelModule
    ) : BaseViewHolder(itemView)

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any?>
    ) {
        val vh = holder as LabelViewHolder
        val item = items[position] as LabelModule.ModuleData
        val module = vh.module
        /**
         * Because the module is shared, its views are looked up again on every bind, since earlier
         * references may belong to another row.
         */
        module.itemView = vh.itemView
        module.titleView = module.itemView?.findViewById<TextView>(R.id.txtLabelTitle)
        module.separatorView = module.itemView?.findViewById<LinearLayout>(R.id.separateLinear)
        val data = item.data
        module.titleView?.apply {
            // Header labels get the larger style and a top margin on the separator.
            if (data.settings?.isHeader == true || data.settings?.isSectionHeader == true) {
                textSize = 14f
                setTextColor(
                    ColorResources.Compat.getColor(
                        GlobalAccess.getGlobalAppContext(),
                        R.color.textColorBlack2
                    )
                )
                text = translateLabel(StringUtils.orEmpty(data.settings?.controlId))
                // This hard cast throws if the separator is missing or its layout params are of
                // another type, unlike the safe cast in the regular branch.
                val params = module.separatorView?.layoutParams as RecyclerView.LayoutParams
                params.setMargins(0, R.dimen.margin_24dp.c().toInt(), 0, 0)
                module.separatorView?.layoutParams = params
                typeface = FontProvider.medium()
            } else {
                textSize = 12f
                setTextColor(
                    ColorResources.Compat.getColor(
                        GlobalAccess.getGlobalAppContext(),
                        R.color.black
                    )
                )
                text = translateLabel(StringUtils.orEmpty(data.settings?.controlId))
                (module.separatorView?.layoutParams as? RecyclerView.LayoutParams)?.let {
                    // Margins are reset to zero because a recycled row may still carry a header's
                    // top margin from an earlier bind.
                    it.setMargins(0, 0, 0, 0)
                    module.separatorView?.layoutParams = it
                }
                typeface = FontProvider.regular()
            }

        }
        ColorDrawable(Color.TRANSPARENT)
    }

}

// Returns the localized label for a control id, loading the label cache first when it is empty.
private fun translateLabel(controlId: String): String {
    // Defaults to "EN" when no language preference is stored, and the cast throws if a non-String
    // value is stored.
    val languageCode = AppPreferences.read("com.pelnelio.scm.language_code", "EN") as String
    if (LanguageCache.labels.isEmpty()) {
        val task = LanguageLoadTask(languageCode, 3)
        var result: Any? = ArrayList<Any>(1)
        val service = Executors.newSingleThreadExecutor()
        // future.get blocks the caller until the load finishes. Interruption or task failure is
        // only logged, and the lookup below still runs.
        val future: Future<*> = service.submit(task)
        service.shutdown()
        try {
            result = future.get()
        } catch (e: InterruptedException) {
            ErrorLogger.log(e)
        } catch (e: ExecutionException) {
            ErrorLogger.log(e)
        }
        result as List<*>
    }
    // A null or empty cache entry makes the control id itself the displayed text.
    val translated = LanguageCache.labels[controlId]
    if (!StringUtils.isEmpty(translated)) {
        return translated!!
    }
    return controlId
}

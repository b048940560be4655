/*
 * Renders a two-group bar chart and its legend into a compare cell once weather points arrive
 * through ItemsCallback. onItemsChanged rebinds the module's views to this row and hides the
 * progress bar. It then builds 24 random entries, groups them by the accessor's label and wraps
 * them with the weather points in a CombinedChartData. The chart is then configured, animated and
 * rendered through the builder from AppUtils, and one legend row is inflated for each color. The
 * module's view fields must be bound before any of them is read.
 */
package app.weather.compare

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.accountinfo.AppUtils
import app.callbacks.ItemsCallback
import app.observers2.ClickHandlers
import app.weather.compare.WeatherCompareAdapter.CompareModule
import app.weather.compare.WeatherCompareAdapter.WeatherChartFormatter
import chart.ChartMarkerView
import chart.CombinedChartData
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import chartdata.ChartDataGroup
import chartdata.ChartDataSet
import model.ChartEntry
import model.WeatherPoint
import prefs.AppPreferences
import shape.ShapeDrawableBuilder
import java.text.DateFormatSymbols

/**
 * Receives the module and row view from WeatherCompareAdapter, which passes this binder to
 * AsyncLoader as its callback.
 */
class WeatherChartBinder(val module: CompareModule, val itemView: View) : ItemsCallback {

    @SuppressLint("InflateParams")
    override fun onItemsChanged(weatherData: List<WeatherPoint>) {
        // The adapter gives one shared CompareModule to every holder, so its view fields may still
        // point at another row until they are rebound here.
        module.bindViews(itemView)
        module.controlsButton?.setOnClickListener(ClickHandlers.NO_OP)
        module.progressBar?.visibility = View.GONE
        // The loop at the end adds two legend rows on each call, so clearing first keeps repeated
        // binds from stacking duplicates.
        module.legendsLayout?.removeAllViews()

        // First twelve entries are "Generated", the next twelve "Consumed"
        val dataItems = ArrayList<ChartEntry>(36)
        for (i in 0 until 24) {
            // The value falls in [0, 80) because Math.random is in [0, 1), and i % 12 walks the
            // months twice: i = 13 picks shortMonths[1].
            val entry = ChartEntry(Math.random() * 80, "", DateFormatSymbols().shortMonths[i % 12])
            dataItems.add(entry)
            if (i < 12) {
                entry.type = "Generated"
                entry.color = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.tier_3_color)
            } else {
                entry.type = "Consumed"
                entry.color = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.huc_color)
            }
        }

        val dataAccessor = module.dataAccessor
        // Groups by the accessor's label, which for WeatherDataAccessor is the entry type, so
        // exactly two groups of twelve entries result.
        val itemGroupMap = HashMap<String, ChartDataGroup>(dataItems.size)
        // HashMap order is undefined, so this list records the first-seen order of labels to keep
        // "Generated" at index 0 and "Consumed" at index 1.
        val labels = ArrayList<String>(dataItems.size)
        val dataSet = ChartDataSet(ArrayList(dataItems.size), null)
        for (item in dataItems) {
            val label = dataAccessor.getLabel(item)
            val group = itemGroupMap[label] ?: ChartDataGroup(ArrayList(), null)
            if (!labels.contains(label)) {
                labels.add(label)
            }
            group.items.add(item)
            group.label = label
            itemGroupMap[label] = group
        }
        for (label in labels) {
            dataSet.addGroup(itemGroupMap[label]!!)
        }

        // Indexes 0 and 1 exist only because the loop above always yields both labels; only the
        // Generated group starts visible and selected.
        dataSet.groups[0].visible = true
        dataSet.groups[1].visible = false
        dataSet.groups[0].selected = true
        dataSet.groups[1].selected = false

        // The same BarData instance goes to the model through setSettings and to the CombinedData
        // through setData.
        val settings = BarData()

        val model = CombinedChartData(dataSet, module.dataAccessor)
        model.setFormatter(WeatherChartFormatter(weatherData, dataSet))
        model.drawValues = true
        model.drawBarShadow = true
        // Replaces any earlier entries with the points handed over by the loader.
        model.entries.clear()
        model.entries.addAll(weatherData)
        model.setAxisPosition(YAxis.AxisDependency.RIGHT)
        model.setBarSpacing(0.3f, 0.1f, 0.6f)
        model.setSettings(settings)

        val chartData = CombinedData()
        chartData.setData(settings)
        chartData.notifyDataChanged()

        val builder = AppUtils.createCombinedConfig(module.chart, module.chart, null, false, false, true)
        builder.configure(true, false, true)
        builder.setChartData(chartData)
        // The chart view must exist in the bound layout, or the !! throws here.
        builder.textColor = AppPreferences.getTextColor(module.chart!!.context)
        builder.gridColor = AppPreferences.getChartColor(module.chart!!.context)
        builder.legendColor = AppPreferences.getChartColor(module.chart!!.context)
        builder.setValueFormatter(WeatherChartFormatter(weatherData, dataSet), false)
        builder.xFormatter = WeatherChartFormatter(weatherData, dataSet)
        builder.barWidth = 1.2f
        builder.offsetLeft = 6f
        builder.offsetTop = 6f
        builder.marker = ChartMarkerView(module.itemView?.context, R.layout.layout_markerview, module.chart, module.markerContent)

        // Legend i pairs with color ids[i]: "Current year usage" gets huc_color, the Consumed
        // bars' color, and "Previous year usage" gets tier_3_color, the Generated bars' color.
        val enabledLegends = mutableListOf("Current year usage", "Previous year usage")
        val ids = arrayOf(R.color.huc_color, R.color.tier_3_color)

        builder.labelCount = 4

        builder.animate(1500)
        builder.render()

        for (i in 0..1) {
            val colorId = ids[i % ids.size]
            val text = enabledLegends[i % enabledLegends.size]

            // The row's context must be an Activity or this cast throws; inflating with a null
            // root is why InflateParams is suppressed.
            val layout = (module.itemView?.context as Activity).layoutInflater.inflate(R.layout.cell_item_usage_history_legend, null)
            layout.findViewById<TextView>(R.id.tvLegendText).text = text
            layout.findViewById<View>(R.id.tvLegendColor).background = ShapeDrawableBuilder().apply {
                attributes.solidColor = ContextCompat.getColor(GlobalAccess.getAppContext(), colorId)
                setOval()
            }.build()
            module.legendsLayout?.addView(layout)
        }
    }

}

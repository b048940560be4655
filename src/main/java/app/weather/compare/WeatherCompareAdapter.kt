/*
 * Supplies RecyclerView rows that show a weather comparison chart for ModuleData items. Binding
 * sets the title, builds sample WeatherData entries and shows the progress bar. It then starts
 * AsyncLoader on the thread pool, with a WeatherChartBinder as its callback. CompareModule holds
 * the row's view references, the chart data accessor, the marker content and the icon URLs. One
 * lazily created module is handed to every view holder this delegate creates.
 * WeatherChartFormatter supplies Fahrenheit value labels and x-axis labels, and
 * CompareMarkerContent fills the highlight marker.
 */
package app.weather.compare

import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterDelegate
import adapter.BaseViewHolder
import adapter.ModuleItem
import chart.DefaultFormatter
import chart.GraphData
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.pelnelio.columbia.R
import json.JsonObject
import loader.AsyncLoader
import chartdata.ChartDataAccessor
import chartdata.ChartDataItem
import chartdata.ChartDataSet
import model.ChartEntry
import model.WeatherData
import model.WeatherPoint
import java.math.BigDecimal
import java.util.Random

class WeatherCompareAdapter(var type: CompareItem) : AdapterDelegate<Any>() {

    interface CompareItem

    /**
     * Being lazy and held per adapter instance, this yields a single CompareModule that every
     * created holder shares.
     */
    private val moduleLazy = lazy { CompareModule() }

    /**
     * The items must be a List and position must be in range, or the cast or index throws.
     */
    override fun isItemType(items: Any, position: Int): Boolean {
        (items as List<*>)
        return items[position] is CompareModule.ModuleData
    }

    override fun bindViewHolder(items: Any, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (items as List<*>)
        (holder as CompareViewHolder)
        val itemType = items[position] as CompareModule.ModuleData
        val module = holder.module
        module.bindViews(holder.itemView)
        module.titleView?.text = itemType.data

        // Sample weather entries shown alongside the comparison chart
        val dataItems = ArrayList<WeatherData>()
        // The range is inclusive, giving up to 21 entries, and the index fills the day part of the
        // date string starting from 0.
        for (index in 0..20) {
            try {
                val json = JsonObject()
                json.put("Weatherdate", "04/$index/2020")
                // The nextInt bound is exclusive: with nine URLs the index ranges over 0..8.
                json.put("Icon_url", module.iconUrls[Random().nextInt(module.iconUrls.size)])
                // The bound is exclusive, so the temperature ranges over 0..29.
                json.put("High_fahrenheit", Random().nextInt(30))
                dataItems.add(WeatherData.fromJson(json))
            } catch (ignored: Exception) {

            }
        }

        // The bar stays visible until WeatherChartBinder hides it in its callback.
        module.progressBar?.visibility = View.VISIBLE

        val itemCallback = WeatherChartBinder(module, holder.itemView)
        // THREAD_POOL_EXECUTOR lets loads from several rows run in parallel instead of on
        // AsyncTask's serial default.
        AsyncLoader(dataItems, itemCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    class WeatherChartFormatter(var weatherList: List<WeatherPoint>, var dataSet: ChartDataSet?) : DefaultFormatter() {

        /**
         * The entry's data must be a GraphData whose point is a WeatherData, or the casts throw;
         * the result is the temperature followed by the ℉ sign.
         */
        override fun formatValue(entry: Entry): String {
            val item = (entry.data as GraphData).point as WeatherData
            return "${item.temperature}\u2109"
        }

        /**
         * Labels always come from group 0, the Generated group in the binder, which holds twelve
         * entries, so index must stay below 12; a null dataSet throws.
         */
        override fun getAxisLabel(index: Int, axis: XAxis): String {
            val data = dataSet!!.groups[0].items[index] as ChartEntry
            return data.label!!
        }

    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val module = moduleLazy.value
        return CompareViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.compare_cell, parent, false), module)
    }

    class CompareViewHolder(view: View, val module: CompareModule) : BaseViewHolder(view)

    class CompareModule : android.support.v4.media.BaseModule() {
        val dataAccessor: ChartDataAccessor = WeatherDataAccessor()
        val markerContent: android.support.v4.media.BaseModule = CompareMarkerContent()
        val iconUrls: ArrayList<String> = arrayListOf(
                "https://images.example/weatherdata/images/34.png",
                "https://images.example/weatherdata/images/35.png",
                "https://images.example/weatherdata/images/36.png",
                "https://images.example/weatherdata/images/37.png",
                "https://images.example/weatherdata/images/38.png",
                "https://images.example/weatherdata/images/39.png",
                "https://images.example/weatherdata/images/40.png",
                "https://images.example/weatherdata/images/30.png",
                "https://images.example/weatherdata/images/31.png")
        var itemView: View? = null
        var chart: CombinedChart? = null
        var legendsLayout: LinearLayout? = null
        var controlsButton: View? = null
        var titleView: TextView? = null
        var progressBar: ProgressBar? = null

        /**
         * Passing null clears every view reference to null through the safe calls.
         */
        fun bindViews(view: View?) {
            itemView = view
            chart = view?.findViewById<CombinedChart>(R.id.chartCompare)
            legendsLayout = view?.findViewById<LinearLayout>(R.id.layLegends)
            controlsButton = view?.findViewById<View>(R.id.btnControls)
            titleView = view?.findViewById<TextView>(R.id.txtCompareTitle)
            progressBar = view?.findViewById<ProgressBar>(R.id.progressBar)
        }

        data class ModuleData(var data: String) : ModuleItem

        /**
         * Reads color and label straight from ChartEntry, so any other ChartDataItem type makes
         * these casts throw.
         */
        class WeatherDataAccessor : ChartDataAccessor() {
            override fun getColor(item: ChartDataItem): Int {
                return (item as ChartEntry).color
            }

            override fun getLabel(o1: ChartDataItem): String {
                // The type is used as the label, which is how the binder splits entries into
                // Generated and Consumed groups; a null type throws.
                return (o1 as ChartEntry).type!!
            }

            override fun getYValue(scmChartData: ChartDataItem): Float {
                return scmChartData.value
            }
        }

        class CompareMarkerContent : android.support.v4.media.BaseModule() {


            /**
             * Scans the highlighted point's items; if several share a type, the last one wins, and
             * the case-insensitive match also skips null types.
             */
            override fun z(scmGraphData: GraphData, entry: Entry, highlight: Highlight, markerView: MarkerView) {
                scmGraphData.items?.let {

                    var generated = ""
                    var consumed = ""

                    for (dataItem in it) {
                        if (dataItem is ChartEntry) {
                            val type = dataItem.type
                            if (type.equals("Generated", true)) {
                                generated = dataItem.value.toString()

                                // A numeric value is rounded to two places through BigDecimal in
                                // the default locale: 12.3456 becomes "12.35".
                                var isNumber = false
                                try {
                                    java.lang.Double.parseDouble(generated)
                                    isNumber = true
                                } catch (nfe: NumberFormatException) {
                                    // not numeric, the raw text is shown
                                }
                                if (isNumber) {
                                    generated = String.format("%.2f", BigDecimal(generated))
                                }
                            } else if (type.equals("Consumed", true)) {
                                consumed = dataItem.value.toString()

                                var isNumber = false
                                try {
                                    java.lang.Double.parseDouble(consumed)
                                    isNumber = true
                                } catch (nfe: NumberFormatException) {
                                    // not numeric, the raw text is shown
                                }
                                if (isNumber) {
                                    consumed = String.format("%.2f", BigDecimal(consumed))
                                }
                            }
                        }
                    }

                    // A type with no matching item leaves its value empty after the colon.
                    val text = "Generated: $generated\nConsumed: $consumed"
                    val data = scmGraphData.point
                    // The temperature line is added only when the point is non-null, and that
                    // point must then be a WeatherData.
                    val finalText = if (data != null) {
                        val weatherData = data as WeatherData
                        "$text \nTemperature:  ${weatherData.temperature}\u2109"
                    } else {
                        text
                    }
                    // The marker layout must contain tvContent for this lookup to succeed.
                    markerView.findViewById<TextView>(R.id.tvContent).text = finalText
                }
            }
        }
    }

}

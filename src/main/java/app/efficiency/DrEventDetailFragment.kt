package app.efficiency

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import chartconfig.ChartAxisConfig
import chart.DefaultFormatter
import chartdata.ChartDataAccessor
import chartdata.ChartDataGroup
import chartdata.ChartDataItem
import model.ChartEntry
import chartfactory.ChartLoaderFactory
import charttype.ChartTypeResolver
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.google.android.flexbox.FlexboxLayout
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.SegmentedGroup
import tasks.BannerMessageTask
import shape.ShapeDrawableBuilder
import energysaving.DrEventData
import tasks.LanguageLoadTask
import language.LanguageCache
import logging.ErrorLogger
import config.AppConfig
import utils.DateFormatter
import app.util.StringUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class DrEventDetailFragment : BaseFragment() {
    val cachedViews = mutableMapOf<Int, View>()
    var drEvent: DrEventData? = null

    // Selected chart period; resolved to an ordinal when the savings chart is built
    @JvmField var chartMode = 1
    val chartDataAccessor: ChartDataAccessor = DrChartValueAccessor()
    companion object{
        const val MODE_NONE: Int = 0
    }
    override fun getToolbarConfig(): ToolbarConfig {
        var title = GlobalAccess.getGlobalAppContext().getString(R.string.ML_DemandResponse)
        val languageCode = AppConfig.getValue("com.pelnelio.scm.language_code", "EN") as String
        // Blocks the calling thread until the label load finishes. If it is interrupted or fails,
        // the error is only logged, and the lookup below keeps the resource string.
        if (LanguageCache.labels.isEmpty()) {
            var labelsResult: Any? = ArrayList<Any>(1)
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(LanguageLoadTask(languageCode, 3))
            service.shutdown()
            try {
                labelsResult = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            val labelList = labelsResult as List<*>?
        }
        // The resource text itself is the lookup key. A missing or empty translation leaves the
        // default title in place.
        val label = LanguageCache.labels[title]
        if (!StringUtils.isEmpty(label)) {
            title = label!!
        }
        return configureToolbar(title)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dr_event_detail, container, false)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the cache must be emptied here. Otherwise a
        // recreated view would be served views from the destroyed hierarchy.
        cachedViews.clear()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)
        // The event arrives as a JSON string argument. If it is absent or empty, drEvent stays
        // null and the reads below fall back through their null-safe chains.
        arguments?.getString("com.pelnelio.scm.DR_EVENT")?.let {
            if (it != null && StringUtils.isNotEmpty(it)) {
                val jsonObject = json.JsonObject(it)
                val result = DrEventData()
                result.eventId = jsonObject.optString("EventID", "")
                result.eventDate = jsonObject.optString("Model", "")
                result.eventLabel = jsonObject.optString("Manufacturer", "")
                result.licensePlate = StringUtils.parseValue(jsonObject.optString("LicensePlateNumber", ""), 0, 1)
                result.countDown = jsonObject.optString("CountDown", "")
                result.optStatus = jsonObject.optString("optStatus", "")
                result.duration = jsonObject.optString("KEY_EVENT_DURATION", "")
                result.savedUnits = jsonObject.optString("EVENTSAVINGDATA_SAVEDUNITS", "")
                result.savedAmount = jsonObject.optString("EVENTSAVINGDATA_SAVEDAMOUNT", "")
                result.incentiveEarned = jsonObject.optString("EVENTSAVINGDATA_INCENTIVEEARNED", "")
                result.currentYearPassed = jsonObject.optString("KEY_EVENT_CURRENTYEARPASSED", "")
                result.totalOptIn = jsonObject.optString("KEY_EVENT_TOTALOPTIN", "")
                result.totalOptOut = jsonObject.optString("KEY_EVENT_TOTALOPTOUT", "")
                result.yearlySavedUnits = jsonObject.optString("KEY_EVENT_YEARLY_SAVEDUNITS", "")
                result.yearlySavedAmount = jsonObject.optString("KEY_EVENT_YEARLY_SAVEDAMOUNT", "")
                result.yearlyIncentiveEarned = jsonObject.optString("KEY_EVENT_YEARLY_INCENTIVEEARNED", "")
                result.monthlySavedUnits = jsonObject.optString("KEY_EVENT_MONTHLY_SAVEDUNITS", "")
                result.monthlySavedAmount = jsonObject.optString("KEY_EVENT_MONTHLY_SAVEDAMOUNT", "")
                result.monthlyIncentiveEarned = jsonObject.optString("KEY_EVENT_MONTHLY_INCENTIVEEARNED", "")
                drEvent = result
            }
        }
        // Same blocking pattern as the label load. A failure is logged and leaves configs as they
        // were.
        if (LanguageCache.configs.isEmpty()) {
            var configResult: Any? = ArrayList<Any>()
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(BannerMessageTask)
            service.shutdown()
            try {
                configResult = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            val configList = configResult as ArrayList<*>?
        }
        val currencyFormat = LanguageCache.configs["CurrencyFormat"]
        (findCachedViewById(R.id.txtProgramName) as SCMTextView).text = drEvent?.eventLabel
        // The event date must match MM/dd/yyyy, or parse throws ParseException. It is shown again
        // in the "MMMM dd, yyyy" pattern.
        val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        drEvent?.eventDate?.let { (findCachedViewById(R.id.txtProgramDate) as SCMTextView).text = DateFormatter.format(sdf.parse(it), "MMMM dd, yyyy") }
        (findCachedViewById(R.id.chartDRParticipation) as PieChart).setExtraOffsets(0f, 0f, 0f, 0f)
        (findCachedViewById(R.id.chartDRParticipation) as PieChart).description.isEnabled = false
        (findCachedViewById(R.id.chartDRParticipation) as PieChart).legend.isEnabled = false
        (findCachedViewById(R.id.chartDRParticipation) as PieChart).setUsePercentValues(true)
        (findCachedViewById(R.id.chartDRParticipation) as PieChart).setCenterText(Html.fromHtml("<h1>${(drEvent?.totalOptIn?.toIntOrNull()?:0)+(drEvent?.totalOptOut?.toIntOrNull()?:0)}</h1>Total User\nParticipation", Html.FROM_HTML_MODE_LEGACY))

        (findCachedViewById(R.id.chartDRParticipation) as PieChart).isDrawHoleEnabled = true
        (findCachedViewById(R.id.chartDRParticipation) as PieChart).setHoleColor(Color.WHITE)
        (findCachedViewById(R.id.chartDRParticipation) as PieChart).setTransparentCircleColor(Color.WHITE)
        (findCachedViewById(R.id.chartDRParticipation) as PieChart).setTransparentCircleAlpha(110)
        (findCachedViewById(R.id.chartDRParticipation) as PieChart).setHoleRadius(61f)
        (findCachedViewById(R.id.chartDRParticipation) as PieChart).setTransparentCircleRadius(61f)
        (findCachedViewById(R.id.chartDRParticipation) as PieChart).setDrawCenterText(true)
        (findCachedViewById(R.id.chartDRParticipation) as PieChart).setRotationAngle(0f)
        (findCachedViewById(R.id.chartDRParticipation) as PieChart).setRotationEnabled(false)
        (findCachedViewById(R.id.chartDRParticipation) as PieChart).setHighlightPerTapEnabled(false)
        (findCachedViewById(R.id.chartDRParticipation) as PieChart).setDrawEntryLabels(false)
        (findCachedViewById(R.id.chartDRParticipation) as PieChart).setCenterTextSize(20f)
        // Opt-in is added first and opt-out second. The colors below and the two legends use the
        // same order, so reordering one means reordering all three.
        val entries = ArrayList<PieEntry>()
        entries.add(PieEntry(drEvent?.totalOptIn?.toFloatOrNull()?:0f))
        entries.add(PieEntry(drEvent?.totalOptOut?.toFloatOrNull()?:0f))
        val dataSet = PieDataSet(entries, "Opt Status")
        dataSet.setDrawIcons(false)
        dataSet.sliceSpace = Utils.convertDpToPixel(3f)
        val range = MPPointF(0f, 40f)
        dataSet.iconsOffset.x = range.x
        dataSet.iconsOffset.y = range.y
        dataSet.selectionShift = Utils.convertDpToPixel(5f)
        dataSet.setDrawValues(false)
        val colors = ArrayList<Int>()

        // Colors are added only while attached to an activity. The first color pairs with the
        // opt-in slice and matches the opt-in legend color.
        activity?.let {
            colors.add(ContextCompat.getColor(it, R.color.blue_light))
        }
        activity?.let {
            colors.add(ContextCompat.getColor(it, R.color.light_blue))
        }
        dataSet.colors = colors
        val data = PieData(dataSet)
        val formatter = PercentFormatter()

        for (set in data.dataSets) {
            set.valueFormatter = formatter
        }
        data.setValueTextSize(11f)
        data.setValueTextColor(-1)
        (findCachedViewById(R.id.chartDRParticipation) as PieChart).data = data
        (findCachedViewById(R.id.chartDRParticipation) as PieChart).invalidate()


        // Each legend reads "label  count", with two spaces as separator, and uses the same color
        // as its slice.
        activity?.let {
            val legendColor = ContextCompat.getColor(it, R.color.blue_light)
            var optInLabel = GlobalAccess.getGlobalAppContext().getString(R.string.ML_Event_Opt_in)
            val languageCode = AppConfig.getValue("com.pelnelio.scm.language_code", "EN") as String
            if (LanguageCache.labels.isEmpty()) {
                var labelsResult: Any? = ArrayList<Any>(1)
                val service = Executors.newSingleThreadExecutor()
                val future = service.submit(LanguageLoadTask(languageCode, 3))
                service.shutdown()
                try {
                    labelsResult = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                val labelList = labelsResult as List<*>?
            }
            val label = LanguageCache.labels[optInLabel]
            if (!StringUtils.isEmpty(label)) {
                optInLabel = label!!
            }
            addLegend("$optInLabel  ${drEvent?.totalOptIn}", legendColor)
        }

        activity?.let {
            val legendColor = ContextCompat.getColor(it, R.color.light_blue)
            var optOutLabel = GlobalAccess.getGlobalAppContext().getString(R.string.ML_Event_Opt_out)
            val languageCode = AppConfig.getValue("com.pelnelio.scm.language_code", "EN") as String
            if (LanguageCache.labels.isEmpty()) {
                var labelsResult: Any? = ArrayList<Any>(1)
                val service = Executors.newSingleThreadExecutor()
                val future = service.submit(LanguageLoadTask(languageCode, 3))
                service.shutdown()
                try {
                    labelsResult = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                val labelList = labelsResult as List<*>?
            }
            val label = LanguageCache.labels[optOutLabel]
            if (!StringUtils.isEmpty(label)) {
                optOutLabel = label!!
            }
            addLegend("$optOutLabel  ${drEvent?.totalOptOut}", legendColor)
        }

        (findCachedViewById(R.id.txtTotalEvent) as SCMTextView).text = "${W(R.string.ML_DR_Total_Events)}: ${drEvent?.currentYearPassed}"
        (findCachedViewById(R.id.segmentGroup) as SegmentedGroup?)?.setOnCheckedChangeListener { group, checkedId ->
            chartMode = ChartTypeResolver.fromCheckedId(checkedId)
            loadSavingsChart()
        }
        // The first build uses the initial chartMode of 1 until a segment is picked.
        loadSavingsChart()
    }

    fun addLegend(legendDescription: String, legendColor: Int) {
        // The context must be an Activity for this cast. The row is inflated without a parent and
        // then appended to the flexbox, so each call adds one more legend row.
        val usageHistoryLegendView = (context as Activity).layoutInflater.inflate(R.layout.cell_item_usage_history_legend, null)
        val tvLegendDescription = usageHistoryLegendView.findViewById<View>(R.id.tvLegendText) as TextView
        tvLegendDescription.text = legendDescription
        val viewLegendColorMark = usageHistoryLegendView.findViewById<View>(R.id.tvLegendColor)
        val sdb = ShapeDrawableBuilder()
        sdb.attributes.solidColor = legendColor
        sdb.setOval()
        viewLegendColorMark.background = sdb.build()
        (findCachedViewById(R.id.layLegends) as FlexboxLayout?)?.addView(usageHistoryLegendView)
    }

    /**
     * Always builds three bars in a fixed order: saved units, saved amount, then incentive earned.
     * The mode only changes which fields feed them.
     */
    fun loadSavingsChart() {
        (findCachedViewById(R.id.chartDR) as CombinedChart?)?.setViewPortOffsets(0f,0f,0f,100f)
        val dataList = mutableListOf<ChartDataItem>().apply {
            val ordinal = ChartTypeResolver.ordinalOf(chartMode)
            // Ordinal 1 uses the monthly fields, any other non-zero ordinal uses the yearly
            // fields, and 0 uses the per-event totals.
            when {
                ordinal == 1 -> {
                    // The display text comes from Double.toString, so whole numbers gain ".0", for
                    // example "40" becomes "40.0".
                    ChartEntry(drEvent?.monthlySavedUnits?.toDouble() ?: 0.0, drEvent?.monthlySavedUnits?.toDouble().toString(), W(R.string.ML_DREvent_Lbl_Savings) + "(" + W(R.string.ML_WU_li_kWh) + ")").apply {
                        color = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.dark_green_color)
                    }.let { add(it) }

                    // The "$" is a literal prefix on the Double text, so "10" displays as "$10.0"
                    // and "12.5" as "$12.5".
                    ChartEntry(drEvent?.monthlySavedAmount?.toDouble() ?: 0.0, "$${drEvent?.monthlySavedAmount?.toDouble()}", "${W(R.string.ML_DREvent_Lbl_Savings)}($)").apply {
                        color = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.app_theme_color)
                    }.let { add(it) }

                    ChartEntry(drEvent?.monthlyIncentiveEarned?.toDouble() ?: 0.0, "$${drEvent?.monthlyIncentiveEarned?.toDouble()}", "${W(R.string.ML_DR_Incentive_Earned)}($)").apply {
                        color = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.tier_2_color)
                    }.let { add(it) }
                }
                ordinal != 0 -> {
                    ChartEntry(drEvent?.yearlySavedUnits?.toDouble() ?: 0.0, drEvent?.yearlySavedUnits?.toDouble().toString(), W(R.string.ML_DREvent_Lbl_Savings) + "(" + W(R.string.ML_WU_li_kWh) + ")").apply {
                        color = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.dark_green_color)
                    }.let { add(it) }

                    ChartEntry(drEvent?.yearlySavedAmount?.toDouble() ?: 0.0, "$${drEvent?.yearlySavedAmount?.toDouble()}", "${W(R.string.ML_DREvent_Lbl_Savings)}($)").apply {
                        color = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.app_theme_color)
                    }.let { add(it) }

                    ChartEntry(drEvent?.yearlyIncentiveEarned?.toDouble() ?: 0.0, "$${drEvent?.yearlyIncentiveEarned?.toDouble()}", "${W(R.string.ML_DR_Incentive_Earned)}($)").apply {
                        color = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.tier_2_color)
                    }.let { add(it) }
                }

                else -> {
                        ChartEntry(drEvent?.savedUnits?.toDouble() ?: 0.0, drEvent?.savedUnits?.toDouble().toString(), W(R.string.ML_DREvent_Lbl_Savings) + "(" + W(R.string.ML_WU_li_kWh) + ")").apply {
                            color = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.dark_green_color)
                        }.let { add(it) }


                    ChartEntry(
                            drEvent?.savedAmount?.toDouble() ?: 0.0,
                            "$${drEvent?.savedAmount?.toDouble()}",
                            "${W(R.string.ML_DREvent_Lbl_Savings)}($)"
                    ).apply {
                        color = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.app_theme_color)
                    }.let { add(it) }

                    ChartEntry(drEvent?.incentiveEarned?.toDouble()
                        ?: 0.0, "$${drEvent?.incentiveEarned?.toDouble()}",
                        "${W(R.string.ML_DR_Incentive_Earned)}($)"
                    ).apply {
                        color = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.tier_2_color)
                    }.let { add(it) }

                }
            }
        }
        val chartData = ChartDataGroup(dataList, null)
        val barData = BarData()
        ChartAxisConfig(chartData, chartDataAccessor).apply {
            valueFormatter = DefaultFormatter()
            showValues = false
            axisDependency = YAxis.AxisDependency.RIGHT
            barWidth = 0.5f
        }.apply { addTo(barData) }
        CombinedData().apply {
            setData(barData)
        }.apply { this.notifyDataChanged() }.run {
            // Drawing is skipped when the chart view is not present.
            if (findCachedViewById(R.id.chartDR) != null){
                val chart = findCachedViewById(R.id.chartDR) as CombinedChart
                ChartLoaderFactory.create(chart, chart, null, false, false, false).apply {
                    setChartSpace(true, false, false)
                    combinedData = this@run
                    val textColorContext = (findCachedViewById(R.id.chartDR) as CombinedChart).context
                    val textColorValue = TypedValue()
                    // Passing true follows attribute references through to the final value before
                    // the type check below.
                    textColorContext.theme.resolveAttribute(R.attr.niSourceTextColorPrimary, textColorValue, true)
                    // Falls back to -1 when the attribute is not a color
                    textColor = if (textColorValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && textColorValue.type <= TypedValue.TYPE_LAST_COLOR_INT) textColorValue.data else -1
                    setLabelFormatter(LabelFormatter(chartData), true)
                    val labelColorContext = (findCachedViewById(R.id.chartDR) as CombinedChart).context
                    val labelColorValue = TypedValue()
                    labelColorContext.theme.resolveAttribute(R.attr.scmTextColorSecondary, labelColorValue, true)
                    labelColor = if (labelColorValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && labelColorValue.type <= TypedValue.TYPE_LAST_COLOR_INT) labelColorValue.data else -1
                    minBarWidth = 1f
                    paddingX = 3f
                    paddingY = 3f
                    symbolSize = 10
                    load(1500)
                    draw()
                }
            }
        }
    }
    /**
     * Labels are read by index into data.items, so the index must be within the list. Items that
     * are not ChartEntry, or that have a null field, get an empty label.
     */
    class LabelFormatter(val data: ChartDataGroup) : DefaultFormatter() {
        override fun getValueLabel(i: Int, axis: AxisBase): String {
            return if (data.items[i] is ChartEntry) (data.items[i] as ChartEntry).displayValue ?: "" else ""
        }
        override fun getXAxisLabel(i: Int, axis: XAxis): String {
            return if (data.items[i] is ChartEntry) (data.items[i] as ChartEntry).xAxisLabel ?: "" else ""
        }
    }
    /**
     * Every item must be a ChartEntry, or the casts throw. getBarLabel also needs a non-null
     * displayValue. All entries built in loadSavingsChart meet both rules.
     */
    class DrChartValueAccessor : ChartDataAccessor() {
        override fun getBarValue(scmChartData: ChartDataItem): Float {
            return scmChartData.value.toFloat()
        }
        override fun getBarColor(iBarData: ChartDataItem): Int {
            return (iBarData as ChartEntry).color
        }
        override fun getBarLabel(iBarData: ChartDataItem): String {
            return (iBarData as ChartEntry).displayValue!!
        }
    }
    /**
     * Returns the cached view for this id, or looks it up in the current view hierarchy and caches
     * it. Returns null before onCreateView or after the view is destroyed, so callers that cast
     * without "?" need a live view.
     */
    fun findCachedViewById(resource: Int): View? {
        val id = resource
        return cachedViews[id] ?: view?.findViewById<View>(id)?.also {
            cachedViews[id] = it
        }
    }

    override fun setObservers() {

    }


    override fun initViewModel() {

    }

    /**
     * Empties the same cache that onDestroyView clears.
     */
    override fun clearFindViewByIdCache() {
        cachedViews.clear()
    }

}

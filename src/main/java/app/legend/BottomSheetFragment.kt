package app.legend

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.columbia.R

/**
 * The outage map's legend sheet (a view of the host activity): the current and planned outage
 * counts, the weather row, and the report, weather, legend and alert-preference actions, which it
 * hands to the listeners.
 */
class BottomSheetFragment(
    val context: Context,
    val bottomSheet: View,
    val behavior: BottomSheetBehavior<View>?,
    weatherAvailable: Boolean
) {
    interface ReportListener {
        fun openReportOutage()
    }

    interface WeatherListener {
        fun openWeatherActivity()
    }

    interface LegendListener {
        fun openLegendActivity()
    }

    fun interface DetailListener {
        fun openPowerDetail()
    }

    var reportListener: ReportListener? = null
    var weatherListener: WeatherListener? = null
    var legendListener: LegendListener? = null
    var detailListener: DetailListener? = null

    /** Told when the sheet is closed; may be null. */
    var callback: app.bottomsheet.BottomSheetListener? = null

    /** The sheet's behaviour: the one given, else the one attached to the sheet view. */
    val bottomSheetBehavior: BottomSheetBehavior<View>
        get() = behavior ?: BottomSheetBehavior.from(bottomSheet)

    val currentCountView: TextView? = bottomSheet.findViewById(R.id.txtNumberOutage)
    val plannedCountView: TextView? = bottomSheet.findViewById(R.id.txtOut)

    /** The weather row; shown only while weather data is available. */
    val legendHeaderView: View? = bottomSheet.findViewById(R.id.llOutageCount)

    init {
        legendHeaderView?.visibility = if (weatherAvailable) View.VISIBLE else View.GONE
        bottomSheet.findViewById<View>(R.id.btnReportOutage)?.setOnClickListener { reportListener?.openReportOutage() }
        bottomSheet.findViewById<View>(R.id.chkLoop)?.setOnClickListener { weatherListener?.openWeatherActivity() }
        bottomSheet.findViewById<View>(R.id.iconInformation)?.setOnClickListener { legendListener?.openLegendActivity() }
        bottomSheet.findViewById<View>(R.id.icPowerOnOff)?.setOnClickListener { detailListener?.openPowerDetail() }
    }
}

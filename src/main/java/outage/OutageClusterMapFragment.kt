/*
 * Shows outages as clustered markers on a Google map, lets the user switch between current and
 * planned outage lists, and drives a legend bottom sheet that lives in the host activity's layout.
 * onCreateView inflates the layout, onViewCreated picks the tab and wires the sheet, listeners and
 * map, and onMapLoaded centres the camera and calls updateSelectedTab. updateSelectedTab reads
 * outageSummary at call time, so it draws whatever summary the caller has assigned by then. Taps
 * on a single outage or a cluster turn the entries into JSON and open a detail screen. The weather
 * toggle is kept in weatherEnabled, sent to the weather screen, and read back from its result.
 */
package outage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import com.google.maps.android.clustering.Cluster
import app.clustering.ClusterHost
import com.google.maps.android.clustering.ClusterItem
import collections.CollectionUtils
import app.util.hide
import app.util.isTrue
import app.extensions.toLongValue
import app.velvevan.MapTypeControl
import app.legend.BottomSheetFragment
import app.map.callback.MapActionListener
import app.map.callback.MapPathListener
import app.map.callback.MapSelectionListener
import com.google.android.gms.maps.GoogleMap as MapController
import app.mapdelegate.MapDelegateListener
import mapcluster.ClusterRenderer
import formatting.CurrencyFormatter
import app.observers2.BaseMapFragment
import app.observers2.ToolbarConfig
import app.outagedata.OutageSummary
import outagedata.OutageResponse
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.module.outage.view.activities.OutageMapLegendActivity
import com.pelnelio.scm.module.outage.view.activities.OutageWeatherActivity
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity
import java.text.NumberFormat

/**
 * Acts as the map host and as the listener for clusters, the map type control, map actions and
 * selection, and each bottom sheet button.
 */
class OutageClusterMapFragment : BaseMapFragment<OutageSummary.OutageItem>(),
    ClusterHost.ClusterItemClickListener<OutageSummary.OutageItem>, ClusterHost.ClusterClickListener, MapTypeControl.MapTypeListener, MapDelegateListener, MapActionListener, MapSelectionListener, BottomSheetFragment.ReportListener, BottomSheetFragment.WeatherListener, BottomSheetFragment.LegendListener, BottomSheetFragment.DetailListener {

    /**Constants*/
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**Views and data*/
    var outageSummary: OutageSummary? = null
    /**
     * Stays null when the activity has no view with id llOutageLegendBottomSheet, and every legend
     * step is then skipped through safe calls.
     */
    private var legendBehavior: BottomSheetBehavior<View>? = null
    private var legendView: BottomSheetFragment? = null
    private var mapTypeView: MapTypeControl? = null

    /**
     * Hands the base class the single icon provider held in markerIconProvider.
     */
    override fun getMarkerIconProvider(): ClusterRenderer<OutageSummary.OutageItem> = markerIconProvider

    val markerIconProvider = OutageMarkerIconProvider()

    /**
     * Picks a marker drawable from the affected customer count by range, e.g. 120 falls in 50..499
     * and gives greater_88, 5000 gives greater_8888.
     */
    class OutageMarkerIconProvider : ClusterRenderer<OutageSummary.OutageItem> {

        override fun getMarkerIcon(clusterItem: ClusterItem): Int {
            // The cast throws ClassCastException if the base class passes an item that is not an
            // OutageItem.
            val customersAffected = (clusterItem as OutageSummary.OutageItem).customersAffected
            /*1 to 49 customers*/
            if (customersAffected in 1..49) {
                return R.drawable.greater_8
            }
            /*50 to 499 customers*/
            else if (customersAffected in 50..499) {
                return R.drawable.greater_88
            }
            /*500 to 4999 customers*/
            else if (customersAffected in 500..4999) {
                return R.drawable.greater_888
            }
            /*5000 customers or more*/
            else if (customersAffected >= 5000) {
                return R.drawable.greater_8888
            }
            // Reached only for counts of zero or below, since every positive count matches one of
            // the ranges above.
            return R.drawable.less_8
        }
    }

    override fun setMapType(mapType: BaseMapFragment.MapType) {
        setMapTypeInternal(mapType)
    }

    /**
     * A null behavior gives false, because null never equals STATE_EXPANDED.
     */
    override fun isLegendExpanded(): Boolean {
        return this.legendBehavior?.state == BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onRefreshRequested() {
    }

    /**
     * onViewCreated replaces this default with the SELECTED_TAB argument, or PLANNED when that
     * argument is missing.
     */
    var selectedTab: OutageType = OutageType.CURRENT

    /*OutageWeather*/
    private var weatherEnabled = false

    override fun getMapDelegate(): ToolbarConfig? = null

    /**
     * The fixed centre at zoom 15 is the fallback view; updateSelectedTab may then fit the camera
     * to the outages instead.
     */
    override fun onMapLoaded() {
        /*UpdateMapView*/
        moveCamera(googleMap, LatLng(39.7449592, -88.6845306), 15f, true)
        updateSelectedTab(selectedTab)
        // Set after the markers are added, so the render that follows draws them all at once.
        markerRenderer?.isReady = true
        /*Render Clusters*/
        this.renderClusters()
        GlobalAccess.getInstance()!!
    }

    /*Add Markers*/
    fun addOutageMarkers(outages: ArrayList<OutageSummary.OutageItem>?) {
        /*Condition Check*/
        if (outages != null && outages.size > 0) {
            /*Update Map*/
            val builder = LatLngBounds.Builder()
            /*Create Clusters*/
            outages?.size?.let {  for (index in 0 until it) {
                builder.include(outages[index].position)
                addClusterItem(outages[index])
            } }
            fitBounds(builder, false)
            /*Render Clusters*/
            this.renderClusters()
            return
        }
        /*UpdateMapView*/
        moveCamera(googleMap, LatLng(39.7449592, -88.6845306), 15f, true)
    }

    /**
     * A single point is centred at zoom 15, because bounds around one point have no area to fit;
     * two or more points are fitted together.
     */
    fun showLatLngs(latLngs: ArrayList<LatLng>) {
        if (latLngs.size == 1) {
            moveCamera(googleMap, CollectionUtils.centerOf(latLngs), 15f, true)
        } else {
            val builder = LatLngBounds.Builder()
            latLngs.forEach { latLng ->
                builder.include(latLng)
            }
            fitBounds(builder, false)
        }
    }

    /**
     * Stores the tab, refreshes the header counts, clears the old markers and adds the chosen
     * list, then shows or hides the weather header. Markers are added only once the map has
     * loaded, so an earlier call just stores the tab and onMapLoaded repeats the call.
     */
    fun updateSelectedTab(outageType: OutageType) {
        /*SelectedTab*/
        selectedTab = outageType
        /*HeaderView*/
        legendView?.let { bottomSheet ->
            val summary = outageSummary
            // NumberFormat uses the default locale, so in a US locale a count of 1234 shows as
            // "1,234".
            bottomSheet.currentCountView?.text = NumberFormat.getInstance().format(summary?.currentCount.toLongValue())
            bottomSheet.plannedCountView?.text = NumberFormat.getInstance().format(summary?.plannedCount.toLongValue())
        }
        /*Update UI*/
        clearMarkers()
        this.updateClusterIcons()
        when (outageType) {
            // Case Current Outage
            OutageType.CURRENT -> {
                if(this.isMapLoaded){
                    outageSummary?.currentOutages?.let {
                        addOutageMarkers(it)
                    }
                }
            }
            // Case Planned Outage
            OutageType.PLANNED -> {
                if (this.isMapLoaded) {
                    outageSummary?.plannedOutages?.let {
                        addOutageMarkers(it)
                    }
                }
            }
            else -> {}
        }
        /*ShowWeatherIcon*/
        legendView?.apply {
            when (outageSummary?.isWeatherAvailable.isTrue()) {
                true -> {
                    // The view is touched only when its visibility changes, and the posted
                    // requestLayout runs after the change has been applied.
                    if (legendHeaderView?.isVisible != true) {
                        legendHeaderView?.visibility = View.VISIBLE
                        legendHeaderView?.post { this.legendHeaderView?.requestLayout() }
                    }
                }

                else -> {
                    if (legendHeaderView?.isVisible == true) {
                        legendHeaderView?.post {
                            legendHeaderView?.requestLayout()
                        }
                    }
                    // GONE is set even when the header is already hidden.
                    legendHeaderView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The callback added in onViewCreated is removed before super tears down the view, so sheet
     * state changes stop reaching this fragment.
     */
    override fun onDestroyView() {
        legendBehavior?.removeBottomSheetCallback(this.bottomSheetCallback)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or one of another type, falls back to PLANNED.
        this.selectedTab = (arguments?.getSerializable("SELECTED_TAB") as? OutageType) ?: OutageType.PLANNED
        // Both icons are hidden here, although click handlers are still attached to them further
        // down.
        requireView().findViewById<IconTextView>(R.id.iconCurrentLocation).hide()
        requireView().findViewById<IconTextView>(R.id.iconInformation).hide()
        // The sheet is looked up in the activity, not in this fragment's view; the weather flag is
        // read from outageSummary once, at this point.
        activity?.findViewById<View?>(R.id.llOutageLegendBottomSheet)?.let { bottomSheet ->
            legendBehavior = BottomSheetBehavior.from(bottomSheet)
            context?.let { ctx ->
                legendView = BottomSheetFragment(ctx, bottomSheet, legendBehavior, outageSummary?.isWeatherAvailable.isTrue())
            }
        }
        // If no sheet was found, legendView is null and none of these listeners are set.
        legendView?.reportListener = this
        legendView?.weatherListener = this
        legendView?.legendListener = this
        legendView?.detailListener = this
        legendBehavior?.addBottomSheetCallback(this.bottomSheetCallback)
        requireView().findViewById<CardView>(R.id.cvMapViewType)?.let { cvMapViewType ->
            this.mapTypeView = MapTypeControl(cvMapViewType)
        }

        /*InitMap*/
        this.initMap()
        this.initClusterListeners()

        /*ClickListeners*/
        requireView().findViewById<IconTextView>(R.id.map_type)?.setOnClickListener {
            mapTypeView?.toggle()
        }
        requireView().findViewById<IconTextView>(R.id.iconInformation)?.setOnClickListener {
            openLegendActivity()
        }
        requireView().findViewById<IconTextView>(R.id.iconCurrentLocation)?.setOnClickListener {
            moveToCurrentLocation()
        }
    }

    /**
     * Opens the report form through the OUTAGE_REPORT route, with arguments built from fixed
     * values and the localized title.
     */
    override fun openReportOutage() {
        val bundle = GarvaVioActivity.buildGarvaVioArguments(
            "",
            "",
            "2",
            getStringRes(R.string.ML_OUTAGE_REPORT_OUTAGE)
        )
        CurrencyFormatter.navigate(requireContext(), "OUTAGE_REPORT", bundle)
    }

    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    override fun openPowerDetail() {
        activity?.let { activity ->
            CurrencyFormatter.navigate(activity, "PREF_DETAIL", Bundle().apply {
                putString("com.pelnelio.scm.CATEGORY", "Power")
            })
        }
    }

    /**
     * Hands the current toggle to the weather screen both as an extra and through its static
     * loopChecked field; the new value comes back through onActivityResult with request 101.
     */
    override fun openWeatherActivity() {
        requireActivity().let { sourceActivity ->
            val isLoopChecked = this.weatherEnabled
            /*Initialize*/
            val bundle = Bundle().apply {
                putBoolean("OutageWeatherActivity", isLoopChecked)
            }
            /*UpdateLoopChecked*/
            OutageWeatherActivity.loopChecked = isLoopChecked
            /*OpenWeather*/
            val intent = Intent(sourceActivity, OutageWeatherActivity::class.java)
            intent.putExtras(bundle)
            this.startActivityForResult(intent, 101)
        }
    }


    override fun openLegendActivity() {
        // onActivityResult acts only on request 101, so nothing is read back from this request.
        this.startActivityForResult(Intent(requireActivity(), OutageMapLegendActivity::class.java), 100)
    }

    val bottomSheetCallback = BottomSheetStateListener()

    /**
     * Tells a parent fragment that implements MapPathListener when the sheet fully expands or
     * collapses; other states and sliding are ignored.
     */
    inner class BottomSheetStateListener : BottomSheetBehavior.BottomSheetCallback() {
        @SuppressLint("SwitchIntDef")
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    if(parentFragment is MapPathListener)
                    (parentFragment as MapPathListener).onPathStart()
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    if(parentFragment is MapPathListener)
                    (parentFragment as MapPathListener).onPathEnd()
                }
            }
        }
        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }

    /**
     * Wraps the tapped outage in a one-item list for the detail screen; if Gson throws, an empty
     * string is stored as the JSON. Returns true even when item is null.
     */
    override fun onClusterItemClick(item: OutageSummary.OutageItem?): Boolean {
        item?.let { outage ->
            /*OutageDetail*/
            val payload = ArrayList<OutageResponse.OutageEntry>()
            payload.add(outage)
            this.activity?.let { activity ->
                CurrencyFormatter.navigate(activity, "OUTAGE_DETAIL", Bundle().apply {
                    val detailPayload = OutageDetailFragment.OutageDetailPayload().apply {
                        this.outages = payload
                    }
                    val json = try {
                        Gson().toJson(detailPayload)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                    putString("OUTAGE_DETAIL_JSON_STRING_KEY", json)
                })
            }
        }
        return true
    }

     /**
      * Sends every item in the tapped cluster to the same detail route, in the same JSON form as a
      * single tap.
      */
     override fun openOutageClusterDetail(cluster: Cluster<OutageSummary.OutageItem>?): Boolean {
        cluster?.let{ clusters->
            /*OutageDetail*/
            this.activity?.let { activity ->
               var payload = ArrayList<OutageResponse.OutageEntry>(clusters.items)
                CurrencyFormatter.navigate(activity, "OUTAGE_DETAIL", Bundle().apply {
                    val detailPayload = OutageDetailFragment.OutageDetailPayload().apply {
                        this.outages = payload
                    }
                    val json = try {
                        Gson().toJson(detailPayload)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                    putString("OUTAGE_DETAIL_JSON_STRING_KEY", json)
                })
            }
        }
        return true
    }
    /**
     * Only RESULT_OK with request 101 is handled. With no extras the flag is kept, but extras
     * without the key set it to false, since Bundle.getBoolean defaults to false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // ResultCodeOK
            Activity.RESULT_OK -> {
                when(requestCode){
                  // RequestCodeWeather
                    101 -> {
                        data?.extras?.getBoolean("OutageWeatherActivity")?.let {
                            weatherEnabled = it
                        }
                    }
                }
            }
         }
    }

    override fun onPlaceClicked(controller: MapController) {}

    override fun onInfoWindowClosed() {}


     /**
      * Inflates without attaching to the container; onViewCreated then finds its views in this
      * layout.
      */
     override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        /*Views*/
         return inflater.inflate(R.layout.outage_map_fragment, container, false)
    }

}

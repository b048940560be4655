/*
 * Shows footprint places as clustered markers on a map, with a legend bottom sheet that shows
 * their count and a second bottom sheet for map details. Place and category lists arrive through
 * the fragment arguments or through appendLocations and appendLocationTypes. They are drawn by
 * refreshLocations or applyLocations, which clear the map, add each place as a cluster item and
 * move the camera to fit them. onViewCreated wires the sheets, the map-type control and the
 * toolbar icons, and fills the shared enabled-module cache on a background thread when it is
 * empty. Marker clicks open a detail screen for the single place clicked.
 */
package footprint.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import app.billing.paymentlocation.ClickDispatchListener
import app.billing.review.PaymentClickListener
import app.footprint.BottomSheetHolder
import app.footprint.FootprintCountHolder
import app.velvevan.MapTypeControl
import app.location.Category
import app.location.Place
import app.observers2.BaseMapFragment
import app.observers2.ToolbarConfig
import language.LanguageCache
import callbacks.FootPrintActionCallback
import callbacks.FootPrintEventListener
import com.google.maps.android.clustering.Cluster
import app.clustering.ClusterHost
import com.google.maps.android.clustering.ClusterItem
import collections.CollectionUtils
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.module.efficiency.footprint.fragments.FootPrintDetailActivity
import app.billing.actions.FinishClickListener
import loaders.LocationLoader
import logging.ErrorLogger
import records.LocationRecord
import mapcluster.ClusterRenderer
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class FootPrintMapFragment : BaseMapFragment<Place>(),
        ClusterHost.ClusterItemListener<Place>,
        ClusterHost.ClusterClickListener,
        MapTypeControl.MapTypeListener,
        FootPrintEventListener {

    /**
     * Stays null unless onViewCreated finds cvMapViewType; handleBackPress then does nothing and
     * returns false.
     */
    var mapTypeControl: MapTypeControl? = null

    /**
     * Legend Bottom Sheet Items
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Created only when the activity holds the legend sheet view and a context is available;
     * otherwise count updates in showLocations are skipped.
     */
    private var legendController: FootprintCountHolder? = null

    /**
     * Starts from the fragment arguments and can be replaced or grown by appendLocations;
     * refreshLocations redraws from it.
     */
    private var footPrintLocations: ArrayList<Place>? = null

    private var footPrintTypes: ArrayList<Category>? = null


    /**
     * Map Bottom Sheet Items
     */
    var bottomSheetController: BottomSheetHolder? = null

    /**
     * One renderer instance per fragment; iconProvider hands this same object back on every call.
     */
    private val markerIconProvider: ClusterRenderer<Place> = FootPrintMarkerIcons()

    class FootPrintMarkerIcons : ClusterRenderer<Place> {
        // Type ids 1 through 7 each pick their own drawable; any other id, for example 0 or 8,
        // falls through to the multiple-footprints drawable.
        override fun getMarkerIcon(item: ClusterItem): Int {
            val footPrintLocation = (item as Place)
            when (footPrintLocation.locationTypeId) {
                1 -> return R.drawable.dining
                2 -> return R.drawable.entertainment
                3 -> return R.drawable.chargingstation1
                4 -> return R.drawable.retail
                5 -> return R.drawable.shopping
                6 -> return R.drawable.paintdropofflocations
                7 -> return R.drawable.oldappliancesdropoff
                else -> return R.drawable.multiplefootprints
            }
        }
    }

    override fun iconProvider(): ClusterRenderer<Place> {
        return markerIconProvider
    }

    override fun onMapTypeSelected(mapType: BaseMapFragment.MapType) = changeMapType(mapType)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.footprint_map_fragment, container, false)
    }

    override fun onDestroyView() {
        // Detaching the callback before the view goes away means the sheet no longer reports state
        // changes to this fragment afterwards.
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments bundle both lists stay null, so refreshLocations later draws nothing.
        with(arguments) {
            footPrintLocations = this?.getParcelableArrayList("EXTRA_FOOTPRINT_DATA")
            footPrintTypes = this?.getParcelableArrayList("EXTRA_FOOTPRINT_TYPE_DATA")
        }

        // The legend sheet is looked up in the activity's hierarchy, not this fragment's layout,
        // so it is only found if the host activity includes it.
        activity?.findViewById<View>(R.id.llFootPrintLegendBottomSheet)?.let {
            bottomSheetBehavior = BottomSheetBehavior.from(it)
            context?.let { ctx -> legendController = FootprintCountHolder(ctx, it, bottomSheetBehavior) }

        }
        requireView().findViewById<CardView>(R.id.cvFootPrintBottomSheet)?.let {
            bottomSheetController = BottomSheetHolder(it)
        }

        requireView().findViewById<CardView>(R.id.cvMapViewType)?.let {
            mapTypeControl = MapTypeControl(it)
        }
        // Registered only when the legend sheet was found; onDestroyView removes it again.
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)

        setUpMap()
        setUpViews()

        // Load the enabled module keys once; the icon below is set again once the loader finishes
        if (LanguageCache.enabledModules.size <= 0) {
            // The loader runs on its own thread and get() waits for it on the executor's thread,
            // not the main one. Shutdown after the tasks still lets them run, and the executor's
            // thread ends once they are done.
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(LocationLoader)
            service.execute {
                var records: ArrayList<LocationRecord> = ArrayList()
                try {
                    records = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                // On interruption or loader failure the list stays empty, so no modules are added
                // and the icon ends up hidden; posting to the view applies the cache change and
                // visibility on the main thread.
                view.post {
                    for (i in 0 until records.size) {
                        if (records[i].isEnabled) {
                            LanguageCache.enabledModules.add(records[i].moduleName)
                        }
                    }
                    view.findViewById<IconTextView>(R.id.iconCurrentLocation)!!.visibility =
                        if (LanguageCache.enabledModules.contains("FootPrint.CurrentLocation")) View.VISIBLE else View.GONE
                }
            }
            service.shutdown()
        }
        // This runs before the loader above finishes, so on a first load with an empty cache the
        // icon starts hidden and only the posted block can show it.
        if (LanguageCache.enabledModules.contains("FootPrint.CurrentLocation")) {
            requireView().findViewById<IconTextView>(R.id.iconCurrentLocation)!!.visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<IconTextView>(R.id.iconCurrentLocation)!!.visibility =
                View.GONE
        }

        // Each icon that exists gets a listener holding this fragment and its own int code; a
        // missing icon gets no listener.
        requireView().findViewById<IconTextView>(R.id.iconInformation)
            ?.setOnClickListener(ClickDispatchListener(this, 14))
        requireView().findViewById<IconTextView>(R.id.iconCurrentLocation)
            ?.setOnClickListener(FinishClickListener(this, 8))
        requireView().findViewById<IconTextView>(R.id.iconQuestionMark)
            ?.setOnClickListener(PaymentClickListener(this, 17))

    }

    override fun toolbarConfig(): ToolbarConfig? {
        return null
    }

    /**
     * Redraws the stored places, which refreshLocations only does while isMapReady holds, then
     * flags the renderer and reclusters.
     */
    override fun onMapInitialized() {
        refreshLocations()
        markerRenderer?.isRefreshed = true
        refreshClusters()
    }


    /**
     * Implementation of bottom sheet listener
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // Only the collapsed state is forwarded, and only when the parent fragment implements
        // FootPrintActionCallback; other states and parents are ignored.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                if (parentFragment is FootPrintActionCallback) {
                    (parentFragment as FootPrintActionCallback).onBottomSheetCollapsed()
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /**
     * Back is consumed only when the map-type control exists and is closed and the detail sheet is
     * expanded; that sheet is then collapsed. In every other case this returns false, so the
     * caller handles back.
     */
    override fun handleBackPress(): Boolean {
        mapTypeControl?.let {
            if (it.isClosed()) {
                bottomSheetController?.let { bottomSheetHolder ->
                    if (bottomSheetHolder.bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetHolder.bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                        return true
                    }
                }
            }
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    fun showLocations(list: ArrayList<Place>?) {
        // The count is written before the empty check, so an empty list still shows 0.
        legendController?.footprintCount?.text = list?.size.toString()
        list?.let {
            if (it.size > 0) {
                // Every position goes into the bounds. With two or more places the camera fits
                // those bounds; with exactly one it zooms to that place at 15.
                val builder = LatLngBounds.Builder()
                var len = it.size
                for (i in 0 until len) {
                    builder.include(it[i].position)
                    addClusterItem(it[i] as ClusterItem)
                }

                if (it.size > 1) {
                    zoomToBounds(builder, false)
                } else {
                    zoomToLocation(googleMap, CollectionUtils.first(it).position, 15.0f, true)
                }
                refreshClusters()
            }
        }
    }

    /**
     * Clears first, so a map that is not ready yet is left empty until onMapInitialized calls this
     * again.
     */
    fun refreshLocations() {
        clearMap()
        clearClusterItems()
        if (isMapReady) footPrintLocations?.let {
            showLocations(it)
        }
    }

    override fun onLocationsLoaded(locationList: ArrayList<Place>) = applyLocations(locationList)

    override fun onLocationsSearched(locationList: ArrayList<Place>) = applyLocations(locationList)

    /**
     * Draws the given list without storing it in footPrintLocations; an empty list just leaves the
     * map cleared.
     */
    fun applyLocations(searchedfootPrintLocationsList: ArrayList<Place>) {
        clearMap()
        clearClusterItems()

        if (isMapReady) {
            if (searchedfootPrintLocationsList.isNotEmpty()) {
                showLocations(searchedfootPrintLocationsList)
            }
        }
    }

    /**
     * While the stored list is null or empty, the passed list object itself becomes the stored
     * one. Otherwise its items are appended, for example 3 stored plus 2 passed gives 5. A null
     * list on a non-empty store changes nothing. Nothing is redrawn here.
     */
    fun appendLocations(list: ArrayList<Place>?) {
        if (footPrintLocations?.size ?: 0 <= 0) {
            footPrintLocations = list
        } else {
            list?.let {
                footPrintLocations?.addAll(it)
            }

        }
    }

    /**
     * Same rule as appendLocations, applied to the category list.
     */
    fun appendLocationTypes(list: ArrayList<Category>?) {
        if (footPrintTypes?.size ?: 0 <= 0) {
            footPrintTypes = list
        } else {
            list?.let {
                footPrintTypes?.addAll(it)
            }
        }
    }

    override fun onDataLoaded() {

    }

    override fun onDataError() {

    }

    /**
     * The clicked place is wrapped in a one-item list and sent with its position to the detail
     * activity. True is returned in every case, including a null item, so the click always counts
     * as handled.
     */
    override fun onClusterItemClick(item: ClusterItem?): Boolean {
        val footPrint = item as Place?
        val adapterLocationList: ArrayList<Place> = ArrayList()
        adapterLocationList.clear()
        footPrint?.let { adapterLocationList.add(it) }
        footPrint?.let {
            startActivity(
                FootPrintDetailActivity.createIntent(
                    activity!!,
                    "FOOTPRINT_DETAIL",
                    FootPrintDetailFragment.createArguments(
                        it.position,
                        adapterLocationList
                    )
                )
            )
        }
        return true
    }

    /**
     * Returns false so cluster clicks are never reported as handled here.
     */
    override fun onClusterClick(cluster: Cluster<Place>): Boolean {
        return false
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}

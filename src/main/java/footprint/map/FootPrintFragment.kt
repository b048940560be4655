/*
 * Drives the footprint screen by holding a map child and a list child and showing one container at
 * a time, chosen by chartType. Places are fetched from the view model page by page with category
 * "0". The category filter runs locally over mergedData in selectVehicle, while a name search goes
 * back to the view model and its result reaches both children through searchData. initViewModel
 * must run before observeViewModel, and onViewCreated finds or adds the children before reload
 * asks for page 1.
 */
package footprint.map

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.location.Place
import app.location.PlaceGroup
import app.observer.DispatchObserver
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import callbacks.FootPrintActionCallback
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.application.widget.SCMTextView
import footprint.FootPrintViewModel

/**
 * The community footprint (FOOTPRINT): places taking part, on a map or as a list, filtered by
 * type and searchable by name. Pages of places come in through DispatchObserver case 26, which
 * merges them into [mergedData] and feeds [mapFragment] and [listFragment].
 */
class FootPrintFragment : BaseFragment(), FootPrintActionCallback {
    /**
     * Set only by initViewModel; observeViewModel and the loading methods read it, so calling them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: FootPrintViewModel
    var placeGroup = PlaceGroup()
    /**
     * Places and categories gathered across pages; reload empties both lists in place, and
     * selectVehicle filters its places, treating null as empty.
     */
    var mergedData = PlaceGroup().apply {
        places = ArrayList()
        categories = ArrayList()
    }
    var listFragment: FootPrintListCallback? = null
    var mapFragment: FootPrintMapFragment? = null
    /**
     * Titles for the category dialog and label; while it is empty no dialog opens and the label is
     * set to an empty string.
     */
    val categoryOptions = ArrayList<OptionItem>()
    var selectedCategory = "0"
    var chartType = ViewMode.MAP
    /** 1 shows the map, 2 the list. */
    var viewType = 1
    /**
     * Views found by id in the current hierarchy; clearViewCache empties it so a rebuilt view is
     * not served old views.
     */
    private val viewCache = HashMap<Int, View>()

    enum class ViewMode { MAP, LIST }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_footprint, container, false)
    }

    override fun getToolbarConfig(): ToolbarConfig {
        return createToolbarConfig(getLocalizedString(R.string.ML_FootPrint))
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(FootPrintViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.footprintData.observe(this, DispatchObserver(this, 26))
        // A search result replaces what both children show, whichever mode is visible.
        viewModel.searchData.observe(this) { places ->
            hideProgress()
            mapFragment?.onLocationsSearched(places)
            listFragment?.showPlaces(places)
        }
        // Clearing isLoading lets the next scroll to the end ask for the failed page again.
        viewModel.errorData.observe(this) { event ->
            hideProgress()
            listFragment?.isLoading = false
            mapFragment?.onDataError()
            showError(event.message)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps an instance already held, else takes a child restored under its tag, e.g. after a
        // configuration change; only when both are missing is a new child added.
        mapFragment = mapFragment ?: childFragmentManager.findFragmentByTag("FootPrintMapFragment") as FootPrintMapFragment?
        listFragment = listFragment ?: childFragmentManager.findFragmentByTag("FootPrintListFragment") as FootPrintListCallback?
        if (mapFragment == null) {
            mapFragment = FootPrintMapFragment()
            childFragmentManager.beginTransaction().add(R.id.mapContainer, mapFragment!!, "FootPrintMapFragment").commit()
        }
        if (listFragment == null) {
            listFragment = FootPrintListCallback()
            // commit() runs later, so the new list has no view yet when updateChart runs below and
            // its showEmptyState returns early.
            childFragmentManager.beginTransaction().add(R.id.fragmentContainer, listFragment!!, "FootPrintListFragment").commit()
        }
        findCachedView(R.id.iconViewType)?.setOnClickListener {
            // Toggles between 1 and 2; any other value becomes 1, the map.
            updateViewType(if (viewType == 1) 2 else 1)
        }
        findCachedView(R.id.txtCategory)?.setOnClickListener { chooseCategory() }
        findCachedView(R.id.iconSearch)?.setOnClickListener {
            // A missing field or whitespace-only text counts as empty and re-applies the current
            // category instead of searching.
            val text = (findCachedView(R.id.edtSearch) as SCMEditText?)?.text?.toString().orEmpty().trim()
            if (text.isEmpty()) {
                selectVehicle(selectedCategory)
            } else {
                showProgress()
                viewModel.searchLocations(text)
            }
        }
        updateChart(chartType)
        reload()
    }

    /** Loads the places again from the first page. */
    fun reload() {
        mergedData.places?.clear()
        mergedData.categories?.clear()
        listFragment?.let {
            it.listItems.clear()
            it.places = null
            it.pageCount = 0
        }
        loadPage(1)
    }

    fun loadPage(page: Int) {
        showProgress()
        // Always asks for every category ("0"); the category filter is applied afterwards by
        // selectVehicle.
        viewModel.fetchLocations(page, "0")
    }

    /** Shows only the places of one location type ("0" for all types). */
    fun selectVehicle(categoryId: String) {
        selectedCategory = categoryId
        val all = mergedData.places ?: ArrayList()
        // Both branches copy, so the children never get mergedData's own list. E.g. with
        // categoryId "3", a place whose locationTypeId is 3 is kept and one with 5 is dropped.
        val shown = if (categoryId == "0") ArrayList(all) else ArrayList(all.filter { it.locationTypeId.toString() == categoryId })
        (findCachedView(R.id.txtCategory) as SCMTextView?)?.text =
            categoryOptions.firstOrNull { it.id == categoryId }?.title ?: ""
        mapFragment?.onLocationsLoaded(shown)
        listFragment?.showPlaces(shown)
    }

    private fun chooseCategory() {
        val ctx = context ?: return
        if (categoryOptions.isEmpty()) return
        AlertDialog.Builder(ctx)
            .setTitle(getLocalizedString(R.string.ML_LOCATION_TYPE))
            .setItems(categoryOptions.map { it.title }.toTypedArray()) { _, which ->
                selectVehicle(categoryOptions[which].id)
            }
            .show()
    }

    /** 1 shows the map, any other value the list. */
    fun updateViewType(type: Int) {
        viewType = type
        // Any value but 1 means LIST. The icon then offers the other mode: the bullet-list icon
        // while the map is up, the map icon while the list is.
        chartType = if (type == 1) ViewMode.MAP else ViewMode.LIST
        (findCachedView(R.id.iconViewType) as IconTextView?)?.text = getString(
            if (type == 1) R.string.scm_icon_bullet_list else R.string.scm_map_type
        )
        updateChart(chartType)
    }

    fun updateChart(mode: ViewMode) {
        findCachedView(R.id.mapContainer)?.visibility = if (mode == ViewMode.MAP) View.VISIBLE else View.GONE
        findCachedView(R.id.fragmentContainer)?.visibility = if (mode == ViewMode.LIST) View.VISIBLE else View.GONE
        if (mode == ViewMode.MAP) mapFragment?.refreshLocations() else listFragment?.showEmptyState()
    }

    override fun onBottomSheetCollapsed() {
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // Only views that were found are cached, so a missing id is looked up again on each call;
        // with no view the result is null.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}

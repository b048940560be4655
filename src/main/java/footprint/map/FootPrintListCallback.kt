/*
 * Rows live in listItems, which the adapter reads directly and which the parent clears through
 * reload and replaces through showPlaces. Paging state is pageCount, isLoading and lastPageSize,
 * read together by the scroll listener. One LoadingItem instance serves as the placeholder row at
 * the end.
 */
package footprint.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.location.Place
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.efficiency.footprint.fragments.FootPrintDetailActivity
import footprintinterfaces.FootPrintMoreDataValues
import footprintitems.FootPrintListItem

/**
 * The footprint locations as a list, one page after the other: scrolling to the end asks the
 * parent FootPrintFragment for the next page while the last page was full. A tap opens the place.
 */
class FootPrintListCallback : BaseFragment(), FootPrintMoreDataValues {
    /**
     * Place rows, plus the loading row after a scroll asks for a page; its size is the adapter's
     * item count.
     */
    val listItems = ArrayList<FootPrintListItem>()
    private val loading = FootPrintListItem.Content.LoadingItem()
    /**
     * Last page counted as loaded; the scroll listener asks for pageCount + 1, e.g. page 3 after
     * page 2.
     */
    override var pageCount = 0
    /**
     * Set before a page request so further scroll events ask for nothing; the parent clears it
     * when loading fails.
     */
    var isLoading = false
    /**
     * While it is below FootPrintViewModel.PAGE_SIZE, scrolling asks for no further page.
     */
    var lastPageSize = 0L
    var places: ArrayList<Place>? = null

    fun loadingItem(): FootPrintListItem = loading

    override fun getToolbarConfig(): ToolbarConfig? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.footprint_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on the first view or after reload; without the EXTRA_FOOTPRINT_DATA argument places
        // stays null and no rows are added.
        if (places == null) {
            places = arguments?.getParcelableArrayList("EXTRA_FOOTPRINT_DATA")
            places?.forEach { listItems.add(FootPrintListItem.Content.PlaceItem(it)) }
            // Rows from the arguments count as page 1, so the first scroll request asks for page
            // 2.
            if (pageCount == 0) pageCount = 1
        }
        val list = view.findViewById<RecyclerView>(R.id.rcvFootPrintList)
        val layoutManager = LinearLayoutManager(context)
        list.layoutManager = layoutManager
        list.adapter = PlaceAdapter()
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // E.g. with 20 rows the last index is 19, so the end is reached once row 19 is at
                // least partly visible.
                val atEnd = layoutManager.findLastVisibleItemPosition() >= listItems.size - 1
                if (dy > 0 && atEnd && !isLoading && lastPageSize >= footprint.FootPrintViewModel.PAGE_SIZE) {
                    isLoading = true
                    listItems.add(loading)
                    // The loading row is shown before the parent is asked; under a parent that is
                    // not a FootPrintFragment no page is requested.
                    recyclerView.adapter?.notifyItemInserted(listItems.size - 1)
                    (parentFragment as? FootPrintFragment)?.loadPage(pageCount + 1)
                }
            }
        })
        showEmptyState()
    }

    /** Shows the no-location text when the list holds no place. */
    fun showEmptyState() {
        val empty = view?.findViewById<SCMTextView>(R.id.txtNoFootprint) ?: return
        // The loading row alone still counts as empty, since only PlaceItem rows are counted.
        empty.visibility = if (listItems.none { it is FootPrintListItem.Content.PlaceItem }) View.VISIBLE else View.GONE
    }

    /** Replaces the rows with these places (a search result or a category). */
    fun showPlaces(list: List<Place>) {
        // Clearing also drops a loading row; pageCount and isLoading are left as they are.
        listItems.clear()
        list.forEach { listItems.add(FootPrintListItem.Content.PlaceItem(it)) }
        view?.findViewById<RecyclerView>(R.id.rcvFootPrintList)?.adapter?.notifyDataSetChanged()
        showEmptyState()
    }

    private inner class PlaceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemViewType(position: Int): Int = if (listItems[position] is FootPrintListItem.Content.PlaceItem) 1 else 2

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = if (viewType == 1) R.layout.footprint_list_item else R.layout.load_more_item_view
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Loading rows bind nothing; their layout is shown as inflated.
            val item = listItems[position] as? FootPrintListItem.Content.PlaceItem ?: return
            val place = item.place
            holder.itemView.findViewById<SCMTextView>(R.id.txtPlaceName).text = place.name
            holder.itemView.findViewById<SCMTextView>(R.id.txtPlaceType).text = place.locationType
            holder.itemView.findViewById<SCMTextView>(R.id.txtPlaceAddress).text = place.fpSubtitle
            holder.itemView.setOnClickListener {
                // The detail opens with the tapped place alone, at place.position.
                startActivity(
                    FootPrintDetailActivity.createIntent(
                        requireActivity(),
                        "FOOTPRINT_DETAIL",
                        FootPrintDetailFragment.createArguments(place.position, arrayListOf(place))
                    )
                )
            }
        }

        override fun getItemCount(): Int = listItems.size
    }
}

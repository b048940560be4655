/*
 * Shows one Efficiency item, passed in as a serialized argument, as a detail screen with a title,
 * an HTML description, an image and a status button. onViewCreated reads the argument and fills
 * the views. Views are looked up through findCachedView and kept in viewCache until onDestroyView
 * or clearViews empties it. When the layout has a cvStatusBottomSheet card, a StatusBottomSheet
 * wraps it, and collapseSheetOnBack uses that sheet. buildToolbar reads waysToSaveData, a lateinit
 * that throws if read before onViewCreated assigns it.
 */
package app.efficiency

import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import app.billing.review.ClickDispatcher
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import bottomsheet.StatusBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scmimageloadinglib.view.SCMImageView
import energysaving.Efficiency
import imageloader.ImageLoader
import utility.Utility
import viewmodel.EfficiencyViewModel

class MyApplicationDetailFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var waysToSaveData: Efficiency
    private var statusBottomSheet: StatusBottomSheet? = null
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns true only when a sheet exists and was expanded, and collapses it in the same step; a
     * collapsed sheet, or no sheet at all, gives false.
     */
    override fun collapseSheetOnBack(): Boolean = statusBottomSheet?.let { bs ->
        (bs.behavior.state == BottomSheetBehavior.STATE_EXPANDED).also {
            if (it) bs.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    } ?: false

    override fun buildToolbar(): ToolbarConfig {
        return createToolbarConfig(waysToSaveData.title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.my_application_detail_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or a value that is not an Efficiency, makes this cast throw and
        // leaves waysToSaveData unassigned.
        waysToSaveData = (arguments?.getSerializable("WaysToSaveData")) as Efficiency
        (findCachedView(R.id.cvStatusBottomSheet) as CardView?)?.let {
            statusBottomSheet = StatusBottomSheet(activity!!, it)
        }
        (findCachedView(io.paperdb.R.id.title) as SCMTextView?)?.text = waysToSaveData.title
        (findCachedView(R.id.description) as SCMTextView?)?.text =
            Html.fromHtml(waysToSaveData.description, Html.FROM_HTML_MODE_LEGACY)
        // fails fast when the fragment is no longer attached
        activity!!
        ImageLoader.load(
            Uri.parse(Utility.createImageUrl(waysToSaveData.imageURL, "Efficiency")),
            view = findCachedView(R.id.detailImage) as SCMImageView,
            scaleType = 2
        )

        (findCachedView(R.id.btnStatus) as SCMButton?)?.setOnClickListener(ClickDispatcher(this, 16))

    }

    override fun onCreateResultViewModel() {
        // Gets the fragment-scoped EfficiencyViewModel, which is created on the first call.
        ViewModelProvider(this).get(EfficiencyViewModel::class.java)
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun setupObservers() { }

    /**
     * On a miss, `return null` exits the function before getOrPut stores anything, so absent views
     * are looked up again on the next call; only found views are cached.
     */
    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { view?.findViewById(id) ?: return null }

    /** The host screen (parent fragment, else activity) told when the status button is tapped. */
    val listener: StatusListener? get() = (parentFragment ?: activity) as? StatusListener

    interface StatusListener {
        fun onActionClick()
    }
}

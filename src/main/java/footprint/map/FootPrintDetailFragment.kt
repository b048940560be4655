package footprint.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.billing.paymentlocation.ClickDispatchListener
import app.billing.review.PaymentClickListener
import app.location.Place
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import com.google.android.gms.maps.model.LatLng
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView

/**
 * One footprint location (FOOTPRINT_DETAIL): its name, type, address, phone and website, with
 * buttons for directions and for the website. The shown place is kept in [locations] and its
 * link rows in [footPrintDetails], where the button handlers read them.
 */
class FootPrintDetailFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.footprint_detail_fragment, container, false)
    }

    override fun getToolbarConfig(): ToolbarConfig {
        return createToolbarConfig(locations.firstOrNull()?.name ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locations.clear()
        footPrintDetails.clear()
        arguments?.getParcelableArrayList<Place>(EXTRA_LOCATIONS)?.let { locations.addAll(it) }
        locations.forEach { footPrintDetails.add(Detail(it.name, it.webSite)) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val place = locations.firstOrNull() ?: return
        view.findViewById<SCMTextView>(R.id.txtPlaceName).text = place.name
        view.findViewById<SCMTextView>(R.id.txtPlaceType).text = place.locationType
        view.findViewById<SCMTextView>(R.id.txtPlaceAddress).text = place.fpSubtitle
        view.findViewById<SCMTextView>(R.id.txtPlacePhone).text = place.phoneNo
        view.findViewById<SCMTextView>(R.id.txtPlaceWebsite).text = place.webSite
        view.findViewById<SCMButton>(R.id.btnDirections).setOnClickListener(PaymentClickListener(this, 12))
        val website = view.findViewById<SCMButton>(R.id.btnWebsite)
        website.visibility = if (place.webSite.isEmpty()) View.GONE else View.VISIBLE
        website.setOnClickListener(ClickDispatchListener(this, 16))
    }

    /** A link of the shown place: its title and URL. */
    class Detail(val title: String, val url: String)

    companion object {
        const val EXTRA_POSITION = "EXTRA_FOOTPRINT_POSITION"
        const val EXTRA_LOCATIONS = "EXTRA_FOOTPRINT_DATA"

        /** The places shown by the detail screen (the tapped one first). */
        @JvmField
        val locations = ArrayList<Place>()

        /** The website links of [locations], in the same order. */
        @JvmField
        val footPrintDetails = ArrayList<Detail>()

        @JvmStatic
        fun createArguments(position: LatLng, places: ArrayList<Place>): Bundle {
            return Bundle().apply {
                putParcelable(EXTRA_POSITION, position)
                putParcelableArrayList(EXTRA_LOCATIONS, places)
            }
        }
    }
}

/*
 * Shows payment locations either on a map or in a list, each a child fragment in
 * R.id.fragmentContainer, and switches between them. onViewCreated hides the outage widgets, wires
 * the activity's search field and cancel icon, shows a loader and asks the view model to fetch
 * locations. Results come back through the observers in observeViewModel; an error substitutes an
 * empty list and shows the current section. showSection creates each child the first time it is
 * needed and afterwards toggles it with hide/show, while currentView records which one is visible
 * for the toolbar toggle and the text watcher.
 */
package app.billing.paymentlocation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.DelayAutoCompleteTextView
import com.pelnelio.scm.application.widget.IconTextView
import app.billing.PaymentLocationViewModel
import app.billing2.PaymentLocation
import app.callbacks.Validatable
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import app.observers2.ToolbarItem
import utils.AccountManager

class PaymentLocationContainerFragment : BaseFragment() {
    /**
     * Read through view?, so this is null before the view exists and after it is destroyed;
     * llSearchAndIcon uses requireView() instead and throws without a view, so it is only safe
     * from onViewCreated onwards.
     */
    private val tlOutage: View? get() = view?.findViewById(R.id.tlOutage)
    private val llSearchAndIcon: View get() = requireView().findViewById(R.id.llSearchAndIcon)
    /**
     * buildHeader copies this into showInvisibleBar of the toolbar config.
     */
    private var searchEnabled: Boolean = true
    /**
     * Must be non-null before showSection(1) creates the map fragment, because that branch passes
     * it with !!; the error observer sets it to an empty list for that reason.
     */
    @JvmField var paymentLocations: ArrayList<PaymentLocation>? = null
    /**
     * Set lazily by showSection, or recovered by tag in onViewCreated after the fragment is
     * recreated.
     */
    var mapFragment: PaymentLocationMapFragment? = null
    var listFragment: PaymentLocationListFragment? = null
    // 1 shows the map, 2 shows the list
    @JvmField var currentView = 1

    /** The section shown, as the tab toggle reads it: 1 map, 2 list. */
    var selectedTab: Int
        get() = currentView
        set(value) {
            // Only records the value; it switches no child fragments, which selectTab does through
            // showSection.
            currentView = value
        }

    /** Shows the section of this tab (1 map, 2 list). */
    fun selectTab(tab: Int) = showSection(tab)

    /**
     * Belongs to the activity's layout, not this fragment's, so it outlives this view and its
     * listeners are removed in onDestroyView.
     */
    var searchView: AutoCompleteTextView? = null

    companion object {
        const val INITIAL_MODE = 0
    }

    /**
     * Lazy so that add and remove in onViewCreated and onDestroyView receive the very same
     * instance; removeTextChangedListener only detaches that instance.
     */
    private val textWatcher: TextWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Only an emptied field triggers a refresh, for example after the cancel icon
                    // sets "", and it hands the full list back to whichever section is showing;
                    // non-empty text changes do nothing here.
                    if (it.isEmpty()) {
                        if (currentView == 1) {
                            updateMapFragment(false, paymentLocations, null)
                        } else {
                            updateListFragment(paymentLocations)
                        }
                    }
                }
            }
        }
    }

    /**
     * On the IME search action it pushes the unfiltered list to both children and returns true to
     * consume the event; any other action returns false so default handling continues.
     */
    private val editorActionListener: TextView.OnEditorActionListener =
        TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                updateMapFragment(true, paymentLocations, null)
                updateListFragment(paymentLocations)
                return@OnEditorActionListener true
            }
            false
        }


    /**
     * Delegates to the child currently in the container when it is Validatable and returns its
     * isValid(); any other child, or none, gives false.
     */
    override fun handleBackPress(): Boolean {
        when (val fragment =
            childFragmentManager.findFragmentById(R.id.fragmentContainer)) {
            is Validatable -> return fragment.isValid()
        }
        return false
    }

    override fun observeViewModel() {
        // The locations observer (ObserverDispatcher 24) also hides the loader shown while they load.
        viewModel.paymentLocations.observe(this, app.observer.ObserverDispatcher(this, 24))
        // With the empty list in place, showSection(currentView) can build a missing child; for
        // example, a failed first load with currentView 1 creates the map fragment with zero
        // locations instead of failing on !!.
        viewModel.errorLiveData.observe(this) {
            paymentLocations = ArrayList()
            showSection(currentView)
        }
    }

    /**
     * Builds two icon items: a map/list toggle and a search item with a ZIP hint that starts
     * unselected.
     */
    override fun buildHeader(): ToolbarConfig {
       return buildBillingToolbar(
           title = AccountManager.getLabelText(R.string.ML_BILLING_Navigation_PaymentLocationsMap),
           items = arrayListOf(
               ToolbarItem(
                   AccountManager.getString(R.string.scm_icon_bullet_list),
                   onClickInvoked = { showSection(if (currentView == 1) 2 else 1) },
                   type = 1,
                   text = AccountManager.getString(R.string.view_outage_in_list),
                   iconFontSize = AccountManager.getInteger(R.integer.int_20)
               ).also {
                    it.setToggleIcon(
                        AccountManager.getString(R.string.scm_map_type),
                        1,
                        AccountManager.getString(R.string.view_outage_in_map),
                        AccountManager.getInteger(R.integer.int_20)
                    )
               },
               ToolbarItem(
                   AccountManager.getString(R.string.scm_search_icon),
                   type = 1,
                   text = getStringWithoutConnectionCheck(
                       R.string.ML_Outage_span_GIStxtGoogleSearch
                   ),
                   iconFontSize = AccountManager.getInteger(R.integer.int_25)
               ).also {
                   it.isSearch = true
                   it.isSelected = false
                   it.hint = getStringWithoutConnectionCheck(R.string.ML_Search_By_Zip)
               }
           )
       ).also {
           it.showInvisibleBar = searchEnabled
       }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.outage_fragment, container, false)
    }

    /**
     * The search field and cancel icon live in the activity, so without clearing them they would
     * keep calling into this fragment after its view is gone.
     */
    override fun onDestroyView() {
        searchView?.removeTextChangedListener(textWatcher)
        searchView?.setOnEditorActionListener(null)
        activity?.findViewById<IconTextView>(R.id.tvSearchCancelIcon)?.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Child fragments survive recreation in childFragmentManager; looking them up by the same
        // tags showSection uses prevents adding a second copy.
        mapFragment = mapFragment ?: childFragmentManager.findFragmentByTag("PaymentLocationMapFragment") as PaymentLocationMapFragment?
        listFragment = listFragment ?: childFragmentManager.findFragmentByTag("PaymentLocationListFragment") as PaymentLocationListFragment?
        searchView = activity?.findViewById<DelayAutoCompleteTextView>(R.id.txtAutoComplete)
        tlOutage?.visibility = View.GONE
        llSearchAndIcon.visibility = View.GONE
        // Clearing the text makes textWatcher see an empty field and restore the full list.
        activity?.findViewById<IconTextView>(R.id.tvSearchCancelIcon)
            ?.setOnClickListener { searchView?.setText("") }
        // The city or ZIP search (SearchEditorActionListener kind 0) shows only the matching locations.
        searchView?.setOnEditorActionListener(SearchEditorActionListener(this, 0))
        searchView?.addTextChangedListener(textWatcher)
        showLoader()
        viewModel.fetchPaymentLocation()
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(PaymentLocationViewModel::class.java)
    }


    private lateinit var viewModel: PaymentLocationViewModel

    /**
     * Sets currentView first, then either adds the requested child under its tag or, if it already
     * exists, hides the other child and shows it; both stay added, so their state is kept between
     * switches.
     */
    fun showSection(position: Int) {

        currentView = position
        when (position) {
            0 -> throw NullPointerException()

            1 -> when (val frag = mapFragment) {
                null -> {
                    // The list at creation time travels in the arguments under
                    // EXTRA_PAYMENT_LOCATION; later changes reach the child through
                    // updateMapFragment.
                    mapFragment = PaymentLocationMapFragment().apply {
                        arguments =
                            Bundle().apply { putParcelableArrayList("EXTRA_PAYMENT_LOCATION", this@PaymentLocationContainerFragment.paymentLocations!!) }
                    }
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.add(R.id.fragmentContainer, mapFragment!!, "PaymentLocationMapFragment")
                    childFragmentManager.fragments.isEmpty()
                    transaction.commit()
                }

                else -> {
                    val transaction = childFragmentManager.beginTransaction()
                    listFragment?.let { transaction.hide(it) }
                    transaction.show(frag)
                    transaction.commit()
                }
            }

            2 -> when (val frag = listFragment) {
                null -> {
                    // Unlike the map branch, the list may be passed as null here.
                    listFragment = PaymentLocationListFragment().apply {
                        arguments =
                            Bundle().apply { putParcelableArrayList("EXTRA_PAYMENT_LOCATION", paymentLocations) }
                    }
                    val transaction = childFragmentManager.beginTransaction()
                    mapFragment?.let { transaction.hide(it) }
                    transaction.add(R.id.fragmentContainer, listFragment!!, "PaymentLocationListFragment")
                    childFragmentManager.fragments.isEmpty()
                    transaction.commit()
                }

                else -> {
                    val transaction = childFragmentManager.beginTransaction()
                    mapFragment?.let { transaction.hide(it) }
                    transaction.show(frag)
                    transaction.commit()
                }
            }
        }

    }

    /**
     * Acts only when the list fragment exists and implements EnrollFragment; otherwise it does
     * nothing.
     */
    fun updateListFragment(paymentLocations: ArrayList<PaymentLocation>?) {
        when (val frag = listFragment) {
            is EnrollFragment -> frag.updateLocations(null)
        }
    }

    /**
     * Forwards both lists and the search flag to the map fragment only when it implements
     * PaymentLocationsListener; a null or other fragment is ignored.
     */
    fun updateMapFragment(
        isSearch: Boolean,
        paymentLocations: ArrayList<PaymentLocation>?,
        filteredLocations: ArrayList<PaymentLocation>?
    ) {
        when (val frag = mapFragment) {
            is PaymentLocationsListener -> {
                frag.onLocationsUpdated(
                    isSearch,
                    paymentLocations,
                    filteredLocations
                )
            }
        }
    }

    /** Retry of the failed request with this tag. */
    fun onActionClick(tag: String?) = onPaymentLocationUpdated(tag)

    /**
     * Only the tag "PAYMENT_LOCATION" re-runs the fetch behind a loader; null or any other tag is
     * ignored.
     */
    fun onPaymentLocationUpdated(flag: String?) {
        if (flag == "PAYMENT_LOCATION") {
            showLoader()
            viewModel.fetchPaymentLocation()
        }
    }

}

/*
 * Handles the keyboard's Done and Search actions for two search screens, chosen by kind: 0 treats
 * owner as a PaymentLocationContainerFragment, and any other value treats it as an
 * OutageMapFragment. The cast throws if owner is of another type. Payment locations are kept when
 * their city name or zip code exactly equals the typed text, and the matches go to the map or the
 * list. Outages are either filtered as groups by city or zip, or matched by name and address and
 * shown as map coordinates. Only Done and Search return true, so every other action keeps its
 * default handling.
 */
package app.billing.paymentlocation

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.billing2.PaymentLocation
import app.observers2.BaseFragment
import outage.OutageMapFragment
import app.outage.interfaces.OutageDataChangeListener
import app.outage.interfaces.OutageListCallback
import app.outage.interfaces.OutageSearchFilterListener
import app.outage.model.OutageGroup
import app.util.DialogHelper
import app.utils.closeKeyboard
import app.utils.nonNull
import com.google.android.gms.maps.model.LatLng
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMEditText

class SearchEditorActionListener(
    val owner: BaseFragment,
    private val kind: Int,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (kind) {
            0 -> {
                // Unchecked cast: a kind of 0 paired with any other fragment type throws
                // ClassCastException here.
                val fragment = owner as PaymentLocationContainerFragment
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE,
                    EditorInfo.IME_ACTION_SEARCH,
                    -> {
                        // An empty box shows the city or zip prompt instead of searching.
                        if (fragment.searchView?.text.toString().isEmpty()) {
                            DialogHelper
                                .show(
                                    title = fragment.getLabelText(R.string.ML_Outages_ErrMsg_EnterCityZip),
                                    activity = fragment.activity!!
                                )
                        } else {
                            // Matching is exact and case-sensitive, so "Columbus" matches a
                            // cityName of "Columbus" but not "columbus", and partial zip codes
                            // never match.
                            val enteredText = fragment.searchView?.text.toString()
                            val mPaymentLocations = ArrayList<PaymentLocation>()
                            // Set on the first match and used below to choose between showing
                            // results and showing the prompt.
                            var mIsLocationsAvailable = false
                            if (fragment.paymentLocations != null) {
                                for (location_index in fragment.paymentLocations!!.indices) {
                                    if (enteredText == fragment.paymentLocations?.get(location_index)?.cityName ||
                                        enteredText == fragment.paymentLocations
                                            ?.get(location_index)?.zipCode ) {
                                        mPaymentLocations.add(fragment.paymentLocations!![location_index])
                                        mIsLocationsAvailable = true
                                    }
                                }
                            }
                            if (mIsLocationsAvailable) {
                                // A currentView of 1 sends both the matches and the full list to
                                // the map. Any other value fills the list fragment with the
                                // matches only, and only when it is a PaymentLocationListFragment.
                                if (fragment.currentView == 1) {
                                    fragment.updateMapFragment(true, mPaymentLocations, fragment.paymentLocations)
                                } else {
                                    val listFragment = fragment.listFragment
                                    if (listFragment is PaymentLocationListFragment) {
                                        listFragment.populateList(mPaymentLocations)
                                    }
                                }
                            }
                            // No match shows the same prompt as an empty box, so the user cannot
                            // tell the two cases apart.
                            if (!mIsLocationsAvailable) {
                                DialogHelper
                                    .show(
                                        title = fragment.getLabelText(R.string.ML_Outages_ErrMsg_EnterCityZip),
                                        activity = fragment.activity!!
                                    )
                            }
                        }
                        // The action is consumed whether or not anything matched.
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
            else -> {
                // Every kind other than 0 lands here, so the cast is unchecked in the same way as
                // above.
                val mapFragment = owner as OutageMapFragment
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE,
                    EditorInfo.IME_ACTION_SEARCH,
                    -> {
                        // The search text is read from the edtSearch view inside the fragment's
                        // own layout, not from a stored field.
                        if (mapFragment.view?.findViewById<SCMEditText>(R.id.edtSearch)?.text.toString().isEmpty()) {

                            DialogHelper
                                .show(
                                    title = mapFragment.getLabelText(R.string.ML_Outages_ErrMsg_EnterCityZip),
                                    activity = mapFragment.activity!!
                                )
                            // The keyboard closes after the prompt so the dialog is not hidden
                            // behind it.
                            mapFragment.activity?.closeKeyboard()
                        } else {
                            val enteredText =
                                mapFragment.view?.findViewById<SCMEditText>(R.id.edtSearch)?.text.toString()
                            var mIsLocationsAvailable = false
                            // searchType 2 searches grouped outages; any other value runs the name
                            // and address search in the else branch.
                            if (mapFragment.searchType == 2) {
                                if (mapFragment.searchFilterListener is OutageSearchFilterListener) {
                                    var matchingOutages: ArrayList<OutageGroup> = ArrayList()
                                    // useCityFilter picks the field that filterOutages compares
                                    // against: CITY_FILTER when true, ZIP_FILTER otherwise.
                                    if (mapFragment.useCityFilter) {
                                        matchingOutages =
                                            mapFragment.filterOutages(
                                                enteredText,
                                                OutageMapFragment.CITY_FILTER
                                            )
                                    } else {
                                        matchingOutages =
                                            mapFragment.filterOutages(
                                                enteredText,
                                                OutageMapFragment.ZIP_FILTER
                                            )
                                    }
                                    // A match needs at least one group with children. For example,
                                    // groups with 0 and 3 children count as found, but groups that
                                    // are all empty count as no result.
                                    for (list_index in matchingOutages.indices) {
                                        if (matchingOutages[list_index].children.size > 0) {
                                            mIsLocationsAvailable = true
                                            break
                                        }
                                    }
                                    // Only the failure path acts here; nothing else in this branch
                                    // uses the matched groups.
                                    if (!mIsLocationsAvailable) {
                                        DialogHelper
                                            .show(
                                                title = mapFragment.getLabelText(R.string.ML_Outages_ErrMsg_EnterCityZip),
                                                activity = mapFragment.activity!!
                                            )
                                        mapFragment.activity?.closeKeyboard()
                                    }
                                }
                            } else {
                                // This is a one-branch when: if the inner map fragment is not an
                                // OutageListCallback, nothing happens and the keyboard stays open.
                                when {
                                    mapFragment.mapFragment is OutageListCallback -> {
                                        val outages=
                                            mapFragment.outageData.outageInfo?.outages
                                         // This is a case-insensitive substring test on either
                                         // field. For example, "main" matches an address of "12
                                         // Main St". The result is null when outageInfo or its
                                         // outages are null.
                                         val latLngList : List<LatLng>? =   outages?.let { outages ->
                                                outages.filter { outage ->
                                                    outage.name.contains(enteredText, true)
                                                            || outage.address.contains(enteredText, true)

                                                }.map {
                                                    LatLng(it.latitude, it.longitude)
                                                }
                                         }
                                        // A null result, from missing outages or a failed cast,
                                        // goes through nonNull() so the emptiness check below
                                        // needs no null handling.
                                        val latLngs = (latLngList as? ArrayList<LatLng>).nonNull()
                                        when {
                                            latLngs.isNotEmpty() -> {
                                                // Coordinates are drawn only when the inner fragment
                                                // also implements OutageDataChangeListener.
                                                when (val fragment = mapFragment.mapFragment) {
                                                    is OutageDataChangeListener -> {
                                                        fragment.showLatLngs(latLngs)
                                                    }
                                                }
                                            }
                                            else -> {
                                                // An empty list covers both "nothing matched" and
                                                // "no outage data".
                                                mapFragment.showError(mapFragment.getLabelText(R.string.ML_NO_RECORD_FOUND))
                                            }
                                        }
                                        mapFragment.activity?.closeKeyboard()
                                    }
                                }
                            }
                        }
                        // The action is consumed even when the inner fragment matched neither
                        // interface.
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        }
    }
}

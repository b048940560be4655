/*
 * Restores the unfiltered payment locations whenever the search text becomes empty. It clears the
 * list fragment's filter with updateLocations(null) and hands the map fragment the owner's full
 * paymentLocations with the search flag false. Text that is not empty is ignored here.
 */
package app.billing.paymentlocation

import android.text.Editable
import android.text.TextWatcher
import utility.isEmptyText

class LocationSearchWatcher(
    private val owner: PaymentLocationContainerFragment,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val query = s?.toString().orEmpty()
        if (isEmptyText(query)) {
            val listFragment = owner.listFragment
            if (listFragment is EnrollFragment) {
                listFragment.updateLocations(null)
            }

            val fragment = owner
            val locations = fragment.paymentLocations
            val locationMapFragment = fragment.mapFragment
            if (locationMapFragment is PaymentLocationsListener) {
                locationMapFragment.onLocationsUpdated(false, null, locations)
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}

package verification

import android.os.Bundle
import app.fonticon.FormField
import app.observers2.BaseFragment

/**
 * Verifies the customer by the SSN (or, for a business, the tax id): the one field shown is
 * validated, and its value goes to the host as an "SSN_VERIFICATION" result.
 */
class SsnVerificationFragment : BaseFragment() {

    /** True for the SSN field, false for the tax id field. */
    var isSsnMode: Boolean = true
    var ssnView: FormField? = null
    var taxIdView: FormField? = null

    /** Hands the validated number to the host. */
    fun onVerified() {
        val field = if (isSsnMode) ssnView else taxIdView
        val bundle = Bundle()
        bundle.putString(if (isSsnMode) "ssn" else "taxId", field?.getValue().orEmpty())
        bundleCallback?.onResult("SSN_VERIFICATION", bundle)
    }
}

package verification

import android.os.Bundle
import app.fonticon.FormField
import app.observers2.BaseFragment
import json.JsonArray

/**
 * Verifies the customer by the secondary values the account asks for (date of birth, last four of
 * the SSN, PIN, tax id). The values entered go to the host as a "SECONDARY_VERIFICATION" result.
 */
class SecondaryVerificationFragment : BaseFragment() {

    /** Which values the account asks for (1 = asked). */
    class VerificationOptions(
        var dateOfBirth: Int = 0,
        var lastFourSsn: Int = 0,
        var pin: Int = 0,
        var taxId: Int = 0,
    )

    class AccountInfo(var verificationOptions: VerificationOptions? = null)

    var accountInfo: AccountInfo? = null
    var dobView: FormField? = null
    var ssnOrTaxIdView: FormField? = null
    var pinView: FormField? = null

    /** The values entered, each {secondaryValue, secondarySearchValueType}, and their count. */
    var secondaryValues: JsonArray = JsonArray()
    var secondaryCount: Int = 0

    /** Hands the entered values to the host. */
    fun onVerified() {
        val bundle = Bundle()
        bundle.putString("secondaryValues", secondaryValues.toString())
        bundle.putInt("secondaryCount", secondaryCount)
        bundleCallback?.onResult("SECONDARY_VERIFICATION", bundle)
    }
}

package app.common

import android.content.Context
import android.os.Bundle
import formatting.CurrencyFormatter

/** Amount formatting and module navigation as the click handlers call them. */
object Utility {

    /** The amount as currency text, e.g. 2.5 gives "$2.50". */
    @JvmStatic
    fun formatAmount(amount: Double): String = CurrencyFormatter.format(amount)

    /** Opens the app module with this id (e.g. "BILLING_PAYMENT_PLAN") with optional arguments. */
    @JvmStatic
    fun performAction(context: Context, moduleId: String, bundle: Bundle?) {
        CurrencyFormatter.openModule(context, moduleId, bundle)
    }
}

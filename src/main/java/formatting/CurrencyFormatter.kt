package formatting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import com.pelnelio.columbia.R
import com.pelnelio.scm.module.accountinfo.view.MyProfileInfoActivity
import com.pelnelio.scm.module.billing.view.BillingActivity
import com.pelnelio.scm.module.billing.view.PreLoginDirectDebitActivity
import com.pelnelio.scm.module.billing.view.PreLoginEBillActivity
import com.pelnelio.scm.module.common.view.CommonActivity
import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import com.pelnelio.scm.module.efficiency.view.DRActivity
import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import com.pelnelio.scm.module.electric_vehicle.view.EVActivity
import com.pelnelio.scm.module.outage.view.activities.OutageActivity
import com.pelnelio.scm.module.payment_method.view.ManagePaymentMethodActivity
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity
import java.text.NumberFormat
import java.util.Locale

/**
 * The app's navigator and its currency formatter.
 *
 * Navigation: every screen is a module id; [openModule] (also named navigate, open, show, launch,
 * ...) starts the Activity that hosts the id with the id under [KEY_MODULE_ID] and the bundle as
 * extras. The host shows the id's fragment and sends ids it does not host back here.
 *
 * Formatting: amounts as US dollars, e.g. 1234.5 -> "$1,234.50".
 */
open class CurrencyFormatter {

    /** The result of [validate]. */
    class Validation(@JvmField val valid: Boolean)

    companion object {
        const val KEY_MODULE_ID = "com.pelnelio.scm.KEY_MODULE_ID"
        const val KEY_TITLE = "com.pelnelio.scm.TITLE"
        private const val TAG = "CurrencyFormatter"

        @JvmField val INSTANCE = CurrencyFormatter()
        @JvmField val instance = INSTANCE
        @JvmField val navigator = INSTANCE
        @JvmField val NAVIGATOR = INSTANCE

        /** Certificate pins per host for ServerConfig; none (the configured server is local). */
        @JvmField val hostPins: List<String> = emptyList()

        /** Attributes read by the styled widgets (see res/values/attrs.xml). */
        @JvmField val ExSCMEditText: IntArray = R.styleable.ExSCMBaseEditText
        @JvmField val ExSCMTextView: IntArray = R.styleable.ExSCMBaseEditText
        @JvmField val INPUT_TEXT_ATTRS: IntArray = appAttrs(13)
        @JvmField val styleableAttrs: IntArray = appAttrs(10)

        /** Placeholder attribute sets (sorted, as obtainStyledAttributes expects) for widgets whose styleables are not declared. */
        private fun appAttrs(count: Int): IntArray = intArrayOf(
            R.attr.uiBackgroundColor, R.attr.uiBackgroundGrey, R.attr.niSourceTextColorPrimary,
            R.attr.scmTextColorPrimary, R.attr.scmTextColorSecondary, R.attr.scmTextColorTertiary,
            R.attr.scmTilTextColor, R.attr.scmStepperBackgroundColor, R.attr.lineDividerColor,
            R.attr.listIconColor, R.attr.tabUnSelectedColor, R.attr.tileBackgroundColor, R.attr.tooltipColor,
        ).copyOf(count).also { it.sort() }

        // ---- module id -> host Activity

        private val dashboardIds = setOf("HOME", "USAGE", "SERVICES", "MENU")

        private val billingIds = setOf(
            "Pay_Bill", "PAY_BILL_PRELOGIN", "BILLING", "BILLING_UTILITY_BILL", "BILLING_HISTORY", "BILLING_QUERIES",
            "BILLING_SET_BILL_ALERTS", "BILLING_RATE_ANALYSIS", "BILLING_AUTO_PAY", "ENROLL_AUTO_PAY",
            "PAPERLESS_BILLING", "ENROLL_TEXT_TO_PAY", "BILLING_TEXT_TO_PAY", "BILLING_PAYMENT_PLAN",
            "ENROLL_PAYMENT_PLAN", "BUDGET_PLAN_ENROLLMENT", "BUDGET_PLAN_UN_ENROLLMENT", "PROMISE_TO_PAY_BILLING",
            "PROMISE_TO_PAY_BILLING_ENROLLED", "LEVEL_PAY", "BILLING_BUDGET_MY_BILL", "NEED_HELP_PAYING",
            "REPORT_PAYMENT_LANDING", "REPORT_PAYMENT", "BILLING_PAYMENT_LOCATION", "PAYMENT_LOCATION_LIST",
            "PAYMENT_LOCATION_DETAIL",
        )

        private val commonIds = setOf(
            "NI_SOURCE_CONTACT_US_AND_FAQS", "NI_SOURCE_CONTACT_AND_SUPPORT", "CONTACT_SUPPORT", "CONTACT_US",
            "HELP_SUPPORT", "NI_SOURCE_FORGOT_USERNAME", "NI_SOURCE_FORGOT_PASSWORD", "CONTINUE_AS_GUEST",
            "DUMMY_DASHBOARD", "APP_SETTING", "LEGAL", "TERMS_OF_USE_PRIVACY", "TERMS_OF_USE", "PRIVACY_POLICY",
            "PAPERLESS_BILLING_TERMS", "AUTOPAY_TERMS_COLUMBIA", "PAPERLESS_BILLING_TERMS_DETAIL",
            "AUTOPAY_TERMS_CONDITION_DETAIL", "PAYMENT_AUTHORIZATION_TERMS",
        )

        private val efficiencyIds = setOf(
            "EFFICIENCY", "WAYS_TO_SAVE", "WAYS_TO_SAVE_DETAIL", "SAVING_TIPS", "EDUCATION_TIPS",
            "EFFICIENCY_TIP_DETAIL", "ANNUAL_GOAL", "EFFICIENCY_RANK", "MY_HOME_REPORT", "DEMAND_RESPONSE", "DR_EVENT_DETAIL", "EFFICIENCY_MY_APPLICATION",
            "EFFICIENCY_MY_APPLICATION_DETAIL", "ENROLL_PAPERLESS_BILLING", "BILLING_PAPERLESS", "FOOTPRINT",
            "FOOTPRINT_DETAIL",
        )

        private val hosts: Map<String, Class<out Activity>> = HashMap<String, Class<out Activity>>().apply {
            dashboardIds.forEach { put(it, DashboardActivity::class.java) }
            billingIds.forEach { put(it, BillingActivity::class.java) }
            commonIds.forEach { put(it, CommonActivity::class.java) }
            efficiencyIds.forEach { put(it, EfficiencyActivity::class.java) }
            listOf("DEMAND_RESPONSE_PRELOGIN", "DR_DETAIL").forEach { put(it, DRActivity::class.java) }
            listOf("ELECTRIC_VEHICLE", "ELECTRIC_VEHICLE_DETAIL", "EV_CHARGING_STATION", "EV_CHARGING_STATION_DETAIL")
                .forEach { put(it, EVActivity::class.java) }
            listOf("OUTAGE", "OUTAGE_DETAIL", "OUTAGE_REPORT", "OUTAGE_REPORT_CHOOSE_ADDRESS")
                .forEach { put(it, OutageActivity::class.java) }
            listOf("SERVICE_OPTIONS", "CONNECT_ME", "START_SERVICE", "STOP_SERVICE", "TRANSFER_SERVICE")
                .forEach { put(it, com.pelnelio.scm.module.services.view.ServiceActivity::class.java) }
            put("ACCOUNT_INFO", MyProfileInfoActivity::class.java)
            put("MY_PROFILE", MyProfileInfoActivity::class.java)
            // signed in, registration adds accounts to the user (Add Account)
            put("NI_SOURCE_REGISTRATION", com.pelnelio.scm.module.registration.view.NiSourceRegistrationActivity::class.java)
            listOf("NOTIFICATION_PREFF", "PREF_DETAIL", "PREF_QUIET_HOURS").forEach { put(it, CommonActivity::class.java) }
            put("GUEST_USER", CommonActivity::class.java)
            put("PAYMENT_METHODS", ManagePaymentMethodActivity::class.java)
            put("INBOX", CommonActivity::class.java)
            listOf("SMART_HOME", "SELECT_THERMOSTAT", "ADD_THERMOSTAT").forEach { put(it, CommonActivity::class.java) }
            listOf("E_BILL_STEP_1", "E_BILL_STEP_2").forEach { put(it, PreLoginEBillActivity::class.java) }
            listOf("DIRECT_DEBIT_STEP_1", "DIRECT_DEBIT_STEP_2").forEach { put(it, PreLoginDirectDebitActivity::class.java) }
            listOf("FORM_ONE", "FORM_TWO", "FORM_THREE").forEach { put(it, EnergyAssistanceFormActivity::class.java) }
            put("ENERGY_ASSISTANCE", com.pelnelio.scm.module.efficiency.view.EnergyAssistanceActivity::class.java)
            // the About-my-home survey opened from the menu is a dynamic form
            listOf("ABOUT_MY_HOME", "ABOUT_MY_BUSINESS").forEach { put(it, GarvaVioActivity::class.java) }
        }

        /** The Activity that hosts [moduleId], or null when no host is known. */
        @JvmStatic
        fun hostOf(moduleId: String?): Class<out Activity>? = when {
            moduleId == null -> null
            moduleId.startsWith("DYNAMIC_FORM") -> GarvaVioActivity::class.java
            else -> hosts[moduleId]
        }

        /**
         * Opens the screen of [moduleId]: its host Activity with the id under [KEY_MODULE_ID] and
         * [bundle]'s entries as extras (an id inside the bundle wins). Returns false, and opens
         * nothing, for an id no Activity hosts.
         */
        @JvmStatic
        fun openModule(context: Context?, moduleId: String?, bundle: Bundle?): Boolean {
            val host = hostOf(moduleId)
            if (context == null || host == null) {
                Log.w(TAG, "No screen hosts module id $moduleId")
                return false
            }
            val intent = Intent(context, host)
            intent.putExtra(KEY_MODULE_ID, moduleId)
            if (bundle != null) intent.putExtras(bundle)
            if (host == DashboardActivity::class.java) {
                // back to the one dashboard rather than a second one on top
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        }

        @JvmStatic fun navigate(context: Context?, moduleId: String?, bundle: Bundle?) = openModule(context, moduleId, bundle)

        @JvmStatic fun open(context: Context?, moduleId: String?, bundle: Bundle?) = openModule(context, moduleId, bundle)

        @JvmStatic fun show(context: Context?, moduleId: String?, bundle: Bundle?) = openModule(context, moduleId, bundle)

        @JvmStatic fun launch(context: Context?, moduleId: String?, bundle: Bundle?) = openModule(context, moduleId, bundle)

        @JvmStatic fun navigateTo(context: Context?, moduleId: String?, bundle: Bundle?) = openModule(context, moduleId, bundle)

        @JvmStatic fun openScreen(context: Context?, moduleId: String?, bundle: Bundle?) = openModule(context, moduleId, bundle)

        @JvmStatic fun openPayment(context: Context?, moduleId: String?, bundle: Bundle?) = openModule(context, moduleId, bundle)

        @JvmStatic fun trackEvent(context: Context?, moduleId: String?, bundle: Bundle?) = openModule(context, moduleId, bundle)

        /** Opens [moduleId] with the arguments of [fragment], the screen's own fragment built by the caller. */
        @JvmStatic fun showLink(context: Context?, moduleId: String?, fragment: Fragment?) = openModule(context, moduleId, fragment?.arguments)

        /** Opens the terms of use under [title]. */
        @JvmStatic
        fun openLink(context: Context?, title: String?, fromLink: Boolean) =
            openModule(context, "TERMS_OF_USE", Bundle().apply { putString(KEY_TITLE, title) })

        @JvmStatic fun openInfoPage(context: Context?, title: String?, fromLink: Boolean) = openLink(context, title, fromLink)

        @JvmStatic fun navigateTerms(context: Context?, title: String?, fromLink: Boolean) = openLink(context, title, fromLink)

        /** Opens the privacy statement. */
        @JvmStatic fun navigatePrivacy(context: Context?, fromLink: Boolean) = openModule(context, "PRIVACY_POLICY", null)

        // ---- currency

        /** US dollars with cents, e.g. 1234.5 -> "$1,234.50", -15 -> "-$15.00"; null counts as 0. */
        @JvmStatic
        fun format(amount: Double?): String = NumberFormat.getCurrencyInstance(Locale.US).format(amount ?: 0.0)

        /** The amount in [text] as dollars; text that is not a number counts as 0. */
        @JvmStatic
        fun format(text: String?): String = format(text?.replace(",", "")?.replace("$", "")?.trim()?.toDoubleOrNull())

        @JvmStatic fun formatAmount(amount: Double?): String = format(amount)

        @JvmStatic fun formatCurrencyWithDecimal(amount: Double?): String = format(amount)

        // ---- payment methods

        /** The payment type code of a method, as the payment pages number them. */
        @JvmStatic
        fun toPaymentType(method: String?): String = when (method) {
            "CARD" -> "1"
            "BANK" -> "2"
            "AMAZON_PAY" -> "7"
            "VENMO" -> "8"
            "PAYPAL" -> "9"
            "PAYPAL_CREDIT" -> "10"
            else -> ""
        }

        /** The method of a payment type code (the inverse of [toPaymentType]); unknown codes are "CARD". */
        @JvmStatic
        fun toPaymentMethod(type: String?): String = when (type?.trim()) {
            "2" -> "BANK"
            "7" -> "AMAZON_PAY"
            "8" -> "VENMO"
            "9" -> "PAYPAL"
            "10" -> "PAYPAL_CREDIT"
            else -> "CARD"
        }

        /** The card type of a card number: 1 Visa, 2 MasterCard, 3 Amex, 4 Diners, 5 Discover, 0 unknown. */
        @JvmStatic
        fun detectCardType(cardNumber: String?): Int {
            val digits = cardNumber?.filter { it.isDigit() } ?: return 0
            fun prefix(n: Int) = if (digits.length >= n) digits.substring(0, n).toInt() else -1
            return when {
                digits.startsWith("4") -> 1
                prefix(2) in 51..55 || prefix(4) in 2221..2720 -> 2
                prefix(2) == 34 || prefix(2) == 37 -> 3
                prefix(3) in 300..305 || prefix(2) == 36 || prefix(2) == 38 -> 4
                digits.startsWith("6011") || prefix(2) == 65 || prefix(3) in 644..649 -> 5
                else -> 0
            }
        }

        /** A required text is valid when it holds more than blanks. */
        @JvmStatic
        fun validate(value: String?): Validation = Validation(!value.isNullOrBlank())
    }
}

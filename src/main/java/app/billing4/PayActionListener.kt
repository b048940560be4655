/*
 * Handles clicks on a bill-payment step fragment, with the branch picked by the action code given
 * at construction. Action 0 checks the amount, the selected payment method, the card expiry and a
 * credit-marked bill, then starts a convenience-fee request; any other action opens a
 * payment-amount dialog. Each failed check shows one error message translated through the shared
 * label cache. When that cache is empty, labels are loaded on a worker thread first and the dialog
 * is posted back to the view. The listener writes accountNumber and premiseNumber on the fragment
 * before it calls the fragment's view model with them.
 */
package app.billing4

import android.os.Bundle
import android.view.View
import b6.getPreference
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData
import tasks.LanguageLoadTask
import language.LanguageCache
import qc.AmountFormatter
import app.util.DialogHelper
import app.util.SessionManager
import utility.isEmptyText
import qc.isNotEmptyText
import qc.toDoubleOrDefault
import logging.ErrorLogger
import java.util.Calendar
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * The fragment is both read for its state and written before the fee request; action 0 runs
 * payment validation and every other value opens the amount dialog.
 */
class PayActionListener(private val fragment: PayBillStepOneFragment, private val action: Int) : View.OnClickListener {

    /**
     * Uses the untranslated text as the cache key and keeps the key itself when the lookup gives
     * null or empty text; it runs on the main thread, posted from showTranslatedAfterLoad.
     */
    private fun showTranslated(text: String) {
        var message = text
        val translated = LanguageCache.labels[message]
        if (!translated.isEmptyText()) {
            message = translated!!
        }
        DialogHelper.DialogBuilder.show(message, fragment.requireActivity())
    }

    /**
     * Loads the translated labels on a worker thread, then shows the message on the main thread.
     * A failed or interrupted load is only logged; the message then shows untranslated.
     */
    private fun showTranslatedAfterLoad(view: View, languageCode: String, text: String) {
        // A new single-thread executor is made on each call, so the load runs to completion before
        // the waiting task starts, and future.get() mostly serves to surface an exception thrown
        // by the load.
        val service = Executors.newSingleThreadExecutor()
        val future = service.submit(LanguageLoadTask(languageCode, 3))
        service.execute {
            try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            // view.post moves the dialog onto the UI thread, and the isAdded check skips it if the
            // fragment was detached during the load, since requireActivity throws on a detached
            // fragment.
            view.post { if (fragment.isAdded) showTranslated(text) }
        }
        // Shutting down after submit still lets the queued tasks run.
        service.shutdown()
    }

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // A zero or negative amount skips every other check and goes to
                // showZeroPaymentError.
                if(fragment.paymentAmount > 0.0){
                    val selectedPaymentData: AllPaymentMethodData? =
                        fragment.selectedPaymentMethod
                    if (selectedPaymentData == null) {
                        var message = GlobalAccess.getGlobalAppContext().getString(R.string.ML_AutoPay_SelectPaymentMode)
                        // The stored language code defaults to "EN" when no preference is set.
                        val languageCode = getPreference("com.pelnelio.scm.language_code", "EN") as String
                        // Load the translated labels once if they are not cached yet
                        if (LanguageCache.labels.isEmpty()) {
                            // Translated labels are loaded only when the cache is empty, and the
                            // dialog is shown afterwards.
                            showTranslatedAfterLoad(view, languageCode, message)
                            // The dialog is shown later from the worker callback, so this
                            // synchronous path has to stop here and not show it a second time.
                            return
                        }
                        val translated = LanguageCache.labels[message]
                        if (!translated.isEmptyText()) {
                            message = translated!!
                        }
                        DialogHelper.DialogBuilder.show(
                            message, fragment.requireActivity()
                        )
                    }else {
                        // Check Expiry
                        val expiryDate = selectedPaymentData.getCardExpDate()
                        // Any parse failure, such as a missing slash or a non-numeric part, counts
                        // as not expired, and the payment then goes on.
                        val isExpired: Boolean = try {
                            if (expiryDate.isNotEmptyText()) {
                                val calendar = Calendar.getInstance()
                                // The four-digit year is cut to its last two digits so it can be
                                // compared with the two-digit expiry year.
                                val currentYear = ("" + calendar.get(Calendar.YEAR)).substring(2).toInt()
                                // Calendar.MONTH is zero-based, hence the +1 to match the month in
                                // the expiry text.
                                val currentMonth = calendar.get(Calendar.MONTH) + 1
                                // Expiry date is given as month/two-digit year
                                val parts = expiryDate.split("/".toRegex()).toTypedArray()
                                val expiryYear = parts[1].toInt()
                                val expiryMonth = parts[0].toInt()
                                // A card is expired when its year is past, or when it is the
                                // current year and the month is past; for example, expiry month 5
                                // of the current year is still valid during month 5 and expired
                                // from month 6.
                                expiryYear < currentYear || (expiryYear == currentYear && currentMonth > expiryMonth) || expiryDate.isEmpty()
                            } else {
                                false
                            }
                        } catch (e: Exception) {
                            false
                        }
                         if(isExpired){
                             var message = GlobalAccess.getGlobalAppContext()
                                 .getString(R.string.ML_Billing_Msg_CardExpErr)
                             val languageCode = getPreference("com.pelnelio.scm.language_code", "EN") as String
                             // Uses the same translate-or-load pattern as the missing-method case.
                             if (LanguageCache.labels.isEmpty()) {
                                 showTranslatedAfterLoad(view, languageCode, message)
                                 return
                             }
                             val translated = LanguageCache.labels[message]
                             if (!translated.isEmptyText()) {
                                 message = translated!!
                             }
                             DialogHelper.DialogBuilder.show(
                                 message, fragment.requireActivity()
                             )
                         }else {
                    // With paymentMode 3 the credit check is skipped and the request goes straight
                    // to the fee step.
                    if (fragment.paymentMode != 3) {
                        var isCredit = false
                        val billData = fragment.billData
                        if (billData != null) {
                            val billSection =
                                billData.sections
                            if (billSection != null) {
                                val itemDetailData =
                                    billSection.get("BillDetails")
                                if (itemDetailData != null) {
                                    val currentDueAmount: String? =
                                        itemDetailData.itemsNote
                                    // "CR" anywhere in the BillDetails note marks the bill as a
                                    // credit, and any missing level on the way there leaves
                                    // isCredit false.
                                    if (currentDueAmount != null && currentDueAmount.contains(
                                            "CR"
                                        )
                                    ) {
                                        isCredit = true
                                    }
                                }
                            }
                        }
                        if (isCredit) {
                            var message = GlobalAccess.getGlobalAppContext()
                                .getString(R.string.ML_BillDashboard_Span_Msg_EnterValidAmt)
                            val languageCode = getPreference("com.pelnelio.scm.language_code", "EN") as String
                            if (LanguageCache.labels.isEmpty()) {
                                showTranslatedAfterLoad(view, languageCode, message)
                                return
                            }
                            val translated = LanguageCache.labels[message]
                            if (!translated.isEmptyText()) {
                                message = translated!!
                            }
                            DialogHelper.DialogBuilder.show(
                                message,
                                fragment.requireActivity()
                            )
                            // Returning here keeps the fee request from starting for a credit
                            // bill.
                            return
                        }
                    }
                    // Only "CARD" gives "Card"; every other method, including "BANK", sets "Bank".
                    if (selectedPaymentData.getPayyMethod() == "CARD"
                    ) {
                        fragment.accountNumber = "Card"
                    } else { // Bank Account
                        fragment.accountNumber = "Bank"
                    }
                    // Only "BANK" sets premiseNumber to "0"; every other method, including "CARD",
                    // passes the card type.
                    if (selectedPaymentData.getPayyMethod() == "BANK"
                    ) {
                        fragment.premiseNumber = "0"

                    } else {
                        fragment.premiseNumber = selectedPaymentData.getCardType()

                    }

                    // The progress indicator is shown before the convenience-fee request starts.
                    fragment.showProgress()
                    // The amount is sent as the Double's toString text, for example 25.0 becomes
                    // "25.0".
                    fragment.viewModel.fetchConvenienceFee(
                        fragment.accountNumber!!,
                        fragment.paymentAmount.toString(),
                        "Residential",
                        fragment.premiseNumber!!
                    )
                        }
                    }
                }else{
                    fragment.showZeroPaymentError()
                }
            }
            else -> {

                // Throws if there are no account details. A balance starting with "0" whose value
                // is zero, such as "0.00", opens the dialog with zero amounts and mode 3.
                val balance = SessionManager.getAccountDetails()?.balance!!
                // "0.00" starts with "0" and strips to 0.0, so it takes this branch; "0.50" starts
                // with "0" but its value is 0.5, so it goes to the bill-based branch.
                if (balance.startsWith(
                        "0"
                    ) && AmountFormatter.stripFormatting(balance).toDoubleOrDefault() == 0.0
                ) {
                    // This local val shadows the class property, which is why the host fragment is
                    // reached through this.fragment below.
                    val fragment: PaymentAmountDialogFragment =
                        PaymentAmountDialogFragment()
                    val bundle = Bundle()
                    bundle.putDouble("KEY_TOTAL_AMOUNT", 0.0)
                    bundle.putBoolean("KEY_IS_CR", false)
                    bundle.putInt(
                        "KEY_SELECTED_METHOD",
                        3
                    )
                    bundle.putDouble("KEY_OTHER_AMOUNT", 0.0)
                    fragment.setArguments(bundle)

                    // The dialog is attached to the host's child fragment manager under a fixed
                    // tag.
                    fragment.show(
                        this.fragment.childFragmentManager,
                        "PaymentAmountDialogFragment"
                    )
                } else {
                    // The double-bang throws if billData, its sections, the "BillDetails" entry or
                    // its note is null.
                    val currentDueAmount: String =
                        fragment.billData?.sections?.get("BillDetails")?.itemsNote!!
                    // A credit note sends isCR true and fixes the selected method at 3; otherwise
                    // the dialog gets the host's own paymentMode.
                    val isCR = currentDueAmount.contains("CR")

                    if (isCR) {
                        // The due amount is parsed from the same note text that carries the "CR"
                        // marker.
                        val dueAmount: Double = AmountFormatter
                            .stripFormatting(currentDueAmount).toDoubleOrDefault()
                        val fragment: PaymentAmountDialogFragment =
                            PaymentAmountDialogFragment()
                        val bundle = Bundle()
                        bundle.putDouble("KEY_TOTAL_AMOUNT", dueAmount)
                        bundle.putBoolean("KEY_IS_CR", true)
                        bundle.putInt(
                            "KEY_SELECTED_METHOD",
                            3
                        )
                        // The host's current paymentAmount is passed as the other amount in both
                        // bill-based branches, while the zero-balance branch passes 0.0.
                        bundle.putDouble(
                            "KEY_OTHER_AMOUNT",
                            this.fragment.paymentAmount
                        )
                        fragment.setArguments(bundle)

                        fragment.show(
                            this.fragment.childFragmentManager,
                            "PaymentAmountDialogFragment"
                        )
                    } else {
                        // The non-credit path parses the note the same way but passes isCR false.
                        val dueAmount: Double = AmountFormatter
                            .stripFormatting(currentDueAmount).toDoubleOrDefault()
                        val fragment: PaymentAmountDialogFragment =
                            PaymentAmountDialogFragment()
                        val bundle = Bundle()
                        bundle.putDouble("KEY_TOTAL_AMOUNT", dueAmount)
                        bundle.putBoolean("KEY_IS_CR", false)
                        bundle.putInt(
                            "KEY_SELECTED_METHOD",
                            this.fragment.paymentMode
                        )
                        bundle.putDouble(
                            "KEY_OTHER_AMOUNT",
                            this.fragment.paymentAmount
                        )
                        fragment.setArguments(bundle)
                        // It uses the same tag as the other branches.
                        fragment.show(
                            this.fragment.childFragmentManager,
                            "PaymentAmountDialogFragment"
                        )
                    }
                }
            }
        }
    }
}

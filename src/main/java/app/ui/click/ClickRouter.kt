/*
 * Runs one of 29 numbered click actions, or a final fallback, chosen by the integer kind given at
 * construction, with target cast to whatever activity, fragment or widget that kind expects. Each
 * branch touches only its own target, so kind and target must be paired correctly by whoever
 * builds the listener or the cast throws ClassCastException. Several branches first run blocking
 * loads on single-thread executors (language labels, customer info, the account list) and pass
 * results through shared singletons such as LanguageCache, AppSession and DateRange. Form branches
 * hand field validations to ActionSheetBuilder, whose callback gets the outcome; the rest dismiss,
 * finish or forward to a parent callback.
 */
package app.ui.click

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import elnelio.ElneLioEnrollmentFragment
import elnelio.ElneLioUnenrollFragment
import elnelio.UnEnrollElneLioDialog
import app.paybill.success.PayAmountFragment
import app.deposit.PaymentMethodFragment as PayBillPaymentMethodFragment
import app.paybill.success.PaymentDateFragment
import app.paybill.success.getNavigationData
import app.paybill.success.BillReviewFragment
import app.billing.review.AlertSettingsFragment
import app.billing.review.AlertSettingsListener
import app.billing.review.ContactFragment
import app.billing.review.ProfileFragment
import app.observers2.BaseActivity
import app.validation2.ActionSheetBuilder
import app.validation2.ValidationBuilder
import app.billing4.BudgetMyBillFragment
import app.billing4.BillingQueriesFragment
import app.billing4.DirectDebitStep1Fragment
import app.billing4.EBillingFormCallback
import app.billing4.EBillingFragment
import app.billing4.EditAutoPayAlertDialogFragment
import app.billing4.LevelPayFragment
import app.billing4.OtherDateSelectionListener
import app.billing4.PayBillStepOneFragment
import app.billing4.PaymentAmountDialogFragment
import app.billing4.PaymentDateDialogFragment
import app.billing4.PaymentDetailsFragment
import app.billing4.PaymentFragment
import app.billing4.PreLoginPaymentFragment
import app.billing4.ReviewPayBillFragment
import app.billing2.PaymentMethodItem
import app.accountinfo.ServiceAccountFragment
import billing.AccountInfo
import app.account.UtilityAccount
import app.dialogs.BottomSheetDialogs
import app.datepicker.DateRange
import formatting.CurrencyFormatter
import language.LanguageCache
import tasks.LanguageLoadTask
import logging.ErrorLogger
import media.AttachmentData
import prefs.AppPreferences
import session.AppSession
import app.account.AccountFetcher
import tasks.CustomerInfoTask
import utils.AccountManager
import utils.DateFormatter
import app.util.DialogHelper as EnrollFragment
import app.util.StringUtils
import com.pelnelio.columbia.R
import com.pelnelio.mediapicker.ui.camera.CameraActivity
import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * target is cast inside each branch, so its runtime type must match the kind; any kind outside 0
 * to 28 falls to the last branch.
 */
class ClickRouter(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    /**
     * Only kinds 3 and 24 use the clicked view; kind 24 forces it non-null with !!.
     */
    override fun onClick(view: View?) {
        when (kind) {
            // Opens the system details screen for this app's own package, addressed through a
            // package: URI built from the activity's package name.
            0 -> run {
                val activity = target as CameraActivity
                val intent =
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.packageName, null),
                    )
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of
                // this app's back stack and out of the recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                activity.startActivity(intent)
            }
            // Returns the picked media to the caller; a null or empty selection returns a new
            // empty list rather than null.
            1 -> run {
                val activity = target as MediaPickerActivity
                var attachmentDataList: ArrayList<AttachmentData>? =
                    activity.viewModel.selectedMedia.value as ArrayList<AttachmentData>?
                if (attachmentDataList != null && !attachmentDataList.isEmpty()) {
                    // Drop attachments whose files no longer exist
                    var index = 0
                    while (index < attachmentDataList.size) {
                        val filePath = attachmentDataList[index].path
                        val file = File(filePath)
                        if (!file.exists()) {
                            attachmentDataList.removeAt(index)
                            // removeAt shifts later items left, so index is stepped back before
                            // the increment to re-check the same slot; e.g. with [a, gone, c],
                            // removing gone at 1 moves c to 1, which is examined next.
                            index--
                        }
                        index++
                    }
                    // The cast does not copy, so the list pruned and returned here is the same
                    // object held in selectedMedia.
                    activity.returnSelection(attachmentDataList)
                } else {
                    activity.returnSelection(ArrayList())
                }
            }
            // Sends the user to the app's store listing; the URL comes from a string resource
            // formatted with the package name.
            2 -> run {
                val activity = target as BaseActivity
                val url = activity.getString(R.string.play_store_url, activity.packageName)
                val i = Intent("android.intent.action.VIEW")
                i.data = Uri.parse(url)
                // setPackage limits resolution to that one store package; resolveActivity returns
                // null when it is not installed, and then an alert asks for a manual update
                // instead of startActivity throwing ActivityNotFoundException.
                i.setPackage("com.android.vending")
                if (i.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(i)
                } else {
                    EnrollFragment.showAlert(
                        "Please go to play store and update the app.",
                        activity,
                    )
                }
            }
            // OK button of an alert: the dialog is dismissed first, then the okListener from its
            // options, if set, runs with the same clicked view.
            3 -> run {
                val fragment = target as EnrollFragment
                fragment.alertDialog().dismiss()
                val mOkListener: View.OnClickListener? = fragment.options().okListener
                mOkListener?.onClick(view)
            }
            // Finishes whatever Activity was passed as target.
            4 -> run {
                val activity = target as Activity
                activity.finish()
            }
            // Moves the month picker's title year forward by one while the result stays at or
            // below maxYear; with maxYear M, a title of M-1 becomes M and a title of M does
            // nothing.
            5 -> run {
                val picker = target as MonthPicker
                // parseInt throws NumberFormatException if the title text is not a plain integer.
                if (Integer.parseInt((picker.findCachedViewById(R.id.title) as SCMTextView).text.toString()) + 1 <= MonthPicker.maxYear) {
                    (picker.findCachedViewById(R.id.title) as SCMTextView)
                        .text = (
                        Integer.parseInt((picker.findCachedViewById(R.id.title) as SCMTextView).text.toString()) + 1
                    ).toString()
                    // yearFromTitle reads the title just written, so the title must be updated
                    // before the adapter's selected year.
                    picker.monthViewAdapter.selectedYear = picker.yearFromTitle
                    // In the max year only months 0 through currentMonth are offered; any earlier
                    // year gets the full 0 to 11 range, and notifyDataSetChanged redraws the grid
                    // in both cases.
                    if ((picker.findCachedViewById(R.id.title) as SCMTextView).text.toString() == MonthPicker.maxYear.toString()) {
                        picker.setMonthRange(0, MonthPicker.currentMonth)
                        picker.monthViewAdapter.notifyDataSetChanged()
                    } else {
                        picker.setMonthRange(0, 11)
                        picker.monthViewAdapter.notifyDataSetChanged()
                    }
                }
            }
            6 -> run {
                // Clears the fragment's selection, fetches the accounts off the main thread, then
                // stores as service addresses only the accounts that match neither the current
                // account number nor its service address.
                val fragment = target as ServiceAccountFragment
                fragment.clearSelection()

                // Starts empty, so a fetch that fails and is only logged leaves nothing to filter
                // and nothing is saved.
                var utilityAccounts: ArrayList<UtilityAccount> = ArrayList()
                val executorService = Executors.newSingleThreadExecutor()
                // get() below waits on the executor thread until the fetch finishes, and the
                // result is handled on the main thread. shutdown() stops new work but lets the
                // submitted tasks run to completion.
                val future = executorService.submit(AccountFetcher)
                executorService.execute {
                    try {
                        utilityAccounts = future.get() as ArrayList<UtilityAccount>
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    Handler(Looper.getMainLooper()).post {
                        // Both comparisons ignore case, and an account sharing either the number
                        // or the address with the current one is dropped; currentAccount must
                        // still be non-null when this posted block runs on the main thread.
                        val updatedAccounts =
                            utilityAccounts.filterTo(ArrayList()) {
                                !it.accountNumber.equals(
                                    fragment.currentAccount!!.accountNumber,
                                    true,
                                ) && !it.serviceAddress.equals(fragment.currentAccount!!.serviceAddress, true)
                            }

                        // The first remaining account becomes the default, with its own address as
                        // the default address, and the stored list is replaced wholesale; when
                        // nothing remains the stored addresses are left untouched.
                        if (updatedAccounts.size > 0) {
                            updatedAccounts[0].defaultServiceAddress = updatedAccounts[0].serviceAddress
                            updatedAccounts[0].isDefault = true
                            AppSession.clearServiceAddresses()
                            AppSession.saveServiceAddresses(updatedAccounts)
                        }
                    }
                }
                executorService.shutdown()
            }
            7 -> run {
                val fragment = target as BillingQueriesFragment
                fragment.close()
            }
            // Finishes the whole host activity, not just this fragment; a detached fragment with a
            // null activity does nothing.
            8 -> run {
                val fragment = target as BudgetMyBillFragment
                fragment.activity?.finish()
            }
            9 -> run {
                val fragment = target as DirectDebitStep1Fragment
                // Name and postcode are always validated, then either date of birth or the abn
                // field depending on the rbDateOfBirth radio button, so exactly three validations
                // are passed.
                val parentViews: ArrayList<ValidationBuilder> = ArrayList()

                parentViews.add(fragment.customerNameField!!.validation)
                parentViews.add(fragment.postCodeField!!.validation)
                if ((fragment.findCachedViewById(R.id.rbDateOfBirth) as SCMRadioButton).isChecked) {
                    parentViews.add(fragment.dateOfBirthField!!.validation)
                } else {
                    parentViews.add(fragment.abnField!!.validation)
                }
                // The outcome goes to an EBillingFormCallback bound to this fragment; context!!
                // throws if the fragment is detached.
                val actionSheetBuilder = ActionSheetBuilder(fragment.context!!, null)
                actionSheetBuilder.callback = EBillingFormCallback(fragment)
                actionSheetBuilder.validate(parentViews)
            }
            10 -> run {
                val fragment = target as EBillingFragment
                // The stored language code defaults to EN when the preference is unset.
                val langCode =
                    AppPreferences.getValue("com.pelnelio.scm.language_code", "EN") as String
                // Load the labels for the current language if none are cached yet
                if (LanguageCache.labels.isEmpty()) {
                    val languageExecutor = Executors.newSingleThreadExecutor()
                    // shutdown right after submit still lets the submitted load finish, and get()
                    // then blocks the clicking thread until it does; failures are only logged.
                    val languageFuture = languageExecutor.submit(LanguageLoadTask(langCode, 3))
                    languageExecutor.shutdown()
                    try {
                        languageFuture.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                }
                // When the label is null or empty by isEmptyValue, the key itself is shown, so a
                // missing translation appears as ML_Prelogin_Ebill_tooltip.
                val text =
                    LanguageCache.labels[
                        "ML_Prelogin_Ebill_tooltip",
                    ].let {
                            t ->
                        if (StringUtils.isEmptyValue(t)) {
                            "ML_Prelogin_Ebill_tooltip"
                        } else {
                            t!!
                        }
                    }
                EnrollFragment.showAlert(text, fragment.activity!!)
            }
            11 -> run {
                val fragment = target as EditAutoPayAlertDialogFragment
                fragment.dismiss()
            }
            // Opens a bottom sheet of auto pay date options with the fragment's current option
            // preselected; the choice comes back through optionSelectListener.
            12 -> run {
                val fragment = target as PaymentDetailsFragment
                val bottomSheet = BottomSheetDialogs.BottomSheetBuilder()
                bottomSheet.setTitle("Select auto pay date")
                bottomSheet.setOptions(
                    fragment.optionItems,
                    fragment.optionSelectListener,
                    fragment.selectedOption,
                )
                // Using childFragmentManager ties the sheet to this fragment's lifecycle rather
                // than the activity's.
                bottomSheet.show(fragment.childFragmentManager)
            }
            13 -> run {
                val fragment = target as LevelPayFragment
                // title starts as the resource string and is then used as a LanguageCache key; the
                // cached value replaces it only when not empty.
                var title = GlobalAccess.getGlobalAppContext().getString(R.string.ML_CommonTermsAndConditions)
                val langCode =
                    AppPreferences.getValue("com.pelnelio.scm.language_code", "EN") as String
                // Load the labels for the current language if none are cached yet
                if (LanguageCache.labels.isEmpty()) {
                    // Same blocking label load as kind 10: wait for it, log any failure, then read
                    // whatever labels are cached.
                    val languageExecutor = Executors.newSingleThreadExecutor()
                    val languageFuture = languageExecutor.submit(LanguageLoadTask(langCode, 3))
                    languageExecutor.shutdown()
                    try {
                        languageFuture.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                }
                val text = LanguageCache.labels[title]
                if (!StringUtils.isEmptyValue(text)) {
                    title = text!!
                }

                // Customer info is fetched synchronously the same way; get() waits for the task on
                // the clicking thread.
                val myTask1 = CustomerInfoTask(0)
                val executorService2 = Executors.newSingleThreadExecutor()
                val future1: Future<*> = executorService2.submit(myTask1)
                executorService2.shutdown()

                var obj1: Any? = null
                try {
                    obj1 = future1.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                // If the task fails or returns null, url becomes an empty string and the browser
                // is still launched with it; a non-AccountInfo result would throw on this cast.
                val url = (obj1 as AccountInfo?)?.termsUrl ?: ""
                val context = fragment.context!!
                SCMBrowserActivity.launchWithUrl(
                    context,
                    url,
                    title,
                    true,
                )
            }
            14 -> run {
                val fragment = target as PayBillStepOneFragment
                // Forwards cancel to the parent; nothing happens when no parent callback is set.
                fragment.parentCallback?.onCancel2()
            }
            15 -> run {
                val fragment = target as PaymentAmountDialogFragment
                // Switches the amount dialog to option 2 unless isCr is true; isCr must be set,
                // since !! throws on null, and updateSelection runs only when the choice actually
                // changes.
                if (!fragment.isCr!!) {
                    if (fragment.selectedMethod != 2) {
                        fragment.selectedMethod = 2
                        fragment.updateSelection()
                    }
                }
            }
            16 -> run {
                val fragment = target as PaymentDateDialogFragment
                // Switches the date dialog to option 2, refreshing the selection only if it was
                // not already 2.
                if (fragment.selectedOption != 2) {
                    fragment.selectedOption = 2
                    fragment.updateSelection()
                }
            }
            17 -> run {
                val fragment = target as PreLoginPaymentFragment
                // Both the OTP note body and the welcome title are looked up by resource id
                // through AccountManager.
                val mlValueForId = AccountManager.getLabelText(R.string.ML_OTP_VerficationNote)
                EnrollFragment.showAlert(
                    mlValueForId,
                    fragment.activity!!,
                    AccountManager.getLabelText(R.string.ml_welcome_utility),
                )
            }
            18 -> run {
                val fragment = target as PaymentFragment
                fragment.listener?.onConfirm2()
            }
            19 -> run {
                val fragment = target as ReviewPayBillFragment
                fragment.callback?.onPaymentEdited()
            }
            20 -> run {
                val fragment = target as ElneLioEnrollmentFragment
                fragment.activity?.finish()
            }
            21 -> run {
                val fragment = target as ElneLioUnenrollFragment
                // Shows a fixed explanatory text, not a translated label.
                fragment.showInfo(
                    "Budget Balance is your Monthly Budget Amount minus payments received.",
                )
            }
            22 -> run {
                val fragment = target as UnEnrollElneLioDialog
                fragment.dismiss()
            }
            23 -> run {
                val fragment = target as PayAmountFragment
                // Works out the amount from whichever amount row is selected, checking rows in a
                // fixed order so the first selected one wins; missing schedule values count as
                // zero.
                val schedule = fragment.billDetails?.account?.schedule

                var amount =
                    if (StringUtils.isTrue(fragment.findCachedViewById(R.id.clAmountPastDue)?.isSelected)) {
                        schedule?.pastDueAmount ?: 0.0
                    } else if (StringUtils.isTrue(fragment.findCachedViewById(R.id.clTotalAmount)?.isSelected)) {
                        schedule?.totalAmount ?: 0.0
                    } else if (StringUtils.isTrue(fragment.findCachedViewById(R.id.clCurrentChargesDue)?.isSelected)) {
                        schedule?.currentCharges ?: 0.0
                    } else if (StringUtils.isTrue(fragment.findCachedViewById(R.id.clDownPayment)?.isSelected)) {
                        // The nipsco build takes the down payment from the auto pay enrollment
                        if ("columbia" == "nipsco") {
                            StringUtils.toDoubleValue(fragment.autoPayEnrollment?.downPayment)
                        } else {
                            StringUtils.toDoubleValue(schedule?.downPayment)
                        }
                    } else if (StringUtils.isTrue(fragment.findCachedViewById(R.id.clAvoidShutOff)?.isSelected)) {
                        // The avoid shut off row uses the schedule's down payment, normalized
                        // before it is parsed.
                        StringUtils.toDoubleValue(StringUtils.normalizeAmount(schedule?.downPayment))
                    } else if (StringUtils.isTrue(fragment.findCachedViewById(R.id.clEnrolPaymentPlan)?.isSelected)) {
                        // The payment plan row pays the account limit, or zero when the limit is
                        // null.
                        StringUtils.orZero(fragment.billDetails?.account?.limit)
                    } else if (StringUtils.isTrue((fragment.findCachedViewById(R.id.clOtherAmount) as LinearLayout?)?.isSelected)) {
                        // The other amount row reads the text typed into its lblValue field,
                        // normalizes it and parses it.
                        StringUtils.toDoubleValue(
                            StringUtils.normalizeAmount(
                                (fragment.findCachedViewById(R.id.clOtherAmount) as LinearLayout?)
                                    ?.findViewById<SCMEditText>(
                                        R.id.lblValue,
                                    )?.text?.toString(),
                            ),
                        )
                    } else {
                        // With no row selected the amount is 0.0, which the check below rejects.
                        0.0
                    }

                // Only exactly zero is rejected with the invalid amount message; every other
                // value, negative included, goes on.
                if (amount == 0.0) {
                    val s = fragment.getString(R.string.paybill_step_1_invalid_amount)
                    fragment.showMessage(s)
                } else {
                    // The navigation data is updated in place only when it is a PaymentMethodItem;
                    // the parent is told to confirm either way.
                    if (fragment.getNavigationData() is PaymentMethodItem) {
                        (fragment.getNavigationData() as PaymentMethodItem).apply {
                            fragment.payBillData = this
                            this.paymentAmount = amount
                            this.billSummary = fragment.billDetails
                            // isSelected is true only when the account is locked and the amount
                            // equals the limit exactly; e.g. locked with limit 150.0 and amount
                            // 150.0 gives true, amount 100.0 gives false.
                            isSelected =
                                StringUtils.isTrue(fragment.billDetails?.account?.locked) &&
                                amount ==
                                    StringUtils.orZero(
                                        this.billSummary?.account?.limit,
                                    )
                        }
                    }
                    fragment.parentListener?.onConfirm2()
                }
            }
            24 -> run {
                val fragment = target as PaymentDateFragment
                val otherDateView = fragment.findCachedViewById(R.id.clOtherDate)
                // Tapping the other date row while due dates exist opens a date picker; any other
                // view, or an empty due date list, takes the selection branch below.
                if (otherDateView != null && view!!.id == otherDateView.id && fragment.dueDates.isNotEmpty()) {
                    // The first and last entries of dueDates are parsed and passed as the picker's
                    // lower and upper bounds.
                    val date1 = fragment.dueDates.first()
                    val firstDueDate =
                        DateFormatter.parseDate(date1)
                    val date2 =
                        fragment.dueDates.last()
                    val lastDueDate =
                        DateFormatter.parseDate(date2)

                    // availableDates is shared static state, replaced with this fragment's due
                    // dates on every such click.
                    DateRange.availableDates = fragment.dueDates
                    DateFormatter.showDatePicker(
                        fragment.childFragmentManager,
                        OtherDateSelectionListener(fragment, 1),
                        "Select ${fragment.getLabel(R.string.ML_Other_Date)}",
                        firstDueDate,
                        lastDueDate,
                        Date(),
                        DateRange(0L, 0L),
                    )
                } else {
                    // The other date label is recorded as the selection, the clicked view is
                    // marked, and the continue button is refreshed last; view must be non-null
                    // here.
                    fragment.selectOption(
                        fragment.findCachedViewById(R.id.clOtherDate),
                        fragment.getLabel(R.string.ML_Other_Date),
                    )
                    fragment.markSelected(view!!)
                    fragment.updateContinueButton()
                }
            }
            25 -> run {
                val fragment = target as PayBillPaymentMethodFragment
                fragment.openAddPaymentMethod()
            }
            26 -> run {
                val fragment = target as BillReviewFragment
                // The fee defaults to 0.0 when payment data or its balance is missing, and is
                // formatted as currency into the message.
                var creditCardPerCent =
                    fragment.paymentData?.billBalance?.convenienceFee ?: 0.0
                var message =
                    "You can pay through our trusted partner Paymentus with your credit card, debit card, PayPal or Amazon " +
                        "Pay. Paymentus will charge ${CurrencyFormatter.format(creditCardPerCent)} convenience fee for each " +
                        "transaction."

                fragment.showMessage(message)
            }
            27 -> run {
                val fragment = target as ContactFragment
                fragment.dismiss()
            }
            28 -> run {
                val fragment = target as AlertSettingsFragment
                // All six contact validations are checked together; each input must be non-null
                // and the fragment attached, since applicationContext is forced with !!, and the
                // result goes to AlertSettingsListener.
                val actionSheetBuilder =
                    ActionSheetBuilder(fragment.activity?.applicationContext!!, null)
                actionSheetBuilder.callback = AlertSettingsListener(fragment)
                actionSheetBuilder.validateFields(
                    fragment.nameInput!!.validation,
                    fragment.emailInput!!.validation,
                    fragment.phoneInput!!.validation,
                    fragment.mobileInput!!.validation,
                    fragment.addressInput!!.validation,
                    fragment.confirmEmailInput!!.validation,
                )
            }
            else -> run {
                val fragment = target as ProfileFragment
            }
        }
    }
}

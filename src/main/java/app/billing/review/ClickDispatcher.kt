/*
 * Routes taps from many screens through one click listener that holds a target object and an
 * integer action id. On each click, onClick casts the target to the screen type tied to that id
 * and runs that screen's action: checking input, showing messages, starting intents, opening
 * bottom sheets, or passing results to a navigator, listener or callback. All working state lives
 * in the target screens; the listener keeps only its two constructor values. Each id must be
 * paired with a target of the matching type, or the cast throws ClassCastException when tapped,
 * and any id outside 0–28 casts the target to RatingFragment.
 */
package app.billing.review

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.application.widget.SCMTextView
import app.billing2.PaymentMethodItem
import app.payment.ui.CardDetailFragment
import app.billing4.BillingHistoryFragment
import app.billing.paymentlocation.PaymentLocationContainerFragment
import app.billing.paymentlocation.PaymentLocationMapFragment
import billing.BillingContactFragment
import app.efficiency.EnergyAssistanceFragment
import app.efficiency.EfficiencyDetailFragment
import app.efficiency.EfficiencyRecommendationFragment
import app.efficiency.ContactDetailsFragment
import app.efficiency.EfficiencySurveyFragment
import app.efficiency.PaperlessBillingFragment
import app.efficiency.EnergyAssistanceThreeFragment
import app.efficiency.TipDetailFragment
import app.efficiency.MyApplicationDetailFragment
import app.efficiency.WaysToSaveFragment
import app.efficiency.ChooserFragment
import app.efficiency.HouseholdIncomeCallback
import app.efficiency.EnergyAssistanceSheetCallback as EnergyAssistanceCallback
import app.efficiency.DialogButtonListener as EfficiencyClickDispatcher
import energysaving.OptionDetail
import app.brilanix.PromiseToPayEnrolledFragment
import app.brilanix.BrilaNixStep1Fragment
import app.reportpayment.ReportAPaymentFragment
import app.reportpayment.ReportPaymentLandingFragment
import app.reportpayment.ReportSubmitCallback
import app.velvevan.ReviewDetailsFragment
import app.velvevan.ReviewPaymentPlanDetailsFragment
import app.velvevan.DialogBuilder
import app.velvevan.SortBottomSheet
import app.evcharging.EvChargingFragment
import app.billing2.SelectionFragment
import app.validation2.ActionSheetBuilder as ValidationBuilder
import app.dialogs.BottomSheetDialogs as ChooserBottomSheet
import options.ItemClickDispatcher as DialogButtonListener
import app.common.Utility
import app.utility.ValidationUtility
import app.utility.SnackBarHelper
import app.utility.AlertDialogHelper
import app.util.SessionManager
import app.language.MultiLingualLabels
import app.language.task.LabelLoadTask
import prefs.PreferenceHelper
import app.logging.Logger
import footprint.map.FootPrintDetailFragment
import footprint.map.FootPrintDetailFragment.Companion.footPrintDetails
import rating.RatingFragment
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * One instance is created per clickable view; actionId picks the branch in onClick and target is
 * the object that branch casts and acts on.
 */
class ClickDispatcher(
    val target: Any,
    val actionId: Int,
) : View.OnClickListener {
    /**
     * The clicked view v is never read; only actionId and target decide the outcome.
     */
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> (target as ConvenienceFeeFragment).onBackClick()
            1 -> (target as PayAmountFragment).run {
                var isAmountEnter = true
                val clOtherAmount =
                    view?.findViewById<LinearLayout>(R.id.clOtherAmount)
                val lblValue =
                    clOtherAmount?.findViewById<TextView>(R.id.lblValue)
                // The label text goes through toPlainNumber and then emptyParseDouble; a result of
                // exactly 0.0 blocks submission and shows the message, while a value such as 25
                // goes on to submitAmount.
                if (ValidationUtility.emptyParseDouble(ValidationUtility.toPlainNumber(lblValue?.text.toString())) == 0.0) {
                    isAmountEnter = false
                    showMessage("Please enter valid payment amount.")
                }
                if (isAmountEnter) {
                    // payBillData is updated only when the extra data is a PaymentMethodItem;
                    // otherwise it keeps its prior value and submitAmount still runs.
                    if (getExtraData() is PaymentMethodItem) {
                        // The same item is given the parsed amount inside apply and then stored as
                        // payBillData, so both references hold the new amount.
                        payBillData = (getExtraData() as PaymentMethodItem).apply {
                            val lblValue =
                                clOtherAmount?.findViewById<TextView>(R.id.lblValue)
                            amount = ValidationUtility.emptyParseDouble(
                                ValidationUtility.toPlainNumber(lblValue?.text.toString())
                            )
                        }
                    }
                    val clOtherAmount =
                        view?.findViewById<LinearLayout>(R.id.clOtherAmount)
                    val lblValue =
                        clOtherAmount?.findViewById<TextView>(R.id.lblValue)
                    // The keyboard is hidden through the amount label before submitAmount runs.
                    lblValue?.let { ValidationUtility.hideKeyboard(it) }
                    submitAmount()
                }
            }
            2 -> (target as CardDetailFragment).run {
                // When payBillData or its feeDetail is null, the elvis fallback formats 0.0 into
                // the fee text.
                showMessage("You can pay through our trusted partner Paymentus with your credit card, debit card, PayPal or Amazon Pay. Paymentus will charge a " + Utility.formatAmount(payBillData?.feeDetail?.convenienceFee ?: 0.0) + " convenience fee for each transaction.")
            }
            3 -> (target as PaymentLocationContainerFragment).run {
                // Switches to the other of the two tabs
                val tab = when (selectedTab) {
                    1 -> {
                        2
                    }

                    2 -> {

                        1
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                // selectedTab is written before selectTab so the field and the shown tab agree; a
                // tab other than 1 or 2 throws before either changes.
                selectedTab = tab
                selectTab(tab)

            }
            4 -> (target as PaymentLocationMapFragment).run {
                val bundle = Bundle()
                // The fragment's list of locations goes into a Bundle so the navigator handling
                // "PAYMENT_LOCATION_LIST" receives it.
                bundle.putParcelableArrayList("EXTRA_PAYMENT_LOCATION", paymentLocations)
                getNavigator()?.onResult("PAYMENT_LOCATION_LIST", bundle)
            }
            5 -> (target as PromiseToPayEnrolledFragment).run {
                // activity!! throws if the fragment has no attached activity when tapped.
                Utility.performAction(activity!!, "BILLING_PAYMENT_PLAN", null)
            }
            6 -> (target as BrilaNixStep1Fragment).run {
                // The two checkboxes are checked in order and only the first failure's message is
                // shown; because the test is == false, only an explicit false blocks, and
                // stepListener advances only after both pass.
                val ronCheckBoxClick =
                    validateCheckBox(view?.findViewById<View>(R.id.clAvoidShutOff))

                if (ronCheckBoxClick == false) {
                    showMessage(getLabelText(R.string.ML_Promise_avoid_shut_off_error))
                } else if (validateCheckBox(view?.findViewById<View>(R.id.clTermsAndConditions)) == false) {
                    showMessage(getLabelText(R.string.ML_Promise_Consent_error))
                } else {
                    stepListener?.onNextStep()
                }
            }
            7 -> (target as ReportAPaymentFragment).run {
                // The four fields are validated together and the outcome goes to
                // ReportSubmitCallback; each field reference is forced non-null, so an unset field
                // throws.
                val validationBuilder = ValidationBuilder(activity?.applicationContext!!, null)
                validationBuilder.callback = ReportSubmitCallback(this)
                validationBuilder.validate(
                    paymentAmountField!!.validationItem,
                    paymentDateField!!.validationItem,
                    paymentMethodField!!.validationItem,
                    confirmationNumberField!!.validationItem
                )
            }
            8 -> (target as ReportPaymentLandingFragment).run {
                openReportPayment()
            }
            9 -> (target as ReviewDetailsFragment).run {
                callback?.onConfirm()
            }
            10 -> (target as ReviewPaymentPlanDetailsFragment).run {
                reviewCallback?.onCancel()
            }
            11 -> (target as DialogBuilder).run {
                dismiss()
            }
            12 -> (target as SortBottomSheet).run {
                // The selected item is passed to the listener before the sheet closes.
                listener?.onItemSelected(selectedItem)
                close()
            }
            13 -> (target as BillingContactFragment).run {
                val intent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL opens the dialer with the billing number filled in from the label
                // text; the user still has to place the call.
                intent.data = Uri.parse("tel:" + getLabelText(R.string.contact_us_billing_number))
                startActivity(intent)
            }
            14 -> (target as BillingHistoryFragment).run {
                // Any active filters are cleared and the adapter refreshed before reloading data,
                // so the list does not show stale filtered rows.
                if (filterList.size > 0) {
                    filterList.clear()
                    itemAdapter.notifyDataSetChanged()
                }
                refreshData()
            }
            15 -> (target as FootPrintDetailFragment).run {
                // Only the first footprint detail's url is opened; an empty footPrintDetails list
                // throws here.
                val url = footPrintDetails[0].url
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
            16 -> (target as MyApplicationDetailFragment).run {
                listener?.onActionClick()
            }
            17 -> (target as EfficiencyRecommendationFragment).run {
                listener?.onRecommendationClick()
            }
            18 -> (target as EfficiencySurveyFragment).run {
                // A missing survey or question list gives a size of 0, so the loop is skipped,
                // isSelected stays true and the answers are submitted.
                val size: Int = if (surveyData != null && surveyData?.questions != null) {
                    surveyData?.questions?.size ?: 0
                } else {
                    0
                }
                var isSelected = true
                // Each mandatory question needs at least one answer with the same questionId; the
                // first one without an answer ends the loop. Example: questions A (mandatory) and
                // B (optional) with answers only for B sets isSelected to false and shows the
                // dialog.
                for (i in 0 until size) {
                    if (surveyData?.questions?.get(i)?.isMandatory == true) {
                        val list: MutableList<OptionDetail> = ArrayList()
                        for (sub in answers) {
                            if (sub.questionId == surveyData?.questions?.get(i)?.questionId) {
                                list.add(sub)
                            }
                        }
                        if (list.isEmpty()) {
                            isSelected = false
                            break
                        }
                    }
                }
                if (isSelected) {
                    // The XML is built by string concatenation from every answer's optionId;
                    // answers 3 and 7 give
                    // "<OptionList><Option><OptionID>3</OptionID></Option><Option><OptionID>7</OptionID></Option></OptionList>",
                    // and no answers gives an empty OptionList element.
                    var subId = "<OptionList>"
                    for (sub in answers) {
                        subId += "<Option><OptionID>" + sub.optionId + "</OptionID></Option>"
                    }
                    subId += "</OptionList>"
                    // The loader is shown before the request; the result comes back later under
                    // the "SAVE_GET_SURVEY_QUESTION" tag, not in this method.
                    showLoader()
                    val apiRequest = viewModel.getRepository()
                    val requestParam = HashMap<String, String>()
                    // With no default account the account number is sent as an empty string.
                    requestParam["AccountNumber"] = SessionManager.getDefaultAccount()?.getAccountNumber() ?: ""
                    requestParam["Mode"] = "1"
                    requestParam["LanguageCode"] = SessionManager.getLanguageCode()
                    requestParam["OptionList"] = subId
                    apiRequest.makeRequest(
                        "Efficiency/ManageAccountOption",
                        "SAVE_GET_SURVEY_QUESTION",
                        requestParam
                    )
                } else {
                    val fragmentActivity = activity
                    // The validation dialog appears only while the fragment is attached; otherwise
                    // the failed check is dropped silently.
                    if (fragmentActivity != null) {
                        AlertDialogHelper.showDialog(
                            getLabelText(R.string.ML_Survey_validation),
                            fragmentActivity
                        )
                    }
                }
            }
            19 -> (target as EnergyAssistanceThreeFragment).run {
                getNavigator()?.onResult("FORM_TWO", null)
            }
            20 -> (target as ChooserFragment).run {
                val builder = ChooserBottomSheet.BottomSheetBuilder()
                // Inside with, this refers to the builder, so the fragment is passed to
                // HouseholdIncomeCallback as this@run.
                with(builder) {
                    setTitle(getLabelText(R.string.ML_lowincome_Householdinc))
                    // The current householdIncome is passed along with the options so the sheet
                    // receives the existing selection.
                    setItems(
                        householdIncomeOptions,
                        HouseholdIncomeCallback(this@run),
                        formData.householdIncome
                    )
                }
                builder.show(childFragmentManager)
            }
            21 -> (target as EnergyAssistanceFragment).run {
                // The three fields are validated together and the result goes to
                // EnergyAssistanceCallback; a null field or detached activity throws.
                val validationBuilder = ValidationBuilder(activity!!, null)
                validationBuilder.callback = EnergyAssistanceCallback(this)
                validationBuilder.validate(
                    householdSizeField!!.validationItem,
                    annualIncomeField!!.validationItem,
                    accountHolderField!!.validationItem
                )
            }
            22 -> (target as EfficiencyDetailFragment).run {
                val accountDetail = enlistItem
                val listDialogView = layoutInflater.inflate(R.layout.enlist_item_delete_dialog, null)
                val listBottomDialog = BottomSheetDialog(activity!!, R.style.NewDialog)

                // The window background is made transparent so only the inflated layout's own
                // drawing is seen.
                listBottomDialog.window?.run { setBackgroundDrawableResource(android.R.color.transparent) }

                listBottomDialog.setContentView(listDialogView)
                listBottomDialog.show()
                // The buttons are looked up after setContentView and show, when the dialog holds
                // the inflated views; a missing id leaves the button null and unbound.
                val btnCancel =
                    listBottomDialog.findViewById<SCMTextView?>(R.id.btnCancel)
                val btnYes = listBottomDialog.findViewById<SCMTextView?>(R.id.btnYes)
                // Cancel goes to the efficiency dispatcher's action 1 with the dialog, while Yes
                // goes to action 4 with this fragment, the dialog and the captured enlistItem.
                btnCancel?.setOnClickListener(EfficiencyClickDispatcher(listBottomDialog, 1))
                btnYes?.setOnClickListener(
                    DialogButtonListener(
                        this,
                        listBottomDialog,
                        accountDetail,
                        4
                    )
                )
            }
            23 -> (target as ContactDetailsFragment).run {
                var isValidate = true

                // Email is checked before mobile, so when both are empty only the email label is
                // shown.
                if (ValidationUtility.isEmpty(emailAddress)) {
                    isValidate = false
                    val container = view?.findViewById<ScrollView>(R.id.container)!!
                    var label = GlobalAccess.getGlobalApplicationContext().getString(R.string.ML_EmailAddress)
                    // The language code comes from preferences, defaulting to "EN" when none is
                    // stored.
                    val languageCode = PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String
                    // Loads the translated labels first when none are cached yet
                    if (MultiLingualLabels.labelMap.isEmpty()) {
                        // The labels load synchronously: the task runs on a one-thread executor,
                        // shutdown lets it finish before the thread ends, and future.get blocks
                        // the click until the load completes. Interruption or a task failure is
                        // only logged, and the untranslated label is used.
                        val executor = Executors.newSingleThreadExecutor()
                        val future = executor.submit(LabelLoadTask(languageCode, 1))
                        executor.shutdown()
                        try {
                            future.get()
                        } catch (e: InterruptedException) {
                            Logger.logError(e)
                        } catch (e: ExecutionException) {
                            Logger.logError(e)
                        }
                    }
                    // Translations are keyed by the resource string; a missing or empty
                    // translation leaves the resource text as the label.
                    val translatedLabel = MultiLingualLabels.labelMap[label]
                    if (!ValidationUtility.isEmpty(translatedLabel)) {
                        label = translatedLabel!!
                    }
                    SnackBarHelper.show(container, label)

                } else if (ValidationUtility.isEmpty(mobileNumber)) {
                    isValidate = false
                    // Same lookup and synchronous label load as the email branch, but for the
                    // mobile number label.
                    val container = view?.findViewById<ScrollView>(R.id.container)!!
                    var label = GlobalAccess.getGlobalApplicationContext().getString(R.string.ML_MobileNumber)
                    val languageCode = PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String
                    // Loads the translated labels first when none are cached yet
                    if (MultiLingualLabels.labelMap.isEmpty()) {
                        val executor = Executors.newSingleThreadExecutor()
                        val future = executor.submit(LabelLoadTask(languageCode, 1))
                        executor.shutdown()
                        try {
                            future.get()
                        } catch (e: InterruptedException) {
                            Logger.logError(e)
                        } catch (e: ExecutionException) {
                            Logger.logError(e)
                        }
                    }
                    val translatedLabel = MultiLingualLabels.labelMap[label]
                    if (!ValidationUtility.isEmpty(translatedLabel)) {
                        label = translatedLabel!!
                    }
                    SnackBarHelper.show(container, label)
                }
                // stepListener advances only when neither contact field was empty.
                if (isValidate) {
                    stepListener?.onNextStep()
                }
            }
            24 -> (target as PaperlessBillingFragment).run {
                // The enroll action runs only while a context is attached, but the views below are
                // switched whether or not it ran.
                if (context != null) {
                    Utility.performAction(
                        context!!,
                        "ENROLL_PAPERLESS_BILLING",
                        null
                    )
                }
                // The enrolled section is shown and the unenrolled one hidden at once, without
                // waiting for any result of the enroll action.
                val llEnrolled = view?.findViewById<LinearLayout>(R.id.llEnrolled)
                llEnrolled?.visibility = View.VISIBLE
                val clUnEnrolled =
                    view?.findViewById<ConstraintLayout>(R.id.clUnEnrolled)
                clUnEnrolled?.visibility = View.GONE
            }
            25 -> (target as TipDetailFragment).run {
                // Only reads the tip type; no action is bound to it
                when (efficiencyTip.tipType) {
                }
            }
            26 -> (target as WaysToSaveFragment).run {
                openDetails()
            }
            27 -> (target as SelectionFragment).run {
                // The dialog is dismissed before listeners are told; in single-select mode
                // selectedItems[0] throws if nothing is selected.
                dismiss()
                if (isMultiSelect) {
                    multiSelectListener?.onItemsSelected(selectedItems)
                } else {
                    singleSelectListener?.onItemSelected(selectedItems[0])
                }
            }
            28 -> (target as EvChargingFragment).run {
                getNavigator()?.onResult("EV_CHARGING_STATION", null)
            }
            else -> (target as RatingFragment).run {
                // Every unmatched id lands here, so the target must be a RatingFragment; the
                // activity is finished only when one is attached.
                activity?.finish()
            }
        }
    }
}

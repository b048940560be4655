/*
 * Turns observed values into screen updates for many unrelated screens through one Observer class.
 * Each instance carries an owner object and an integer kind, and onChanged picks the branch for
 * that kind, casts owner to the screen type and value to the payload type that branch expects.
 * Most branches first hide the screen's progress indicator or loader, then store the result on the
 * screen, update views, or show a dialog, snackbar or alert. The branches that take an ActionEvent
 * share one scheme: codes 102 and 103 show a retry snackbar, 105 hands a retry object back to the
 * screen, and any other code reports a failure. translateLabel and the LevelPay branch can block
 * the calling thread on a background load when their cache is still empty.
 */
package app.observer

import accountdata.AccountSnapshotList
import accountinfo.ServiceAccountAdapter
import app.accountinfo.ServiceAccountFragment
import accountinfo.ServiceAccountItemListener
import app.success.AlertBuilder
import app.success.AlertFactory as AlertDialogFragment
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.billing4.AutoPayEBillingFragment
import app.billing4.BillingQueriesFragment
import app.billing4.PaymentPlanCallback as BillingQueriesRetryAction
import app.billing4.BillingSummaryClickListener
import app.billing4.CallbackClickListener
import app.billing4.CloseActivityAction
import app.billing4.EBillingFragment
import app.billing4.EnrollAutoPayFragment
import app.billing4.LevelPayFragment
import app.billing4.PreLoginPaymentFragment
import app.billing4.PaymentHistoryCallback
import app.billing4.PayBillStepOneFragment
import app.billing2.PaymentMethodItem
import app.billing2.BankPaymentMethod
import app.billing4.PaymentMethodListFragment
import app.billing4.PaymentPlanStepTwoFragment
import app.billing2.EftAccountInfo
import app.billing2.FrequencyPlan
import app.billing2.PaymentPlanStatus
import app.billing2.ToggleState
import app.budget.SelectedPlan
import elnelio.ElneLioStep1Fragment
import elnelio.ElneLioUnenrollFragment
import callbacks.ApplicationAlertCallback
import callbacks.BillingQueriesAlertCallback
import callbacks.NavigationAlertCallback
import com.pelnelio.columbia.R
import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity
import com.pelnelio.mediapicker.widget.MediaPickerToolbar
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity
import com.pelnelio.scm.module.billing.view.PaymentHistoryActivity
import app.billing.help.NeedHelpPayingFragment
import app.billing.review.ClickDispatcher
import app.billing.dashboard.DialogActionListener
import click.ClickDispatcher as NavigationDispatcher
import app.efficiency.MastersCallback
import app.efficiency.MyApplicationFragment
import app.efficiency.AnnualGoalFragment
import efficiency.NavigationRetryCallback
import app.events.ActionEvent
import footprint.map.FootPrintFragment
import footprint.map.FootPrintListCallback
import footprintinterfaces.FootPrintMoreDataValues
import footprintitems.FootPrintListItem
import formatting.CurrencyFormatter
import app.ratedialog.DispatchClickListener as RetrySnackbarAction
import language.LanguageCache
import loaders.SettingsLoadTask
import app.location.PlaceGroup
import logging.ErrorLogger
import myhome.MyHomeReportFragment
import myhome.ReportType
import myhomedata.ReportTypeHolder
import myhomemodel.ReportItem
import app.notification.NotificationFragment
import app.billing.review.ContactFragment
import app.payment.ui.BankDetailFragment
import app.billing.review.PayAmountFragment
import paybill.PayBillRetryListener
import paymentlocation.PaymentLocationAlertCallback
import app.billing.paymentlocation.PaymentLocationContainerFragment
import app.billing.paymentlocation.PaymentLocationRetryListener as PaymentLocationRetryAction
import paymentmodel.AccountStatusHolder
import billing.BillBalance
import billing.PaymentInfo
import app.paybill.success.PaymentDateFragment
import app.billing4.PaymentPlanFragment
import paymentsuccess.PaymentSuccessFragment
import prefs.AppPreferences
import app.brilanix.PromiseToPayEnrolledFragment
import app.reportpayment.RefreshCallback as LandingRetryAction
import app.reportpayment.ReportAPaymentFragment
import reportpayment.ReportPaymentAlertCallback
import app.reportpayment.ReportPaymentLandingFragment
import app.reportpayment.BillHistoryCallback as ReportPaymentRetryAction
import app.click.ClickDispatcher as RetryActionListener
import app.click.ClickRouter as RetryClickListener
import app.payment.model.RoutingInfo
import account.AccountSnapshot
import tasks.LanguageLoadTask
import utils.AccountManager
import app.util.DialogHelper
import app.util.AppSnackbar
import utility.SnapshotStore
import utility.isEmptyText
import utility.isTrueValue
import utility.orEmptyValue
import qc.toDoubleOrDefault
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * owner and kind must match: kind selects the cast that onChanged applies to owner and value, so
 * pairing a kind with the wrong screen type or payload type throws ClassCastException on the first
 * delivery. Kinds 0 to 28 have their own branches, and every other value falls through to the
 * MyApplicationFragment branch.
 */
class DispatchObserver(val owner: Any, val kind: Int) : Observer<Any?> {

    // Returns the translated label, loading the label table first when it is still empty.
    private fun translateLabel(text: String): String {
        // Starts as the caller's text, so the same text comes back when no translation is found.
        var label = text
        // Reads the stored language code, falling back to "EN", and casts the stored value to
        // String.
        val languageCode = AppPreferences.getValue("com.pelnelio.scm.language_code", "EN") as String
        // The load runs only while the label table is empty. Once the table holds entries, later
        // calls go straight to the lookup.
        if (LanguageCache.labels.isEmpty()) {
            val task = LanguageLoadTask(languageCode, 3)
            var result: Any = ArrayList<Any>(1)
            // A new single-thread executor is created for each load. Calling shutdown right after
            // submit still lets the submitted task finish but refuses further work, so the worker
            // thread ends once the task is done.
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(task)
            service.shutdown()
            try {
                // get() blocks whichever thread called onChanged until the load task finishes or
                // fails.
                result = future.get()
            } catch (e: InterruptedException) {
                // Interruption and task failure are only logged and not rethrown, so the lookup
                // below still runs against whatever the table holds.
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            result as List<*>
        }
        // The incoming text itself is the lookup key.
        val translated = LanguageCache.labels[label]
        // Only a found value that passes the isEmptyText check replaces the input; otherwise the
        // caller's text is returned unchanged.
        if (!translated.isEmptyText()) {
            label = translated!!
        }
        return label
    }

    /**
     * Runs one branch per delivery, chosen by kind. Every branch casts owner and value first, so a
     * mismatched pair throws before any view is touched.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = owner as MediaPickerActivity
                val mediaList = value as ArrayList<*>?
                val toolbar = activity.findViewById<MediaPickerToolbar>(R.id.toolbar)
                val config = activity.config!!
                // Done shows when the config forces it or when at least one item is in the list.
                // For example, alwaysShowDone false with an empty list gives GONE.
                toolbar.doneText.visibility =
                    if (config.alwaysShowDone || mediaList!!.isNotEmpty()) View.VISIBLE else View.GONE
            }

            1 -> {
                val fragment = owner as ServiceAccountFragment
                val accList = value as AccountSnapshotList
                // Progress is hidden before the attachment check, so it is cleared even when the
                // fragment has no activity.
                fragment.hideProgress()
                val accounts = accList.accounts
                val activity = fragment.activity
                // The adapter is built only while the fragment has an activity, and it is attached
                // only if the fragment's view still has the list.
                if (activity != null) {
                    val adapter = ServiceAccountAdapter(activity, accounts, ServiceAccountItemListener(fragment))
                    val recyclerView = fragment.view?.findViewById<RecyclerView>(R.id.rcvServiceAccountList)
                    recyclerView?.adapter = adapter
                }
            }

            2 -> {
                val fragment = owner as BillingQueriesFragment
                val response = value as ActionEvent
                fragment.hideProgress()
                val code = response.code
                // Codes 102 and 103 go to the snackbar branch below, 105 goes to onRetryRequest,
                // and every other code shows a failure alert built from the translated failure
                // icon text, the failure colour, the failure title and the response message.
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        val alertBuilder = AlertBuilder()
                        alertBuilder.iconText =
                            translateLabel(GlobalAccess.getGlobalAppContext().getString(R.string.scm_failure))
                        // context!! requires the fragment to be attached when a non-retry error
                        // arrives.
                        alertBuilder.setIconColor(fragment.context!!.getColor(R.color.scm_failure_color))
                        alertBuilder.setTitle(fragment.getLabel(R.string.ML_FAILURE))
                        alertBuilder.setMessage(response.message)
                        val bundle = alertBuilder.build()
                        AlertDialogFragment.show(fragment.childFragmentManager, bundle, BillingQueriesAlertCallback(), null)
                    } else {
                        // The retry action is given both the fragment and the failed response.
                        fragment.onRetryRequest(BillingQueriesRetryAction(fragment, response))
                    }
                } else {
                    // The snackbar is shown only while the fragment is attached. Its button label
                    // comes from the application context's resources, and its listener receives
                    // the fragment, the response and 5.
                    val activity = fragment.activity
                    if (activity != null) {
                        AppSnackbar.show(
                            activity,
                            response.message,
                            -2,
                            GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry),
                            RetryClickListener(fragment, response, 5)
                        )
                    }
                }
            }

            3 -> {
                val fragment = owner as BillingSummaryActivity
                val jsonArr = value as String
                fragment.hideProgress()
                // One try block covers every assignment, so a failure partway through leaves the
                // earlier views updated and the later ones unchanged, and only prints the stack
                // trace.
                try {
                    // Each summary view takes the "Value" field of a row in the Table1 array at a
                    // fixed index, with an empty-string default.
                    val table1Obj = json.JsonObject(jsonArr).optJSONArray("Table1")
                    fragment.findViewById<SCMTextView>(R.id.billPeriodValue).text =
                        table1Obj.optJSONObject(8).optString("Value", "")
                    fragment.findViewById<SCMTextView>(R.id.txtPreviousBill).text =
                        table1Obj.optJSONObject(10).optString("Value", "")
                    // The heading is the label followed by requestArg in parentheses. For example,
                    // label L and requestArg A give "L (A)".
                    fragment.findViewById<SCMTextView>(R.id.headingTextPaymentReceived).text =
                        kotlin.text.StringBuilder().append(fragment.getLabel(R.string.ML_Payment_Receive))
                            .append(" (").append(fragment.requestArg).append(")").toString()
                    fragment.findViewById<SCMTextView>(R.id.txtPaymentReceived).text =
                        table1Obj.optJSONObject(12).optString("Value", "")
                    fragment.findViewById<SCMTextView>(R.id.txtRemainingBalance).text =
                        table1Obj.optJSONObject(14).optString("Value", "")
                    fragment.findViewById<SCMTextView>(R.id.txtCurrentCharges).text =
                        table1Obj.optJSONObject(2).optString("Value", "")
                    fragment.findViewById<SCMTextView>(R.id.AmountDue).text =
                        table1Obj.optJSONObject(12).optString("Value", "")
                    // Combines the HeaderName of row 12 with the Value of row 15 in parentheses.
                    fragment.findViewById<SCMTextView>(R.id.headingAmountDue).text =
                        "${table1Obj.optJSONObject(12).optString("HeaderName", "")} (${table1Obj.optJSONObject(15).optString("Value", "")})"
                    // The PDF link shows only when the account has the named access right.
                    if (AccountManager.hasAccess("Billing.UtilityBill.ViewBill.Access")) {
                        fragment.findViewById<SCMTextView>(R.id.openPdf).visibility = View.VISIBLE
                    } else {
                        fragment.findViewById<SCMTextView>(R.id.openPdf).visibility = View.GONE
                    }
                    // The OR keeps the view's existing paint flags and adds underlining.
                    fragment.findViewById<SCMTextView>(R.id.openPdf).paintFlags =
                        fragment.findViewById<SCMTextView>(R.id.openPdf).paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    fragment.findViewById<SCMTextView>(R.id.openPdf).text =
                        AccountManager.getLabelText(R.string.ML_VIEW_YOUR_DETAILED_PDF)
                    fragment.findViewById<SCMTextView>(R.id.openPdf).setOnClickListener(
                        BillingSummaryClickListener(fragment, 1)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            4 -> {
                val fragment = owner as EBillingFragment
                val response = value as ActionEvent
                fragment.hideProgress()
                // activity!! requires an attached fragment. The dialog only shows the response
                // message.
                DialogHelper.show(
                    response.message,
                    fragment.activity!!
                )
            }

            5 -> {
                val fragment = owner as AutoPayEBillingFragment
                val r0 = value as String
                fragment.hideProgress()
                // The positive button is wired to a NavigationDispatcher built with this fragment
                // and 10.
                DialogHelper.show(
                    r0,
                    fragment.activity!!,
                    positiveButtonListener = NavigationDispatcher(fragment, 10)
                )
            }

            6 -> {
                val fragment = owner as EnrollAutoPayFragment
                value as EftAccountInfo?
                fragment.hideProgress()
                // The success dialog is built only while the fragment has a context. Its message
                // is a fixed English sentence followed by the disclaimer label on a new line.
                if (fragment.context != null) {
                    val disclaimerMessage = fragment.getLabel(R.string.ML_AutoPayEnrollDisclaimer)
                    val alertBuilder = AlertBuilder()
                    alertBuilder.headerText = fragment.accountLabel()
                    alertBuilder.setMessage("Thank you! You have successfully updated in AutoPay\n" + disclaimerMessage)
                    alertBuilder.buttonText = fragment.getLabel(R.string.ML_Common_ReturnHome)
                    val bundle = alertBuilder.build()
                    val childFragmentManager = fragment.childFragmentManager
                    val action = CloseActivityAction(fragment)
                    if (childFragmentManager != null) {
                        val dialog = PaymentSuccessFragment()
                        dialog.arguments = bundle
                        // The dialog's refreshable action is a CloseActivityAction built with this
                        // fragment.
                        dialog.refreshable = action
                        dialog.show(childFragmentManager, "AutoPaySuccessDialogFragment")
                    }
                }
            }

            7 -> {
                val fragment = owner as PaymentMethodListFragment
                val methodList = value as List<BankPaymentMethod>
                fragment.hideProgress()
                // The list is replaced rather than appended to, so a repeated delivery does not
                // duplicate methods.
                fragment.paymentMethods.clear()
                fragment.paymentMethods.addAll(methodList)
                // Re-points the selection at the fresh object with the same account number. The
                // last match wins, and when nothing is selected the comparison is against null.
                if (fragment.paymentMethods.size > 0) {
                    var i = 0
                    val len = fragment.paymentMethods.size
                    while (i < len) {
                        if (fragment.paymentMethods[i].accountNumber == fragment.selectedPaymentMethod?.accountNumber) {
                            fragment.selectedPaymentMethod = fragment.paymentMethods[i]
                        }
                        i++
                    }
                }
                // Runs after the selection has been re-pointed, so the list is drawn with the
                // current selection.
                fragment.showPaymentMethods()
            }

            8 -> {
                val fragment = owner as PaymentPlanStepTwoFragment
                val r0 = value as FrequencyPlan?
                fragment.hideProgress()
                val paymentMode = fragment.paymentMode
                // With no paymentMode the plan is dropped, but the refresh flag and both view
                // updates still run.
                paymentMode?.result = r0
                // Flags through AccountManager that a refresh is needed.
                AccountManager.setRefreshNeeded(true)
                fragment.updateFrequency()
                fragment.updateButtons()
            }

            9 -> {
                val fragment = owner as LevelPayFragment
                val r0 = value as String?
                fragment.hideProgress()
                // The amount is stored before the view check, so it is kept even when the view is
                // gone.
                fragment.amount = r0
                val textView: TextView? = fragment.view?.findViewById<SCMTextView>(R.id.tvLevelPayAmount)
                if (textView != null) {
                    // Same blocking load as in translateLabel, but it fills the settings table
                    // through the shared SettingsLoadTask.instance.
                    if (LanguageCache.settings.isEmpty()) {
                        val task = SettingsLoadTask.instance
                        var result: Any = ArrayList<Any>()
                        val service = Executors.newSingleThreadExecutor()
                        val future = service.submit(task)
                        service.shutdown()
                        try {
                            result = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                        result as ArrayList<*>
                    }
                    val currency = LanguageCache.settings["CurrencyFormat"]
                    // A missing CurrencyFormat setting falls back to a dollar sign. For example,
                    // an amount of "120.00" with no setting shows "$120.00".
                    textView.text = (currency ?: "\$") + fragment.amount
                }
            }

            10 -> {
                val fragment = owner as PaymentHistoryActivity
                val response = value as ActionEvent
                fragment.hideProgress()
                val code = response.code
                // Same code scheme as kind 2, but the activity is both the screen and the snackbar
                // host, so there is no attachment check. Errors go to showErrorMessage and 105
                // goes to onSessionRetry.
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        fragment.showErrorMessage(response)
                    } else {
                        fragment.onSessionRetry(PaymentHistoryCallback(fragment, response))
                    }
                } else {
                    AppSnackbar.show(
                        fragment,
                        response.message,
                        -2,
                        GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry),
                        RetryActionListener(fragment, response, 7)
                    )
                }
            }

            11 -> {
                val fragment = owner as PreLoginPaymentFragment
                val accountStatusHolder = value as AccountStatusHolder?
                fragment.hideProgress()
                // The status is stored only when form data exists.
                val paymentData = fragment.formData
                if (paymentData != null) {
                    paymentData.accountStatus = accountStatusHolder
                }
                val currentStatus = paymentData?.accountStatus
                // Stamps the verified account number onto the stored status before any branch is
                // chosen.
                currentStatus!!.accountNumber = fragment.verifiedAccount?.accountNumber!!
                // Makes a three-way choice using string comparisons. A statusCode of "0" shows the
                // status message, an isOverdue of "true" asks for confirmation, and anything else
                // moves straight to the next step.
                if (fragment.formData?.accountStatus!!.statusCode == "0") {
                    DialogHelper.show(
                        fragment.formData?.accountStatus!!.statusMessage,
                        fragment.activity!!
                    )
                } else if (fragment.formData?.accountStatus?.isOverdue == "true") {
                    // Continue is handled by a CallbackClickListener with this fragment and 1.
                    // Cancel is given a label but no listener here.
                    DialogHelper.show(
                        AccountManager.getLabelText(R.string.ML_OverDuePayment),
                        fragment.activity!!,
                        positiveButtonText = AccountManager.getLabelText(R.string.ML_Continue),
                        positiveButtonListener = CallbackClickListener(fragment, 1),
                        negativeButtonText = AccountManager.getLabelText(R.string.ML_CANCEL)
                    )
                } else {
                    fragment.listener.moveToNextStep()
                }
            }

            12 -> {
                val fragment = owner as PayBillStepOneFragment
                val toggleState = value as ToggleState
                fragment.hideProgress()
                // enabled!! requires the flag to be set.
                if (toggleState.enabled!!) {
                    // primaryText must parse as a number; non-numeric text throws
                    // NumberFormatException.
                    val amount = toggleState.primaryText?.toDouble()
                    val formattedAmount = CurrencyFormatter.formatAmount(amount!!)
                    val am = AccountManager.INSTANCE
                    val message = am.getLabelText(R.string.ML_Msg_GetLastPayment)
                        .replace("lastPaymentAmount", formattedAmount, true)
                    val duration = message.replace("duration", toggleState.secondaryText!!, true)
                    DialogHelper.show(
                        duration,
                        fragment.activity!!,
                        am.getLabelText(R.string.ML_Confirmation),
                        positiveButtonText = am.getLabelText(R.string.ML_Continue),
                        positiveButtonListener = ClickDispatcher(fragment, 18),
                        negativeButtonText = am.getLabelText(R.string.ML_CANCEL)
                    )
                } else {
                    // When the toggle is off, no dialog is shown and the flow advances through
                    // parentCallback if one is set.
                    val cb = fragment.parentCallback
                    cb?.moveToNextStep()
                }
            }

            13 -> {
                val fragment = owner as ElneLioUnenrollFragment
                val planList = value as ArrayList<SelectedPlan>
                fragment.hideProgress()
                // Only the first plan is shown. An empty list leaves the row untouched.
                if (planList.isNotEmpty()) {
                    val plan = planList.first()
                    val amount = plan.budgetAmount.toDoubleOrDefault()
                    fragment.bindInfoRow(
                        fragment.view?.findViewById<View>(R.id.clMonthlyBudgetAmount),
                        fragment.getLabel(R.string.ml_monthly_budget_amount),
                        CurrencyFormatter.formatAmount(amount),
                        true, null
                    )
                }
            }

            14 -> {
                val fragment = owner as ElneLioStep1Fragment
                val r0 = value as ArrayList<SelectedPlan>
                fragment.hideProgress()
                // Plans are appended without clearing, so the empty check below counts every plan
                // delivered so far. setupAccountAndTerms runs before that check.
                fragment.monthPlans.addAll(r0)
                fragment.setupAccountAndTerms()
                if (fragment.monthPlans.isEmpty()) {
                    val am = AccountManager.INSTANCE
                    // The contact-us message is picked by isNiEnabled.
                    fragment.openContactUs(
                        am.getLabelText(
                            if (am.isNiEnabled()) R.string.ML_BudgetBilling_EnrollFail_NI_NoPlan else R.string.ML_BudgetBilling_EnrollFail_NoPlan
                        )
                    )
                }
            }

            15 -> {
                val fragment = owner as NeedHelpPayingFragment
                val r0 = value as AccountSnapshot?
                fragment.hideProgress()
                // The snapshot is saved, then assigned to the fragment, and only after that is its
                // enabled flag set to false. The help sections update before the billing account
                // load starts.
                SnapshotStore.saveSnapshot(r0)
                fragment.account = r0
                r0?.enabled = false
                fragment.updateHelpSections()
                fragment.loadBillingAccount()
            }

            16 -> {
                val fragment = owner as PaymentPlanFragment
                val r0 = value as AccountSnapshot?
                fragment.hideProgress()
                SnapshotStore.saveSnapshot(r0)
                fragment.refreshPlanState()
            }

            17 -> {
                val fragment = owner as PaymentDateFragment
                val response = value as ActionEvent
                fragment.hideProgress()
                // Only this exact error code hides the empty other-date view; every other error
                // goes to showError.
                if (response.errorCode == "IL-CX_045") {
                    fragment.hideEmptyOtherDate()
                } else {
                    fragment.showError(response)
                }
            }

            18 -> {
                val fragment = owner as ContactFragment
                val eligibilityInfo = value as PaymentInfo
                fragment.hideLoader()
                // Eligibility is decided by isTrueValue on the flag.
                if (eligibilityInfo.eligibleFlag.isTrueValue()) {
                    val context = fragment.context
                    if (context != null) {
                        val formatter = CurrencyFormatter
                        val accountNumber = fragment.accountNumber.orEmptyValue()
                        // Passes the account number, or the orEmptyValue result when it is null,
                        // and the eligibility data as text, with "{}" when there is none.
                        val bundle = Bundle().apply {
                            putString(
                                "com.pelnelio.scm.ACCOUNT_NUMBER",
                                accountNumber
                            )
                            putString(
                                "com.pelnelio.scm.ELIGIBILITY_DATA",
                                eligibilityInfo.eligibilityData?.toString() ?: "{}"
                            )
                        }
                        // Opens the "Pay_Bill" module with the bundle through
                        // CurrencyFormatter.openModule.
                        formatter.openModule(context, "Pay_Bill", bundle)
                    }
                    // Runs for every eligible result, including when the context is null and no
                    // module was opened.
                    fragment.closeScreen()
                } else {
                    fragment.showValidationError("The entered Account Number could not be validated. Please verify and try again.")
                }
            }

            19 -> {
                val fragment = owner as BankDetailFragment
                val info = value as RoutingInfo
                fragment.hideProgress()
                // The routing info is stored before the branch, so both the error and the success
                // path see the latest value.
                fragment.routingInfo = info
                // Only the exact status "PASSED" counts; a null or any other status shows
                // validationMessage.
                if (info.validationStatus != "PASSED") {
                    fragment.showErrorAlert(info.validationMessage)
                } else {
                    fragment.onFormValid()
                }
            }

            20 -> {
                val fragment = owner as PayAmountFragment
                val billBalance = value as BillBalance
                fragment.hideProgress()
                // Only a status of exactly 1 proceeds.
                if (billBalance.status == 1) {
                    // With no payBillData the balance is not stored, yet the flow still advances;
                    // with no step listener nothing further happens.
                    fragment.payBillData?.convenienceFee = billBalance
                    fragment.findStepListener()?.moveToNextStep()
                } else {
                    fragment.showErrorAlert(billBalance.message)
                }
            }

            21 -> {
                // Same code scheme as kind 2, using PaymentLocationAlertCallback for the alert, a
                // PaymentLocationRetryAction for 105, and 7 for the snackbar listener.
                val fragment = owner as PaymentLocationContainerFragment
                val response = value as ActionEvent
                fragment.hideProgress()
                val code = response.code
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        val alertBuilder = AlertBuilder()
                        alertBuilder.iconText =
                            translateLabel(GlobalAccess.getGlobalAppContext().getString(R.string.scm_failure))
                        alertBuilder.setIconColor(fragment.context!!.getColor(R.color.scm_failure_color))
                        alertBuilder.setTitle(fragment.getLabel(R.string.ML_FAILURE))
                        alertBuilder.setMessage(response.message)
                        val bundle = alertBuilder.build()
                        AlertDialogFragment.show(fragment.childFragmentManager, bundle, PaymentLocationAlertCallback(), null)
                    } else {
                        fragment.onRetryRequest(PaymentLocationRetryAction(fragment, response))
                    }
                } else {
                    val activity = fragment.activity
                    if (activity != null) {
                        AppSnackbar.show(
                            activity,
                            response.message,
                            -2,
                            GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry),
                            RetrySnackbarAction(fragment, response, 7)
                        )
                    }
                }
            }

            22 -> {
                val fragment = owner as PromiseToPayEnrolledFragment
                val status = value as PaymentPlanStatus
                fragment.hideProgress()
                val eligibility = status.eligibility
                // The enroll text appears only when eligibility is present and eligible. Otherwise
                // a dialog shows ineligibleReason or, without one, the failure label, and its
                // button goes to a DialogActionListener with this fragment and 26.
                if (eligibility != null && eligibility.eligible) {
                    (fragment.view?.findViewById<View>(R.id.tvEnrollPaymentPlan) as SCMTextView).visibility = View.VISIBLE
                } else {
                    DialogHelper.show(
                        eligibility?.ineligibleReason?.toString() ?: AccountManager.getLabelText(R.string.ML_FAILURE),
                        fragment.activity!!,
                        positiveButtonListener = DialogActionListener(fragment, 26)
                    )
                }
            }

            23 -> {
                // Same code scheme as kind 2, with ReportPaymentAlertCallback,
                // ReportPaymentRetryAction and 12 for the snackbar listener.
                val fragment = owner as ReportAPaymentFragment
                val response = value as ActionEvent
                fragment.hideProgress()
                val code = response.code
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        val alertBuilder = AlertBuilder()
                        alertBuilder.iconText =
                            translateLabel(GlobalAccess.getGlobalAppContext().getString(R.string.scm_failure))
                        alertBuilder.setIconColor(fragment.context!!.getColor(R.color.scm_failure_color))
                        alertBuilder.setTitle(fragment.getLabel(R.string.ML_FAILURE))
                        alertBuilder.setMessage(response.message)
                        val bundle = alertBuilder.build()
                        AlertDialogFragment.show(fragment.childFragmentManager, bundle, ReportPaymentAlertCallback(), null)
                    } else {
                        fragment.onRetryRequest(ReportPaymentRetryAction(fragment, response))
                    }
                } else {
                    val activity = fragment.activity
                    if (activity != null) {
                        AppSnackbar.show(
                            activity,
                            response.message,
                            -2,
                            GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry),
                            RetryClickListener(fragment, response, 12)
                        )
                    }
                }
            }

            24 -> {
                val fragment = owner as ReportPaymentLandingFragment
                // Like kind 2, except that errors go to showError and the 105 retry action and the
                // snackbar listener are built without the response.
                val response = value as ActionEvent
                fragment.hideProgress()
                val code = response.code
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        fragment.showError(response)
                    } else {
                        fragment.onRetryRequest(LandingRetryAction(fragment))
                    }
                } else {
                    val activity = fragment.activity
                    if (activity != null) {
                        AppSnackbar.show(
                            activity,
                            response.message,
                            -2,
                            GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry),
                            PayBillRetryListener(fragment, 8)
                        )
                    }
                }
            }

            25 -> {
                val fragment = owner as NotificationFragment
                val r0 = value as String
                fragment.hideLoader()
                // The loader is hidden in any case, but the dialog needs an attached activity.
                fragment.activity?.let {
                    DialogHelper.show(
                        r0,
                        it,
                        positiveButtonListener = DialogActionListener(fragment, 29)
                    )
                }
            }

            26 -> {
                val fragment = owner as FootPrintFragment
                val r0 = value as PlaceGroup
                fragment.hideProgress()
                // placeGroup holds only the page just delivered; mergedData collects all pages.
                fragment.placeGroup = r0
                // On the first delivery the list fragment is created with this page's places and
                // categories and added to fragmentContainer through FragmentCommitHelper. Later
                // deliveries reuse it.
                if (fragment.listFragment == null) {
                    val bundle = Bundle().apply {
                        putParcelableArrayList("EXTRA_FOOTPRINT_DATA", r0.places)
                        putParcelableArrayList("EXTRA_FOOTPRINT_TYPE_DATA", r0.categories)
                    }
                    fragment.listFragment = FootPrintListCallback().apply {
                        arguments = bundle
                    }
                    val childFragmentManager = fragment.childFragmentManager
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.add(R.id.fragmentContainer, fragment.listFragment!!, "FootPrintListFragment")
                    FragmentCommitHelper.commit(childFragmentManager, "fragmentManager.fragments", transaction)
                }
                val isMore = fragment.listFragment is FootPrintMoreDataValues
                // Moves to the next page number. A list fragment with pageCount 2 gets 3, and one
                // that is not a FootPrintMoreDataValues starts at 1.
                var currentPage = if (isMore) (fragment.listFragment as FootPrintMoreDataValues).pageCount else 0
                currentPage += 1
                // Drop the loading row before the next page is appended.
                val previousList = fragment.listFragment
                // The index is read before removal, so notifyItemRemoved is told the position the
                // loading row held.
                if (previousList != null && previousList.listItems.contains(previousList.loadingItem())) {
                    val index = previousList.listItems.indexOf(previousList.loadingItem())
                    if (index >= 0) {
                        previousList.listItems.remove(previousList.loadingItem())
                        previousList.view?.findViewById<RecyclerView>(R.id.rcvFootPrintList)?.adapter
                            ?.notifyItemRemoved(index)
                    }
                }
                // The size of this page, 0 when places is null, which is stored as lastPageSize.
                val total = r0.places?.size?.toLong() ?: 0L
                // Each page's places and categories are appended to mergedData; null lists add
                // nothing.
                r0.places?.let { fragment.mergedData.places?.addAll(it) }
                r0.categories?.let { fragment.mergedData.categories?.addAll(it) }
                val listFragment = fragment.listFragment
                if (listFragment != null) {
                    listFragment.pageCount = currentPage
                    listFragment.isLoading = false
                    listFragment.lastPageSize = total
                    // An empty list fragment takes this page's list as its places, and later pages
                    // are appended to it.
                    if ((listFragment.places?.size ?: 0) <= 0) {
                        listFragment.places = r0.places
                    } else {
                        r0.places?.let { listFragment.places?.addAll(it) }
                    }
                    // Each new place becomes a PlaceItem row, and then the whole adapter is
                    // refreshed.
                    r0.places?.forEach { listFragment.listItems.add(FootPrintListItem.Content.PlaceItem(it)) }
                    listFragment.view?.findViewById<RecyclerView>(R.id.rcvFootPrintList)?.adapter
                        ?.notifyDataSetChanged()
                }
                val allData = fragment.placeGroup
                // Options are rebuilt from placeGroup, which is this page's categories. The first
                // entry is "0" with the translated all-categories label, then one entry per
                // category. A null id becomes the text "null" through StringBuilder, and a null
                // name becomes "".
                fragment.categoryOptions.clear()
                val cats = allData.categories
                fragment.categoryOptions.add(
                    OptionItemImpl(
                        "0",
                        translateLabel(GlobalAccess.getGlobalAppContext().getString(R.string.ML_ALL_CATEGORIES))
                    )
                )
                val count = cats?.size ?: 0
                for (i in 0 until count) {
                    fragment.categoryOptions.add(
                        OptionItemImpl(
                            kotlin.text.StringBuilder().append(cats?.get(i)?.categoryId).toString(),
                            cats?.get(i)?.categoryName ?: ""
                        )
                    )
                }
                // Only ordinal 0 feeds the map. It prefers the merged data and falls back to this
                // page when nothing has been merged yet.
                if (fragment.chartType.ordinal != 0) {
                } else if (!fragment.mergedData.places.isNullOrEmpty()) {
                    fragment.mapFragment?.appendLocations(fragment.mergedData.places)
                    fragment.mapFragment?.appendLocationTypes(fragment.mergedData.categories)
                } else {
                    fragment.mapFragment?.appendLocations(allData.places)
                    fragment.mapFragment?.appendLocationTypes(allData.categories)
                }
                // Ordinal 0 refreshes the map, 1 shows the list's empty state, and other ordinals
                // do neither.
                when (fragment.chartType.ordinal) {
                    0 -> fragment.mapFragment?.refreshLocations()
                    1 -> fragment.listFragment?.showEmptyState()
                }
                fragment.updateChart(fragment.chartType)
            }

            27 -> {
                val fragment = owner as MyHomeReportFragment
                val accountHolders = value as ReportTypeHolder
                fragment.hideProgress()
                fragment.reportData = accountHolders
                // the neighbour comparison the report carries, listed by the neighbour module
                fragment.summaryModel.items.clear()
                fragment.summaryModel.items.addAll(accountHolders.summary)
                // The selection is cleared before picking new items.
                fragment.selectedItems.clear()
                // A null items list acts as an empty one, so nothing is selected.
                val items = fragment.reportData.items ?: ArrayList()
                // Picks at most two items in list order: keys containing "e" for POWER, "w"
                // otherwise. For example, with matching items at positions 0, 3 and 5, positions 0
                // and 3 are selected.
                if (fragment.selectedType == ReportType.POWER) {
                    var idx = 0
                    val count = items.size
                    while (idx < count && fragment.selectedItems.size != 2) {
                        if (items[idx].key().contains("e")) {
                            (fragment.selectedItems as ArrayList<ReportItem>).add(items[idx])
                        }
                        idx++
                    }
                } else {
                    var idx = 0
                    val count = items.size
                    while (idx < count && fragment.selectedItems.size != 2) {
                        if (items[idx].key().contains("w")) {
                            (fragment.selectedItems as ArrayList<ReportItem>).add(items[idx])
                        }
                        idx++
                    }
                }
                // Runs after reportData, the summary and the selection are all set.
                fragment.setupAdapter()
            }

            28 -> {
                // Same code scheme as kind 2, but the failure text goes through setIcon. It uses
                // ApplicationAlertCallback, MastersCallback for 105 and 18 for the snackbar
                // listener.
                val fragment = owner as AnnualGoalFragment
                val response = value as ActionEvent
                fragment.hideProgress()
                val code = response.code
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        val alertBuilder = AlertBuilder()
                        alertBuilder.setIcon(
                            translateLabel(GlobalAccess.getGlobalAppContext().getString(R.string.scm_failure))
                        )
                        alertBuilder.setIconColor(fragment.context!!.getColor(R.color.scm_failure_color))
                        alertBuilder.setTitle(fragment.getLabel(R.string.ML_FAILURE))
                        alertBuilder.setMessage(response.message)
                        val bundle = alertBuilder.build()
                        AlertDialogFragment.show(fragment.childFragmentManager, bundle, ApplicationAlertCallback(), null)
                    } else {
                        fragment.onRetryRequest(MastersCallback(fragment, response))
                    }
                } else {
                    val activity = fragment.activity
                    if (activity != null) {
                        AppSnackbar.show(
                            activity,
                            response.message,
                            -2,
                            GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry),
                            RetryClickListener(fragment, response, 18)
                        )
                    }
                }
            }

            else -> {
                // Every kind outside 0 to 28, such as 29 or -1, lands here and expects a
                // MyApplicationFragment. NavigationRetryCallback and the snackbar listener take
                // the response before the fragment, and the snackbar listener is given 20.
                val fragment = owner as MyApplicationFragment
                val response = value as ActionEvent
                fragment.hideProgress()
                val code = response.code
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        val alertBuilder = AlertBuilder()
                        alertBuilder.setIcon(
                            translateLabel(GlobalAccess.getGlobalAppContext().getString(R.string.scm_failure))
                        )
                        alertBuilder.setIconColor(fragment.context!!.getColor(R.color.scm_failure_color))
                        alertBuilder.setTitle(fragment.getLabel(R.string.ML_FAILURE))
                        alertBuilder.setMessage(response.message)
                        val bundle = alertBuilder.build()
                        AlertDialogFragment.show(fragment.childFragmentManager, bundle, NavigationAlertCallback(), null)
                    } else {
                        fragment.onRetryRequest(NavigationRetryCallback(response, fragment))
                    }
                } else {
                    val activity = fragment.activity
                    if (activity != null) {
                        AppSnackbar.show(
                            activity,
                            response.message,
                            -2,
                            GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry),
                            RetryClickListener(response, fragment, 20)
                        )
                    }
                }
            }
        }
    }

}

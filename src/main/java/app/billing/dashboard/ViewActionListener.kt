/*
 * Routes a button click to one of many screens by an integer action id fixed at construction, so
 * one View.OnClickListener class serves forms, dialogs, bottom sheets and activities across the
 * app. onClick switches on actionId, casts target to the type that id expects and then calls that
 * screen's own members, such as validating a form, dismissing a dialog, finishing an activity with
 * a result or submitting registration data. The id and the target's type must agree when the
 * listener is created, because a mismatch surfaces as a ClassCastException only when the click
 * happens. Nothing is kept between clicks beyond the two constructor fields.
 */
package app.billing.dashboard

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.PaperlessAgreeCallback
import app.account.ui.PaperlessBillingDialogFragment
import app.account.ui.PaperlessEnrollFragment
import app.account.ui.ServiceOptionsFragment
import app.account.ui.ServiceSelectionFragment
import app.adapters.AccountValidationAdapterDelegate
import app.address.ChooseAddressAdapter
import app.address.ChooseAddressFragment
import app.deposit.DepositOverviewDialog
import app.deposit.DialogClickListener
import app.deposit.StopServiceFragment
import app.help.ForgotFormCallback
import app.help.ForgotUsernameFragment
import app.menu.MenuFragment
import app.model.FormValidator
import app.outage.report.ReportOutageServiceAddressFragment
import app.outage.report.ServiceAreaCallback
import app.payment.ui.ConfirmFragment
import app.payment.ui.ManagePaymentMethodFragment
import app.payment.ui.PaymentMethodTypeFragment
import app.profile2.ChangeEmailDialog
import app.profile2.SecurityQuestionDialog
import app.servicerequest.ServiceSuccessFragment
import app.dialogs.BottomSheetDialogs as SettingsChooserFragment
import app.ui.clicks.LoginHelpFragment
import app.legend.BottomSheetFragment
import app.legend.BottomSheetFragment as BottomSheetSelectionFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.module.outage.model.AccountToReportOutageAnonymousData
import com.pelnelio.scm.module.outage.model.AccountToReportOutageData
import com.pelnelio.scm.module.outage.view.activities.OutageWeatherActivity
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity
import com.pelnelio.scm.module.splash.view.SplashActivity
import language.LanguageCache
import tasks.LanguageLoadTask
import logging.ErrorLogger
import outage.OutageClusterMapFragment
import app.menu.PopupMenu
import prefs.AppPreferences
import registration.RegistrationFragment
import app.dialogs.BottomSheetDialogs
import summary.OutageReportSummaryFragment
import utils.AccountManager
import app.util.DialogHelper
import app.util.StringUtils
import app.validation2.ActionSheetBuilder
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Click listener shared by several screens; [actionId] selects the action run on [target].
 */
class ViewActionListener(
        val target: Any,   // object the click is dispatched to, chosen by actionId
        val actionId: Int) : View.OnClickListener {

    /**
     * Only id 18 reads the clicked view itself, taking its row data from the view's tag. Every
     * other branch works on target alone, reaching views through the fragment's own requireView
     * where needed.
     */
    override fun onClick(view: View) {
        when (actionId) {

            // Validates the three email fields through an ActionSheetBuilder built on the
            // application context, and ForgotFormCallback wrapping the fragment receives the
            // outcome. The !! operators throw if the fragment has no activity or any of the fields
            // is null.
            1 -> {
                (target as ForgotUsernameFragment).let {
                    val builder = ActionSheetBuilder(it.activity?.applicationContext!!, null)
                    builder.callback = ForgotFormCallback(it)
                    builder.validate(it.emailField!!.validationBuilder,
                            it.optionalEmailField!!.validationBuilder,
                            it.optionalEmailFieldTwo!!.validationBuilder)
                }
            }

            2 -> {
                (target as LoginHelpFragment).let {
                    it.navigateBack()
                }
            }

            3 -> {
                (target as MenuFragment).activity
            }

            4 -> {
                (target as ChangeEmailDialog).let {
                    it.saveEmailChange()
                }
            }

            5 -> {
                (target as SecurityQuestionDialog).let {
                    it.dismiss()
                }
            }

            // The sheet's callback, if set, is told of the dismissal before the behavior
            // collapses. Either step is skipped without error when its property is null.
            6 -> {
                (target as BottomSheetFragment).let {
                    it.callback?.onDismiss()
                    it.behavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }

            // BottomSheetSelectionFragment is an import alias of BottomSheetFragment, so ids 6 and
            // 7 run the same steps on the same class.
            7 -> {
                (target as BottomSheetSelectionFragment).let {
                    it.callback?.onDismiss()
                    it.behavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }

            // Passes the fragment's own selectedTab back into updateSelectedTab, re-running that
            // update for the tab already chosen.
            8 -> {
                (target as OutageClusterMapFragment).let {
                    it.updateSelectedTab(it.selectedTab)
                }
            }

            // Returns the static loopChecked flag to the calling activity under the key
            // "OutageWeatherActivity" with RESULT_OK. The result is set before finish so that it
            // is delivered when the activity closes.
            9 -> {
                val target = target as OutageWeatherActivity
                val intent = Intent()
                intent.putExtra("OutageWeatherActivity", OutageWeatherActivity.loopChecked)
                target.setResult(Activity.RESULT_OK, intent)
                target.finish()
            }

            10 -> {
                (target as ChooseAddressFragment).let {
                    // Takes the first row whose isSelected is true. The result is null when the
                    // adapter is not a ChooseAddressAdapter, has no items or nothing is selected.
                    val rcv = it.requireView().findViewById<RecyclerView>(R.id.rcvAddressList)
                    val adapter = rcv.adapter as? ChooseAddressAdapter
                    val selectedItem = adapter?.items?.firstOrNull { item -> item.isSelected }

                    // Items of type 2 carry a form that has to validate first
                    val valid = if (selectedItem != null) {
                        // Example: a selected item of type 1 is valid at once. A type-2 item is
                        // valid only if its value is a FormValidator whose isValid returns true,
                        // so a type-2 item holding any other value fails.
                        if (selectedItem.type == 2) {
                            val value = selectedItem.value
                            if (value is FormValidator) value.isValid(rcv.context) else false
                        } else {
                            true
                        }
                    } else {
                        false
                    }

                    // On success the selected item is handed back under SELECTED_ITEM_KEY with
                    // RESULT_OK through the fragment's finishWithResult.
                    if (valid) {
                        val intent = Intent()
                        intent.putExtra("SELECTED_ITEM_KEY", selectedItem)
                        it.finishWithResult(
                            Activity.RESULT_OK, intent
                        )
                    } else {
                        // Otherwise the fragment stays open and every row is rebound; with nothing
                        // selected this is the whole effect of the click.
                        it.requireView().findViewById<RecyclerView>(R.id.rcvAddressList)?.adapter?.notifyDataSetChanged()
                    }
                }
            }

            // Builds a chooser of service addresses, preselects the one matching the fragment's
            // current serviceAreaItem and shows it as a bottom sheet whose choice goes to
            // ServiceAreaCallback.
            11 -> {
                (target as ReportOutageServiceAddressFragment).let {
                    val items: MutableList<OptionItem?> = ArrayList()
                    var currentOption: OptionItemImpl? = null
                    var meterAddress: List<AccountToReportOutageData.MeterAddresses> = ArrayList()
                    var serviceAddresses: List<AccountToReportOutageAnonymousData.ServiceAddresses> = ArrayList()

                    // Addresses of the account, else those of the first anonymous service account
                    it.accountData?.let{ accData -> meterAddress = accData.meterAddresses ?: ArrayList()
                    }?:run {  it.anonymousData?.let{ accData->
                        if (!accData.serviceAccounts.isNullOrEmpty()) {
                            // Reached only when accountData is null, since the let above returns
                            // Unit otherwise. The anonymous data then supplies the first service
                            // account's addresses, or the list stays empty.
                            serviceAddresses = it.anonymousData?.serviceAccounts
                                ?.firstOrNull()?.serviceAddresses ?: ArrayList()
                        }
                    }
                    }


                    // At most one of the two loops has entries, because only one list is filled
                    // above. Addresses with a blank id are dropped; the id becomes the option
                    // value and the name its label.
                    for (addresses in meterAddress) {
                        if (StringUtils.isNotBlank(addresses.address.id)) {
                            val option = OptionItemImpl(
                                StringUtils.nullToEmpty(addresses.address.id),
                                StringUtils.nullToEmpty(addresses.address.name))
                            items.add(option)
                            // The match ignores case, and a null serviceAreaItem is compared as an
                            // empty string. If several ids match, the last one wins.
                            if (option.value.equals(
                                    StringUtils.nullToEmpty(it.serviceAreaItem?.value),
                                    ignoreCase = true
                                )
                            ) {
                                currentOption = option
                            }
                        }
                    }

                    for (addresses in serviceAddresses) {
                        if (StringUtils.isNotBlank(addresses.address.id)) {
                            val option = OptionItemImpl(
                                StringUtils.nullToEmpty(addresses.address.id),
                                StringUtils.nullToEmpty(addresses.address.name))
                            items.add(option)
                            if (option.value.equals(
                                    StringUtils.nullToEmpty(it.serviceAreaItem?.value),
                                    ignoreCase = true
                                )
                            ) {
                                currentOption = option
                            }
                        }
                    }

                    // With no usable address no sheet appears and the click has no visible effect.
                    if (items.isNotEmpty()) {
                        val builder = BottomSheetDialogs.Builder()
                        builder.setTitle(it.getString(R.string.ml_select_affected_service_area))
                        builder.setOptions(items, ServiceAreaCallback(it), currentOption)
                        builder.show(it.childFragmentManager)
                    }
                }
            }

            13 -> {
                target as ConfirmFragment
            }

            14 -> {
                (target as ManagePaymentMethodFragment).let {
                    it.refreshPaymentMethods()
                }
            }

            15 -> {
                (target as PaymentMethodTypeFragment).let {
                    it.navigateBack()
                }
            }

            16 -> {
                (target as PDFViewerActivity).finish()
            }

            // Validates the visible registration fields and checks that the two password fields
            // agree. Then it either flags the form as in error and scrolls to the bad field, or
            // submits the collected values for the current step.
            17 -> {
                (target as RegistrationFragment).let {
                    // Index of the field to scroll to; -1 means every field passed.
                    var formToGo = -1
                    var passwordValue = ""
                    var confirmValue: String? = null

                    // Position of the first field that fails validation
                    for (index in it.visibleFields.indices) {
                        val field = it.visibleFields[index]
                        // A checkbox fails when its state reports valid yet its value is anything
                        // but "1", compared ignoring case. Its state message, or a fixed fallback
                        // text, is then shown in a dialog.
                        if (field.type == "checkbox") {
                            if (field.fieldState?.isValid == true &&
                                !field.fieldValue().value.equals("1", ignoreCase = true)
                            ) {
                                DialogHelper.show(
                                    field.fieldState?.message ?: "Some Error Occurred",
                                    it.activity!!
                                )
                                formToGo = index
                                break
                            }
                        } else {
                            // Non-checkbox fields go through AccountManager.validateField. The
                            // loop stops at the first failure, so later fields are not checked and
                            // their values are not read.
                            if (!AccountManager.validateField(field, it.activity!!)) {
                                formToGo = index
                                break
                            }
                            if (field.type == "password") {
                                val value = StringUtils.nullToEmpty(field.fieldValue().value)
                                // The field named "18" supplies passwordValue, and every other
                                // password field overwrites confirmValue, so with several the last
                                // one is compared.
                                if (field == it.findFieldByName("18")) passwordValue = value else confirmValue = value
                            }
                        }
                    }

                    // Runs only when all fields passed and a confirm value was seen, and the
                    // comparison is case-sensitive. Example: "Abc1" against "abc1" fails, so the
                    // mismatch dialog is shown.
                    if (formToGo == -1 && confirmValue != null && !passwordValue.equals(confirmValue, ignoreCase = false)) {
                        val languageCode = AppPreferences.getValue("com.pelnelio.scm.language_code", "EN") as String
                        // When no labels are cached, a LanguageLoadTask for the stored language
                        // code, "EN" by default, runs on a one-shot executor. The click waits on
                        // future.get() until it ends; shutdown right after submit still lets the
                        // submitted task run. Interruption or task failure is only logged.
                        if (LanguageCache.labels.isEmpty()) {
                            val task = LanguageLoadTask(languageCode, 3)
                            var loadedLabels: List<*> = ArrayList<Any>(1)
                            val service = Executors.newSingleThreadExecutor()
                            val future = service.submit(task)
                            service.shutdown()
                            try {
                                loadedLabels = future.get() as List<*>
                            } catch (e: InterruptedException) {
                                ErrorLogger.log(e)
                            } catch (e: ExecutionException) {
                                ErrorLogger.log(e)
                            }
                        }
                        // The label key itself is shown when the cache holds no text for it.
                        var message = LanguageCache.labels["ML_LoginSupport_lbl_PwdDoNotMatch"]
                        if (StringUtils.isEmpty(message)) {
                            message = "ML_LoginSupport_lbl_PwdDoNotMatch"
                        }
                        DialogHelper.show(
                            message!!,
                            it.activity!!
                        )
                        val password = it.findFieldByName("18")
                        // Scrolls to the password field when it is among the visible fields, else
                        // to the first field.
                        formToGo = if (password != null && it.visibleFields.indexOf(password) != -1) {
                            it.visibleFields.indexOf(password)
                        } else {
                            0
                        }
                    }

                    // On any failure every visible field, not only the failing one, is flagged
                    // hasError before the list is rebound and scrolled to formToGo.
                    if (formToGo != -1) {
                        for (index in it.visibleFields.indices) {
                            it.visibleFields[index].fieldState?.hasError = true
                        }
                        it.recyclerViewAdapter.notifyDataSetChanged()
                        it.requireView().findViewById<RecyclerView>(R.id.rcvDynamicForms)
                            ?.scrollToPosition(formToGo)
                    } else {
                        // Only steps 0 and 1 send anything; any other currentStep leaves the click
                        // without effect.
                        when (it.currentStep) {
                            0 -> {
                                val registerParams = HashMap<String, Any?>()
                                for (data in it.visibleFields) {
                                    registerParams[data.key] = data.fieldValue().value
                                }
                                // A value stored under the empty-string key is dropped before
                                // sending.
                                registerParams.remove("")
                                it.getregistrationJsonArray()
                                // With more than one registration form, step 0 first asks the
                                // server to validate the account through
                                // ValidateSinglePageRegistration. CustomerType is set first, the
                                // common parameters may replace it, and field values replace any
                                // key of the same name. A single form is submitted directly.
                                if (it.registrationForms.size > 1) {
                                    val customerType = it.customerType
                                    val repository = it.viewModel.repository
                                    val requestParams = HashMap<String, Any?>()
                                    requestParams["CustomerType"] = customerType.toString()
                                    requestParams.putAll(AccountManager.commonRequestParams())
                                    for ((key, value) in registerParams) {
                                        requestParams[key] = value
                                    }
                                    repository.makeRequest(
                                        "Registration/ValidateSinglePageRegistration",
                                        "VALIDATE_USER_ACCOUNT",
                                        requestParams
                                    )
                                } else {
                                    it.viewModel.submitRegistration(registerParams, it.customerType)
                                }
                            }
                            1 -> {
                                val params = HashMap<String, Any?>()
                                // Step 1 gathers fields from every registration form through
                                // getFieldsAt, so a later form's value replaces an earlier one
                                // with the same key.
                                for (indx in it.registrationForms.indices) {
                                    for (data in it.getFieldsAt(indx, false))
                                        params[data.key] = data.fieldValue().value
                                }
                                params.remove("")
                                it.getregistrationJsonArray()
                                it.viewModel.submitRegistration(params, it.customerType)
                            }
                        }
                    }
                }
            }

            18 -> {
                (target as AccountValidationAdapterDelegate.MyAdapterDelegateModule).let {
                    // The clicked view's tag must hold its row's ModuleData, or the cast throws.
                    // The row's error flag is cleared before bindSelection is called with true.
                    val data = view.getTag() as AccountValidationAdapterDelegate.MyAdapterDelegateModule.ModuleData
                    data.registrationData.fieldState?.hasError = false
                    it.bindSelection(view, data, true)
                }
            }

            19 -> {
                (target as PopupMenu).show(Gravity.END)
            }

            20 -> {
                (target as DepositOverviewDialog).let { it.dismiss() }
            }

            21 -> {
                (target as StopServiceFragment).let {
                    // At the first step the click leaves the screen through the activity's back
                    // handling. Later steps go back one step within the fragment.
                    if (it.currentStep == 0) {
                        it.activity?.onBackPressed()
                    } else {
                        it.goToPreviousStep()
                    }
                }
            }

            22 -> {
                (target as SettingsChooserFragment).let {
                    // Does nothing when no item is chosen. The sheet is dismissed before the
                    // callback runs, and single-select mode hands on only the first selected item,
                    // which must be an OptionItem.
                    if (it.selectedItems.size > 0) {
                        it.dismiss()
                        if (it.isMultiSelect) {
                            it.multiSelectCallback?.onItemsSelected(it.selectedItems)
                        } else {
                            it.singleSelectCallback?.onOptionSelected(it.selectedItems[0] as OptionItem)
                        }
                    }
                }
            }

            23 -> {
                (target as ServiceSuccessFragment).let {
                    // The presenter is told of completion first, and then the dialog closes.
                    it.presenter?.onComplete()
                    it.dismiss()
                }
            }

            24 -> {
                (target as SplashActivity).let {
                    it.finish()
                }
            }

            25 -> {
                (target as OutageReportSummaryFragment).let {
                    // Here the dialog closes first, and then the presenter is told of completion.
                    it.dismiss()
                    it.presenter?.onComplete()
                }
            }

            26 -> {
                (target as ServiceOptionsFragment).let {
                    it.navigateBack()
                }
            }

            27 -> {
                (target as ServiceSelectionFragment).let {
                    // Fills the "<Account Nickname>" placeholder, matched ignoring case, with the
                    // linked account's nickname or an empty string. It then shows a question with
                    // "Yes" and "No" labels and passes DialogClickListener(it, 9) as the dialog's
                    // listener.
                    val text = it.getString(R.string.ML_ChangeFav).replace(
                        "<Account Nickname>",
                        StringUtils.nullToEmpty(it.linkedAccount?.linkedAccountNickname),
                        ignoreCase = true
                    )

                    DialogHelper.show(
                        text,
                        it.activity!!, null, false, "Yes",
                        DialogClickListener(it, 9),
                        "No"
                    )
                }
            }

            28 -> {
                (target as PaperlessEnrollFragment).let {
                    // Follows the same validate-then-callback pattern as id 1, with a single email
                    // form and PaperlessAgreeCallback receiving the result.
                    val builder = ActionSheetBuilder(it.activity?.applicationContext!!, null)
                    builder.callback = PaperlessAgreeCallback(it)
                    builder.validate(it.emailForm!!.validationBuilder)
                }
            }

            else -> {
                (target as PaperlessBillingDialogFragment).let {
                    // Every id without its own branch lands here, including 12, 0, negative values
                    // and any value above 28.
                    it.dismiss()
                }
            }
        }
    }
}

/*
 * Routes a view click to one of many screen-specific behaviours, chosen by the integer action
 * given at construction and applied to the target object, which each branch casts to the class it
 * expects. One instance is bound to one target and one action, so the same listener type serves
 * usage reports, address pickers, outage forms, payment actions, thermostat controls and more.
 * Several branches translate a label the same way: they read a string resource, load language
 * labels into LanguageCache when it is empty, and use the cached translation when one exists. The
 * customer info fetch and the language loading each run on a fresh single-thread executor, and the
 * click handler waits for the result before continuing.
 */
package app.click2

import app.billing.actions.FinishClickListener
import address.AddressItem
import addresstype.AddressTypeFragment
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ScrollView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.BottomSheetDialogs as OptionsBottomSheet
import app.adapters.CalendarAdapter.CalendarModule
import app.billing4.DateSelectionListener2 as DateSelectionListener
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMArcView
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMRadioButton
import config.AppConfig
import billing.AccountInfo
import download.FileDownloader
import dynamicform.CheckboxCellDelegate.CheckboxModule
import guestuser.AddressFormFragment
import guestuser.AddressSelectionFragment
import guestuser.ChooseAccountAdapter
import app.help.ForgotUsernameFragment
import language.LanguageCache
import tasks.LanguageLoadTask
import logging.ErrorLogger
import app.ui.clicks.LoginHelpFragment
import app.dialogs.MaintenanceDialogFragment
import messagecenter.ComposeMessageFragment as NewMessageFragment
import app.notification.preference.PreferenceDetailFragment
import app.notification.preference.QuietHoursFragment
import app.account.ui.ServiceOptionsFragment
import outage.OutageClusterMapFragment
import app.outage.report.NameAddressFragment
import outagereport.NameAddressListener
import app.outage.report.ReportOutageHazardousConditionsFragment
import app.payment.ui.ChoosePaymentMethodFragment
import paymentmethods.PaymentMethodActions
import app.profile2.ChangeEmailDialog
import profile.NavigationItem
import app.profile2.SecurityQuestionDialog
import registration.RegistrationFragment
import registration.ServiceAddressFragment
import app.servicerequest.OptionSelectListener
import app.servicerequest.ServiceRequestFragment as ServiceRequestOptionsFragment
import app.servicerequest.ServiceSuccessFragment
import app.efficiency.SettingsFragment
import tasks.CustomerInfoTask
import app.thermostat.AddThermostatFragment
import thermostat.ThermostatSetupFragment
import app.thermostat.AddThermostatFragment as ThermostatStatusFragment
import usage.UsageFragment
import utils.AccountManager
import utils.DateFormatter
import app.util.DialogHelper
import app.util.StringUtils
import app.validation2.ActionSheetBuilder
import java.util.Calendar
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import kotlin.math.max

/**
 * Shared click listener; [action] selects which screen handles the click on [target].
 */
class ActionClickListener(
    @JvmField val target: Any,
    @JvmField val action: Int
) : View.OnClickListener {
    /**
     * Dispatches on action; every branch casts target with as, so pairing an action with a target
     * of the wrong class throws ClassCastException at click time. Values without their own branch,
     * including 3 and anything above 28, fall to the else branch. The clicked view v supplies the
     * context in branches that show dialogs or use the clipboard.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Usage report request: validates the selected meter and date range, then fetches
                // customer info and downloads the report only when both the customer number and
                // the meter number are present.
                val fragment = target as UsageFragment
                with(fragment) {
                    // flag stays true only while both checks pass; either failure shows its own
                    // dialog and skips the fetch.
                    var flag = true
                    if (selectedMeter == null) {
                        flag = false
                        val hostActivity = activity!!
                        DialogHelper.show(getLabelText(R.string.ML_SelectMeter), hostActivity)
                    } else {
                        val formatter = DateFormatter

                        // The range is rejected only when the two dates format to different days
                        // and endDate is before startDate. For example, an end one day before the
                        // start fails both tests and shows the rule message, while an end earlier
                        // on the same day passes because the formatted strings match.
                        if (!(formatter.format(startDate, "MM/dd/yyyy").equals(
                                formatter.format(endDate, "MM/dd/yyyy"),
                                ignoreCase = true
                            ) ||
                                    endDate.compareTo(
                                        startDate
                                    ) >= 0)
                        ) {
                            flag = false
                            val hostActivity = activity!!
                            DialogHelper.show(getLabelText(R.string.ML_Msg_MaxDemand_DateRule), hostActivity)
                        }
                    }
                    if (flag) {
                        // CustomerInfoTask runs on its own executor; shutdown right after submit
                        // lets the thread end once the task finishes, and future.get blocks this
                        // click until the result arrives.
                        val infoTask = CustomerInfoTask(0)
                        val service = Executors.newSingleThreadExecutor()
                        val future = service.submit(infoTask)
                        service.shutdown()
                        // An interrupt or a failure inside the task is logged and yields null,
                        // which sends the flow to the error dialog below rather than to the
                        // download.
                        val result: Any? = try {
                            future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                            null
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                            null
                        }
                        // The safe calls mean a null result, a null customer number or a missing
                        // meter number all count as empty.
                        val accountInfo = result as AccountInfo?
                        if (!StringUtils.isNullOrEmpty(accountInfo?.customerNumber?.toString()) &&
                            !StringUtils.isNullOrEmpty(selectedMeter?.meterNumber)
                        ) {
                            // The download goes through FileDownloader with its permission set;
                            // UsageRequestListener carries the report URL and this fragment. If
                            // the fragment has no activity by now, nothing is shown.
                            val reportUrl = buildReportUrl()
                            val hostActivity = activity
                            if (hostActivity != null) {
                                FileDownloader.download(
                                    hostActivity,
                                    FileDownloader.permissions,
                                    UsageRequestListener(reportUrl, this)
                                )
                            }
                        } else {
                            // Error path: the fetch failure message is shown in the language read
                            // from AppConfig, which defaults to "EN".
                            val hostActivity = activity!!
                            var string = GlobalAccess.getGlobalApplicationContext()
                                .getString(R.string.ML_MSG_Fetch_Error_Msg)
                            val languageCode =
                                AppConfig.getValue("com.pelnelio.scm.language_code", "EN") as String
                            // Load the language labels when none are cached yet
                            if (LanguageCache.cache.isEmpty()) {
                                // Loading blocks on a single-thread executor; failures are only
                                // logged, so if the cache stays empty the untranslated resource
                                // string is used.
                                val loadTask = LanguageLoadTask(languageCode, 3)
                                var loaded: Any? = ArrayList<Any>(1)
                                val languageService = Executors.newSingleThreadExecutor()
                                val languageFuture = languageService.submit(loadTask)
                                languageService.shutdown()
                                try {
                                    loaded = languageFuture.get()
                                } catch (e: InterruptedException) {
                                    ErrorLogger.log(e)
                                } catch (e: ExecutionException) {
                                    ErrorLogger.log(e)
                                }
                                loaded as List<*>?
                            }
                            // The cache is keyed by the resource string itself; a missing or empty
                            // translation keeps the original text.
                            val translated = LanguageCache.cache[string]
                            if (!StringUtils.isNullOrEmpty(translated)) {
                                string = translated!!
                            }
                            DialogHelper.show(string, hostActivity)
                        }
                    }
                }
            }
            1 -> {
                // Returns the first address the user marked in the list adapter to the caller.
                val fragment = target as AddressSelectionFragment
                with(fragment) {
                    // The list adapter is used only when it is a ChooseAccountAdapter; any other
                    // or missing adapter leaves no selection.
                    val addressAdapter: ChooseAccountAdapter? =
                        if ((findCachedViewById(R.id.rcvAddressList) as RecyclerView).adapter != null &&
                            (findCachedViewById(R.id.rcvAddressList) as RecyclerView).adapter is ChooseAccountAdapter
                        ) {
                            (findCachedViewById(R.id.rcvAddressList) as RecyclerView).adapter as ChooseAccountAdapter
                        } else {
                            null
                        }
                    var selectedAddress: AddressItem? = null
                    if (addressAdapter != null) {
                        // Stops at the first selected item, so if several are flagged only the
                        // lowest index is returned.
                        for (i in 0 until addressAdapter.items.size) {
                            if (addressAdapter.items[i].isSelected) {
                                selectedAddress = addressAdapter.items[i]
                                break
                            }
                        }
                    }

                    // Finishes with RESULT_OK even when no address is selected, in which case the
                    // extra under SELECTED_ITEM_KEY is null.
                    finishWithResult(
                        Activity.RESULT_OK,
                        Intent().apply { putExtra("SELECTED_ITEM_KEY", selectedAddress) })
                }
            }
            2 -> {
                val fragment = target as AddressFormFragment
                with(fragment) {
                    loadAddress(null)
                }
            }
            4 -> {
                val fragment = target as ForgotUsernameFragment
                with(fragment) {
                    // An empty or missing email means nothing to lose, so the screen goes back at
                    // once; otherwise the user must confirm, and the positive button hands the
                    // fragment to FinishClickListener with action 22.
                    if (emailField?.getValue().isNullOrEmpty()) {
                        activity?.onBackPressed()
                    } else {
                        val hostActivity = activity!!
                        DialogHelper.show(
                            "Are you sure you want to cancel? Any changes made in this page will be lost.",
                            hostActivity,
                            positiveButtonListener = FinishClickListener(fragment, 22),
                            negativeButtonText = "CANCEL"
                        )
                    }
                }
            }
            5 -> {
                val fragment = target as LoginHelpFragment
                with(fragment) {
                    // Submits the three values held by the fragment as they stand at click time.
                    submitLoginHelpRequest(emailAddress, accountNumber, commentMessage)
                }
            }
            6 -> {
                val fragment = target as MaintenanceDialogFragment
                with(fragment) {
                    retryMaintenanceCheck()
                }
            }
            7 -> {
                val fragment = target as NewMessageFragment
                with(fragment) {
                    (findCachedViewById(R.id.container) as CoordinatorLayout?)?.also { layout ->
                        v.context
                        // Hides the keyboard before the bottom sheet opens; this runs only if the
                        // container view is found.
                        StringUtils.hideKeyboard(layout)
                    }

                    // The sheet title is the translated select-topic label, obtained the same way
                    // as in the usage branch.
                    val topicBuilder = OptionsBottomSheet.BottomSheetBuilder().apply {
                        var string = GlobalAccess.getGlobalApplicationContext()
                            .getString(R.string.ML_SELECT_TOPIC)
                        val languageCode =
                            AppConfig.getValue("com.pelnelio.scm.language_code", "EN") as String
                        // Load the language labels when none are cached yet
                        if (LanguageCache.cache.isEmpty()) {
                            // Same blocking language load as in the usage branch; the lookup below
                            // reads LanguageCache.cache directly.
                            val loadTask = LanguageLoadTask(languageCode, 3)
                            var loaded: Any? = ArrayList<Any>(1)
                            val languageService = Executors.newSingleThreadExecutor()
                            val languageFuture = languageService.submit(loadTask)
                            languageService.shutdown()
                            try {
                                loaded = languageFuture.get()
                            } catch (e: InterruptedException) {
                                ErrorLogger.log(e)
                            } catch (e: ExecutionException) {
                                ErrorLogger.log(e)
                            }
                            loaded as List<*>?
                        }
                        val translated = LanguageCache.cache[string]
                        if (!StringUtils.isNullOrEmpty(translated)) {
                            string = translated!!
                        }

                        title(string)
                    }

                    // Offers the fragment's topics with selectedTopic preselected; a pick goes to
                    // the fragment's listener.
                    topicBuilder.setOptions(topics, listener, selectedTopic)

                    // Shown through childFragmentManager, so the sheet belongs to this fragment's
                    // lifecycle.
                    topicBuilder.show(childFragmentManager)
                }
            }
            8 -> {
                val fragment = target as ChangeEmailDialog
                with(fragment) {
                    dismiss()
                }
            }
            9 -> {
                val fragment = target as SecurityQuestionDialog
                with(fragment) {
                    val context = v.context
                    // Builds a validation sheet whose listener is a NavigationItem wrapping this
                    // dialog, checking the question and answer rules; questionField and
                    // answerField must be set, since !! throws otherwise.
                    ActionSheetBuilder(context, null).apply {
                        listener = NavigationItem(fragment)

                        addRules(this@with.questionField!!.validation, this@with.answerField!!.validation)
                    }
                }
            }
            10 -> {
                val fragment = target as PreferenceDetailFragment
                with(fragment) {
                    savePreferences()
                }
            }
            11 -> {
                val fragment = target as QuietHoursFragment
                with(fragment) {
                    showTimePicker(startTimePicker, startTime)
                }
            }
            12 -> {
                val fragment = target as ServiceOptionsFragment
                with(fragment) {
                    // Hides the content view when present, then asks the callback to close; with
                    // no callback only the view is hidden.
                    contentView?.let { StringUtils.hide(it) }
                    callback?.onCloseRequested()
                }
            }
            13 -> {
                val fragment = target as OutageClusterMapFragment
                with(fragment) {
                    refreshMap()
                }
            }
            14 -> {
                val fragment = target as NameAddressFragment
                with(fragment) {
                    // Validation rules depend on the search mode: first and last name are always
                    // checked, and the rbLastName radio button picks the extra fields.
                    ActionSheetBuilder(mContext, null).apply {
                        listener = NameAddressListener(fragment)

                        val rules = mutableListOf(firstNameField!!.validation, lastNameField!!.validation)
                        // Checked, the list holds three rules (first, last, last-name-only);
                        // unchecked, it holds four (first, last, address, city).
                        if ((findCachedViewById(R.id.rbLastName) as SCMRadioButton).isChecked) {
                            rules += lastNameOnlyField!!.validation
                        } else {
                            rules += addressField!!.validation
                            rules += cityField!!.validation
                        }
                        addRuleList(rules)
                    }
                }
            }
            15 -> {
                val fragment = target as ReportOutageHazardousConditionsFragment
                with(fragment) {
                    // Only a false result shows the confirm-location error; any other result
                    // continues with the my-address step.
                    if (isCheckBoxChecked(findCachedViewById(R.id.clCheckBox)) == false) {
                        showError(getLabelText(R.string.ml_confirm_location))
                    } else {
                        (findCachedViewById(R.id.btnContinue) as SCMButton).isSelected = true
                        (findCachedViewById(R.id.btnReportOutageMyAddress) as SCMButton).isSelected =
                            false
                        // Marks Continue as selected and the my-address button as not selected
                        // before running the my-address step.
                        onMyAddressClicked()
                    }
                }
            }
            16 -> {
                val fragment = target as PaymentMethodActions.ActionHolder
                with(fragment) {
                    // The safe call makes the click a no-op when no callback is attached.
                    callback?.onAction()
                }
            }
            17 -> {
                val fragment = target as ChoosePaymentMethodFragment
                with(fragment) {
                    listener?.onComplete()
                }
            }
            18 -> {
                val fragment = target as CheckboxModule.CheckboxModuleData
                with(fragment) {
                    // The info dialog needs an Activity; from any other context the click does
                    // nothing.
                    if (v.context is Activity) {
                        DialogHelper.show(
                            data.infoText,
                            v.context as Activity
                        )
                    }
                }
            }
            19 -> {
                val fragment = target as ServiceAddressFragment
                with(fragment) {
                    // Returns from onClick when the fragment has no context, so no picker is
                    // shown.
                    context ?: return
                    // Date of birth picker capped at the current time; DateSelectionListener(this,
                    // 1) receives the pick, and the initial date is the stored birth date or the
                    // formatter's default.
                    DateFormatter.showDatePicker(
                        manager = childFragmentManager,
                        listener = DateSelectionListener(this, 1),
                        title = getString(R.string.ML_Regis_SelectDOB),
                        maxDate = Calendar.getInstance().time,
                        initialDate = nationalInfo?.dob ?: DateFormatter.defaultDate()
                    )
                }
            }
            20 -> {
                val fragment = target as RegistrationFragment
                with(fragment) {
                    // Steps back one, clamped at zero: step 2 becomes 1, step 0 stays 0;
                    // updateButtons then refreshes the controls for the new step.
                    currentStep = max(0, currentStep - 1)
                    updateButtons()
                }
            }
            21 -> {
                val fragment = target as CalendarModule.CalendarModuleData
                with(fragment) {
                    // The phone number comes from the callback for this module's data and is
                    // formatted by AccountManager.formatPhone before being appended.
                    val messaage =
                        "Your available date options may be limited due to the presence of a pending order at the service address selected. If the recommended dates does not meet your needs, and you need to discuss additional scheduling opportunities please call us at " + AccountManager.formatPhone(
                            selectDateCallback.getPhoneNumber(data)
                        ) + " "
                    if (v.context is Activity) { DialogHelper.show(messaage, v.context as Activity) }
                }
            }
            22 -> {
                val fragment = target as app.deposit.ServiceSuccessFragment
                with(fragment) {
                    // Dismisses first, then asks the listener to refresh if one is set.
                    dismiss()
                    listener?.refresh()
                }
            }
            23 -> {
                val fragment = target as SettingsFragment
                with(fragment) {
                    dismiss()
                }
            }
            24 -> {
                val fragment = target as ServiceSuccessFragment
                with(fragment) {

                    val context: Context? = v.context
                    // Copies the transaction id to the clipboard as both clip label and text, then
                    // confirms with a translated short toast; nothing happens without a context or
                    // a clipboard service.
                    val mTransactionId: String? = transactionId
                    context?.let { context ->
                        val clipboard =
                            context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                        clipboard?.let { clipboard ->
                            val clip: ClipData =
                                ClipData.newPlainText(mTransactionId, mTransactionId)
                            clipboard.setPrimaryClip(clip)

                            // The copied label is translated the same way as in the other
                            // branches.
                            var string = GlobalAccess.getGlobalApplicationContext()
                                .getString(R.string.ML_Copied)
                            val languageCode =
                                AppConfig.getValue("com.pelnelio.scm.language_code", "EN") as String
                            // Load the language labels when none are cached yet
                            if (LanguageCache.cache.isEmpty()) {
                                val loadTask = LanguageLoadTask(languageCode, 3)
                                var loaded: Any? = ArrayList<Any>(1)
                                val languageService = Executors.newSingleThreadExecutor()
                                val languageFuture = languageService.submit(loadTask)
                                languageService.shutdown()
                                try {
                                    loaded = languageFuture.get()
                                } catch (e: InterruptedException) {
                                    ErrorLogger.log(e)
                                } catch (e: ExecutionException) {
                                    ErrorLogger.log(e)
                                }
                                loaded as List<*>?
                            }
                            val translated = LanguageCache.cache[string]
                            if (!StringUtils.isNullOrEmpty(translated)) {
                                string = translated!!
                            }

                            // Reuse the shared toast so repeated copies replace its text
                            val currentToast = AccountManager.toast
                            // The first copy creates the shared toast from the application
                            // context; later copies only change its text.
                            if (currentToast == null) {
                                AccountManager.toast =
                                    Toast.makeText(context.applicationContext, string, Toast.LENGTH_SHORT)
                            } else {
                                currentToast.setText(string)
                            }
                            AccountManager.toast?.show()
                        }
                    }
                }
            }
            25 -> {
                val fragment = target as ServiceRequestOptionsFragment
                with(fragment) {
                    // Converts each option to an OptionItemImpl built from its key, and remembers
                    // the one whose id equals selectedId as text so it can be preselected.
                    var optionImpl: OptionItemImpl? = null
                    val optionItems = options.map { item ->
                        OptionItemImpl(item.key, item.key).also {
                            // Every item is compared, so if several ids match, the last one wins;
                            // no match leaves no preselection.
                            if (it.getId() == selectedId.toString()) {
                                optionImpl = it
                            }
                        }
                    }

                    val topicBuilder = OptionsBottomSheet.BottomSheetBuilder().apply {
                        title(getLabelText(R.string.ML_Select))
                    }

                    // Choices go to an OptionSelectListener wrapping this fragment.
                    topicBuilder.setOptions(
                        optionItems,
                        OptionSelectListener(fragment),
                        optionImpl
                    )

                    topicBuilder.show(childFragmentManager)
                }
            }
            26 -> {
                val fragment = target as AddThermostatFragment
                with(fragment) {
                    // Only an active thermostat is refreshed; otherwise, including when there is
                    // no detail, the screen is left unchanged.
                    if (thermostatDetail?.isActive == true) {
                        // Clears the changed and dirty flags before syncing the device state.
                        thermostatDetail?.changed = false
                        thermostatDetail?.isDirty = false
                        // Turns power on when it is off, so this toggle only ever switches it on.
                        if (!thermostatDetail?.isPowerOn!!) {
                            thermostatDetail?.let { it.isPowerOn = !it.isPowerOn }
                        }
                        updateDeviceState()
                        (findViewCached(R.id.arcView) as SCMArcView)
                            .setUnitText(thermostatDetail?.unitText)
                        // Limits come from the first setpoint; with no setpoints both labels read
                        // 0, giving "Min: 0" and "Max: 0".
                        val minValue =
                            if ((deviceStatus?.setpoints?.size ?: 0) > 0) deviceStatus?.setpoints?.get(0)?.minValue else 0
                        (findViewCached(R.id.arcView) as SCMArcView)
                            .setBottomLeftText("Min: $minValue")
                        val maxValue =
                            if ((deviceStatus?.setpoints?.size ?: 0) > 0) deviceStatus?.setpoints?.get(0)?.maxValue else 0
                        (findViewCached(R.id.arcView) as SCMArcView)
                            .setBottomRightText("Max: $maxValue")
                        (findViewCached(R.id.arcView) as SCMArcView)
                            .setProgressWithAnimation(heatSetpoint)
                    }
                }
            }
            27 -> {
                val fragment = target as ThermostatSetupFragment
                with(fragment) {
                    dismiss()
                    dismiss()
                }
            }
            28 -> {
                val fragment = target as ThermostatStatusFragment
                with(fragment) {
                    // ThermostatStatusFragment is an import alias of AddThermostatFragment, so
                    // this branch takes the same class as action 26 but only refreshes the device
                    // state.
                    updateDeviceState()
                }
            }
            else -> {
                // Fallback for every unmatched action; the target must be an AddressTypeFragment.
                val fragment = target as AddressTypeFragment
                with(fragment) {
                    (findCachedViewById(R.id.container) as ScrollView?)
                        ?.also { scrollview ->
                            v.context
                            // The keyboard is hidden first, and only if the ScrollView container
                            // is found.
                            StringUtils.hideKeyboard(scrollview)
                        }

                    // Address types are offered with the current selectedType preselected; a pick
                    // goes to the fragment's listener.
                    val addressTypeBuilder = OptionsBottomSheet.BottomSheetBuilder().apply {
                        title(getLabelText(R.string.ML_SELECT_ADDRESS_TYPE))
                    }

                    addressTypeBuilder.setOptions(
                        addressTypes,
                        listener,
                        selectedType
                    )

                    addressTypeBuilder.show(childFragmentManager)
                }
            }
        }
    }
}

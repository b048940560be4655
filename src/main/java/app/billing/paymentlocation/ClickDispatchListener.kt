/*
 * Routes click events for many screens through one View.OnClickListener. The integer actionId
 * chosen at construction selects a branch in onClick, and that branch casts the untyped target to
 * the one screen, dialog or sheet type it expects, then acts on it. Most branches do one UI step,
 * such as firing an intent, dismissing a dialog, expanding a bottom sheet or showing a chooser. A
 * few run chained form validation or blocking lookups on a background thread. Some branches attach
 * further listeners, including new instances of this class, to child views, so every target and id
 * pair must match. Any id outside 0 to 28, negatives included, falls through to the meter chooser.
 */
package app.billing.paymentlocation

import billing.AccountInfo
import android.text.TextUtils
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import chart.ChartTypeResolver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import com.pelnelio.scm.module.usage.model.UsageMeterData
import app.billing.actions.FinishClickListener
import billing.BillingContactFragment
import tasks.CustomerInfoTask
import app.velvevan.DialogBuilder
import app.velvevan.MapTypeControl
import app.velvevan.ReviewPaymentPlanDetailsFragment
import app.velvevan.SelectionOptionDialog
import app.velvevan.SortBottomSheet
import app.efficiency.AnnualOptionListener
import app.efficiency.ContactDetailsFragment
import app.efficiency.EnergyAssistanceFormOneFragment
import app.efficiency.EnergyAssistanceFormTwoFragment
import app.efficiency.EnergyAssistanceFragment
import app.efficiency.ItemSelectTwoListener
import app.efficiency.TipDetailFragment
import app.efficiency.ValidationCallback
import app.efficiency.ValidationErrorListener
import app.efficiency.ValidationErrorListenerAlt
import app.efficiency.ValidationErrorsListener
import app.efficiency.ValidationListener
import app.efficiency.ValidationValuesListener
import app.efficiency.WaysToSaveDetailFragment
import app.efficiency.WaysToSaveFragment
import app.energy.CongratulationDialogFragment
import energy.EventClickListener
import app.energy.FamilyMembersAdapter
import app.evcharging.ChargingStationMapFragment
import app.evcharging.ChargingStationsFragment
import app.evcharging.EvChargingFragment
import footprint.map.FootPrintDetailFragment
import footprint.map.FootPrintMapFragment
import formatting.CurrencyFormatter
import language.LanguageCache
import tasks.LanguageLoadTask
import logging.ErrorLogger
import app.observers2.BaseMapFragment
import meter.MeterSelectListener
import meter.MeterSelectionFragment
import app.dialogs.BottomSheetDialogs
import app.observers.ChangePasswordDialog
import prefs.AppPreferences
import rating.RatingFragment
import app.reportpayment.PaymentMethodListener
import app.reportpayment.ReportAPaymentFragment
import app.reportpayment.ReportPaymentLandingFragment
import app.billing.review.ClickDispatcher
import app.billing.review.PaymentClickListener
import app.billing4.BillingHistoryFragment
import app.footprint.BottomSheetHolder
import utils.AccountManager
import app.util.DialogHelper
import app.utils.hideKeyboard
import common.hideSoftKeyboard
import utility.isEmptyText
import app.validation2.ActionSheetBuilder as FormValidator
import kotlin.jvm.internal.Ref
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * target is held as Any and is cast only inside onClick, so a target whose type does not match
 * actionId fails as a ClassCastException only when the view is clicked. actionId cannot change
 * after construction.
 */
class ClickDispatchListener(val target: Any, val actionId: Int) : View.OnClickListener {
    /**
     * v is read only by ids 18 and 19, which assert it non-null for hideKeyboard; every other
     * branch ignores it.
     */
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                // Open website in browser
                val dest = target as PaymentLocationDetailFragment
                val website = dest.location
                // A website that is missing, empty or exactly "NA" opens nothing.
                if (website?.website.isNullOrEmpty() || dest.location?.website == "NA") return
                // After the guard above, this value is known to be non-empty and not NA.
                val url = dest.location?.website
                val intent = android.content.Intent(android.content.Intent.ACTION_VIEW)
                val finalURL = "http://$url"
                intent.data = android.net.Uri.parse(finalURL)
                dest.startActivity(intent)
            }
            1 -> {
                val dest = target as PaymentLocationContainerFragment
                // Both child fragments are updated on the same click, list first and then map, and
                // the map receives the container's paymentLocations.
                dest.updateListFragment(null)
                dest.updateMapFragment(false, null, dest.paymentLocations)
            }
            2 -> {
                val dest = target as PaymentLocationMapFragment
                dest.resetMapView()
            }
            3 -> {
                val dest = target as ReportAPaymentFragment
                val methods = ArrayList<OptionItem>()

                if ("northgas" == "lakeshore") {
                    methods.add(OptionItemImpl("PAY STATION", "Pay Station"))
                    methods.add(OptionItemImpl("PAYMENTUS PHONE", "Paymentus Phone"))
                    methods.add(OptionItemImpl("PAYMENTUS WEBSITE", "Paymentus Website"))
                    methods.add(OptionItemImpl("OTHER", "Other"))
                } else {
                    methods.add(OptionItemImpl("PAY STATION", "Pay Station"))
                    methods.add(OptionItemImpl("INTERNET", "Internet"))
                    methods.add(OptionItemImpl("PAYMENTUS", "Paymentus"))
                    methods.add(OptionItemImpl("OTHER", "Other"))
                }

                // The current choice is matched by key against the field's selected value. When
                // nothing matches, or paymentMethodField is null, selected is null and no option
                // is preselected.
                val selected = methods.find { it.getKey() == dest.paymentMethodField?.getSelectedValue() }
                val builder = BottomSheetDialogs.BottomSheetBuilder()
                builder.setTitle(dest.getLocalizedString(R.string.ML_Report_A_Payment_Method))
                builder.layoutStyle = 2
                // The builder gets the option list, a listener built around dest, and the
                // preselected item.
                builder.setOptions(methods, PaymentMethodListener(dest), selected)
                builder.show(dest.getChildFragmentManager())
            }
            4 -> {
                val dest = target as ReportPaymentLandingFragment
                // With no callback set, the click does nothing; otherwise the callback gets the
                // REPORT_PAYMENT key and no extra data.
                dest.getCallback()?.onResult("REPORT_PAYMENT", null)
            }
            5 -> {
                (target as ChangePasswordDialog).dismiss()
            }
            6 -> {
                (target as MapTypeControl)
                    .setMapType(BaseMapFragment.MapType.HYBRID)
            }
            7 -> {
                val dest = target as ReviewPaymentPlanDetailsFragment
                // The null-safe call makes the click a no-op when no review callback is set.
                dest.reviewCallback?.onConfirm()
            }
            8 -> {
                val dest = target as SelectionOptionDialog
                // The listener is notified before the dialog is dismissed, and dismissal still
                // happens when the listener is null.
                dest.listener?.onDismiss()
                dest.dismiss()
            }
            9 -> {
                (target as DialogBuilder).dismiss()
            }
            10 -> {
                val dest = target as SortBottomSheet
                // The guard makes a repeat click on an option that is already selected do nothing,
                // so updateSelection runs only when the value actually changes to 2.
                if (dest.selectedOption != 2) {
                    dest.selectedOption = 2
                    dest.updateSelection()
                }
            }
            11 -> {
                val dest = target as BillingContactFragment
                // ACTION_DIAL opens the dialer with the localized contact number filled in; it
                // does not place the call.
                val intent = android.content.Intent(android.content.Intent.ACTION_DIAL).apply {
                    data = android.net.Uri.parse("tel:" + dest.getLocalizedString(R.string.contact_us_number))
                }
                dest.startActivity(intent)
            }
            12 -> {
                val dest = target as CongratulationDialogFragment
                dest.dismiss()
                // The activity is captured before the thread starts, and the background work
                // touches only this reference, never dest.
                val activity = dest.getActivity()
                // The lookups run on a background thread, so get() blocks only that thread.
                Thread {
                val executor = Executors.newSingleThreadExecutor()
                val future = executor.submit(CustomerInfoTask(0))
                // shutdown right after submit lets the task already submitted run to completion
                // while the executor accepts no more work.
                executor.shutdown()
                // If the lookup is interrupted or throws, the error is only logged, customerInfo
                // stays null and the account number falls back to an empty string.
                var customerInfo: AccountInfo? = null
                try {
                    customerInfo = future.get() as AccountInfo?
                } catch (e: InterruptedException) {
                    ErrorLogger.logError(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.logError(e)
                }
                val accountNumber = customerInfo?.getAccountNumber() ?: ""
                // With no activity, everything after the customer lookup is skipped, including the
                // label load.
                if (activity != null) {
                    // title starts as a string resource value and is then used as the key into
                    // LanguageCache.labels.
                    var title = GlobalAccess.getGlobalAppContext().getString(R.string.ML_CONNECTMEMaster_Anchor_Twitter)
                    // The language code falls back to EN when no preference is stored.
                    val languageCode = AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN") as String
                    // Load the labels for the current language before looking up the localized title
                    if (LanguageCache.labels.isEmpty()) {
                        val languageExecutor = Executors.newSingleThreadExecutor()
                        // Labels load only when the cache is empty, and get() blocks this
                        // background thread until loading finishes. Failures are only logged, and
                        // the lookup below then uses whatever labels are cached.
                        val languageFuture = languageExecutor.submit(LanguageLoadTask(languageCode, 3))
                        languageExecutor.shutdown()
                        try {
                            languageFuture.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.logError(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.logError(e)
                        }
                    }
                    val label = LanguageCache.labels[title]
                    // A cached label that isEmptyText accepts replaces the title; otherwise the
                    // raw resource string stays as the title.
                    if (!isEmptyText(label)) {
                        title = label!!
                    }
                    // The launch is posted back to the UI thread, with the account number and
                    // title computed above.
                    activity.runOnUiThread {
                    SCMBrowserActivity.launchWithUrl(
                        activity,
                        accountNumber,
                        title,
                        true
                    )
                    }
                }
                }.start()
            }
            13 -> {
                (target as EventClickListener.Listener).onEventClick()
            }
            14 -> {
                val dest = target as BottomSheetHolder
                // Collapses the sheet rather than hiding it. Action 17 registers this branch on
                // the cross icon, with the controller as target.
                dest.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
            15 -> {
                val dest = target as BillingHistoryFragment
                // With nothing selected, the click does nothing and the fragment stays open.
                // Otherwise the fragment is dismissed before a listener is told. Single-select
                // mode reports only the first item, so a selection of three items reports the one
                // at index 0.
                if (dest.selectedItems.size > 0) {
                    dest.dismiss()
                    if (dest.isMultiSelect) {
                        dest.multiSelectListener?.onSelected(dest.selectedItems)
                    } else {
                        dest.singleSelectListener?.onItemSelected(dest.selectedItems.get(0))
                    }
                }
            }
            16 -> {
                val dest = target as FootPrintDetailFragment
                // The URL comes from the first entry of the class-level footPrintDetails list, not
                // from any state of this fragment instance.
                val url = FootPrintDetailFragment.footPrintDetails.get(0).url
                val intent = android.content.Intent(android.content.Intent.ACTION_VIEW)
                intent.data = android.net.Uri.parse(url)
                dest.startActivity(intent)
            }
            17 -> {
                val dest = target as FootPrintMapFragment
                // Without a controller, the click is ignored.
                val controller = dest.bottomSheetController ?: return
                val behavior = controller.bottomSheet
                // Auto-close and the close listener are set only when the behavior is an
                // AutoCloseBottomSheetBehavior; any other behavior is just expanded.
                if (behavior is AutoCloseBottomSheetBehavior) {
                    behavior.stateChangeListener = controller.closeListener
                    behavior.isAutoCloseEnabled = true
                }
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                // The cross icon gets an action-14 listener whose target is the controller, and
                // that branch casts it to BottomSheetHolder.
                controller.crossIcon?.setOnClickListener(ClickDispatchListener(controller, 14))
            }
            18 -> {
                val dest = target as EnergyAssistanceFormOneFragment
                hideKeyboard(v!!)
                // Family rows are read back from the adapter, so the RecyclerView found by this id
                // must hold a FamilyMembersAdapter.
                val rv = dest.requireView().findViewById<RecyclerView>(R.id.familyRow)
                val adapter = rv.getAdapter() as FamilyMembersAdapter
                val fieldList = adapter.items
                // Flag the first required family field left empty
                val isValid = fieldList.none { fm ->
                    fm.fields.any { field ->
                        if (field.required && TextUtils.isEmpty(field.value)) {
                            // any stops at the first empty required field of a member, and none
                            // stops at the first member that has one, so one click flags only one
                            // field. For example, if a member has two empty required fields, only
                            // the first gets hasError. The scroll view is then moved to the top.
                            field.hasError = true
                            dest.requireView().findViewById<NestedScrollView>(R.id.nestedScroll).scrollTo(0, 0)
                            true
                        } else {
                            false
                        }
                    }
                }
                // Address, phone and email checks start only when no required family field is
                // empty.
                if (isValid) {
                    // Each validator reports synchronously; the next field is checked only when the previous one passed
                    val validAddressOne = Ref.BooleanRef()
                    dest.getActivity()?.let {
                        // A null address field returns from let with the flag still false, so the
                        // chain stops here, and the same happens when there is no activity. The
                        // phone and email fields below instead count as valid when null or empty.
                        val addressField = dest.addressLineOneField ?: return@let
                        val builderVal = FormValidator(it, null)
                        builderVal.validationCallback = ValidationCallback(validAddressOne)
                        builderVal.validate(addressField.validationBuilder)
                    }
                    if (validAddressOne.element) {
                        val validPhonePrimary = Ref.BooleanRef()
                        dest.getActivity()?.let {
                            val phoneField = dest.primaryPhoneField
                            if (phoneField == null || TextUtils.isEmpty(phoneField.getText())) {
                                validPhonePrimary.element = true
                                return@let
                            }
                            val builderVal = FormValidator(it, null)
                            builderVal.validationCallback = ValidationCallback(validPhonePrimary)
                            builderVal.validate(phoneField.validationBuilder)
                        }
                        if (validPhonePrimary.element) {
                            val validPhoneSecondary = Ref.BooleanRef()
                            dest.getActivity()?.let {
                                val phoneField = dest.alternatePhoneField
                                if (phoneField == null || TextUtils.isEmpty(phoneField.getText())) {
                                    validPhoneSecondary.element = true
                                    return@let
                                }
                                val builderVal = FormValidator(it, null)
                                builderVal.validationCallback = ValidationErrorListener(validPhoneSecondary)
                                builderVal.validate(phoneField.validationBuilder)
                            }
                            if (validPhoneSecondary.element) {
                                val validEmail = Ref.BooleanRef()
                                dest.getActivity()?.let {
                                    val emailField = dest.emailField
                                    if (emailField == null || TextUtils.isEmpty(emailField.getText())) {
                                        validEmail.element = true
                                        return@let
                                    }
                                    val builderVal = FormValidator(it, null)
                                    builderVal.validationCallback = ValidationErrorListenerAlt(validEmail)
                                    builderVal.validate(emailField.validationBuilder)
                                }
                                if (validEmail.element) {
                                    // On success, the family rows are stored on familyData, and
                                    // familyData is then handed to the host activity as
                                    // formHelper. This needs familyData to be non-null and the
                                    // activity to be an EnergyAssistanceFormActivity.
                                    dest.familyData!!.familyMembers = fieldList
                                    (dest.getActivity() as EnergyAssistanceFormActivity).formHelper = dest.familyData
                                    // FORM_TWO is reported only after the family check and all
                                    // four field checks pass.
                                    dest.getCallback()?.onResult("FORM_TWO", null)
                                }
                            }
                        }
                    }
                } else {
                    // On failure, the whole list is redrawn so that rows pick up the hasError flag
                    // set above.
                    rv.getAdapter()?.notifyDataSetChanged()
                }
            }
            19 -> {
                val dest = target as EnergyAssistanceFormTwoFragment
                hideKeyboard(v!!)
                val validPrimary = Ref.BooleanRef()
                dest.getActivity()?.let {
                    // The primary and secondary fields are mandatory: a null field returns from
                    // let, leaves the flag false and ends the chain. The tertiary field passes
                    // when it is null or its text is empty.
                    val primaryField = dest.primaryField ?: return@let
                    val builderVal = FormValidator(it, null)
                    builderVal.validationCallback = ValidationListener(validPrimary)
                    builderVal.validate(primaryField.validationBuilder)
                }
                if (validPrimary.element) {
                    val validSecondary = Ref.BooleanRef()
                    dest.getActivity()?.let {
                        val secondaryField = dest.secondaryField ?: return@let
                        val builderVal = FormValidator(it, null)
                        builderVal.validationCallback = ValidationValuesListener(validSecondary)
                        builderVal.validate(secondaryField.validationBuilder)
                    }
                    if (validSecondary.element) {
                        val validTertiary = Ref.BooleanRef()
                        dest.getActivity()?.let {
                            val tertiaryField = dest.tertiaryField
                            if (tertiaryField == null || TextUtils.isEmpty(tertiaryField.getText())) {
                                validTertiary.element = true
                                return@let
                            }
                            val builderVal = FormValidator(it, null)
                            builderVal.validationCallback = ValidationErrorsListener(validTertiary)
                            builderVal.validate(tertiaryField.validationBuilder)
                        }
                        if (validTertiary.element) {
                            (dest.getActivity() as EnergyAssistanceFormActivity).formState = dest.formState
                            dest.getCallback()?.onResult("FORM_THREE", null)
                        }
                    }
                }
            }
            20 -> {
                val dest = target as EnergyAssistanceFragment
                val builder = BottomSheetDialogs.BottomSheetBuilder()
                builder.setTitle(dest.getLocalizedString(R.string.ML_lowincome_Householdinc))
                // The options come from the fragment's incomeOptions, with the current
                // selectedIncome preselected.
                builder.setOptions(dest.incomeOptions, AnnualOptionListener(dest), dest.selectedIncome)
                builder.show(dest.getChildFragmentManager())
            }
            21 -> {
                val dest = target as ContactDetailsFragment
                val builder = DialogBuilder.DialogBuilderStep()
                builder.setTitle(dest.getLocalizedString(R.string.ML_Mobile))
                // The dialog starts from the subtitle view's text, or from an empty string when
                // the view or its text is null.
                val subtitle = dest.mobileSubtitleView?.text?.toString() ?: ""
                builder.setInitialValue(subtitle)
                builder.setInputType(6)
                builder.setHint(dest.getLocalizedString(R.string.ML_ENTER_MOBILE_NUMBER))
                builder.setErrorMessage(dest.getLocalizedString(R.string.ML_VALID_TEN_DIGIT_MOBILE))
                // The entered value is delivered through a listener built around dest.
                builder.show(dest.getChildFragmentManager(), ItemSelectTwoListener(dest))
            }
            22 -> {
                val dest = target as TipDetailFragment
                ChartTypeResolver.resolve(dest.efficiencyTip.chartType)
            }
            23 -> {
                val dest = target as WaysToSaveDetailFragment
                val intent = android.content.Intent()
                intent.action = android.content.Intent.ACTION_SEND
                // Shares plain text made of the title, a colon and space, then the description.
                // For example, title Insulate and description Seal gaps give Insulate: Seal gaps.
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "${dest.waysToSaveData.getTitle()}: ${dest.waysToSaveData.getDescription()}")
                intent.type = "text/plain"
                dest.startActivity(intent)
            }
            24 -> {
                val dest = target as WaysToSaveFragment
                // With no sortSheet, the click does nothing.
                val sheet = dest.sortSheet
                if (sheet != null) {
                    val option = dest.sortOption
                    val behavior = sheet.bottomSheet
                    if (behavior is AutoCloseBottomSheetBehavior) {
                        behavior.stateChangeListener = sheet.closeListener
                        behavior.isAutoCloseEnabled = true
                    }
                    sheet.fragment = dest
                    // The sheet is pointed at this fragment and seeded with its current sortOption
                    // before updateSelection, so it opens showing the fragment's choice.
                    sheet.selectedOption = option
                    sheet.updateSelection()
                    sheet.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED)
                    // Each sheet control gets a listener from a different dispatcher class with
                    // its own id, and only the second option goes through this class.
                    sheet.firstOption?.setOnClickListener(FinishClickListener(sheet, 5))
                    // Action 10 casts its target to SortBottomSheet, so this sheet must be
                    // one at runtime.
                    sheet.secondOption?.setOnClickListener(ClickDispatchListener(sheet, 10))
                    sheet.confirmButton?.setOnClickListener(ClickDispatcher(sheet, 12))
                    sheet.closeIcon?.setOnClickListener(PaymentClickListener(sheet, 7))
                }
            }
            25 -> {
                val dest = target as ChargingStationMapFragment
                // Nothing happens when mapTypeView is null; otherwise it is set up with the
                // fragment and its current mapType.
                dest.mapTypeView?.setup(dest, dest.mapType)
            }
            26 -> {
                val dest = target as ChargingStationsFragment
                val cityZipCode = dest.view?.findViewById<SCMEditText>(R.id.edtSearch)?.getText().toString()
                // An empty search text shows the localized hint in a dialog and hides the keyboard
                // instead of searching. Any other text first clears old results and then starts
                // the station search.
                if (cityZipCode.length == 0) {
                    val hint = dest.getLocalizedString(R.string.ML_ENTER_VALID_CITY_ZIP_CODE)
                    DialogHelper.show(hint, dest.getActivity()!!)
                    dest.getActivity()?.hideSoftKeyboard()
                } else {
                    dest.clearResults()
                    dest.viewModel.searchStations(cityZipCode)
                }
            }
            27 -> {
                (target as EvChargingFragment).refreshData()
            }
            28 -> {
                val dest = target as RatingFragment
                val list = RatingFragment.ratingData
                // When the arguments or the key are missing, the module id is -1.
                val id = dest.getArguments()?.getInt("com.pelnelio.scm.KEY_MODULE_ID", -1) ?: -1
                // The module code is looked up by this id in the shared ratingData value and sent
                // with the comment and two empty strings.
                dest.myProfileViewModel.submitAppRating(dest.comment, "", "", list.value.getModule(id)!!.code)
            }
            else -> {
                // This fallback serves every id not matched above.
                val dest = target as MeterSelectionFragment
                val listener = MeterSelectListener(dest)
                val builder = BottomSheetDialogs.BottomSheetBuilder()
                val manager = AccountManager.INSTANCE
                // The title and done text come from the AccountManager singleton's localized
                // strings, not from the fragment.
                builder.setTitle(manager.getLocalizedString(R.string.ML_Common_SelectMeter))
                builder.doneText = manager.getLocalizedString(R.string.ML_Common_Done)
                // If meters is null or not an ArrayList, an empty list is shown instead.
                val items = dest.meters as? ArrayList<UsageMeterData> ?: ArrayList()
                // selectedIndex marks the current meter, and a new CurrencyFormatter is passed
                // along with the items.
                builder.setItems(items, listener, dest.selectedIndex, CurrencyFormatter())
                builder.show(dest.getChildFragmentManager())
            }
        }
    }
}

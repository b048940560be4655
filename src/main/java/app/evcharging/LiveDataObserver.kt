/*
 * Routes each value a LiveData emits to one screen's handler. The observer is built with a target
 * fragment or dialog and an integer case id, and onChanged casts both the target and the value to
 * the types that case expects. Most cases hide the target's loader first, then copy the emitted
 * data into the target's lists or fields and ask it to redraw. Error events follow one pattern
 * keyed on the status code: 102 or 103 shows a retry snackbar, 105 hands a retry action to
 * runWithRetry, and other codes show a failure dialog or call the screen's own handler. Case ids
 * 24, 25, 27 and 28 delegate to the private helpers at the end.
 */
package app.evcharging

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.PremiseListFragment
import app.account.ui.RegistrationFormFragment
import app.account.ui.ServiceOptionsFragment
import app.actions.AccountRetryAction
import app.adapters.AddressAdapter
import app.adapters.PlaceItemDelegate
import app.address.AddressSearchFragment
import app.adapters.AddressAdapter.AddressSelectListener
import billing.Address as AddressSuggestion
import app.callbacks.ActionListener
import registration.ServiceAddressFragment
import app.success.AlertBuilder
import app.success.AlertFactory as AlertDialogFragment
import alerts.SuccessDialogFragment
import app.base.MessageDialogs
import app.billing3.BillDetails
import app.evmodel.ChargingStation
import app.billing.review.PaymentClickListener
import app.callbacks.EvFailureCallback
import app.callbacks.ServiceFailureCallback
import app.callbacks.TrackRequestFailureCallback
import app.chargingstation.ChargingStationsListener
import app.billing.actions.FinishClickListener
import app.ratedialog.DispatchClickListener as ActionListenerRetry
import utils.AccountManager
import app.util.DialogHelper
import app.util.SessionManager
import util.SnackbarHelper
import app.util.StringUtils
import config.AppConfig
import app.billing.actions.DashboardFragment
import app.deposit.AccountFormFragment
import app.deposit.DepositAddressFragment
import app.account.ui.DynamicFormFragment
import app.deposit.ItemBuilderListener
import app.deposit.PlaceSearchFragment
import app.deposit.PremiseSelectionFragment
import app.dialogs.MessageFragment
import app.dialogs.Retry
import records.LocationRecord as FeatureItem
import loaders.LocationLoader as FeatureLoadTask
import registration.RegistrationData
import app.form.RegistrationFormData
import language.LanguageCache
import billing.PlaceSuggestion as PlaceRecord
import logging.ErrorLogger
import app.events.ActionEvent as Event
import app.notification.preference.PreferenceChangeListener
import app.notification.preference.PreferenceDetailFragment
import app.notification.preference.QuietHoursFragment
import outage.OutageMapFragment
import app.outage.model.OutageMapData
import app.outage.report.OutageReportCallback
import app.outage.report.OutageReportFragment
import app.paybill.success.PayBillSuccessFragment
import app.billing2.BankPaymentMethod as AllPaymentMethodData
import app.payment.ui.ChoosePaymentMethodFragment
import app.payment.ui.ServiceRetryClickListener
import prefs.AppPreferences
import app.account.Premise
import app.click2.ActionClickListener
import app.billing4.PayBillStepOneFragment
import app.ratedialog.DispatchClickListener
import rating.RatingFragment
import rating.RatingSubmitCallback
import recycler.ItemAdapter
import recycler.ItemBuilder
import adapter.ModuleItem
import app.thermostat.AddThermostatFragment
import registration.NiSourceRegistrationFragment
import registration.ServiceAddressFragment as RegistrationAddressFragment
import app.registration.RegistrationSuccessCallback
import app.registration.selection.NiItemSelectionFragment
import app.clicks.ActionClickListener as EventRetryClickListener
import app.review.ReviewItem
import app.service.ServiceSearchTask
import app.service.SavedServiceRequestFragment
import app.service.TrackServiceRequestFragment
import app.service.TrackRequestRefreshTask
import app.service.TrackRequestRetryListener
import app.account.LinkedAccount as ServiceAccount
import models.ServiceOption
import app.account.ui.ServiceSelectionFragment
import app.settings.AppSettingsFragment
import app.settings.model.SettingsData
import tasks.LanguageLoadTask
import app.ui.clicks.LoginHelpCompleteListener
import app.ui.clicks.LoginHelpFragment
import app.billing4.UsageClickAction
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMProgressBar
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import com.pelnelio.scm.module.login.view.LoginActivity
import com.pelnelio.scm.module.outage.model.SetOutageReportData
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Suppresses the warnings from casting the emitted value to generic lists such as
 * ArrayList<ChargingStation>, which the runtime checks only as ArrayList, so a list holding
 * another element type fails later, where an element is read.
 */
@Suppress("UNCHECKED_CAST")
class LiveDataObserver(val target: Any, val caseId: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val o = value
        // Every branch returns after handling one value, and any id outside 0 to 28, negative ids
        // included, falls to the else branch, which treats the target as a PremiseListFragment.
        when (caseId) {
            0 -> {
                val r = target as ChargingStationsFragment
                val stations = o as ArrayList<ChargingStation>
                r.hideLoader()
                // An empty result leaves r.chargingStations as it was and only shows the invalid
                // city or zip code dialog; a non-empty one replaces the list's contents in place
                // rather than assigning a new list.
                if (stations.size != 0) {
                    r.chargingStations.clear()
                    r.chargingStations.addAll(stations)
                    // Both child fragments are looked up by tag and receive the same
                    // r.chargingStations instance; a missing fragment, or one that doesn't
                    // implement ChargingStationsListener, is skipped, so either view can be absent
                    // without an error.
                    val chargingStationsListFragment =
                        r.childFragmentManager.findFragmentByTag("ChargingStationListFragment")
                    val mapFragment =
                        r.childFragmentManager.findFragmentByTag("ChargingStationMapFragment")
                    if (mapFragment is ChargingStationsListener) {
                        (mapFragment as ChargingStationsListener)
                            .updateStations(r.chargingStations)
                    }
                    if (chargingStationsListFragment is ChargingStationsListener) {
                        (chargingStationsListFragment as ChargingStationsListener)
                            .updateStations(r.chargingStations)
                    }
                } else {
                    val s = r.getLabel(R.string.ML_ENTER_VALID_CITY_ZIP_CODE)
                    // activity!! throws if the fragment is detached when the empty result arrives.
                    val activity = r.activity!!
                    DialogHelper.show(s, activity)
                }
                return
            }
            1 -> {
                val r = target as EvChargingFragment
                val ev = o as Event
                r.hideLoader()
                // The empty-state layout is shown and the vehicle list hidden before the status
                // code is read, so every event reaching this case leaves the screen in its
                // no-vehicles state, whatever dialog or snackbar follows.
                val v = r.findCachedViewById(R.id.btnAddEV) as SCMButton
                v.visibility = View.GONE
                val scm = r.findCachedViewById(R.id.btnAddEV) as SCMButton
                scm.visibility = View.GONE
                val vcv = r.findCachedViewById(R.id.rcvElectricVehicle) as RecyclerView
                vcv.visibility = View.GONE
                val vncv: View = r.findCachedViewById(R.id.clNoElectricVehicles)!!
                vncv.visibility = View.VISIBLE
                r.updateEmptyState()
                // Status 102 or 103 goes to the retry snackbar in the last branch, 105 to
                // runWithRetry with an EvRetryAction holding the event, and any other code to the
                // failure dialog.
                val statusCode = ev.statusCode
                if (statusCode != 102 && statusCode != 103) {
                    if (statusCode != 105) {
                        // A failure tagged GET_ELECTRIC_VEHICLE shows no dialog at all; the user
                        // sees only the empty state set above.
                        if (ev.requestTag != "GET_ELECTRIC_VEHICLE") {
                            val builder = AlertBuilder()

                            var title = GlobalAccess.getContext().getString(R.string.scm_failure)
                            val languageCode =
                                AppPreferences.get("com.pelnelio.scm.language_code", "EN") as String
                            // Load the translations when the cache is still empty
                            if (LanguageCache.translations.isEmpty()) {
                                // The translation load runs on a new single-thread executor;
                                // shutdown lets it end once this one task is done, and
                                // future.get() waits for the result, with interruption or a task
                                // failure only logged so the dialog still appears.
                                val task = LanguageLoadTask(languageCode, 3)
                                var loaded: Any? = ArrayList<Any>(1)
                                val service = Executors.newSingleThreadExecutor()
                                val future = service.submit(task)
                                service.shutdown()
                                try {
                                    loaded = future.get()
                                } catch (e: InterruptedException) {
                                    ErrorLogger.log(e)
                                } catch (e: ExecutionException) {
                                    ErrorLogger.log(e)
                                }
                                val loadedTranslations = loaded as List<*>
                            }
                            // The title stays the scm_failure resource string unless the cache
                            // holds a non-empty translation keyed by that exact string.
                            val translatedTitle: String? = LanguageCache.translations[title]
                            if (!StringUtils.isEmpty(translatedTitle)) {
                                title = translatedTitle!!
                            }

                            builder.iconText = title
                            // context!! throws when the fragment has been detached before the
                            // dialog is built.
                            val context = r.context!!
                            builder.setIconColor(context.getColor(R.color.scm_failure_color))
                            builder.setTitle(r.getLabel(R.string.ML_FAILURE))
                            builder.setMessage(ev.message)
                            val args = builder.build()
                            // The icon carries the translated failure text while the title comes
                            // from getLabel, and EvFailureCallback is attached to the dialog.
                            AlertDialogFragment.show(r.childFragmentManager, args, EvFailureCallback(), null)
                        }
                    } else {
                        r.runWithRetry(EvRetryAction(r, ev))
                    }
                } else {
                    // The snackbar is skipped when the fragment has no activity; its retry
                    // listener is built from the fragment, the event and the constant 13.
                    val activity = r.activity
                    if (activity != null) {
                        val msg = ev.message
                        val okText = GlobalAccess.getContext().resources.getString(R.string.retry)
                        val listener = ActionListenerRetry(r, ev, 13)
                        SnackbarHelper.show(activity, msg, -2, okText, listener)
                    }
                }
                return
            }
            2 -> {
                // Same status routing as case 1, except that codes other than 102, 103 and 105 go
                // to r.handleError and 105 retries through RatingSubmitCallback.
                val r = target as RatingFragment
                val billingRequestListener_Event = o as Event
                r.hideLoader()
                val statusCode = billingRequestListener_Event.statusCode
                if (statusCode != 102 && statusCode != 103) {
                    if (statusCode != 105) {
                        r.handleError(billingRequestListener_Event)
                    } else {
                        r.runWithRetry(RatingSubmitCallback(r))
                    }
                } else {
                    val activity = r.activity
                    if (activity != null) {
                        val r_ = r

                        val args = billingRequestListener_Event
                        val msg_ = args.message
                        val okText = GlobalAccess.getContext().resources.getString(R.string.retry)
                        // The retry listener is built from the fragment and 24 only; the event
                        // itself is not passed to it.
                        val listener = PaymentClickListener(r_, 24)

                        SnackbarHelper.show(activity, msg_, -2, okText, listener)
                    }
                }
                return
            }
            3 -> {
                // Only two routes here: 102 or 103 gives a retry snackbar whose
                // DispatchClickListener carries the event, and every other code, 105 included,
                // shows the event message in a plain dialog.
                val r = target as PayBillStepOneFragment
                val v = o as Event
                r.hideLoader()
                val statusCode = v.statusCode
                if (statusCode == 102 || statusCode == 103) {
                    val activity = r.activity
                    if (activity != null) {
                        val r_ = r

                        val args = v
                        val msg_ = args.message
                        val okText = GlobalAccess.getContext().resources.getString(R.string.retry)
                        val listener = DispatchClickListener(r_, args, 2)

                        SnackbarHelper.show(activity, msg_, -2, okText, listener)
                    }
                } else {
                    val activity = r.activity
                    if (activity != null) {
                        DialogHelper.show(v.message, activity)
                    }
                }
                return
            }
            4 -> {
                // Case 4 serves two target types; a DirectDebitStep1Fragment is checked first and
                // returns early, and any other target must be a ServiceAddressFragment.
                if (target is app.billing4.DirectDebitStep1Fragment) {
                    // The customer was found (GET_DIRECT_DEBIT): step 2 gets the details typed in
                    // step 1, as EBillingFragment passes them (only the DOB or the ABN filled).
                    val step = target
                    step.hideLoader()
                    step.accountList.clear()
                    // accountList is refilled from the emitted list before step 2 is requested, so
                    // it holds this result when the next step starts.
                    step.accountList.addAll(o as ArrayList<app.billing2.AccountFormData>)
                    // With rbABN checked the arguments are type "2", an empty date of birth and
                    // the ABN value; otherwise type "1", the date of birth converted from
                    // step.dateFormat to MM/dd/yyyy and an empty ABN. Any null field becomes an
                    // empty string.
                    val isAbn = (step.findCachedView(R.id.rbABN) as com.pelnelio.scm.application.widget.SCMRadioButton).isChecked
                    val dob = utils.DateFormatter.convertFormat(step.dateOfBirthField?.value ?: "", step.dateFormat, "MM/dd/yyyy")
                    // When bundleCallback is null nothing moves to step 2, though the loader is
                    // hidden and the list already updated.
                    step.bundleCallback?.onResult("DIRECT_DEBIT_STEP_2", app.billing4.AutoPayFragment.createArguments(
                        step.customerNameField?.value ?: "", step.postCodeField?.value ?: "", if (isAbn) "2" else "1",
                        if (isAbn) "" else dob, if (isAbn) step.abnField?.value ?: "" else ""))
                    return
                }
                // For this target the emitted value is not read; any emission shows the guest-user
                // update message, and its positive button closes the fragment.
                val r = target as ServiceAddressFragment
                r.hideLoader()
                val s = r.getLabel(R.string.ML_UPDATE_GUEST_USER_MESSAGE)
                val activity = r.activity!!
                DialogHelper.show(
                    s,
                    activity,
                    positiveListener = View.OnClickListener { r.close() }
                )
                return
            }
            5 -> {
                val r = target as DashboardFragment
                // The cast allows null, and billDetails is stored even then, but the loader is
                // hidden only for a non-null value, so a null emission leaves it showing.
                val billDetails = o as BillDetails?
                r.billDetails = billDetails
                if (billDetails != null) {
                    r.hideLoader()
                }
                return
            }
            6 -> {
                // Same routing as case 2, with LoginHelpCompleteListener for 105 and an
                // ActionClickListener built with 5 for the snackbar.
                val r = target as LoginHelpFragment
                val billingRequestListener_Event = o as Event
                r.hideLoader()
                val statusCode = billingRequestListener_Event.statusCode
                if (statusCode != 102 && statusCode != 103) {
                    if (statusCode != 105) {
                        r.handleError(billingRequestListener_Event)
                    } else {
                        r.runWithRetry(LoginHelpCompleteListener(r))
                    }
                } else {
                    val activity = r.activity
                    if (activity != null) {
                        val r_ = r

                        val args = billingRequestListener_Event
                        val msg_ = args.message
                        val okText = GlobalAccess.getContext().resources.getString(R.string.retry)
                        val listener = ActionClickListener(r_, 5)

                        SnackbarHelper.show(activity, msg_, -2, okText, listener)
                    }
                }
                return
            }
            7 -> {
                // The emitted string is the dialog text, and the positive button runs a Retry
                // built from the fragment and 1; activity!! throws if the fragment is detached.
                val r = target as MessageFragment
                val msg_ = o as String
                r.hideLoader()
                val activity = r.activity!!
                DialogHelper.show(
                    msg_,
                    activity,
                    positiveListener = Retry(r, 1)
                )
                return
            }
            8 -> {
                // A false result only hides the loader; true shows the preference-updated message,
                // whose button runs a FinishClickListener built with 29.
                val r = target as QuietHoursFragment
                val isSuccess = o as Boolean
                r.hideLoader()
                if (isSuccess) {
                    val msg_ = r.getLabel(R.string.ML_PreferenceUpdateSuccess)

                    val activity = r.activity!!

                    val listener = FinishClickListener(r, 29)

                    DialogHelper.show(
                        msg_,
                        activity,
                        positiveListener = listener
                    )
                }
                return
            }
            9 -> {
                val r = target as QuietHoursFragment
                val billingRequestListener_Event = o as Event
                r.hideLoader()
                val statusCode = billingRequestListener_Event.statusCode
                if (statusCode != 102 && statusCode != 103) {
                    if (statusCode != 105) {
                        var message = billingRequestListener_Event.message
                        // An UPDATE_PREFERENCE failure replaces the server message with the
                        // localized preference-update-failed label; other tags keep the event's
                        // own message.
                        if (billingRequestListener_Event.requestTag == "UPDATE_PREFERENCE") {
                            message = r.getLabel(R.string.ML_PreferenceUpdateFailed)
                        }
                        val builder = AlertBuilder()

                        var title = GlobalAccess.getContext().getString(R.string.scm_failure)
                        val languageCode =
                            AppPreferences.get("com.pelnelio.scm.language_code", "EN") as String
                        if (LanguageCache.translations.isEmpty()) {
                            val task = LanguageLoadTask(languageCode, 3)
                            var loaded: Any? = ArrayList<Any>(1)
                            val service = Executors.newSingleThreadExecutor()
                            val future = service.submit(task)
                            service.shutdown()
                            try {
                                loaded = future.get()
                            } catch (e: InterruptedException) {
                                ErrorLogger.log(e)
                            } catch (e: ExecutionException) {
                                ErrorLogger.log(e)
                            }
                            val loadedTranslations = loaded as List<*>
                        }
                        val translatedTitle: String? = LanguageCache.translations[title]
                        if (!StringUtils.isEmpty(translatedTitle)) {
                            title = translatedTitle!!
                        }

                        builder.iconText = title
                        val context = r.context!!
                        builder.setIconColor(context.getColor(R.color.scm_failure_color))
                        builder.setTitle(r.getLabel(R.string.ML_FAILURE))
                        builder.setMessage(message)
                        val args = builder.build()
                        // The dialog is shown with no callback, so dismissing it leads to nothing
                        // further from this observer.
                        AlertDialogFragment.show(r.childFragmentManager, args, null as app.model.Refreshable?, null)
                    } else {
                        // 105 retries through a PreferenceChangeListener that holds the failed
                        // event and the fragment.
                        r.runWithRetry(PreferenceChangeListener(billingRequestListener_Event, r))
                    }
                } else {
                    val activity = r.activity
                    if (activity != null) {
                        val r_ = r

                        val args = billingRequestListener_Event
                        val msg_ = args.message
                        val okText = GlobalAccess.getContext().resources.getString(R.string.retry)

                        // The snackbar's retry listener gets the event, the fragment and 24.
                        SnackbarHelper.show(
                            activity,
                            msg_,
                            -2,
                            okText,
                            EventRetryClickListener(billingRequestListener_Event, r_, 24)
                        )
                    }
                }
                return
            }
            10 -> {
                val r = target as OutageMapFragment
                val data = o as OutageMapData
                r.hideLoader()
                // The emitted map data is written into the fragment's existing outageData object,
                // which is then passed to updateOutageMap before the current markers are
                // refreshed.
                val updatedOutageData = r.outageData.apply { mapData = data }
                r.updateOutageMap(updatedOutageData)
                r.refreshMarkers(r.markers)
                return
            }
            11 -> {
                val r = target as OutageReportFragment
                val data = o as SetOutageReportData
                r.hideLoader()
                // An address already reported gets a fixed English error and no summary; otherwise
                // the summary is built only while the fragment still has a context, and nothing is
                // shown when it doesn't.
                if (data.isAlreadyReported()) {
                    r.showError("Thank you. An outage has already been reported at this address.")
                } else if (r.context != null) {
                    val builder = AlertBuilder()
                    val reviewItems = ArrayList<ReviewItem>()

                    // The summary rows are address, light status and severity, plus contact name
                    // and phone only when isContactProvided, so it has three or five rows.
                    reviewItems.add(ReviewItem(
                        r.getString(R.string.scm_mail),
                        r.getLabel(R.string.ml_affected_service_address),
                        r.outageReportRequestData.serviceAddress
                    ))

                    reviewItems.add(ReviewItem(
                        r.getString(R.string.scm_phone),
                        r.getLabel(R.string.ml_my_lights_are),
                        r.outageReportRequestData.lightStatus
                    ))

                    reviewItems.add(ReviewItem(
                        r.getString(R.string.scm_phone),
                        r.getLabel(R.string.ml_how_severe_outage),
                        r.outageReportRequestData.severity
                    ))

                    if (r.outageReportRequestData.isContactProvided) {
                        reviewItems.add(ReviewItem(
                            r.getString(R.string.scm_phone),
                            r.getLabel(R.string.ml_contact_name),
                            r.outageReportRequestData.contactName
                        ))

                        reviewItems.add(ReviewItem(
                            r.getString(R.string.scm_phone),
                            r.getLabel(R.string.ml_contact_phone_number),
                            r.outageReportRequestData.contactPhone
                        ))
                    }

                    builder.items = reviewItems
                    builder.setTitle(r.getLabel(R.string.ml_you_re_all_set))
                    builder.setMessage(r.getLabel(R.string.ml_reporting_an_outage))
                    builder.buttonText = r.getLabel(R.string.ML_Common_ReturnHome)
                    // source tags the built arguments as coming from the outage report.
                    builder.source = "OUTAGE_REPORT"

                    val args = builder.build()
                    // The companion is passed both as receiver and as first argument;
                    // OutageReportCallback is the listener and the last argument is 0.
                    PayBillSuccessFragment.Companion.show(
                        PayBillSuccessFragment.Companion,
                        r.childFragmentManager,
                        args,
                        OutageReportCallback(r),
                        null,
                        0
                    )
                }
                return
            }
            12 -> {
                val r = target as ChoosePaymentMethodFragment
                val paymentMethods = o as ArrayList<AllPaymentMethodData>
                r.hideLoader()
                r.paymentMethodItems.clear()
                // The list is cleared first, then at most six methods are kept in the order
                // received: eight emitted methods keep the first six, four keep all four, and an
                // empty list leaves the section empty before setupPaymentMethodList redraws it.
                if (paymentMethods.size > 6) {
                    r.paymentMethodItems.addAll(paymentMethods.take(6))
                } else {
                    r.paymentMethodItems.addAll(paymentMethods)
                }
                r.setupPaymentMethodList()
                return
            }
            13 -> {
                // The dialog's views are nullable; each step is skipped when its view is null, and
                // a new adapter is created only when the recycler view exists.
                val r = target as AddressSearchFragment.AddressListDialog
                val addresses = o as ArrayList<AddressSuggestion>
                r.progressBar?.visibility = View.GONE
                val p = r.recyclerView
                // StringUtils.hide runs on the recycler view before the next line sets it visible,
                // so it ends up shown.
                p?.let { StringUtils.hide(it) }
                r.recyclerView?.visibility = View.VISIBLE
                val recyclerView = r.recyclerView
                if (recyclerView != null) {
                    // A new AddressAdapter replaces any previous one on each emission, built with
                    // the emitted addresses and the dialog itself as its third argument.
                    val adapter = AddressAdapter(
                        recyclerView.context,
                        addresses,
                        r
                    )
                    recyclerView.adapter = adapter
                }
                return
            }
            14 -> {
                val r = target as NiItemSelectionFragment
                val selected = o as RegistrationData
                r.hideLoader()
                // The chosen RegistrationData is stored as selection on the fragment's
                // registrationData before helper advances the flow; each call is skipped when its
                // receiver is null.
                r.registrationData?.apply { this.selection = selected }
                r.helper?.onNextStep()
                return
            }
            15 -> {
                val r = target as RegistrationAddressFragment
                val billingRequestListener_Event = o as Event
                r.hideLoader()
                // No status routing here: the event goes straight to the fragment's handleError
                // after the loader is hidden.
                r.handleError(billingRequestListener_Event)
                return
            }
            16 -> {
                val r = target as AddThermostatFragment
                val billingRequestListener_Event = o as Event
                r.hideLoader()
                // Same as case 15, for the thermostat screen: the event is handed to handleError
                // unchanged.
                r.handleError(billingRequestListener_Event)
                return
            }
            17 -> {
                val r = target as NiSourceRegistrationFragment
                val s = o as String
                r.hideLoader()
                var messageTitle = ""
                // The dialog message is the text of the selected option of the form field named
                // "16"; it stays empty when that field is absent or its option has no text.
                val field16 = r.findFieldByName("16")
                field16?.let { field ->
                    field.getSelectedOption().text?.let { messageTitle = it }
                }

                if (r.context != null) {
                    val alertBuilder = AlertBuilder()
                    // The title starts as ML_Almost_Finished and is translated through the cache
                    // the same way as the failure titles above; the emitted string becomes the
                    // description.
                    var title = GlobalAccess.getContext().getString(R.string.ML_Almost_Finished)
                    val languageCode =
                        AppPreferences.get("com.pelnelio.scm.language_code", "EN") as String
                    if (LanguageCache.translations.isEmpty()) {
                        val task = LanguageLoadTask(languageCode, 3)
                        var loaded: Any? = ArrayList<Any>(1)
                        val service = Executors.newSingleThreadExecutor()
                        val future = service.submit(task)
                        service.shutdown()
                        try {
                            loaded = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                        val loadedTranslations = loaded as List<*>
                    }
                    val translatedTitle: String? = LanguageCache.translations[title]
                    if (!StringUtils.isEmpty(translatedTitle)) {
                        title = translatedTitle!!
                    }
                    alertBuilder.setTitle(title)
                    alertBuilder.setDescription(s)
                    alertBuilder.iconText = r.getString(R.string.scm_registration_success_arrow)
                    alertBuilder.setMessage(messageTitle)
                    val args = alertBuilder.build()
                    val fragmentManager = r.childFragmentManager
                    val callback = RegistrationSuccessCallback(r)
                    // The success dialog is created directly with RegistrationSuccessCallback as
                    // its listener and shown under the tag SuccessDialogFragment.
                    if (fragmentManager != null) {
                        val dialog = SuccessDialogFragment()
                        dialog.arguments = args
                        dialog.listener = callback
                        dialog.show(fragmentManager, "SuccessDialogFragment")
                    }
                }
                return
            }
            18 -> {
                val r = target as SavedServiceRequestFragment
                val billingRequestListener_Event = o as Event
                r.hideLoader()
                // Same routing as case 1: ServiceFailureCallback on the failure dialog,
                // ServiceSearchTask with the event for 105, and ServiceRetryClickListener built
                // with 4 for the snackbar.
                val statusCode = billingRequestListener_Event.statusCode
                if (statusCode != 102 && statusCode != 103) {
                    if (statusCode != 105) {
                        val builder = AlertBuilder()
                        var title = GlobalAccess.getContext().getString(R.string.scm_failure)
                        val languageCode =
                            AppPreferences.get("com.pelnelio.scm.language_code", "EN") as String
                        if (LanguageCache.translations.isEmpty()) {
                            val task = LanguageLoadTask(languageCode, 3)
                            var loaded: Any? = ArrayList<Any>(1)
                            val service = Executors.newSingleThreadExecutor()
                            val future = service.submit(task)
                            service.shutdown()
                            try {
                                loaded = future.get()
                            } catch (e: InterruptedException) {
                                ErrorLogger.log(e)
                            } catch (e: ExecutionException) {
                                ErrorLogger.log(e)
                            }
                            val loadedTranslations = loaded as List<*>
                        }
                        val translatedTitle: String? = LanguageCache.translations[title]
                        if (!StringUtils.isEmpty(translatedTitle)) {
                            title = translatedTitle!!
                        }

                        builder.iconText = title
                        val context = r.context!!
                        builder.setIconColor(context.getColor(R.color.scm_failure_color))
                        builder.setTitle(r.getLabel(R.string.ML_FAILURE))
                        builder.setMessage(billingRequestListener_Event.message)
                        val args = builder.build()
                        AlertDialogFragment.show(
                            r.childFragmentManager,
                            args,
                            ServiceFailureCallback(),
                            null
                        )
                    } else {
                        r.runWithRetry(ServiceSearchTask(r, billingRequestListener_Event))
                    }
                } else {
                    val activity = r.activity
                    if (activity != null) {
                        SnackbarHelper.show(
                            activity,
                            billingRequestListener_Event.message,
                            -2,
                            GlobalAccess.getContext().resources.getString(R.string.retry),
                            ServiceRetryClickListener(r, billingRequestListener_Event, 4)
                        )
                    }
                }
                return
            }
            19 -> {
                // Same routing again for request tracking: TrackRequestFailureCallback on failure,
                // TrackRequestRefreshTask for 105, and TrackRequestRetryListener built with 0 for
                // the snackbar.
                val r = target as TrackServiceRequestFragment
                val billingRequestListener_Event = o as Event
                r.hideLoader()
                val code = billingRequestListener_Event.statusCode
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        val builder = AlertBuilder()
                        var title = GlobalAccess.getContext().getString(R.string.scm_failure)
                        val languageCode =
                            AppPreferences.get("com.pelnelio.scm.language_code", "EN") as String
                        if (LanguageCache.translations.isEmpty()) {
                            val task = LanguageLoadTask(languageCode, 3)
                            var loaded: Any? = ArrayList<Any>(1)
                            val service = Executors.newSingleThreadExecutor()
                            val future = service.submit(task)
                            service.shutdown()
                            try {
                                loaded = future.get()
                            } catch (e: InterruptedException) {
                                ErrorLogger.log(e)
                            } catch (e: ExecutionException) {
                                ErrorLogger.log(e)
                            }
                            val loadedTranslations = loaded as List<*>
                        }
                        val translatedTitle: String? = LanguageCache.translations[title]
                        if (!StringUtils.isEmpty(translatedTitle)) {
                            title = translatedTitle!!
                        }

                        builder.iconText = title
                        val context = r.context!!
                        builder.setIconColor(context.getColor(R.color.scm_failure_color))
                        builder.setTitle(r.getLabel(R.string.ML_FAILURE))
                        builder.setMessage(billingRequestListener_Event.message)
                        val args = builder.build()
                        AlertDialogFragment.show(
                            r.childFragmentManager,
                            args,
                            TrackRequestFailureCallback(),
                            null
                        )
                    } else {
                        r.runWithRetry(TrackRequestRefreshTask(r, billingRequestListener_Event))
                    }
                } else {
                    val activity = r.activity
                    if (activity != null) {
                        val title = GlobalAccess.getContext().resources.getString(R.string.retry)
                        val action = TrackRequestRetryListener(r, billingRequestListener_Event, 0)
                        SnackbarHelper.show(
                            activity,
                            billingRequestListener_Event.message,
                            -2,
                            title,
                            action
                        )
                    }
                }
                return
            }
            20 -> {
                val r = target as DepositAddressFragment
                val premises = o as ArrayList<*>
                r.hideLoader()
                // Only the first premise is used, paired with billingOption and sent to the
                // listener with the account number. The fragment is dismissed whenever
                // billingOption is set and the list is non-empty, even with no listener; otherwise
                // it stays open with the loader hidden.
                if (r.billingOption != null && !premises.isEmpty()) {
                    val listener = r.listener
                    if (listener != null) {
                        val accountNumber = r.accountNumber
                        val option = r.billingOption!!
                        val first = premises.first()
                        listener.onSelected(accountNumber, Pair(option, first), r)
                    }
                    r.dismiss()
                }
                return
            }
            21 -> {
                // The emitted value is not read; this case only hides the form's loader.
                val r = target as DynamicFormFragment
                r.hideLoader()
                return
            }
            22 -> {
                // r.places is replaced by the emitted list and wrapped into new Place items, then
                // a new ItemAdapter is set each time, with PlaceItemDelegate registered under key
                // 11 and routed through ItemBuilderListener.
                val r = target as PlaceSearchFragment
                val places = o as List<PlaceRecord>
                val progressBar = r.findCachedViewById(R.id.pbLoader) as SCMProgressBar?
                if (progressBar != null) {
                    progressBar.visibility = View.GONE
                }
                r.places.clear()
                r.places.addAll(places)

                val placeItems = ArrayList<ModuleItem>()
                for (item in r.places) {
                    placeItems.add(PlaceItemDelegate.Model.Place(item))
                }
                val placesRecyclerView = r.findCachedViewById(R.id.rvPlaces) as RecyclerView?
                if (placesRecyclerView != null) {
                    val builder = ItemBuilder<ModuleItem>()
                    val router = ItemBuilderListener(r)
                    builder.addDelegate(11, PlaceItemDelegate(router))

                    placesRecyclerView.adapter = ItemAdapter(placeItems, builder)
                }
                val list = r.places
                // An empty result shows the not-serviced message, naming the company by r.ldc: KY,
                // MD, OH, PA, VA and any unlisted code give the first name, NI the second.
                // r.stateCode is passed along unchanged.
                if (list.isEmpty()) {
                    val ldc = r.ldc
                    val stateCode = r.stateCode
                    val ldcName = when (ldc) {
                        "KY", "MD", "OH", "PA", "VA" -> "Northgate Utilities"
                        "NI" -> "Lakeside Energy"
                        else -> "Northgate Utilities"
                    }
                    r.showNotServicedMessage(
                        stateCode,
                        "The address provided is not currently serviced by " + ldcName +
                            ". Please consult your realtor, property owner, or local officials for names of the utility companies servicing your area. Thank you."
                    )
                }
                return
            }
            23 -> {
                val r = target as AccountFormFragment
                val billingRequestListener_Event = o as Event
                r.hideLoader()
                val statusCode = billingRequestListener_Event.statusCode
                if (statusCode != 102 && statusCode != 103) {
                    if (statusCode != 105) {
                        // Any status other than 102, 103 and 105 first calls submitAccount with
                        // the event, retryCount plus one, an empty string and the premise's first
                        // service as text, empty when there is none, and only then picks a message
                        // by request tag.
                        val retryCount = r.retryCount + 1
                        val premise = r.premise
                        val serviceCode = StringUtils.nullToEmpty(premise?.services?.firstOrNull()?.toString())
                        r.submitAccount(
                            billingRequestListener_Event,
                            retryCount,
                            "",
                            serviceCode
                        )
                        // A 409 status on GET_ACCOUNT_TYPE_AND_NAME shows account-not-found
                        // instead of any other message.
                        if (billingRequestListener_Event.requestTag == "GET_ACCOUNT_TYPE_AND_NAME" && billingRequestListener_Event.statusCode == 409) {
                            r.showAccountNotFound()
                        } else if (billingRequestListener_Event.requestTag == "IL-CX_009") {
                            // attempts counts IL-CX_009 mismatches across events on this fragment:
                            // the first and second show the confirm-and-retry text, the third and
                            // later (attempts 3 or more, above 2) the contact text with the
                            // formatted phone number.
                            r.attempts++
                            val s = if (r.attempts > 2) {
                                "The information entered does not match our records. Please contact us at " + AccountManager.formatPhone(
                                    AccountManager.getPhoneNumber(true)
                                ) + " and we will be happy to assist you further."
                            } else {
                                "The information entered does not match our records. " +
                                        "Please confirm the account number and the primary account holder information then try again."
                            }
                            r.showMessage(r.rootView, s)
                        } else if (billingRequestListener_Event.requestTag == "IL-CX_007") {
                            // IL-CX_007 shows the server message when AppConfig.isNotEmpty accepts
                            // serverErrorCode, otherwise a retry dialog.
                            if (AppConfig.isNotEmpty(billingRequestListener_Event.serverErrorCode)) {
                                r.showError(billingRequestListener_Event.message)
                            } else {
                                r.showRetryDialog()
                            }
                        } else {
                            // Any other tag redisplays the fragment's current fieldErrors, passing
                            // false.
                            r.showFieldErrors(r.fieldErrors, false)
                        }
                    } else {
                        r.runWithRetry(AccountRetryAction())
                    }
                } else {
                    val activity = r.activity
                    if (activity != null) {
                        val okText = GlobalAccess.getContext().resources.getString(R.string.retry)
                        // The retry action is the shared UsageClickAction.DETAIL_ACTION, which is
                        // given no reference to this event.
                        SnackbarHelper.show(
                            activity,
                            billingRequestListener_Event.message,
                            -2,
                            okText,
                            UsageClickAction.DETAIL_ACTION
                        )
                    }
                }
                return
            }
            24 -> {
                updatePremiseOptions(o)
                return
            }
            25 -> {
                handleSettingsData(o)
                return
            }
            26 -> {
                // The emitted account is stored as selectedAccount before updateServiceInfo and
                // updateHeader read the fragment's state.
                val r = target as ServiceSelectionFragment
                val k = o as ServiceAccount
                r.hideLoader()
                r.selectedAccount = k
                r.updateServiceInfo()
                r.updateHeader()
                return
            }
            27 -> {
                applyFormFields(o)
                return
            }
            28 -> {
                updateOptionList(o)
                return
            }
            else -> {
                val r = target as PremiseListFragment
                val premises = o as ArrayList<Premise>
                r.hideLoader()
                val accountRef = r.premiseAdapter
                // premiseAdapter gets the list only when it exists, but refreshList runs either
                // way.
                if (accountRef != null) {
                    accountRef.setItems(premises)
                }

                r.refreshList()
                return
            }
        }
    }

    /**
     * Case 24: r.premises is refilled from the emission; a non-empty list rebuilds the chooser
     * options and preselects the account's premise, an empty list shows the not-serviced message
     * built from AccountManager's display name for the search address.
     */
    private fun updatePremiseOptions(o: Any?) {
        val r = target as PremiseSelectionFragment
        val premises = o as ArrayList<Premise>
        r.hideLoader()

        r.premises.clear()
        r.premises.addAll(premises)

        if (!r.premises.isEmpty()) {
            // Old options and both selections are cleared so a premise missing from the new list
            // can't stay selected.
            r.options.clear()
            r.selectedOption = null
            r.selectedPremise = null

            for (b in r.premises) {
                // Each option's id is premiseId and its label is the first service as text, empty
                // for a premise with no services.
                r.options.add(OptionItemImpl(b.premiseId,
                    StringUtils.nullToEmpty(b.services.firstOrNull()?.toString())))
            }

            // Both selections match accountInfo.premiseId, a null id compared as empty; when
            // nothing matches they stay null.
            r.selectedPremise = r.premises.firstOrNull {
                it.premiseId == StringUtils.nullToEmpty(r.accountInfo?.premiseId)
            }
            r.selectedOption = r.options.firstOrNull {
                it.getId() == StringUtils.nullToEmpty(r.accountInfo?.premiseId)
            }

            // The stop-meter fields' item lists are emptied, each only if that field exists.
            r.findRegistrationField("stopElectricMeter")?.items?.clear()
            r.findRegistrationField("stopGasMeter")?.items?.clear()

            // A logged-in session ends here at showNoAccess; only a guest sees the validated
            // message and is sent to the bill.
            if (SessionManager.isLoggedIn()) {
                r.showNoAccess()
                return
            }

            val activity = r.activity
            if (activity != null) {
                MessageDialogs.show(activity, "Account Validated!")
            }
            r.navigateToBill()
            return
        }

        val displayName = AccountManager.getServiceDisplayName(r.getSearchAddress())

        val message = "The address provided is not currently serviced by " + displayName + ". Please consult your realtor, property owner, or local officials for names of the utility companies servicing your area. Thank you."

        r.showMessage(r.rootView, message)
    }

    /**
     * Case 28: takes the emitted list as r.optionList and rebuilds r.options from it before
     * updateSelection.
     */
    private fun updateOptionList(o: Any?) {
        val r = target as ServiceOptionsFragment
        val c = o as ArrayList<ServiceOption>

        r.hideLoader()

        // An old list object other than the emitted one is emptied in place before the new list
        // is assigned.
        if (r.optionList !== c) r.optionList?.clear()

        // The identity check above matters when the same list object is emitted again: clearing it
        // there would empty the data about to be assigned.
        r.optionList = c

        // The header is updated from the selected source's name before the options are rebuilt.
        r.updateHeader(r.selectedSource?.getName().toString())

        r.options.clear()

        val size = r.optionList?.size ?: 0

        // Entries are copied in order, and an entry missing its key or label is skipped, so
        // options can be shorter than optionList; a key A|B becomes the id A,B.
        for (i in 0 until size) {
            val qValue = r.optionList?.get(i)?.key
            val rValue = r.optionList?.get(i)?.label

            // The option id uses commas where the code uses "|"
            val id = if (qValue != null) qValue.replace("|", ",") else null
            val label = rValue

            if (id != null && label != null) {
                r.options.add(OptionItemImpl(id, label))
            }
        }

        // updateSelection runs only after options holds the new entries.
        r.updateSelection()
    }

    /**
     * Case 25 has two modes keyed by languageChanged: after a language switch it stores the new
     * code and restarts into a fresh task, otherwise it binds the emitted SettingsData to the
     * settings screen.
     */
    private fun handleSettingsData(o: Any?) {
        val r = target as AppSettingsFragment

        r.hideLoader()

        if (r.languageChanged) {
            // The flag is reset first, so the next emission is treated as settings data.
            r.languageChanged = false

            val selectedLanguage = r.selectedLanguage
            if (selectedLanguage != null) {
                val languageKey = selectedLanguage.getId()

                // The preference is rewritten and the translation cache cleared only when the
                // selected id differs from the stored code, EN by default; with the cache empty,
                // later lookups here load translations again.
                if (languageKey != null &&
                    (AppPreferences.get("com.pelnelio.scm.language_code", "EN") as String) != languageKey
                ) {
                    AppPreferences.put("com.pelnelio.scm.language_code", languageKey)
                    LanguageCache.translations.clear()
                }
            }

            // Both branches start with NEW_TASK and CLEAR_TASK and call finishAffinity, so no
            // earlier screen stays behind: the dashboard at HOME when logged in, the login screen
            // otherwise. The activity cast with !! throws if the fragment is detached.
            if (SessionManager.isLoggedIn()) {
                val activity = (r.activity as AppCompatActivity?)!!

                val intent = DashboardActivity.createIntent(activity, "HOME")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
                activity.finishAffinity()
            } else {
                val activity = (r.activity as AppCompatActivity?)!!

                val loginBundle = LoginActivity.createBundle(false)
                val intent = Intent(activity, LoginActivity::class.java)
                intent.putExtras(loginBundle)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
                activity.finishAffinity()
            }
        } else {
            r.languageChanged = false
            // The emission must be SettingsData in this mode; the cast throws otherwise.
            r.settingsData = o as SettingsData

            // The visibility toggles share one try, so a missing view or failed cast stops the
            // remaining toggles and only prints the stack trace.
            try {
                // Each row is shown only when its config flag is on; in this block the EditOnly
                // feature flags only ever set isEnabled to true, never to false.
                if (AppConfig.isEnabled("MyAccount.Settings.ConfigPayment")) {
                    (r.findCachedViewById(R.id.ll_payment_config) as RelativeLayout).visibility = View.VISIBLE

                    if (AccountManager.isFeatureEnabled("MyAccount.Settings.ConfigurePaymentIcon.EditOnly")) {
                        (r.findCachedViewById(R.id.ll_payment_config) as RelativeLayout).isEnabled = true
                    }
                } else {
                    (r.findCachedViewById(R.id.ll_payment_config) as RelativeLayout).visibility = View.GONE
                }

                if (AppConfig.isEnabled("MyAccount.Settings.Language")) {
                    (r.findCachedViewById(R.id.clPreferredLanguage) as ConstraintLayout).visibility = View.VISIBLE

                    if (AccountManager.isFeatureEnabled("MyAccount.Settings.Language.EditOnly")) {
                        (r.findCachedViewById(R.id.clPreferredLanguage) as ConstraintLayout).isEnabled = true
                    }
                } else {
                    (r.findCachedViewById(R.id.clPreferredLanguage) as ConstraintLayout).visibility = View.GONE
                }

                // The save button is enabled only under its EditOnly flag; otherwise its enabled
                // state is left as it was.
                if (AccountManager.isFeatureEnabled("MyAccount.Settings.SaveButton.EditOnly")) {
                    (r.findCachedViewById(R.id.btnDone) as SCMButton).isEnabled = true
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A separate try keeps a failure in the payment section from skipping the language
            // label below; null or empty paymentOptions skip straight to the two update calls.
            try {
                val settings = r.settingsData
                if (settings?.paymentOptions != null) {
                    val paymentOptions = settings.paymentOptions!!
                    if (paymentOptions.size > 0) {
                        val qSize = paymentOptions.size

                        for (i in 0 until qSize) {
                            val currentPaymentOption = paymentOptions[i]
                            val h = currentPaymentOption.languageCode

                            // Each option's languageCode overwrites the stored language and clears
                            // the cache when it differs; with options EN then ES the stored code
                            // ends as ES.
                            if ((AppPreferences.get("com.pelnelio.scm.language_code", "EN") as String) != h) {
                                AppPreferences.put("com.pelnelio.scm.language_code", h)
                                LanguageCache.translations.clear()
                            }

                            // The paperless label shows the enrolled or unenrolled text,
                            // translated through the cache, which is reloaded when the clear above
                            // emptied it.
                            if (currentPaymentOption.isPaperlessEnrolled) {
                                val view = r.findCachedViewById(R.id.tv_paperlessbill_value) as SCMTextView

                                var textValue: String = GlobalAccess.getContext().getString(R.string.ML_EFFICIENCY_FRAGMENT_ENROLLED)
                                val languageCode = AppPreferences.get("com.pelnelio.scm.language_code", "EN") as String

                                if (LanguageCache.translations.isEmpty()) {
                                    val task = LanguageLoadTask(languageCode, 3)
                                    var loaded: Any? = ArrayList<Any>(1)
                                    val service = Executors.newSingleThreadExecutor()
                                    val future = service.submit(task)
                                    service.shutdown()
                                    try {
                                        loaded = future.get()
                                    } catch (e: InterruptedException) {
                                        ErrorLogger.log(e)
                                    } catch (e: ExecutionException) {
                                        ErrorLogger.log(e)
                                    }
                                    val loadedTranslations = loaded as List<*>
                                }

                                val translatedValue = LanguageCache.translations[textValue]
                                if (!StringUtils.isEmpty(translatedValue)) {
                                    textValue = translatedValue!!
                                }
                                view.text = textValue
                            } else {
                                val view = r.findCachedViewById(R.id.tv_paperlessbill_value) as SCMTextView
                                var textValue: String = GlobalAccess.getContext().getString(R.string.ML_Unenrolled)
                                val languageCode = AppPreferences.get("com.pelnelio.scm.language_code", "EN") as String

                                if (LanguageCache.translations.isEmpty()) {
                                    val task = LanguageLoadTask(languageCode, 3)
                                    var loaded: Any? = ArrayList<Any>(1)
                                    val service = Executors.newSingleThreadExecutor()
                                    val future = service.submit(task)
                                    service.shutdown()
                                    try {
                                        loaded = future.get()
                                    } catch (e: InterruptedException) {
                                        ErrorLogger.log(e)
                                    } catch (e: ExecutionException) {
                                        ErrorLogger.log(e)
                                    }
                                    val loadedTranslations = loaded as List<*>
                                }

                                val translatedValue = LanguageCache.translations[textValue]
                                if (!StringUtils.isEmpty(translatedValue)) {
                                    textValue = translatedValue!!
                                }
                                view.text = textValue
                            }

                            // paymentType 0 takes the prepay label and hides the paperless row;
                            // any other type shows the monthly label and the row.
                            if (currentPaymentOption.paymentType == 0) {
                                val view = r.findCachedViewById(R.id.tv_paymentdetail) as SCMTextView
                                var textValue: String = GlobalAccess.getContext().getString(R.string.ML_MyAccount_Dropdn_Txt_Prepay)
                                val languageCode = AppPreferences.get("com.pelnelio.scm.language_code", "EN") as String

                                if (LanguageCache.translations.isEmpty()) {
                                    val task = LanguageLoadTask(languageCode, 3)
                                    var loaded: Any? = ArrayList<Any>(1)
                                    val service = Executors.newSingleThreadExecutor()
                                    val future = service.submit(task)
                                    service.shutdown()
                                    try {
                                        loaded = future.get()
                                    } catch (e: InterruptedException) {
                                        ErrorLogger.log(e)
                                    } catch (e: ExecutionException) {
                                        ErrorLogger.log(e)
                                    }
                                    val loadedTranslations = loaded as List<*>
                                }

                                val translatedValue = LanguageCache.translations[textValue]
                                if (!StringUtils.isEmpty(translatedValue)) {
                                    textValue = translatedValue!!
                                }
                                view.text = textValue

                                // Hide the paperless bill option for prepay
                                (r.findCachedViewById(R.id.ll_paperlessbill) as RelativeLayout).visibility = View.GONE

                            } else {
                                val view = r.findCachedViewById(R.id.tv_paymentdetail) as SCMTextView
                                view.text = AccountManager.getString(R.string.ML_Settings_MonthlyPayment)

                                (r.findCachedViewById(R.id.ll_paperlessbill) as RelativeLayout).visibility = View.VISIBLE

                                // Load the enabled features when none are cached yet
                                if (LanguageCache.enabledFeatures.size <= 0) {
                                    // Enabled feature names are cached once: when enabledFeatures
                                    // is empty, FeatureLoadTask runs on its own executor and each
                                    // item reporting isEnabled adds its name. A failed load keeps
                                    // the empty initial list, so nothing is added.
                                    val task = FeatureLoadTask
                                    var loaded: Any? = ArrayList<Any>()
                                    val service = Executors.newSingleThreadExecutor()
                                    val future = service.submit(task)
                                    service.shutdown()
                                    try {
                                        loaded = future.get()
                                    } catch (e: InterruptedException) {
                                        ErrorLogger.log(e)
                                    } catch (e: ExecutionException) {
                                        ErrorLogger.log(e)
                                    }
                                    val features = loaded as ArrayList<*>
                                    val featuresSize = features.size
                                    for (m in 0 until featuresSize) {
                                        if ((features[m] as FeatureItem).isEnabled()) {
                                            LanguageCache.enabledFeatures.add((features[m] as FeatureItem).getName())
                                        }
                                    }
                                }

                                // The paperless row stays visible only when the PaperlessBill
                                // feature is in the cache, and is clickable only with its EditOnly
                                // flag.
                                if (LanguageCache.enabledFeatures.contains("MyAccount.Settings.PaperlessBill")) {
                                    if (AccountManager.isFeatureEnabled("MyAccount.Settings.PaperlessBill.EditOnly")) {
                                        (r.findCachedViewById(R.id.ll_paperlessbill) as RelativeLayout).isEnabled = true
                                    } else {
                                        (r.findCachedViewById(R.id.ll_paperlessbill) as RelativeLayout).isEnabled = false
                                    }

                                    (r.findCachedViewById(R.id.ll_paperlessbill) as RelativeLayout).visibility = View.VISIBLE
                                } else {
                                    (r.findCachedViewById(R.id.ll_paperlessbill) as RelativeLayout).visibility = View.GONE
                                }
                            }
                        }
                    }
                }

                // These run after the loop, so they see the language and row states set by the
                // last payment option.
                r.updatePaperlessOptions()
                r.updateBillingOptions()

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The label is skipped when the view is missing; otherwise it gets the name of the
            // first language whose code matches the stored code ignoring case, and an empty string
            // when none matches.
            val t = r.findCachedViewById(R.id.tvPreferredLanguage) as SCMTextView?
            if (t != null) {
                val languages = r.settingsData?.languages
                var message: String? = ""
                val languageCode = AppPreferences.get("com.pelnelio.scm.language_code", "EN") as String
                val r1 = languages!!

                for (k in r1.indices) {
                    if (languageCode.equals(r1[k].code, ignoreCase = true)) {
                        message = r1[k].name
                        break
                    }
                }

                t.text = message
            }

            // updateLanguageLabel runs once the label text and settings data are in place.
            r.updateLanguageLabel()
        }
    }

    /**
     * Case 27: replaces the form sections with the emitted ones, clears the fields, then presets
     * values from each field's checked markers before updateFormState.
     */
    private fun applyFormFields(o: Any?) {
        val r = target as RegistrationFormFragment
        val p = o as RegistrationFormData

        r.hideLoader()

        r.sections.clear()
        r.sections.addAll(p.sections)

        // clearFieldsForRefresh runs after the sections are replaced and before any preset is
        // written.
        r.clearFieldsForRefresh()

        for (fc in r.sections) {
            val fieldList = fc.fields
            // A section with null fields is skipped; label, password, input and dob fields, and
            // any unlisted type, get no preset.
            if (fieldList != null) {
                for (k1 in fieldList) {
                    val type = k1.type

                    when (type) {
                        "disclaimerControl", "checkbox" -> {
                            // checked is compared to 1 ignoring case; a checked checkbox or
                            // disclaimer gets the value "1" under its own name, an unchecked one
                            // gets nothing.
                            if (k1.checked.equals("1", ignoreCase = true)) {
                                k1.setValue(k1.name, "1")
                            }
                        }

                        "label", "password", "input", "dob" -> {
                        }

                        "radiogroup" -> {
                            // Preselect the radio options that are marked as checked
                            for (k2 in k1.options!!) {
                                // Every checked option calls setValue with its own name and value,
                                // so a group with two checked options writes both, in list order.
                                if (k2.checked.equals("1", ignoreCase = true)) {
                                    k1.setValue(k2.name, k2.value)
                                }
                            }
                        }

                        else -> {
                        }
                    }
                }
            }
        }

        // updateFormState runs last, after every preset has been written.
        r.updateFormState()
    }

}

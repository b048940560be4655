/*
 * Runs a multi-step wizard that stops utility service at a premise. Form definitions are loaded
 * from a raw resource, with one variant for signed-in users and one for anonymous users, into
 * registrationForms. refreshCurrentStep rebuilds the RecyclerView rows from the form at
 * currentStep. The delegate callbacks write user input into fragment state, such as
 * selectedPremise, appointmentDate, stateCode and field values, and then either redraw the rows or
 * rebuild the step. Submit methods turn that state into request maps for the view models or the
 * repository, whose replies arrive through the observers set in observeViewModels. initViewModels
 * must run before observeViewModels, because observeViewModels reads the lateinit
 * serviceAccountViewModel.
 */
package app.deposit

import app.billing4.ResultObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import json.JsonArray
import json.JsonException
import json.JsonObject
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.chooser.SCMBaseOptionItem
import com.pelnelio.scm.application.widget.SCMStepper
import dynamicform.CalendarDelegate
import dynamicform.CheckboxCellDelegate
import dynamicform.OptionChooserDelegate
import dynamicform.RadioGroupDelegate
import dynamicform.ReviewItemDelegate
import dynamicform.SearchDelegate
import dynamicform.SelectDelegate
import app.billing.dashboard.ViewActionListener as ViewClickListener
import app.observer.DataObserver
import language.LanguageCache as LanguageData
import app.account.ui.FragmentClickListener
import registration.RegistrationData
import fi.SelectedOptionInfo
import io.paperdb.Paper
import app.adapters.FormCellDelegate
import app.review.ReviewItem
import tasks.BannerMessageTask
import billing.AccountInfo
import billing.Address as AddressSuggestion
import billing.CustomerProfile
import billing.PostalAddress
import billing.ServiceInfo
import app.account.LinkedAccount
import app.account.Premise
import utils.AccountManager
import utils.DateFormatter
import app.util.SessionManager
import utils.LinkUtils as StepperHelper
import app.common.hasValue
import qc.isEmptyValue
import app.util.isTrue
import qc.nonNullList
import app.util.nullToEmpty
import qc.parseBoolean
import qc.reformatDate
import qc.visible
import app.customer.CustomerViewModel
import app.deposit.ServiceRequestObserver as AccountResponseObserver
import app.account2.AccountViewModel
import recycler.ItemAdapter
import session.AppSession
import app.observers2.ToolbarConfig
import app.observers2.createToolbarConfig
import app.observers2.showErrorMessage
import app.observers2.showMessage
import logging.ErrorLogger
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future

class StopServiceFragment : ErrorDialogs() {
    /**
     * These view getters look up the view again on every access. requireView throws before
     * onCreateView and after onDestroyView, while the nullable stepper and title lookups just
     * yield null then.
     */
    private val rcvDynamicForms: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rcvDynamicForms)
    private val btnNext: android.widget.TextView get() = requireView().findViewById(R.id.btnNext)
    private val btnPrevious: android.widget.TextView get() = requireView().findViewById(R.id.btnPrevious)
    private val stepper: SCMStepper? get() = view?.findViewById(R.id.stepper)
    private val txt_stepper_title: android.widget.TextView? get() = view?.findViewById(R.id.txt_stepper_title)

    /**
     * This is the index into registrationForms of the step shown. goToNextStep caps it at
     * registrationForms.lastIndex, and goToPreviousStep keeps it at initialStep or above.
     */
    @JvmField
    var currentStep = initialStep
    /**
     * This is assigned in initViewModels. Reading it earlier, for example from observeViewModels,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var serviceAccountViewModel: AccountViewModel
    /**
     * This is created in onViewCreated around viewItems. Every callback that calls
     * notifyDataSetChanged or refreshCurrentStep needs that to have happened first.
     */
    lateinit var recyclerViewAdapter: ItemAdapter

    @JvmField
    var selectedIndex = 0
    /**
     * For signed-in users, onViewCreated builds this from the cached linked accounts.
     * selectMatchingAccount, the premise chooser and the mailing-address validation all read its
     * accounts.
     */
    var linkedAccountsResult: CustomerProfile? = null
    @JvmField
    var selectedAccount: AccountInfo? = null
    /**
     * This starts at the moment the fragment is created and is replaced by the date chooser. It is
     * shown on the review step through the DateFormat label and is sent as each service's stopDate
     * in yyyy-MM-dd form.
     */
    @JvmField
    var appointmentDate = Date()
    @JvmField
    var selectedPremise: Premise? = null
    /**
     * When an option is chosen, this list is searched by premiseId to find the premise that
     * matches the option id.
     */
    @JvmField
    var premises: ArrayList<Premise> = ArrayList()
    @JvmField
    var serviceRequest: ServiceInfo? = null
    /**
     * populateMailingAddress rebuilds this. submitStopWithConfirmation sends its mailing fields
     * only when it is non-null.
     */
    var mailingAddress: PostalAddress? = null

    /**
     * getOptions returns this same list instance, so whatever is added to it later is what the
     * chooser shows, without registering a new callback.
     */
    @JvmField
    val options = ArrayList<OptionItem>()
    @JvmField
    var selectedOption: OptionItem? = null
    /**
     * This begins as AccountManager's selected state. It is overwritten by the chosen premise's or
     * account's LDC and decides the address-search region, the error dialogs and the
     * mailing-address branch.
     */
    @JvmField
    var stateCode = AccountManager.getSelectedState(true)

    /**
     * The callback is kept in a field, so getOptionChooserCallback hands out the same instance on
     * every call.
     */
    private val optionChooserCallback = object : OptionChooserDelegate.OptionChooserCallback {
        override fun getOptions(registrationData: RegistrationData): ArrayList<OptionItem> {
            return options
        }

        // Choosing option id "P1" sets selectedPremise to the premise whose premiseId is "P1".
        // stateCode takes that premise's first service LDC, or keeps its old value if there is
        // none. selectedAccount becomes the first account listing "P1" in premiseIds. If no
        // premise matches, the account lookup searches for the empty id.
        override fun selectOption(registrationData: RegistrationData, item: OptionItem) {
            selectedOption = item
            selectedPremise = premises.firstOrNull { it.premiseId == item.getOptionId() }
            stateCode = selectedPremise?.services?.firstOrNull()?.ldc ?: stateCode
            selectedAccount = linkedAccountsResult?.accounts?.firstOrNull {
                it.premiseIds.contains(selectedPremise?.premiseId.nullToEmpty())
            }
            // The premise choice changes which fields isFieldVisible allows, so that key needs a
            // full rebuild of the step. Any other chooser only needs its rows redrawn.
            if (registrationData.key == "premise-selection") {
                refreshCurrentStep()
            } else {
                recyclerViewAdapter.notifyDataSetChanged()
            }
        }

        override fun getSelectedValue(registrationData: RegistrationData): OptionItem? {
            return selectedOption
        }
    }
    override fun getOptionChooserCallback() = optionChooserCallback

    /**
     * A new callback object is built on every call. Its earliest selectable date is the current
     * moment, and its latest date comes from the lazily created RegistrationDataProvider.
     */
    override fun getDateChooserCallback() = object : CalendarDelegate.CalendarDateCallback {
        override fun onDateSelected(registrationData: RegistrationData, date: Date) {
            appointmentDate = date
            // A new date clears the "appoinmentTime" field, with the key spelled as it stands. The
            // rebuild that follows then shows the field empty for the new date.
            findFieldIn("appoinmentTime", registrationForms)?.update("", "")
            refreshCurrentStep()
        }

        override fun getMinDate(registrationData: RegistrationData): Date {
            return Date()
        }

        override fun getMaxDate(registrationData: RegistrationData): Date? {
            return formViewModel.value.getMaxDate(registrationData)
        }

        // The chooser gets no labelled dates because this returns an empty list.
        override fun getLabel(registrationData: RegistrationData): MutableList<Date> {
            return ArrayList()
        }

    }

    override fun getDisconnectListener() = object : CheckboxCellDelegate.CheckboxCallback {
        // Only a checkbox that owns child fields causes a rebuild, because its children can appear
        // or vanish. Other checkboxes change nothing else on the step.
        override fun onCheckChanged(registrationData: RegistrationData) {
            if (!registrationData.childFields.isNullOrEmpty()) {
                refreshCurrentStep()
            }
        }
    }

    /**
     * Returning true means the press was used to step back. At the first step it returns false, so
     * the caller handles the press, for example by closing the screen.
     */
    override fun handleBackPressed(): Boolean {
        if (currentStep > initialStep) {
            goToPreviousStep()
            return true
        }
        return false
    }

    override fun getSearchCallback() = object : SearchDelegate.SearchCallback {
        override fun onSearchCleared(registrationData: RegistrationData, searchText: String) {
            TODO("Not yet implemented")
        }

        // The dialog searches with the typed text within the current stateCode region. The chosen
        // suggestion is written only when the search came from dis-addressLine1. It then fills all
        // six dis- address fields, which populateMailingAddress later reads for addresses that are
        // not NI.
        override fun onSearch(registrationData: RegistrationData, searchText: String) {
            AddressSearchDialog.show(
                childFragmentManager,
                AddressSearchDialog.newInstance(searchText, stateCode),
                object : AddressSearchDialog.OnAddressSelectedListener {
                    override fun onAddressSelected(
                        searchText: String,
                        suggestion: AddressSuggestion,
                        dialog: DialogFragment
                    ) {
                        if (registrationData.key == "dis-addressLine1") {
                            val addressLine1 = findField("dis-addressLine1")
                            val addressLine2 = findField("dis-addressLine2")
                            val city = findField("dis-City")
                            val state = findField("dis-state")
                            val zipCode = findField("dis-zipOrPostal")
                            val country = findField("dis-country")

                            addressLine1?.getFieldValue()?.updateSelectedText(suggestion.addressLine1)
                            addressLine2?.getFieldValue()?.updateSelectedText(suggestion.addressLine2)
                            city?.getFieldValue()?.updateSelectedText(suggestion.city)
                            state?.getFieldValue()?.updateSelectedText(suggestion.state)
                            zipCode?.getFieldValue()?.updateSelectedText(suggestion.zipCode)
                            country?.getFieldValue()?.updateSelectedText(suggestion.country)
                            recyclerViewAdapter.notifyDataSetChanged()
                        }
                    }
                }
            )
        }
    }

    override fun getFormChangeListener() = object : RadioGroupDelegate.OnRadioGroupSelectionChanged {
        override fun onSelected(registrationData: RegistrationData) {
            when (registrationData.key) {
                "movementTypes" -> {
                    val fieldValue = registrationData.getFieldValue()
                    if (fieldValue.selectedValue == "movementType-1") {
                        showErrorDialog(stateCode, !("utilityone" == "utilitytwo"))
                        fieldValue.selectedValue = "movementType-2"
                        registrationData.update(
                            "movementType-2",
                            fieldValue.selectedText
                        )
                        btnNext?.isEnabled = true
                    } else {
                        btnNext?.isEnabled = true
                    }
                }

                "moveTypes" -> {
                    val fieldValue = registrationData.getFieldValue()
                    if (fieldValue.selectedValue == "moveType-2") {
                        showErrorDialog(stateCode, !("utilityone" == "utilitytwo"))
                        fieldValue.selectedValue = "moveType-1"
                        registrationData.update(
                            "moveType-1",
                            fieldValue.selectedText
                        )
                        btnNext?.isEnabled = true
                    } else {
                        btnNext?.isEnabled = true
                    }
                }

                "anyoneRemaining-PA" -> {
                    if (registrationData.getFieldValue().selectedValue == "anyoneRemaining-PA-1") {
                        showErrorDialog(stateCode, false)
                        btnNext?.isEnabled = false
                    } else {
                        btnNext?.isEnabled = true
                    }
                }

                "tenantsRemaining-OH" -> {
                    if (registrationData.getFieldValue().selectedValue == "tenantsRemaining-OH-1") {
                        showErrorDialog(stateCode, false)
                        btnNext?.isEnabled = false
                    } else {
                        btnNext?.isEnabled = true
                    }
                }
            }
            // A field without errors needs only a redraw. A field with errors gets its step
            // rebuilt so the messages are laid out again.
            if (registrationData.errors.nonNullList().isEmpty()) {
                recyclerViewAdapter.notifyDataSetChanged()
            } else {
                refreshCurrentStep()
            }
        }
    }

    /**
     * Builds one review row for a field, with a value chosen by field name. For serviceType, if
     * only the electric checkbox parses as true, the value is "Electric"; if both do, it is
     * "Electric, Gas". A row with a value gets the resolved title. A field found in
     * registrationForms still gets its title with an empty value. Anything else becomes a fully
     * blank row.
     */
    override fun createFieldItem(registrationData: RegistrationData): ReviewItem {
        val existingField = findFieldIn(registrationData.name, registrationForms)
        val value = when {
            registrationData.name == "appointmentDate" -> {
                // Labels are loaded synchronously while the cache is still empty
                if (LanguageData.labels.isEmpty()) {
                    var result: Any? = ArrayList<Any>()
                    val service = Executors.newSingleThreadExecutor()
                    val future: Future<*> = service.submit(BannerMessageTask)
                    service.shutdown()
                    try {
                        // future.get blocks this thread until BannerMessageTask finishes. An
                        // interruption or a task failure is only logged, and the format below then
                        // falls back.
                        result = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    result as ArrayList<*>?
                }
                // Without a DateFormat label, the date is shown with the pattern "MMMM d, yyyy".
                val dateFormat = LanguageData.labels["DateFormat"]
                DateFormatter.formatDate(appointmentDate, dateFormat ?: "MMMM d, yyyy")
            }
            registrationData.name == "serviceAddress" -> {
                // The service address is the text form of the first service of the chosen premise,
                // or empty when there is no premise or no service.
                selectedPremise?.services?.firstOrNull()?.toString().nullToEmpty()
            }
            registrationData.name == "forwardingAddress" -> {
                mailingAddress?.toString().nullToEmpty()
            }
            registrationData.name == "confirmationEmail" -> {
                // The confirmation email repeats whatever was typed into the emailAddress field.
                // getConfirmationEmail reads the same field for requests.
                val emailField = findField("emailAddress")
                emailField?.getFieldValue()?.selectedText.nullToEmpty()
            }
            registrationData.name == "serviceType" -> {
                val electricField = findField("stopElectricMeter")
                val stopElectric = electricField?.getFieldValue()?.selectedText.parseBoolean()
                val gasField = findField("stopGasMeter")
                val stopGas = gasField?.getFieldValue()?.selectedText.parseBoolean()
                val text = if (stopElectric && stopGas) {
                    "Electric, Gas"
                } else if (stopElectric) {
                    "Electric"
                } else if (stopGas) {
                    "Gas"
                } else ""
                text
            }
            else -> ""
        }
        if (value.hasValue()) return ReviewItem(
            resolveTitle(registrationData.titleKey),
            registrationData.description,
            value
        )
        return existingField?.let {
            ReviewItem(
                resolveTitle(registrationData.titleKey),
                registrationData.description,
                value
            )
        } ?: ReviewItem("", "", "")
    }

    override fun getDropdownCallback() = object : SelectDelegate.SelectDelegateCallback {
        // The standard, rural and PO-box state dropdowns all share the stateOptions list. Any key
        // not listed gets a single "None" option with an empty id.
        override fun getOptions(registrationData: RegistrationData): ArrayList<OptionItem> {
            return when (registrationData.key) {
                "standardPrefix" -> {
                    prefixOptions
                }

                "standardState" -> {
                    stateOptions
                }

                "standardSuffix" -> {
                    suffixOptions
                }

                "ruralState" -> {
                    stateOptions
                }

                "poState" -> {
                    stateOptions
                }

                else -> {
                    arrayListOf<OptionItem>(OptionItemImpl("None", ""))
                }
            }
        }

        override fun selectOption(
            registrationData: RegistrationData,
            item: OptionItem
        ) {
            // As with checkboxes, only a dropdown that owns child fields rebuilds the step.
            if (!registrationData.childFields.isNullOrEmpty()) {
                refreshCurrentStep()
            }
        }

        override fun isOptionSelectable(registrationData: RegistrationData): Boolean {
            return true
        }

        override fun getSelectedValue(registrationData: RegistrationData): String {
            return "Some error occurred."
        }
    }

    /**
     * The form delegates read the current stateCode through this, so they see every update made by
     * the choosers.
     */
    override fun getStateCode() = stateCode

    override fun getFormListener(): FormCellDelegate.FormCallback {
        return formViewModel.value
    }

    /**
     * The provider is created on first use with this fragment. The form listener and the date
     * chooser's latest date share that one instance.
     */
    val formViewModel = lazy { RegistrationDataProvider(this) }
    /**
     * This returns the CustomerViewModel assigned in initViewModels.
     */
    override fun getStopViewModel() = customerViewModel

    override fun getToolbarConfig(): ToolbarConfig {
        return createToolbarConfig(getString(R.string.ML_Service_StopService))
    }

    /**
     * When the chosen premise has no LDC yet, every field is shown. With LDC "OH", the
     * resident-OH, tenantsRemaining-OH, propertyOwner-OH and mailingAddressType-DIS fields show,
     * while ownOrRent-DIS and anyoneRemaining-PA are hidden. Keys not listed are always visible.
     */
    override fun isFieldVisible(data: RegistrationData): Boolean {
        val premise = selectedPremise
        val ldc = premise?.services?.firstOrNull()?.ldc
        val state = ldc.nullToEmpty()
        // Every field stays visible until the premise's LDC is known
        if (!state.hasValue()) return true
        return when (data.key) {
            "stopElectricMeter" -> {
                // An eligibilityFlags value of 3 shows both meter checkboxes, 2 shows only the
                // electric one and 1 shows only the gas one.
                selectedPremise?.eligibilityFlags == 3 || selectedPremise?.eligibilityFlags == 2
            }

            "resident-OH" -> {
                state == "OH"
            }

            "ownOrRent-DIS" -> {
                state == "KY" || state == "PA" || state == "MD" || state == "VA"
            }

            "anyoneRemaining-PA" -> {
                state == "PA"
            }

            "stopGasMeter" -> {
                selectedPremise?.eligibilityFlags == 3 || selectedPremise?.eligibilityFlags == 1
            }

            "tenantsRemaining-OH" -> {
                state == "OH"
            }

            "mailingAddressType-CIS" -> {
                state == "NI"
            }

            "mailingAddressType-DIS" -> {
                state == "KY" || state == "PA" || state == "MD" || state == "VA" || state == "OH"
            }

            "propertyOwner-OH" -> {
                state == "OH"
            }

            else -> {
                true
            }
        }
    }

    /**
     * Rebuilds mailingAddress from the field set that matches stateCode, then either validates it
     * or moves on. For NI, the mailingAddressType-CIS value picks the standard, PO-box or rural
     * fields. A value outside those three leaves mailingAddress as it was. Every other state reads
     * the dis- fields.
     */
    fun populateMailingAddress() {
        if (stateCode == "NI") {
            val typeField = findField("mailingAddressType-CIS")
            when (typeField?.getFieldValue()?.selectedValue.nullToEmpty()) {
                "mailingAddressStandard" -> {
                    // Each branch passes its own number to PostalAddress: 2 for standard, 3 for PO
                    // box, 4 for rural and 1 for the dis- address.
                    mailingAddress = PostalAddress(2)
                    val streetNumberField = findField("standardStreetNumber")
                    mailingAddress?.setStreetNumber(streetNumberField?.getFieldValue()?.selectedText.nullToEmpty())
                    // Prefix, suffix and state are dropdowns whose selected text holds JSON.
                    // resolveOptionText pulls the option title out of it.
                    mailingAddress?.setPreDirection(
                        resolveOptionText(
                            findField("standardPrefix")
                        )
                    )
                    mailingAddress?.setStreetName(
                        findField("standardStreetName")?.getFieldValue()?.selectedText.nullToEmpty()
                    )
                    mailingAddress?.setApartment(
                        findField("standardApartment")?.getFieldValue()?.selectedText.nullToEmpty()
                    )
                    mailingAddress?.setSuite(
                        findField("standardSuite")?.getFieldValue()?.selectedText.nullToEmpty()
                    )
                    mailingAddress?.setBuilding(
                        findField("standardBuilding")?.getFieldValue()?.selectedText.nullToEmpty()
                    )
                    mailingAddress?.setStandardCity(
                        findField("standardCity")?.getFieldValue()?.selectedText.nullToEmpty()
                    )
                    mailingAddress?.setStandardZipCode(
                        findField("standardZipOrPostal")?.getFieldValue()?.selectedText.nullToEmpty()
                    )
                    mailingAddress?.setServiceZipPlus(
                        findField("standardZip4")?.getFieldValue()?.selectedText.nullToEmpty()
                    )
                    mailingAddress?.setLot(
                        findField("standardLot")?.getFieldValue()?.selectedText.nullToEmpty()
                    )
                    mailingAddress?.setStreetSuffix(
                        resolveOptionText(
                            findField("standardSuffix")
                        )
                    )
                    mailingAddress?.setStandardState(
                        resolveOptionText(
                            findField("standardState")
                        ).nullToEmpty()
                    )
                }

                "mailingAddressPOBox" -> {
                    mailingAddress = PostalAddress(3)
                    val poBoxField = findField("poBox")
                    mailingAddress?.setBoxNumber(poBoxField?.getFieldValue()?.selectedText.nullToEmpty())
                    mailingAddress?.setPoCity(
                        findField("poCity")?.getFieldValue()?.selectedText.nullToEmpty()
                    )
                    mailingAddress?.setPoZipCode(
                        findField("poZipOrPostal")?.getFieldValue()?.selectedText.nullToEmpty()
                    )
                    mailingAddress?.setPoZipPlus(
                        findField("poZip4")?.getFieldValue()?.selectedText.nullToEmpty()
                    )
                    mailingAddress?.setPoState(
                        resolveOptionText(
                            findField("poState")
                        )
                    )
                }

                "mailingAddressRural" -> {
                    mailingAddress = PostalAddress(4)
                    val ruralNumberField = findField("ruralNumber")
                    mailingAddress?.setRouteNumber(ruralNumberField?.getFieldValue()?.selectedText.nullToEmpty())
                    mailingAddress?.setRrBox(
                        findField("ruralBoxNumber")?.getFieldValue()?.selectedText.nullToEmpty()
                    )
                    mailingAddress?.setRrCity(
                        findField("ruralCity")?.getFieldValue()?.selectedText.nullToEmpty()
                    )
                    mailingAddress?.setRrZipCode(
                        findField("ruralZipOrPostal")?.getFieldValue()?.selectedText.nullToEmpty()
                    )
                    mailingAddress?.setRrZipPlus(
                        findField("ruralZip4")?.getFieldValue()?.selectedText.nullToEmpty()
                    )
                    mailingAddress?.setRrState(
                        resolveOptionText(
                            findField("ruralState")
                        )
                    )
                }
            }
        } else {
            mailingAddress = PostalAddress(1)
            val addressLine1Field = findField("dis-addressLine1")
            mailingAddress?.setAddressLine1(addressLine1Field?.getFieldValue()?.selectedText.nullToEmpty())
            mailingAddress?.setAddressLine2(
                findField("dis-addressLine2")?.getFieldValue()?.selectedText.nullToEmpty()
            )
            mailingAddress?.setCity(
                findField("dis-City")?.getFieldValue()?.selectedText.nullToEmpty()
            )
            mailingAddress?.setState(
                findField("dis-state")?.getFieldValue()?.selectedText.nullToEmpty()
            )
            mailingAddress?.setZipCode(
                findField("dis-zipOrPostal")?.getFieldValue()?.selectedText.nullToEmpty()
            )
            mailingAddress?.setCountry(
                findField("dis-country")?.getFieldValue()?.selectedText.nullToEmpty()
            )
        }
        mailingAddress?.normalizeFields()
        // The check uses the first account of linkedAccountsResult, not selectedAccount. When
        // linkedAccountsResult is null or has no accounts, nothing is sent and the wizard does not
        // advance.
        linkedAccountsResult?.let {
            it.accounts?.firstOrNull()?.let { account ->
                // These LDCs validate the mailing address before moving on
                if (account.ldc in arrayOf("KY", "MD", "OH", "PA", "VA")) {
                    val address1 = mailingAddress?.addressLine1.nullToEmpty()
                    val address2 = mailingAddress?.addressLine2.nullToEmpty()
                    val city = mailingAddress?.city.nullToEmpty()
                    val state = mailingAddress?.state.nullToEmpty()
                    val zipCode = mailingAddress?.zipCode.nullToEmpty()
                    mailingAddress?.country.nullToEmpty()
                    // The loading state is shown before the request. Only the street lines, city,
                    // state and zip code are sent.
                    showLoading()
                    val repository = customerViewModel.getRepository()
                    val params = hashMapOf("Address1" to address1, "Address2" to address2)
                    params["City"] = city
                    params["State"] = state
                    params["Zipcode"] = zipCode
                    repository.sendRequest(
                        "https://service.example/CommonAPI/api/V1/ValidateAddress",
                        "VALIDATE_ADDRESS",
                        params
                    )
                } else {
                    // Any other LDC, NI included, skips validation and goes straight to the next
                    // step.
                    goToNextStep()
                }
            }
        }
    }

    override fun observeViewModels() {
        // Every observer is bound to this fragment's lifecycle, so it stops receiving updates when
        // the fragment is destroyed.
        customerViewModel.customerTransferLive.observe(this, CustomerResponseObserver(this, 0))
        serviceAccountViewModel.premiseDetails.observe(this, AccountResponseObserver(this, 0))
        customerViewModel.availableStartStopDateLive.observe(this, DataObserver(this, 5))
        customerViewModel.addressValidationLive.observe(this, CustomerResponseObserver(this, 3))
        customerViewModel.serviceDetailsLive.observe(this, CustomerResponseObserver(this, 1))

        // One observer instance handles the error streams of both view models.
        val errorObserver = AccountResponseObserver(this, 1)
        customerViewModel.errorLiveData.observe(this, errorObserver)
        serviceAccountViewModel.errorLiveData.observe(this, errorObserver)
    }

    /**
     * Checks that at least one meter is chosen and that the premise allows stopping it. It then
     * asks for the dates available for the stop, sending only the premise's services whose type
     * matches a chosen meter. For example, a premise with an electric and a gas service, with only
     * electric checked, sends one entry. Without a selectedAccount or selectedPremise, nothing is
     * sent and no loading state is shown.
     */
    fun submitStopRequest() {
        val electricField = findField("stopElectricMeter")
        var stopElectric = electricField?.getFieldValue()?.selectedText.parseBoolean()
        val gasField = findField("stopGasMeter")
        var stopGas = gasField?.getFieldValue()?.selectedText.parseBoolean()
        // With neither checkbox parsing as true, a message is shown and nothing is sent.
        if (!stopElectric && !stopGas) {
            showMessage("Please select one of the services.")
            return
        }
        if (selectedPremise?.isStopEligible(stopElectric, stopGas).isTrue()) {
            selectedAccount?.let { account ->
                selectedPremise?.let { premise ->
                    val map = HashMap<String, Any?>()
                    map["accountNumber"] = account.accountNumber
                    map["customerNumber"] = account.customerNumber.nullToEmpty()
                    // The ownership flag comes from the OH or the other-state ownership question,
                    // chosen by the account's LDC.
                    map["ownershipFlag"] = getOwnershipFlag(account.ldc)
                    map["premiseId"] = premise.premiseId
                    val services = JsonArray()
                    val electricCheck = findField("stopElectricMeter")
                    stopElectric = electricCheck?.getFieldValue()?.selectedText.parseBoolean()
                    val gasCheck = findField("stopGasMeter")
                    stopGas = gasCheck?.getFieldValue()?.selectedText.parseBoolean()
                    premise.services.forEach { service ->
                        if ((service.isElectric() && stopElectric) || ((service.isGas() && stopGas))) {
                            val serviceJson = JsonObject()
                            serviceJson.put("serviceId", service.sourceSystem)
                            // The serviceId holds the service's sourceSystem, and serviceType is
                            // translated by mapServiceType before sending.
                            serviceJson.put("serviceType", mapServiceType(service.serviceType))
                            services.values.add(serviceJson)
                        }
                    }
                    map["services"] = services
                    map["disconnectReason"] = "M"
                    map["ldc"] = account.ldc
                    map["ssaAction"] = "STOP"
                    showLoading()
                    customerViewModel.checkAvailableStartStopDate(map, account.ldc)
                }
            }
        } else {
            showErrorDialog(stateCode)
        }
    }

    /**
     * Builds the transfer lookup from the accountValidation JSON and the identity fields. A
     * selectedOptionId of 1, which is also the value when the key is missing, sends its text as
     * accountNumber. An id of 2 sends it as phoneNumber, plus the accountNumber argument when that
     * has a value. Without an accountValidation field, neither key is set.
     */
    fun submitTransferRequest(accountNumber: String?) {
        val validationField = findField("accountValidation")
        val selectedOptionInfo = validationField?.let {
            val text = validationField.getFieldValue().selectedText
            // Empty field text is parsed as "{}", so the optInt and optString defaults apply
            // instead of a parse of empty input.
            val json = JsonObject(if (text.isEmptyValue()) "{}" else text)
            SelectedOptionInfo().apply {
                this.json = json
                setSelectedOptionId(json.optInt("selectedOptionId", 1))
                setSelectedOptionText(json.optString("selectedOptionText", ""))
            }
        }
        val map = HashMap<String, Any?>()

        when (selectedOptionInfo?.selectedOptionId) {
            1 -> {
                map["accountNumber"] = selectedOptionInfo?.selectedOptionText.nullToEmpty()
            }

            2 -> {
                map["phoneNumber"] = selectedOptionInfo?.selectedOptionText.nullToEmpty()
                if (accountNumber.hasValue()) {
                    map["accountNumber"] = accountNumber
                }
            }
        }

        val ssn = findField("step-1-SSN")?.getFieldValue()?.selectedText
        // The SSN and date-of-birth entries are added only when their fields hold a value.
        if (ssn.hasValue()) {
            map["last4SsnTin"] = ssn.nullToEmpty()
        }
        val dateOfBirth = findField("step-1-dob")?.getFieldValue()?.selectedText
        if (dateOfBirth.hasValue()) {
            var formattedDate: String? = null
            if (dateOfBirth != null) {
                // Labels are loaded synchronously while the cache is still empty
                if (LanguageData.labels.isEmpty()) {
                    var result: Any? = ArrayList<Any>()
                    val service = Executors.newSingleThreadExecutor()
                    val future: Future<*> = service.submit(BannerMessageTask)
                    service.shutdown()
                    try {
                        result = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    result as ArrayList<*>?
                }
                val dateFormat = LanguageData.labels["DateFormat"]
                // The date of birth is read in the label format, defaulting to "MMMM d, yyyy", and
                // rewritten as yyyy-MM-dd.
                formattedDate = dateOfBirth.reformatDate(
                    dateFormat ?: "MMMM d, yyyy",
                    "yyyy-MM-dd"
                )
            }
            map["dateOfBirth"] = formattedDate.nullToEmpty()
        }
        // These three fixed entries go with every transfer lookup, whatever was entered.
        map["combinedAccounts"] = true
        map["premiseType"] = "RES"
        map["ssaAction"] = "STOPTRANSFER"
        showLoading()
        customerViewModel.transferCustomerLookup(map)
    }

    /**
     * Sends the final stop request straight through the repository with the account's LDC as a
     * header. Each chosen service carries the chosen date as its stopDate. Nothing is sent when
     * selectedAccount or selectedPremise is null.
     */
    fun submitStopWithConfirmation() {
        selectedAccount?.let { account ->
            selectedPremise?.let { premise ->
                val map = HashMap<String, Any?>()
                map["accountNumber"] = account.accountNumber
                map["confirmationEmailAddress"] = getConfirmationEmail()
                map["disconnectReason"] = "M"
                map["ldc"] = account.ldc
                map["ssaAction"] = "STOP"
                val firstService = premise.services.firstOrNull()
                map["stopServiceAddress"] = firstService?.getStreetAddress().nullToEmpty()
                map["stopPremiseId"] = premise.premiseId
                map["stopOwnershipFlag"] = getOwnershipFlag(account.ldc)
                // occupantsRemainingFlag is "Y" only for an OH account answering
                // tenantsRemaining-OH-1 or a PA account answering anyoneRemaining-PA-1. Every
                // other case sends "N".
                val occupantsRemaining = if (account.ldc == "OH") {
                    val tenantsField = findField("tenantsRemaining-OH")
                    if (tenantsField?.getFieldValue()?.selectedValue.nullToEmpty() == "tenantsRemaining-OH-1")
                        "Y"
                    else "N"
                } else if (account.ldc == "PA") {
                    val anyoneField = findField("anyoneRemaining-PA")
                    if (anyoneField?.getFieldValue()?.selectedValue.nullToEmpty() == "anyoneRemaining-PA-1")
                        "Y"
                    else "N"
                } else "N"
                map["occupantsRemainingFlag"] = occupantsRemaining
                val stopDate = DateFormatter.formatDate(appointmentDate, "yyyy-MM-dd")
                val services = JsonArray()
                val electricField = findField("stopElectricMeter")
                val stopElectric = electricField?.getFieldValue()?.selectedText.parseBoolean()
                val gasField = findField("stopGasMeter")
                val stopGas = gasField?.getFieldValue()?.selectedText.parseBoolean()
                premise.services.forEach { service ->
                    if ((service.isElectric() && stopElectric) || ((service.isGas() && stopGas))) {
                        val serviceJson = JsonObject()
                        serviceJson.put("serviceId", service.sourceSystem)
                        serviceJson.put("serviceType", mapServiceType(service.serviceType))
                        serviceJson.put("stopDate", stopDate)
                        services.values.add(serviceJson)
                    }
                }
                map["stopServices"] = services
                // The mailing fields are taken from the address built by populateMailingAddress
                // and are left out when it never ran.
                mailingAddress?.let { address ->
                    map["mailingAddressLine1"] = address.getFixedLine1()
                    map["mailingAddressLine2"] = address.getFixedLine2()
                    map["mailingAddressType"] = address.getCountryCode()
                    map["mailingCity"] = address.getMailingCity()
                    map["mailingCountry"] = address.getMailingCountry()
                    map["mailingState"] = address.getMailingState()
                    map["mailingZipCode"] = address.getMailingZipCode()
                }
                showLoading()
                val repository = customerViewModel.getRepository()
                repository.sendJsonRequest(
                    "https://service.example/cisapi/api/v1/StopService",
                    "IL-CX_011",
                    map,
                    headers = hashMapOf("X-NIS-LDC" to account.ldc)
                )
            }
        }
    }

    /**
     * An empty string results when the emailAddress field is missing or has no text.
     */
    fun getConfirmationEmail(): String {
        val emailField = this.findField("emailAddress")
        return emailField?.getFieldValue()?.selectedText.nullToEmpty()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // This sets the toolbarTitle property before any view exists.
        toolbarTitle = "Stop"

    }

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return inflater.inflate(R.layout.stop_service_fragment, group, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super<ErrorDialogs>.onViewCreated(view, bundle)
        // The stepper gets 4 states for signed-in users and 5 for anonymous users, and starts at
        // state one.
        StepperHelper.setupStepper(
            getView(),
            SCMStepper.getStateNumber(if (SessionManager.isLoggedIn()) 4 else 5),
            SCMStepper.StateNumber.ONE,
            childFragmentManager
        )
        rcvDynamicForms.setHasFixedSize(true)
        rcvDynamicForms.layoutManager = LinearLayoutManager(context)
        rcvDynamicForms.itemAnimator = DefaultItemAnimator()
        // The adapter wraps viewItems itself. refreshCurrentStep refills that same list and
        // notifies, so it never needs a new adapter.
        recyclerViewAdapter =
            ItemAdapter(
                viewItems,
                createDelegates()
            )
        rcvDynamicForms.adapter = recyclerViewAdapter
        // The forms are cleared before loading, so a recreated view does not append a second copy
        // of every form.
        registrationForms.clear()
        if (SessionManager.isLoggedIn()) {
            registrationForms.addAll(AccountManager.readRawResource(R.raw.move_out_post_login))
        } else {
            registrationForms.addAll(AccountManager.readRawResource(R.raw.move_out_pre_login))
        }
        // Only the fields of forms present at this point are registered here. goToNextStep
        // registers the fields of steps 1 to 3 again for anonymous users.
        for (form in registrationForms) {
            form.fields?.let { addFormFields(it) }
        }
        // A signed-in user's stored email address prefills the emailAddress field when both exist.
        if (SessionManager.isLoggedIn()) {
            val user = SessionManager.currentUser
            user?.let {
                val emailField = findField("emailAddress")
                if (emailField != null && user.emailAddress.hasValue()) {
                    emailField.update(
                        emailField.key,
                        user.emailAddress.nullToEmpty()
                    )
                }

            }
        }
        loadLinkedAccounts()
        // The signed-in path does not render here. It builds a profile from the cached linked
        // accounts, and selectMatchingAccount then picks an account and may start a premise fetch.
        // The anonymous path renders the first step at once.
        if (SessionManager.isLoggedIn()) {
            val linkedAccounts = Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts").nonNullList()
            linkedAccountsResult = CustomerProfile().also {
                it.setBusinessName(SessionManager.currentUser?.businessName.nullToEmpty())
                it.setFirstName(SessionManager.currentUser?.firstName.nullToEmpty())
                it.setLastName(SessionManager.currentUser?.lastName.nullToEmpty())
                it.setEmailAddress(SessionManager.currentUser?.emailAddress.nullToEmpty())
                it.setAccounts(
                    linkedAccounts.map { linkedAccount ->
                        linkedAccount.toServiceRequest()
                    }.toTypedArray()
                )
            }
            selectMatchingAccount()
        } else {
            refreshCurrentStep()
        }
        btnNext.setOnClickListener(FragmentClickListener(this, 22))
        btnPrevious.setOnClickListener(ViewClickListener(this, 21))
    }

    /**
     * NI gives an empty flag. OH gives "Y" only for the answer propertyOwner-OH-1. Every other LDC
     * gives "Y" only when ownOrRent-DIS holds "ownOrRent-1".
     */
    fun getOwnershipFlag(ldc: String?): String {
        return when (ldc) {
            "NI" -> ""
            "OH" -> {
                val ownerField = findField("propertyOwner-OH")
                if (ownerField?.getFieldValue()?.selectedValue.nullToEmpty() == "propertyOwner-OH-1") {
                    "Y"
                } else "N"
            }

            else -> {
                val ownOrRentField = findField("ownOrRent-DIS")
                if (ownOrRentField?.getFieldValue()?.selectedValue.nullToEmpty() == "ownOrRent-1") "Y" else "N"
            }
        }
    }

    /**
     * Picks selectedAccount and starts loading the premises of the linked accounts. With no
     * accounts, it shows the mismatch message and clears the selection.
     */
    fun selectMatchingAccount() {
        if (linkedAccountsResult?.accounts.isNullOrEmpty()) {
            showErrorMessage(
                rootView,
                "The information entered does not match our records. Please confirm the account number and the primary account holder information then try again."
            )
            selectedAccount = null
        } else {
            selectedAccount =
                if (SessionManager.isLoggedIn()) {
                    // The signed-in user gets the account matching
                    // AppSession.selectedAccount, which is set once to the default cached
                    // account, else the first. If nothing matches, the first account is used.
                    var account = linkedAccountsResult?.accounts?.firstOrNull { candidate ->
                        val linkedAccounts =
                            Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts").nonNullList()
                        // Cache the default linked account, falling back to the first one
                        if (AppSession.selectedAccount == null) {
                            // The cached list is read again for each candidate, but
                            // AppSession.selectedAccount is filled only while it is still null.
                            // Later candidates therefore compare against the same value.
                            AppSession.selectedAccount = linkedAccounts.firstOrNull { it.isDefault }
                        }
                        if (AppSession.selectedAccount == null) {
                            AppSession.selectedAccount = linkedAccounts.firstOrNull()
                        }
                        // For example, with accounts A and B and a session account whose
                        // customerAccountId is B's number, B is chosen. If none match, the first
                        // account is used.
                        candidate.accountNumber == AppSession.selectedAccount?.customerAccountId.nullToEmpty()
                    }
                    if (account == null) {
                        account = linkedAccountsResult?.accounts?.firstOrNull()
                    }
                    account
                } else {
                    linkedAccountsResult?.accounts?.firstOrNull()
                }
            // The chosen account's LDC replaces stateCode. Without an account, stateCode stays as
            // it was.
            stateCode = selectedAccount?.ldc ?: stateCode
            linkedAccountsResult?.let {
                // Premise ids are gathered from every linked account, not only the chosen one.
                // When the list is empty, no fetch and no loading state happen.
                val premiseIds = ArrayList<String>()
                it.accounts?.forEach { account ->
                    if (account.premiseIds.isNotEmpty()) {
                        premiseIds.addAll(account.premiseIds)
                    }
                }
                if (premiseIds.isNotEmpty()) {
                    showLoading()
                    serviceAccountViewModel.fetchPremiseDetails(
                        premiseIds,
                        stateCode
                    )
                }
            }
        }
    }

    // === Flow ===
    fun goToNextStep() {
        // The step about to be entered is logged with the account number and the first service of
        // the chosen premise.
        logStep(
            currentStep + 1,
            selectedAccount?.accountNumber.nullToEmpty(),
            selectedPremise?.services?.firstOrNull()?.toString().nullToEmpty()
        )
        // With 5 forms, moving on from step 4 leaves currentStep at 4. No step index past the last
        // form is ever produced.
        currentStep = currentStep.inc().coerceAtMost(registrationForms.lastIndex)
        if (currentStep == 1 ||
            currentStep == 2 ||
            currentStep == 3
        ) {
            // Only anonymous users get the fields of steps 1 to 3 registered as those steps are
            // entered.
            if (!SessionManager.isLoggedIn()) {
                addFormFields(registrationForms[currentStep].fields.nonNullList())
            }
        }
        refreshCurrentStep()
        rcvDynamicForms?.post(androidx.emoji2.text.PostedViewTask(this, 8))
        updateNavigationButtonStates()
    }

    fun goToPreviousStep() {
        // At the first step, the isauthorized field's errors are cleared, so returning there does
        // not show stale messages.
        currentStep = (currentStep - 1).coerceAtLeast(initialStep)
        if (currentStep == initialStep) {
            val authorizedField = findFormField("isauthorized")
            authorizedField?.errorMessages?.clear()
        }
        refreshCurrentStep()
        updateNavigationButtonStates()
    }

    fun refreshCurrentStep() {
        this.updateNavigationButtonStates()
        // This rebuilds the items of the current form and flattens them into viewItems, the list
        // the adapter holds. It then redraws everything. currentStep must be a valid index into
        // registrationForms.
        val form = registrationForms[currentStep]
        currentItems.clear()
        currentItems.addAll(buildItems(form))
        viewItems.clear()
        viewItems.addAll(flattenItems(currentItems))
        recyclerViewAdapter.notifyDataSetChanged()
    }

    // === UI Helpers ===
    fun updateNavigationButtonStates() {
        // Previous stays visible at every step. It reads "Cancel" at the first step and "Back"
        // after it.
        if (currentStep == initialStep) {
            btnPrevious.text = "Cancel"
            btnPrevious.visible()
        } else {
            btnPrevious.text = "Back"
            btnPrevious.visible()
        }
        // Next reads "Submit" only on the last form past the first step. With a single form, step
        // 0 is also the last, yet the button still reads "Next".
        btnNext.text =
            if (currentStep != initialStep && currentStep == registrationForms.lastIndex) "Submit" else "Next"
        txt_stepper_title?.text = registrationForms[currentStep].title
        // The stepper shows currentStep plus one for steps 0 to 4. Any other step shows state 1.
        val stateNumber = when (currentStep) {
            initialStep -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            else -> 1
        }
        stepper?.setCurrentStateNumber(SCMStepper.getStateNumber(stateNumber))

    }

    // === Replies (ServiceRequestObserver, CustomerResponseObserver) ===
    fun continueLoggedIn() = refreshCurrentStep()

    fun continueAfterValidation() = goToNextStep()

    /** The stop request failed: the result screen without a confirmation number. */
    fun handleAddressMismatch() = showServiceResult("")

    /** The result of the stop request over the wizard; its Done button closes the screen. */
    fun showServiceResult(confirmationNumber: String) {
        // The result dialog gets the confirmation email, the account's LDC (or stateCode without
        // an account) and the confirmation number, which handleAddressMismatch passes as empty.
        val result = ServiceSuccessFragment()
        result.arguments = Bundle().apply {
            putString("email", getConfirmationEmail())
            putString("ldc", selectedAccount?.ldc ?: stateCode)
            putString("confirmationNumber", confirmationNumber)
        }
        result.listener = CloseFragmentListener(this)
        result.show(childFragmentManager, "ServiceSuccessFragment")
    }

    override fun initViewModels() {
        // Both view models are scoped to this fragment through ViewModelProvider, so they live as
        // long as the fragment does.
        this.customerViewModel = ViewModelProvider(this).get(CustomerViewModel::class.java)
        serviceAccountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
    }

    override fun getLifecycleOwner(): LifecycleOwner = this
    override fun getSecondaryHandler(): ReviewItemDelegate.ReviewItemActionListener? = null
    override fun shouldShowProgress(): Boolean {
        // Returning false here turns off the progress display that this hook controls.
        return false
    }

    // Reads the title of the option stored as JSON in the field's selected text
    private fun resolveOptionText(field: RegistrationData?): String {
        // A selectedText of {"selectedItem":"{\"option_title\":\"North\"}"} yields "North". A
        // missing field, empty text, or a selectedItem of "{}" in any letter case gives an empty
        // string.
        if (field == null) return ""
        val text = field.getFieldValue().selectedText
        val json = JsonObject(if (text.isEmptyValue()) "{}" else text)
        val selectedItem = json.optString("selectedItem", "{}")
        val item: SCMBaseOptionItem? = if (selectedItem.equals(
                "{}",
                true
            ).not()) {
            val itemJson = JsonObject(selectedItem)
            val optionItem = SCMBaseOptionItem(
                itemJson.optString("option_id", ""),
                itemJson.optString("option_title", ""),
                itemJson.optString("option_sub_title", "")
            )
            val updatedJson = JsonObject()
            updatedJson.put(
                "option_id", optionItem.getOptionId()
            )
            updatedJson.put(
                "option_title",
                optionItem.getTitle()
            )
            updatedJson.put(
                "option_sub_title",
                optionItem.getSubTitle()
            )
            val updatedText = updatedJson.toString()
            try {
                json.put(
                    "selectedItem", updatedText
                )
            } catch (e: JsonException) {
                e.printStackTrace()
            }
            optionItem
        } else null
        return item?.getTitle().nullToEmpty()
    }

    companion object {
        /**
         * This is the index of the first form. The back, button and stepper logic all compare
         * currentStep against it.
         */
        const val initialStep = 0
    }
}

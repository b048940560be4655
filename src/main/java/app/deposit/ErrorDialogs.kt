package app.deposit

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.adapters.CalendarAdapter
import app.adapters.FormCellDelegate
import app.customer.CustomerViewModel
import app.events.ActionEvent
import app.observers2.BaseFragment
import app.review.ReviewItem
import app.util.nullToEmpty
import com.pelnelio.scm.application.chooser.OptionItem
import dynamicform.CalendarDelegate
import dynamicform.CheckboxCellDelegate
import dynamicform.DynamicLabelDelegate
import dynamicform.OptionChooserDelegate
import dynamicform.RadioGroupDelegate
import dynamicform.ReviewItemDelegate
import dynamicform.SearchDelegate
import dynamicform.SelectDelegate
import forms.RegistrationForm
import json.JsonObject
import language.LanguageCache
import io.paperdb.Paper
import app.account.LinkedAccount
import recycler.ItemBuilder
import registration.RegistrationData
import session.AppSession
import utils.AccountManager
import app.util.SessionManager

/**
 * Base of the service-request wizards (stop service): the form steps read from JSON, the fields
 * registered by key, the rows of the current step built from the fields and the screen's
 * callbacks, and the error dialogs these screens show.
 */
abstract class ErrorDialogs : BaseFragment() {

    /** The steps of the wizard, in order. */
    val registrationForms = ArrayList<RegistrationForm>()

    /** The rows of the current step, a nested list for the fields shown under another field. */
    val currentItems = ArrayList<Any>()

    /** The rows the list shows: currentItems flattened. */
    val viewItems = ArrayList<Any>()

    /** The choices of the mailing-address dropdowns. */
    val prefixOptions = options("N", "S", "E", "W", "NE", "NW", "SE", "SW")
    val stateOptions = options(
        "AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA", "HI", "ID", "IL", "IN", "IA", "KS",
        "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH", "NJ", "NM", "NY", "NC",
        "ND", "OH", "OK", "OR", "PA", "RI", "SC", "SD", "TN", "TX", "UT", "VT", "VA", "WA", "WV", "WI", "WY"
    )
    val suffixOptions = options("AVE", "BLVD", "CIR", "CT", "DR", "HWY", "LN", "PKWY", "PL", "RD", "ST", "TER", "WAY")

    lateinit var customerViewModel: CustomerViewModel

    /** The title of the screen's alerts. */
    @JvmField
    var screenTitle = ""

    var toolbarTitle: String
        get() = screenTitle
        set(value) {
            screenTitle = value
        }

    val rootView: View?
        get() = view

    /** The registered fields by key. */
    private val formFields = LinkedHashMap<String, RegistrationData>()

    abstract fun getOptionChooserCallback(): OptionChooserDelegate.OptionChooserCallback

    abstract fun getDateChooserCallback(): CalendarDelegate.CalendarDateCallback

    abstract fun getDisconnectListener(): CheckboxCellDelegate.CheckboxCallback

    abstract fun getSearchCallback(): SearchDelegate.SearchCallback

    abstract fun getFormChangeListener(): RadioGroupDelegate.OnRadioGroupSelectionChanged

    /** The review row of a "listItem" field. */
    abstract fun createFieldItem(registrationData: RegistrationData): ReviewItem

    abstract fun getDropdownCallback(): SelectDelegate.SelectDelegateCallback

    /** The LDC (state) the request is for. */
    abstract fun getStateCode(): String?

    abstract fun getFormListener(): FormCellDelegate.FormCallback

    abstract fun getStopViewModel(): CustomerViewModel

    /** Whether the field is shown on its step. */
    abstract fun isFieldVisible(data: RegistrationData): Boolean

    abstract fun getLifecycleOwner(): LifecycleOwner

    /** Hears the info taps of the review rows. */
    abstract fun getSecondaryHandler(): ReviewItemDelegate.ReviewItemActionListener?

    /** Whether the loader shows while the screen's first data loads. */
    open fun shouldShowProgress(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (shouldShowProgress()) {
            showLoading()
        }
    }

    // === Fields ===

    /** Registers the fields (and the fields under them) so findField finds them by key. */
    fun addFormFields(fields: List<RegistrationData>) {
        for (field in fields) {
            formFields[field.key] = field
            addFormFields(field.childFields)
            for (option in field.options) {
                addFormFields(option.subFields)
            }
        }
    }

    /** A registered field by its key. */
    fun findField(key: String): RegistrationData? = formFields[key]

    fun findRegistrationData(key: String): RegistrationData? = findField(key)

    /** The first field of the steps with this key or name, the fields under others included. */
    fun findFieldIn(key: String, forms: List<RegistrationForm>): RegistrationData? {
        for (form in forms) {
            findFieldAmong(key, form.fields)?.let { return it }
        }
        return null
    }

    private fun findFieldAmong(key: String, fields: List<RegistrationData>): RegistrationData? {
        for (field in fields) {
            if (field.key == key || field.name == key) return field
            (findFieldAmong(key, field.childFields)
                ?: field.options.firstNotNullOfOrNull { findFieldAmong(key, it.subFields) })?.let { return it }
        }
        return null
    }

    /** A field of the step shown now. */
    fun findFormField(key: String): RegistrationData? =
        viewItems.firstNotNullOfOrNull { row -> fieldOf(row)?.takeIf { it.key == key } }

    private fun fieldOf(row: Any): RegistrationData? = when (row) {
        is SearchDelegate.SearchModuleData -> row.data
        is CheckboxCellDelegate.CheckboxModule.CheckboxModuleData -> row.data
        is RadioGroupDelegate.RadioGroupModule.RadioGroupData -> row.data
        is SelectDelegate.SelectModule.SelectModuleData -> row.data
        is CalendarAdapter.CalendarModule.CalendarModuleData -> row.data
        is ReviewItemDelegate.ReviewItemModule.ReviewItemData -> row.registrationData
        is DynamicLabelDelegate.LabelModule.ModuleData -> row.data
        else -> null
    }

    /** The label of the key in the selected language; the key itself when there is none. */
    fun resolveTitle(titleKey: String?): String = LanguageCache.labels[titleKey] ?: titleKey.nullToEmpty()

    /** The service type as the service-request API takes it: "E" for electric, "G" for gas. */
    fun mapServiceType(serviceType: String?): String = when (serviceType) {
        "ELECTRIC" -> "E"
        "GAS" -> "G"
        else -> serviceType.nullToEmpty()
    }

    // === Rows ===

    /** The row types of the wizard's list. */
    fun createDelegates(): ItemBuilder<List<Any>> {
        val builder = ItemBuilder<List<Any>>()
        builder.register(1, SearchDelegate())
        builder.register(2, RadioGroupDelegate())
        builder.register(3, DynamicLabelDelegate())
        builder.register(4, CalendarAdapter())
        builder.register(5, SelectDelegate())
        builder.register(6, ReviewItemDelegate(getSecondaryHandler()))
        builder.register(7, CheckboxCellDelegate(null, 1))
        return builder
    }

    /**
     * The rows of a step: one per visible field, by its type, each followed by the rows of the
     * fields it shows (under a ticked checkbox, or under the chosen option) as a nested list.
     */
    fun buildItems(form: RegistrationForm): List<Any> {
        val rows = ArrayList<Any>()
        for (field in form.fields) {
            if (!isFieldVisible(field)) continue
            rows.add(rowFor(field))
            val shown = shownFields(field)
            if (shown.isNotEmpty()) {
                rows.add(buildItems(RegistrationForm().also { it.fields.addAll(shown) }))
            }
        }
        return rows
    }

    /** The rows with every nested list put in its place. */
    fun flattenItems(items: List<Any>): List<Any> = items.flatMap { row ->
        if (row is List<*>) flattenItems(row.filterNotNull()) else listOf(row)
    }

    private fun shownFields(field: RegistrationData): List<RegistrationData> {
        val value = field.getFieldValue()
        val shown = ArrayList<RegistrationData>()
        if (field.type == "checkbox" && value.value == "1") shown.addAll(field.childFields)
        field.options.firstOrNull { it.value.isNotEmpty() && it.value == value.selectedValue }?.let { shown.addAll(it.subFields) }
        return shown
    }

    private fun rowFor(field: RegistrationData): Any = when (field.type) {
        "checkbox" -> CheckboxCellDelegate.CheckboxModule.CheckboxModuleData(field) { changed ->
            // The screens read a checkbox through its selected text
            changed.getFieldValue().selectedText = (changed.getFieldValue().value == "1").toString()
            getDisconnectListener().onCheckChanged(changed)
        }
        "radiogroup" -> RadioGroupDelegate.RadioGroupModule.RadioGroupData(field) { changed ->
            changed.getFieldValue().selectedValue = changed.getSelection().value
            changed.getFieldValue().selectedText = changed.getSelection().label
            getFormChangeListener().onSelected(changed)
        }
        "select" -> SelectDelegate.SelectModule.SelectModuleData(field, dropdown(getDropdownCallback()), childFragmentManager)
        "chooser" -> SelectDelegate.SelectModule.SelectModuleData(
            field, OptionChooserDelegate.asSelectCallback(getOptionChooserCallback()), childFragmentManager
        )
        "calendar" -> CalendarAdapter.CalendarModule.CalendarModuleData(
            field, CalendarDelegate.withChooser(getFormListener(), getDateChooserCallback())
        )
        "listItem" -> ReviewItemDelegate.ReviewItemModule.ReviewItemData(createFieldItem(field), field)
        "input", "email", "search", "accountValidation" ->
            SearchDelegate.SearchModuleData(field, getSearchCallback()) { changed, text ->
                if (changed.type == "accountValidation") {
                    // Identified by account number (option 1), kept as the JSON the request reads
                    changed.getFieldValue().selectedText =
                        JsonObject().put("selectedOptionId", 1).put("selectedOptionText", text).toString()
                    changed.getFieldValue().displayValue = text
                } else {
                    changed.getFieldValue().updateSelectedText(text)
                }
            }
        else -> DynamicLabelDelegate.LabelModule.ModuleData(field)
    }

    /** The dropdown callback, with each pick written into its field first. */
    private fun dropdown(callback: SelectDelegate.SelectDelegateCallback) = object : SelectDelegate.SelectDelegateCallback {
        override fun getOptions(registrationData: RegistrationData): ArrayList<OptionItem> = callback.getOptions(registrationData)

        override fun getSelectedValue(registrationData: RegistrationData): String = callback.getSelectedValue(registrationData)

        override fun isOptionSelectable(registrationData: RegistrationData): Boolean = callback.isOptionSelectable(registrationData)

        override fun selectOption(registrationData: RegistrationData, optionItem: OptionItem) {
            OptionChooserDelegate.storeSelection(registrationData, optionItem)
            callback.selectOption(registrationData, optionItem)
        }
    }

    // === Accounts, dialogs, navigation ===

    /** For a signed-in user, the session's linked account: the starred cached one, else the first. */
    fun loadLinkedAccounts() {
        if (!SessionManager.isLoggedIn() || AppSession.selectedAccount != null) return
        val linkedAccounts = Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts") ?: return
        AppSession.selectedAccount = linkedAccounts.firstOrNull { it.isDefault } ?: linkedAccounts.firstOrNull()
    }

    /**
     * The request cannot go on online: an alert naming the utility of the LDC and, with
     * withPhone, its phone number.
     */
    fun showErrorDialog(stateCode: String?, withPhone: Boolean = true) {
        val repository = AccountManager.repository
        val ldc = stateCode.nullToEmpty()
        var message = "We are unable to complete this request online for ${repository.getUtilityName(ldc)}."
        if (withPhone) {
            message += " Please call us at ${repository.formatPhoneNumber(ldc)} and we will be happy to assist you."
        }
        showMessage(screenTitle, message, false)
    }

    fun showServiceError(stateCode: String?, withPhone: Boolean) = showErrorDialog(stateCode, withPhone)

    /** Leaves the wizard: a fragment destination replaces the screen, anything else closes it. */
    fun navigateTo(destination: Any) {
        val activity = activity ?: return
        if (destination is Fragment) {
            parentFragmentManager.beginTransaction().replace(id, destination).addToBackStack(null).commit()
        } else {
            activity.finish()
        }
    }

    /** Logs the step the user reached, with the account and the service address. */
    fun logStep(step: Int, accountNumber: String, serviceAddress: String) {
        Log.i(TAG, "$toolbarTitle step $step, account $accountNumber, service $serviceAddress")
    }

    /** Logs a failed request of a step. */
    fun logFailure(event: ActionEvent, step: Int, accountNumber: String, serviceAddress: String) {
        Log.w(TAG, "$toolbarTitle step $step failed (${event.errorCode}: ${event.message}), account $accountNumber, service $serviceAddress")
    }

    private companion object {
        const val TAG = "ServiceRequest"

        fun options(vararg values: String): ArrayList<OptionItem> =
            values.mapTo(ArrayList()) { com.pelnelio.scm.application.chooser.OptionItemImpl(it, it) }
    }
}

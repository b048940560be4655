/*
 * Builds the lookup form in code: name fields, a radio choice, the mode-specific fields and a
 * Continue button dispatched through ActionClickListener kind 14. The radio choice drives two
 * things. refreshFields reads it to show either the last-name field or the address and city
 * fields, and submitReport reads it again to pick which values go into the request. The view model
 * is created in onViewCreated, so submitReport must not run before then. Lookup errors arrive
 * through errorData and go to showError.
 */
package app.outage.report

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import app.click2.ActionClickListener
import app.fonticon.FormField
import app.observers2.BaseFragment
import app.payment.ui.FormViews
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.module.outage.model.AccountToReportOutageAnonymousData
import reporting.ReportOutageViewModel
import validation.RequiredValidator

/**
 * Finds the account an outage is reported for without signing in: first and last name, then the
 * last name only or the service street address and city (the radio choice). Submit looks the
 * account up (IL-CX_081 with the name and address).
 */
class NameAddressFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
        const val DEFAULT_FIELD = 0
    }

    /**
     * Set in onAttach. Being lateinit, reading it before attachment throws.
     */
    lateinit var mContext: Context
    lateinit var viewModel: ReportOutageViewModel
    @JvmField var accountData: AccountToReportOutageAnonymousData? = null
    /**
     * Null until onCreateView builds the form.
     */
    var firstNameField: FormField? = null
    var lastNameField: FormField? = null
    var lastNameOnlyField: FormField? = null
    var addressField: FormField? = null
    var cityField: FormField? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val content = LinearLayout(inflater.context)
        // FormViews.field adds each field to content in call order, which is the on-screen order.
        firstNameField = required(FormViews.field(content, "First name", InputType.TYPE_TEXT_VARIATION_PERSON_NAME), "Please enter the first name.")
        lastNameField = required(FormViews.field(content, "Last name", InputType.TYPE_TEXT_VARIATION_PERSON_NAME), "Please enter the last name.")
        val choice = RadioGroup(inflater.context)
        choice.addView(SCMRadioButton(inflater.context).apply { id = R.id.rbLastName; text = "Last name only" })
        choice.addView(SCMRadioButton(inflater.context).apply { id = R.id.rbStreetAddress; text = "Street address" })
        content.addView(choice)
        lastNameOnlyField = required(FormViews.field(content, "Last name on the account", 0), "Please enter the last name on the account.")
        addressField = required(FormViews.field(content, "Street address", 0), "Please enter the street address.")
        cityField = required(FormViews.field(content, "City", 0), "Please enter the city.")
        // Checked before the listener is attached, so this call does not run refreshFields. Field
        // visibility is set in onViewCreated instead.
        choice.check(R.id.rbLastName)
        choice.setOnCheckedChangeListener { _, _ -> refreshFields() }
        FormViews.button(content, R.id.btnNext, "Continue", ActionClickListener(this, 14))
        // The scroll wrapper becomes the fragment's view, the tree findCachedViewById searches.
        return FormViews.scroll(inflater.context, content)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so it survives configuration changes with it.
        viewModel = ViewModelProvider(this).get(ReportOutageViewModel::class.java)
        // Tied to the view lifecycle, so errors stop arriving once the view is destroyed.
        viewModel.errorData.observe(viewLifecycleOwner) { showError(it) }
        // Runs once the view exists, so the radio button can be found and the initial choice is
        // applied.
        refreshFields()
    }

    private fun required(field: FormField, message: String): FormField {
        field.setValidators(RequiredValidator(message, true))
        return field
    }

    /**
     * Returns null before onCreateView returns and after the view is destroyed.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    /** Shows the last-name field or the address and city fields, as the radio choice says. */
    fun refreshFields() {
        // If the radio button cannot be found this falls back to last-name mode, which matches the
        // initial check.
        val lastNameOnly = (findCachedViewById(R.id.rbLastName) as SCMRadioButton?)?.isChecked ?: true
        lastNameOnlyField?.inputLayout?.visibility = if (lastNameOnly) View.VISIBLE else View.GONE
        addressField?.inputLayout?.visibility = if (lastNameOnly) View.GONE else View.VISIBLE
        cityField?.inputLayout?.visibility = if (lastNameOnly) View.GONE else View.VISIBLE
    }

    /** Looks up the account of the name and address entered (also the retry of a failed lookup). */
    fun submitReport() {
        showProgress()
        // Read again at submit time, so the values sent match the fields currently shown.
        val lastNameOnly = (findCachedViewById(R.id.rbLastName) as SCMRadioButton?)?.isChecked ?: true
        // In last-name mode, lastName comes from the last-name-on-account box, the top last-name
        // box is ignored, and address and city are sent as empty strings. In address mode,
        // lastName comes from the top box. Missing values become "" through orEmpty, so no
        // parameter is null.
        val params = hashMapOf<String, Any?>(
            "UtilityType" to "Electric",
            "Status" to "ON",
            "firstName" to firstNameField?.getValue().orEmpty(),
            "lastName" to if (lastNameOnly) lastNameOnlyField?.getValue().orEmpty() else lastNameField?.getValue().orEmpty(),
            "serviceAddress" to if (lastNameOnly) "" else addressField?.getValue().orEmpty(),
            "serviceCity" to if (lastNameOnly) "" else cityField?.getValue().orEmpty(),
        )
        // The reply is not observed here; only errorData is, which shows a failed lookup.
        viewModel.getRepository().makeRequest("https://outage-api.example/cisapi/api/v1/GetAccountToReportOutage", "IL-CX_081", params)
    }
}

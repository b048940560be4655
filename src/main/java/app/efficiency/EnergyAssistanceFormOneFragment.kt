/*
 * Shows the first page of a household assistance form, covering the home and mailing address, the
 * phone numbers, the email and a list of family members. When the view is created it asks the view
 * model's repository for household data. It then takes the form state either from the hosting
 * EnergyAssistanceFormActivity or from a fresh FormHelper seeded with one blank member. Each text
 * field is filled from that FormHelper, and a TextWatcher copies every edit back into the same
 * object, so the FormHelper always holds what is on screen. The viewModel property is lateinit and
 * is read in onViewCreated, so initViewModel must have run before the view is created.
 */
package app.efficiency

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.paymentlocation.ClickDispatchListener
import decoration.MenuItemDecoration
import app.energy.FamilyMembersAdapter
import app.fonticon.FormField
import app.icons.IconStyle
import app.billing.actions.FinishClickListener
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import utils.LinkUtils
import app.util.SessionManager
import app.util.StringUtils
import app.utils.UserContext
import viewmodel.EfficiencyViewModel
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import energysaving.FamilyMember
import energysaving.FieldValue
import energysaving.FormHelper
import java.util.HashMap
import validation.LengthRangeValidator
import validation.RequiredValidator

/**
 * Form state lives in familyData. The four lateinit FormField properties are assigned only inside
 * the activity?.let block of onViewCreated, so reading them after that block was skipped throws
 * UninitializedPropertyAccessException.
 */
class EnergyAssistanceFormOneFragment : BaseFragment() {
    /**
     * Starts as the fragment's own empty FormHelper. onViewCreated swaps in the activity's
     * instance by reference when one exists, so edits made here are seen directly through the
     * activity's helper.
     */
    var familyData: FormHelper = FormHelper()
    lateinit var addressLineOneField: FormField
    lateinit var primaryPhoneField: FormField
    lateinit var alternatePhoneField: FormField
    lateinit var emailField: FormField
    private lateinit var viewModel: EfficiencyViewModel

    /**
     * The toolbar title is the localized registration string; no other toolbar options are passed.
     */
    override fun createToolbarConfig(): ToolbarConfig =
        buildToolbarConfig(getLocalizedString(R.string.ML_Registration))

    override fun onRefresh() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps the keyboard hidden when the page opens. Because it goes through activity?.window,
        // nothing happens when the fragment is not attached.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.energy_assistance_form_one, container, false)
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds the request parameters. The account number and user ID fall back to an empty
        // string when UserContext has no utility account, and the session code is turned into a
        // string through StringUtils.valueOf.
        val repository = viewModel.getRepository()
        val params = HashMap<String, String>()
        params["AccountNumber"] = UserContext.getUtilityAccount()?.accountNumber ?: ""
        params["SessionCode"] = StringUtils.valueOf(SessionManager.getSessionCode())
        params["Token"] = SessionManager.getToken()
        params["UserID"] = UserContext.getUtilityAccount()?.userId ?: ""
        // The request is tagged "GET_HOUSE_HOLD_DATA". This class never reads the result, so
        // whatever handles the response works on the repository's side.
        repository.makeRequest(
            "UserLogin/GetSetApplicantHouseholdInformationMob",
            "GET_HOUSE_HOLD_DATA",
            params
        )
        // Casting activity to EnergyAssistanceFormActivity throws if the fragment is hosted
        // anywhere else. This choice must run before the adapter is built, because the adapter
        // receives familyData.members from whichever FormHelper is chosen here.
        if((activity as EnergyAssistanceFormActivity).formHelper!=null)
            familyData = (activity as EnergyAssistanceFormActivity).formHelper!!
        else
            addDefaultFamilyMember()
        // The add-member button and the Next button both get listeners that are handed this
        // fragment and a fixed integer code.
        requireView().findViewById<SCMTextView>(R.id.btnAddFamilyMember).setOnClickListener(FinishClickListener(this, 11))
        requireView().findViewById<RecyclerView>(R.id.familyRow).layoutManager =
            LinearLayoutManager(activity)
        // The adapter shares the members list rather than a snapshot of it. If activity is null,
        // the RecyclerView is left with no adapter.
        val adapter =
            activity?.let { FamilyMembersAdapter(familyData.members, it, childFragmentManager) }
        requireView().findViewById<RecyclerView>(R.id.familyRow).adapter = adapter
        // A new view is inflated each time, so the decoration is added once per RecyclerView and
        // does not stack across view recreations.
        activity?.let { context ->
            val decoration = MenuItemDecoration(context)
            requireView().findViewById<RecyclerView>(R.id.familyRow).addItemDecoration(decoration)
        }
        // All field bindings run inside this block with the activity as context. Without an
        // activity, no field is bound and the four lateinit properties stay unset.
        activity?.let { context ->
            addressLineOneField = FormField(context, requireView().findViewById<ExSCMEditText>(R.id.edtAddressLineOne)).apply {
                setInputType(1, 1)
                setLabel(UserContext.getLabel(R.string.ML_MyAccount_Msg_AddLine1))
                // The stored value is set before the watcher is attached, so loading it does not
                // count as a user edit. The watcher only sees changes made afterwards.
                setValue(familyData.addressLineOne.value)
                // Address line one is the only address field given a validator; here it is
                // RequiredValidator with the enter-address message.
                setValidators(
                    RequiredValidator(UserContext.getMessage(R.string.ML_Enter_Address), true)
                )
                addTextWatcher(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Every keystroke overwrites the stored value, and null text becomes an
                        // empty string. For example, typing "12 Main" leaves addressLineOne.value
                        // equal to "12 Main" after the last key.
                        familyData.addressLineOne.value = s?.toString() ?: ""
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })
            }
            // Address line two has no validator and is not kept in a property, so it can only be
            // reached through familyData.addressLineTwo.
            FormField(context, requireView().findViewById<ExSCMEditText>(R.id.edtAddressLineTwo)).apply {
                setInputType(1, 1)
                setLabel(UserContext.getLabel(R.string.ML_MyAccount_Msg_AddLine2))
                setValue(familyData.addressLineTwo.value)
                addTextWatcher(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        familyData.addressLineTwo.value = s?.toString() ?: ""
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })
            }

            FormField(context, requireView().findViewById<ExSCMEditText>(R.id.edtZipCode)).apply {
                setInputType(1, 1)
                setLabel(UserContext.getLabel(R.string.ML_SrvcRqust_P_ZipCode))
                // The zip comes from the account, not from familyData. A zip the user typed
                // earlier is therefore replaced on each view creation: with an account zip of ""
                // the field shows empty, stays enabled, and familyData.zipCode is reset to "".
                setValue(UserContext.getUtilityAccount()?.zipCode?:"")
                // Zip code is editable only when the account has none
                inputView.isEnabled = TextUtils.isEmpty(UserContext.getUtilityAccount()?.zipCode?:"")
                // familyData.zipCode is set here once from the account. A text watcher then
                // keeps familyData.zipCode in step with typed input.
                familyData.zipCode.value = UserContext.getUtilityAccount()?.zipCode?:""
                addTextWatcher(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        familyData.zipCode.value = s?.toString() ?: ""
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })
            }
            // City, state and country are read-only text views with an arrow end icon. They have
            // no text watcher, so their familyData values change only when something else writes
            // to familyData.city, state or country.
            FormField(context, requireView().findViewById<ExSCMTextView>(R.id.edtCity)).apply {
                setInputType(1, 1)
                setLabel(UserContext.getLabel(R.string.ML_SrvcRqust_txtbx_City5))
                setValue(familyData.city.value)
                applyEndIcon(
                    LinkUtils.getIcon(R.string.scm_arrow_right),
                    ContextCompat.getColor(context, R.color.textColorBlack1),
                    IconStyle.DEFAULT
                )
                setOnClickListener(CityClickListener())
            }
            FormField(context, requireView().findViewById<ExSCMTextView>(R.id.edtState)).apply {
                setInputType(1, 1)
                setLabel(UserContext.getLabel(R.string.ML_SrvcRqust_p_State))
                setValue(familyData.state.value)
                applyEndIcon(
                    LinkUtils.getIcon(R.string.scm_arrow_right),
                    ContextCompat.getColor(context, R.color.textColorBlack1),
                    IconStyle.DEFAULT
                )
                setOnClickListener(StateClickListener())
            }
            FormField(context, requireView().findViewById<ExSCMTextView>(R.id.edtCountry)).apply {
                setInputType(1, 1)
                setLabel(UserContext.getLabel(R.string.ML_lowincome_country))
                setValue(familyData.country.value)
                applyEndIcon(
                    LinkUtils.getIcon(R.string.scm_arrow_right),
                    ContextCompat.getColor(context, R.color.textColorBlack1),
                    IconStyle.DEFAULT
                )
                setOnClickListener(CountryClickListener())
            }
            // The mailing address fields follow the same fill-then-watch pattern as the home
            // address but write to the mail* values. None of them carry a validator.
            FormField(context, requireView().findViewById<ExSCMEditText>(R.id.edtMailAddressLineOne)).apply {
                setInputType(1, 1)
                setLabel(UserContext.getLabel(R.string.ML_MyAccount_Msg_AddLine1))
                setValue(familyData.mailAddressLineOne.value)
                addTextWatcher(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        familyData.mailAddressLineOne.value = s?.toString() ?: ""
                    }


                    override fun afterTextChanged(s: Editable?) {

                    }
                })
            }
            FormField(context, requireView().findViewById<ExSCMEditText>(R.id.edtMailAddressLineTwo)).apply {
                setInputType(1, 1)
                setLabel(UserContext.getLabel(R.string.ML_MyAccount_Msg_AddLine2))
                setValue(familyData.mailAddressLineTwo.value)
                addTextWatcher(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        familyData.mailAddressLineTwo.value = s?.toString() ?: ""
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })
            }
            // The mailing zip is filled from familyData.mailZipCode, unlike the home zip, which is
            // taken from the account.
            FormField(context, requireView().findViewById<ExSCMEditText>(R.id.edtMailZipCode)).apply {
                setInputType(1, 1)
                setLabel(UserContext.getLabel(R.string.ML_SrvcRqust_P_ZipCode))
                setValue(familyData.mailZipCode.value)
                addTextWatcher(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        familyData.mailZipCode.value = s?.toString() ?: ""
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })
            }
            // The mailing city, state and country are wired like the home ones, each with its own
            // listener class.
            FormField(context, requireView().findViewById<ExSCMTextView>(R.id.edtMailCity)).apply {
                setInputType(1, 1)
                setLabel(UserContext.getLabel(R.string.ML_SrvcRqust_txtbx_City5))
                setValue(familyData.mailCity.value)
                applyEndIcon(
                    LinkUtils.getIcon(R.string.scm_arrow_right),
                    ContextCompat.getColor(context, R.color.textColorBlack1),
                    IconStyle.DEFAULT
                )
                setOnClickListener(MailCityClickListener())
            }
            FormField(context, requireView().findViewById<ExSCMTextView>(R.id.edtMailState)).apply {
                setInputType(1, 1)
                setLabel(UserContext.getLabel(R.string.ML_SrvcRqust_p_State))
                setValue(familyData.mailState.value)
                applyEndIcon(
                    LinkUtils.getIcon(R.string.scm_arrow_right),
                    ContextCompat.getColor(context, R.color.textColorBlack1),
                    IconStyle.DEFAULT
                )
                setOnClickListener(MailStateClickListener())
            }
            FormField(context, requireView().findViewById<ExSCMTextView>(R.id.edtMailCountry)).apply {
                setInputType(1, 1)
                setLabel(UserContext.getLabel(R.string.ML_lowincome_country))
                setValue(familyData.mailCountry.value)
                applyEndIcon(
                    LinkUtils.getIcon(R.string.scm_arrow_right),
                    ContextCompat.getColor(context, R.color.textColorBlack1),
                    IconStyle.DEFAULT
                )
                setOnClickListener(MailCountryClickListener())
            }
            // The primary phone is kept in a property, together with its LengthRangeValidator
            // built with bounds 10 and 14. Its error message is looked up with getLocalizedString,
            // whereas the address message uses UserContext.getMessage.
            primaryPhoneField = FormField(context, requireView().findViewById<ExSCMEditText>(R.id.edtMailPrimaryNumber)).apply {
                setInputType(6, 1)
                setLabel(UserContext.getLabel(R.string.ML_SrvcRqust_txtbx_HomePhn))
                setValue(familyData.mailPrimaryNumber.value)
                setValidators(
                    LengthRangeValidator(10, 14, getLocalizedString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER), true)
                )
                addTextWatcher(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        familyData.mailPrimaryNumber.value = s?.toString() ?: ""
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })
            }
            // The alternate phone uses the same validator bounds and message as the primary phone
            // and stores into mailAlternateNumber.
            alternatePhoneField = FormField(context, requireView().findViewById<ExSCMEditText>(R.id.edtMailAltNumber)).apply {
                setInputType(6, 1)
                setLabel(UserContext.getLabel(R.string.ML_CustomerRistration_AlternateNum))
                setValue(familyData.mailAlternateNumber.value)
                setValidators(
                    LengthRangeValidator(10, 14, getLocalizedString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER), true)
                )
                addTextWatcher(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        familyData.mailAlternateNumber.value = s?.toString() ?: ""
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })
            }
            // The email field is kept in a property. Whether it is editable is passed straight
            // from UserContext.getEmailAddress(true).
            emailField = FormField(context, requireView().findViewById<ExSCMEditText>(R.id.edtMailEmailAddress)).apply {
                setInputType(2, 1)
                setLabel(UserContext.getLabel(R.string.ML_SrvcRqust_lbl_EmailAddrs))
                setValue(familyData.mailEmail.value)
                setEditable(UserContext.getEmailAddress(true))
                addTextWatcher(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        familyData.mailEmail.value = s?.toString() ?: ""
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })
            }

        }
        // Next is wired outside the activity?.let block, so it gets its listener even when the
        // fields were not bound.
        requireView().findViewById<SCMButton>(R.id.btnNext).setOnClickListener(ClickDispatchListener(this, 18))
    }

    /**
     * Appends one blank family member with nine FieldValue entries. The order of the adds fixes
     * each entry's index in fields. Five entries are required: first name, relationship, line one,
     * city and state. Four are optional: last name, ssn, dob and occupation.
     */
    fun addDefaultFamilyMember() {
        val firstName = FieldValue().apply {
            required = true
            value = ""
        }
        val lastName = FieldValue().apply {
            required = false
            value = ""
        }
        val relationship = FieldValue().apply {
            required = true
            value = ""
        }
        val lineOne = FieldValue().apply {
            required = true
            value = ""
        }
        val city = FieldValue().apply {
            required = true
            value = ""
        }
        val state = FieldValue().apply {
            required = true
            value = ""
        }
        val ssn = FieldValue().apply {
            required = false
            value = ""
        }
        val dob = FieldValue().apply {
            required = false
            value = ""
        }
        val occupation = FieldValue().apply {
            required = false
            value = ""
        }

        // Fields are added in a fixed order, so any code that reads FamilyMember.fields by
        // position depends on this sequence.
        val familyMember = FamilyMember().apply {
            fields.add(firstName)
            fields.add(lastName)
            fields.add(relationship)
            fields.add(lineOne)
            fields.add(city)
            fields.add(state)
            fields.add(ssn)
            fields.add(dob)
            fields.add(occupation)
        }
        // Each call adds one more member. onViewCreated calls this whenever the activity has no
        // formHelper, and familyData outlives the view. A second view creation on the same
        // fragment therefore leaves two blank members.
        familyData.members.add(familyMember)
    }

    override fun initViewModel() {
        // Scoped to this fragment, the view model is kept across configuration changes but is not
        // shared with the activity or other fragments.
        viewModel = ViewModelProvider(this).get(EfficiencyViewModel::class.java)
    }

    /**
     * These listener classes are nested, not inner, so they hold no reference to the fragment or
     * its views.
     */
    class CityClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    class StateClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    class CountryClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    class MailCityClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    class MailStateClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    class MailCountryClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    override fun clearCachedViews() {
    }

    companion object {
        const val INITIAL_FAMILY_COUNT = 0
    }
}

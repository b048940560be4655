package viewmodel

import account.AccountViewModel
import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.events.ActionEvent
import app.registration.model.FormRules
import app.registration.model.NiSourceRegistrationData
import app.registration.model.RegistrationItem
import app.util.DialogHelper
import app.util.SessionManager
import callback.ApiCallback
import forms.RegistrationForm
import network.ApiClient
import result.ApiResult
import utils.AccountManager
import java.lang.ref.WeakReference

/**
 * Registration of a new sign-in (and adding an account to one): the lookup of the rules for the
 * account or phone number given in the first step, the user's details, and the dynamic
 * multi-page registration forms. Failures go to the shared ActionEvent LiveData.
 * Also links the accounts chosen on the selection screen to the user's sign-in (IL-CX_028, one
 * request per account): each chosen account is put "in focus" first; the check then sends them.
 */
class RegistrationViewModel : AccountViewModel() {

    /** The registration requests, parsed by [RegistrationParser]. */
    class RegistrationRepository(callback: ApiCallback) : ApiClient(callback) {
        private val parser = RegistrationParser()
        override fun getParser() = parser
    }

    @JvmField
    val repository = RegistrationRepository(this)

    /** The rules that say which identifiers the registration asks for. */
    @JvmField
    val registrationResult = MutableLiveData<FormRules>()

    /** The server's message once the user is registered. */
    @JvmField
    val registrationEvents = MutableLiveData<String>()

    /** The pages of the dynamic registration form. */
    @JvmField
    val formsLiveData = MutableLiveData<ArrayList<RegistrationForm>>()

    /** The account given on the dynamic form was checked (VALIDATE_USER_ACCOUNT). */
    @JvmField
    val statusLiveData = MutableLiveData<String>()

    /** The dynamic form's account verification message. */
    @JvmField
    val verifyLiveData = MutableLiveData<String>()

    /** The dynamic form was submitted: the server's message. */
    @JvmField
    val registerLiveData = MutableLiveData<String>()

    /** The registration data the pending rules lookup fills in. */
    private var pendingData: NiSourceRegistrationData? = null

    /** The selectable items changed (a row was checked or unchecked). */
    val selectionItems = MutableLiveData<ArrayList<RegistrationItem>>()

    /** Nothing was left to link: the selection is done. */
    val submitResult = MutableLiveData<Boolean>()

    /** The accounts now linked to the sign-in. */
    val accounts = MutableLiveData<ArrayList<String>>()

    private val pendingLinks = ArrayList<HashMap<String, Any?>>()
    private val linked = ArrayList<String>()
    private val sending = ArrayList<String>()
    private var waiting = 0
    private var failure: String? = null
    private var screen: WeakReference<Activity>? = null

    /** Looks up the rules (and the accounts) for the account or phone number in [data]. */
    fun loadFormRules(data: NiSourceRegistrationData) {
        pendingData = data
        val params = HashMap<String, Any?>()
        params["AccountNumber"] = data.accountNumber
        params["PhoneNumber"] = data.phoneNumber
        params["AddAccount"] = data.addAccount == true
        params["LanguageCode"] = SessionManager.getLanguageCode()
        repository.makeRequest("Registration/GetRegistrationRules", GET_RULES, params)
    }

    /** Registers the user with the details of the second step. */
    fun register(params: Map<String, Any?>) {
        val request = HashMap<String, Any?>(params)
        request["LanguageCode"] = SessionManager.getLanguageCode()
        repository.makeRequest("Registration/RegisterUser", REGISTER_USER, request)
    }

    /** Loads the pages of the dynamic form for the customer type (1 residential, 2 business). */
    fun loadForms(customerType: Int, formId: Int) {
        val params = HashMap<String, Any?>()
        params["CustomerType"] = customerType.toString()
        params["FormId"] = formId.toString()
        params["LanguageCode"] = SessionManager.getLanguageCode()
        repository.makeRequest("Registration/GetRegistrationForms", GET_FORMS, params)
    }

    /** Submits the answers of the dynamic form. */
    fun submitRegistration(params: Map<String, Any?>, customerType: Int) {
        val request = HashMap<String, Any?>()
        request["CustomerType"] = customerType.toString()
        request.putAll(AccountManager.commonRequestParams())
        request.putAll(params)
        repository.makeRequest("Registration/SubmitRegistration", SUBMIT_REGISTRATION, request)
    }

    /** Marks an account to be linked by the next [checkConnectionStatus]. */
    fun setServiceInFocus(accountNumber: String, agencyPartnerId: String, agencyPartnerName: String) {
        val params = HashMap<String, Any?>()
        params["userId"] = SessionManager.getUserId()
        params["accountNumber"] = accountNumber
        params["serviceAccountNumber"] = agencyPartnerId
        params["agencyPartnerName"] = agencyPartnerName
        pendingLinks.add(params)
    }

    /** Sends the accounts in focus; a failure is shown on [activity]. */
    fun checkConnectionStatus(activity: Activity) {
        screen = WeakReference(activity)
        if (pendingLinks.isEmpty()) {
            submitResult.value = true
            return
        }
        linked.clear()
        sending.clear()
        failure = null
        waiting = pendingLinks.size
        for (params in pendingLinks) {
            sending.add(params["accountNumber"]?.toString() ?: "")
            repository.makeRequest("https://api.example/cisapi/api/v1/linkaccount", LINK_ACCOUNT, params)
        }
        pendingLinks.clear()
    }

    private fun onLinkResult(result: ApiResult<*>?) {
        waiting--
        if (result is ApiResult.Success<*>) {
            if (linked.size < sending.size) linked.add(sending[linked.size])
        } else if (result is ApiResult.Failure<*>) {
            failure = result.message
        }
        if (waiting > 0) return
        val message = failure
        if (message == null) {
            accounts.value = ArrayList(linked)
        } else {
            screen?.get()?.let { DialogHelper.showDialog(message, it) }
        }
    }

    override fun handleApiResult(tag: String?, result: ApiResult<*>?) {
        if (tag == LINK_ACCOUNT) {
            onLinkResult(result)
            return
        }
        if (result is ApiResult.Success<*>) {
            val data = result.data
            when (tag) {
                GET_RULES -> {
                    val reply = data as RegistrationParser.RulesReply
                    pendingData?.let {
                        it.itemGroup = reply.group
                        it.hasMultipleAccounts = reply.multiple
                        it.hasLinkedAccounts = reply.group.items.any { item -> item.linked }
                    }
                    registrationResult.value = reply.rules
                }
                REGISTER_USER -> registrationEvents.value = data?.toString() ?: ""
                @Suppress("UNCHECKED_CAST")
                GET_FORMS -> formsLiveData.value = data as ArrayList<RegistrationForm>
                VALIDATE_ACCOUNT -> statusLiveData.value = data?.toString() ?: ""
                SUBMIT_REGISTRATION -> registerLiveData.value = data?.toString() ?: ""
            }
        } else if (result is ApiResult.Failure<*>) {
            actionEvent.value = ActionEvent(tag, result.message, result.statusCode, result.errorCode, result.cause)
        }
    }

    companion object {
        const val GET_RULES = "GET_REGISTRATION_RULES"
        const val REGISTER_USER = "REGISTER_USER"
        const val GET_FORMS = "GET_REGISTRATION_FORMS"
        const val VALIDATE_ACCOUNT = "VALIDATE_USER_ACCOUNT"
        const val SUBMIT_REGISTRATION = "SUBMIT_REGISTRATION"
        const val LINK_ACCOUNT = "IL-CX_028"
    }
}

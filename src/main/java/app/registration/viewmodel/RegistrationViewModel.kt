package app.registration.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.registration.model.RegistrationItem
import app.util.DialogHelper
import app.util.SessionManager
import callback.ApiCallback
import network.ApiClient
import result.ApiResult
import viewmodel.RegistrationParser
import viewmodel.RegistrationViewModel.Companion.LINK_ACCOUNT
import java.lang.ref.WeakReference

/**
 * Linking the accounts chosen on the selection screen to the user's sign-in (IL-CX_028, one
 * request per account). Each chosen account is put "in focus" first; the check then sends them.
 */
class RegistrationViewModel : ViewModel(), ApiCallback {

    private class LinkRepository(callback: ApiCallback) : ApiClient(callback) {
        private val parser = RegistrationParser()
        override fun getParser() = parser
    }

    private val repository = LinkRepository(this)
    private val pending = ArrayList<HashMap<String, Any?>>()
    private val linked = ArrayList<String>()
    private var waiting = 0
    private var failure: String? = null
    private var screen: WeakReference<Activity>? = null

    /** The selectable items changed (a row was checked or unchecked). */
    val selectionItems = MutableLiveData<ArrayList<RegistrationItem>>()

    /** Nothing was left to link: the selection is done. */
    val submitResult = MutableLiveData<Boolean>()

    /** The accounts now linked to the sign-in. */
    val accounts = MutableLiveData<ArrayList<String>>()

    /** Marks an account to be linked by the next [checkConnectionStatus]. */
    fun setServiceInFocus(accountNumber: String, agencyPartnerId: String, agencyPartnerName: String) {
        val params = HashMap<String, Any?>()
        params["userId"] = SessionManager.getUserId()
        params["accountNumber"] = accountNumber
        params["serviceAccountNumber"] = agencyPartnerId
        params["agencyPartnerName"] = agencyPartnerName
        pending.add(params)
    }

    /** Sends the accounts in focus; a failure is shown on [activity]. */
    fun checkConnectionStatus(activity: Activity) {
        screen = WeakReference(activity)
        if (pending.isEmpty()) {
            submitResult.value = true
            return
        }
        linked.clear()
        failure = null
        waiting = pending.size
        for (params in pending) {
            repository.makeRequest("https://api.example/cisapi/api/v1/linkaccount", LINK_ACCOUNT, params)
        }
        pending.clear()
    }

    override fun onResult(tag: String?, result: ApiResult<*>?) {
        if (tag != LINK_ACCOUNT) return
        waiting--
        if (result is ApiResult.Success<*>) {
            linked.add(result.data?.toString() ?: "")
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
}

/*
 * Hosts a WebView that adds a payment method, after first making sure a payment user exists and
 * service premise data is loaded. Start-up reads the fragment arguments and then loads the page
 * directly or checks whether the user exists; the results of both view models come back through
 * LiveData observers that resume the flow. When premises are still missing, the step that needed
 * them is stored in pendingStep, loadServiceAccount fetches or copies them, and
 * dispatchPendingStep replays that step. The page's result arrives as JSON in
 * handleGatewayResponse and is passed to the PaymentMethodActionListener.
 */
package app.payment.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import app.observers2.BaseFragment
import app.account.LinkedAccount
import app.account.Premise
import utils.AccountManager
import app.util.DialogHelper
import app.common.HttpRequest
import app.util.SessionManager
import app.common.addAllSafe
import app.common.clean
import app.common.ensureList
import app.common.hasValue
import app.common.toBoolean
import app.util.Preconditions
import json.JsonArray
import json.JsonObject
import app.payment.callback.PaymentMethodActionListener
import app.payment.model.PaymentMethodItem
import app.payment5.PaymentViewModel
import prefs.AppPreferences
import app.account2.AccountViewModel
import session.AppSession
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import io.paperdb.Paper
import java.util.UUID

class PaymentMethodFragment : BaseFragment() {

    lateinit var viewModel: PaymentViewModel
    lateinit var serviceAccountViewModel: AccountViewModel
    var callback: PaymentMethodActionListener? = null
    
    /**
     * Chooses the start path in onViewCreated and onContinueClick: true goes straight to the page,
     * false checks that the user exists first.
     */
    var hasPaymentusProfile = false
    var paymentType = "AMAZON_PAY"
    /**
     * Filled from the "premise_detail" argument, the premise observer or the linked account's
     * service addresses; the first service of the first premise supplies the zip code and state.
     */
    var premiseDetails: ArrayList<Premise> = ArrayList(0)
    var accountType = "RES"
    /**
     * Set when no linked account or no premise ids exist, so an empty premiseDetails no longer
     * blocks submitPaymentDetails or loadPaymentWebPage.
     */
    var skipAccountLoad = false
    /**
     * Step replayed by dispatchPendingStep once premise data is ready; -1 matches no branch, so
     * nothing runs.
     */
    var pendingStep = -1
    /**
     * A parent fragment that implements the listener wins over the host activity; if neither
     * implements it, callback stays null and success results reach no one.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        if (parent is PaymentMethodActionListener) {
            callback = parent
        } else if (context is PaymentMethodActionListener) {
            callback = context
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both view models are scoped to this fragment, so they are discarded along with it.
     */
    override fun initViewModels() {
        viewModel = ViewModelProvider(this)[PaymentViewModel::class.java]
        serviceAccountViewModel = ViewModelProvider(this)[AccountViewModel::class.java]
    }

    override fun observeViewModels() {
        viewModel.authToken.observe(this, PaymentEventObserver(this, 0))
        
        // An asynchronous premise fetch ends here, and the interrupted step resumes.
        serviceAccountViewModel.premiseDetails.observe(this) {
            premiseDetails = ArrayList(it)
            dispatchPendingStep()
        }
        
        // Creating the user and finding that the user exists both lead to the same page load.
        viewModel.createUserResult.observe(this) {
            loadPaymentWebPage()
        }
        
        viewModel.userExistence.observe(this) {
            loadPaymentWebPage()
        }
        
        // A single observer instance handles events from both view models.
        val errorObserver = PaymentEventObserver(this, 1)
        viewModel.events.observe(this, errorObserver)
        serviceAccountViewModel.events.observe(this, errorObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            paymentType = args.getString("com.pelnelio.scm.PaymentType", "AMAZON_PAY")
            hasPaymentusProfile = args.getBoolean("com.pelnelio.scm.HAS_PAYMENTUS_PROFILE", false).toBoolean()
            // When the argument is missing, the status code of the current account snapshot is
            // used instead.
            accountType = args.getString("account_type", SessionManager.getAccountSnapshot()?.account?.statusCode.clean())
            // A missing argument parses as "[]", which leaves premiseDetails empty and makes the
            // first page load fetch premises.
            premiseDetails = Premise.parseAll(JsonArray(args.getString("premise_detail", "[]")))
        }
        
        if (hasPaymentusProfile) {
            loadPaymentWebPage()
        } else {
            submitAccountInfo()
        }
    }

    /** Carries on with the payment method set-up (retry of a failed request). */
    fun onContinueClick() {
        if (hasPaymentusProfile) {
            loadPaymentWebPage()
        } else {
            submitAccountInfo()
        }
    }

    /**
     * Shows the loader and asks the view model whether the user exists; the answer arrives through
     * the userExistence observer.
     */
    fun submitAccountInfo() {
        showLoading()
        val emailOrUsernameLabel = SessionManager.userProfile?.username.clean()
        val serviceAccountNumberNew = SessionManager.authTokenInfo?.token.clean()
        viewModel.checkUserExists(emailOrUsernameLabel, serviceAccountNumberNew)
    }

    /**
     * Ensures premise data before dispatchPendingStep runs, so set pendingStep before calling
     * this.
     */
    fun loadServiceAccount() {
        val config = AccountManager.Companion
        val activeAccount = config.getLinkedAccount()
        if (activeAccount != null) {
            val premiseIds = activeAccount.premiseIds
            if (!premiseIds.isNullOrEmpty()) {
                val ids = premiseIds.ensureList()
                // Premises are fetched from the server only when the account has ids but no cached
                // addresses; otherwise the cached addresses are copied in and the flow continues
                // at once.
                if (activeAccount.serviceAddresses.ensureList().isEmpty()) {
                    showLoading()
                    serviceAccountViewModel.fetchPremiseDetails(ids, config.getStateCodeFor(true))
                } else {
                    premiseDetails.clear()
                    premiseDetails.addAllSafe(activeAccount.serviceAddresses)
                    dispatchPendingStep()
                }
            } else {
                // Without premise ids there is nothing to fetch, so the flag lets the pending step
                // go ahead with an empty list.
                skipAccountLoad = true
                dispatchPendingStep()
            }
        } else {
            skipAccountLoad = true
            dispatchPendingStep()
        }
    }

    /**
     * Maps the stored step number to its method: 2 submits payment details, 3 loads the page and 1
     * submits account info.
     */
    fun dispatchPendingStep() {
        when (pendingStep) {
            2 -> submitPaymentDetails()
            3 -> loadPaymentWebPage()
            1 -> submitAccountInfo()
        }
    }

    /**
     * Creates the payment user from profile, preference and session values; the createUserResult
     * observer then loads the page.
     */
    fun submitPaymentDetails() {
        if (premiseDetails.isNotEmpty() || skipAccountLoad) {
            showLoading()
            val password = AppPreferences.getString("password")
            val emailId = SessionManager.userProfile?.email.clean()
            val firstName = SessionManager.userProfile?.firstName.clean()
            val lastName = SessionManager.userProfile?.lastName.clean()
            val firstPremise = premiseDetails.firstOrNull()
            val firstService = firstPremise?.services?.firstOrNull()
            val stateCode = firstService?.serviceState
                ?: if ("utility_a" == "utility_b") "IN" else "OH"
            val uuid = SessionManager.userProfile?.userId.clean()
            val username = SessionManager.userProfile?.username.clean()
            // If no account is selected, the first starred linked account from Paper storage is
            // chosen, then the first linked account; sNo is empty when the list is empty.
            val linkedAccounts = Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts").ensureList()
            if (AppSession.selectedAccount == null) {
                AppSession.selectedAccount = linkedAccounts.firstOrNull { it.starred }
            }
            if (AppSession.selectedAccount == null) {
                AppSession.selectedAccount = linkedAccounts.firstOrNull()
            }
            val sNo = AppSession.selectedAccount?.customerAccountId.clean()
            val statusKey = SessionManager.getAccountSnapshot()?.account?.statusCode.clean()
            val accountStatus = SessionManager.encodeValue(statusKey)
            val utilityPwd = SessionManager.authTokenInfo?.token.clean()

            viewModel.createPaymentUser(password, emailId, firstName, lastName,
                stateCode, uuid, username, sNo, accountStatus, utilityPwd)
        } else {
            // Records this step so that dispatchPendingStep calls this method again once premises
            // are available.
            pendingStep = 2
            loadServiceAccount()
        }
    }

    fun loadPaymentWebPage() {
        // Same guard as in submitPaymentDetails: an empty premise list is acceptable only after
        // loadServiceAccount has set skipAccountLoad.
        if (premiseDetails.isEmpty() && !skipAccountLoad) {
            pendingStep = 3
            loadServiceAccount()
            return
        }
        val url = HttpRequest("https://utility-svc.example/R1PaymentAPI/altprofiles", null)
        
        // HashMap iteration order is unspecified, so the order of parameters in the query does not
        // follow the order of insertion.
        val paramMap = hashMapOf<String, String?>()
        val userProfile = SessionManager.userProfile
        paramMap["firstname"] = userProfile?.firstName.clean()
        paramMap["lastname"] = userProfile?.lastName.clean()
        paramMap["username"] = userProfile?.username.clean()
        paramMap["email"] = userProfile?.email.clean()
        paramMap["userid"] = userProfile?.userId.clean()
        
        val config = AccountManager.Companion
        val energyAccount = config.getLinkedAccount()
        paramMap["ServiceAccountNumber"] = energyAccount?.customerAccountId.clean()
        
        val firstPremise = premiseDetails.firstOrNull()
        val firstService = firstPremise?.services?.firstOrNull()
        // The state comes from the account manager in both branches; only the zip code depends on
        // a premise service being present.
        if (firstService != null) {
            val stateCode = config.getStateCodeFor(true)
            paramMap["state"] = config.formatState(stateCode)
            paramMap["zip"] = firstService.serviceZipCode
        } else {
            val stateCode = config.getStateCodeFor(true)
            paramMap["state"] = config.formatState(stateCode)
        }
        
        paramMap["accountype"] = SessionManager.encodeValue(accountType)
        
        // Maps the payment type argument to the numeric code the page expects, for example "BANK"
        // gives "2"; any unlisted type, including the default "AMAZON_PAY", gives "7".
        val typeCode = when (paymentType.clean()) {
            "CARD" -> "1"
            "BANK" -> "2"
            "VENMO" -> "8"
            "PAYPAL" -> "9"
            "PAYPAL_CREDIT" -> "10"
            else -> "7"
        }
        paramMap["paymentmethodtype"] = typeCode
        paramMap["source"] = "Android"
        
        var queryStr = ""
        // Only entries with a value are added, each followed by '&', for example
        // "email=a&source=Android&", which then shrinks to "email=a&source=Android".
        paramMap.forEach { (k, v) ->
            if (v.hasValue()) queryStr += "$k=$v&"
        }
        // drop the trailing '&'
        if (queryStr.isNotEmpty()) queryStr = queryStr.substring(0..queryStr.length - 2)
        
        GlobalAccess.getInstance()!!
        // A fresh nonce for each page load; the page reads it from the Source-V header.
        val key = UUID.randomUUID().toString().replace("-", "").substring(0, 16)
        // The key consists of the first 16 of the 32 hex digits in a UUID; the plain query is kept
        // as the fallback until encryption replaces it.
        var encryptedQ = queryStr
        try {
            // If encryption fails, the error is logged and shown and the method returns before the
            // WebView is loaded.
            encryptedQ = Preconditions().encryptString(queryStr, key)
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            showErrorMessage("Something went wrong.")
            return
        }
        encryptedQ = encryptedQ.clean()
        
        // Only the encrypted query and the type marker are sent as URL parameters.
        url.addParam("EncQuery", encryptedQ, false)
        url.addParam("EncType", "A", true)
        url.build()
        
        GlobalAccess.getInstance()!!
        try { Preconditions().decryptString(encryptedQ, key) } catch (e: Exception) { e.printStackTrace() }
        
        GlobalAccess.getInstance()!!
        showLoading()
        // The same key travels as a request header, so the page receives the nonce next to the
        // encrypted query.
        val headers = mapOf<String, String?>("Source-V" to key)
        GlobalAccess.getInstance()!!
        requireView().findViewById<WebView>(R.id.wv_payment_us).loadUrl(url.build(), headers)
    }

    /** The user existence check found no such user. */
    fun showUserNotFound() = showErrorMessage("User not found.")

    /**
     * The dialog's positive button triggers back navigation, so confirming any error leaves this
     * screen; nothing is shown while the fragment is detached.
     */
    override fun showErrorMessage(msg: String) {
        activity?.let {
            DialogHelper.showAlertDialog(msg, it, positiveButtonListener = { activity?.onBackPressed() })
        }
    }

    companion object { const val INITIAL_STATE = 0 }
    override fun handleGatewayResponse(response: String) {
        try {
            val jsonObj = JsonObject(response)
            val item = PaymentMethodItem()
            // Only a status of 1 counts as success; a missing status defaults to INITIAL_STATE,
            // which is 0, and is treated as failure.
            item.isSuccess = jsonObj.getInt("status", INITIAL_STATE) == 1
            item.serviceAccountNumber = jsonObj.getString("ServiceAccountNumber", "").clean()
            item.customerRefNum = jsonObj.getString("CustomerRefNum", "").clean()
            item.responseText = jsonObj.getString("ResponseText", "").clean()
            
            if (item.isSuccess) {
                item.paymentType = paymentType
                // The listener is notified only when the user confirms the success dialog, not
                // when the response arrives.
                activity?.let {
                    DialogHelper.showAlertDialog(getLabelText(R.string.ML_PaymentMethodAdded), it, positiveButtonListener = {
                        callback?.onPaymentMethodAdded(item)
                    })
                }
            } else {
                // The page's ResponseText is shown as the error; it may be empty when the JSON has
                // no such field.
                showErrorMessage(item.responseText)
            }
        } catch (e: Exception) {
            // Malformed JSON is reported to Crashlytics and shown with the generic message.
            FirebaseCrashlytics.getInstance().recordException(e)
            showErrorMessage("Something went wrong.")
        }
    }
}

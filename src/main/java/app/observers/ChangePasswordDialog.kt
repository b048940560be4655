/*
 * Shows a full-screen dialog with current, new and confirm password fields, and sends a password
 * change through MyProfileViewModel. onViewCreated builds the toolbar, wraps the three edit texts
 * in FormField validators, sets the Submit label and wires the Next and Cancel buttons. Views are
 * found through findCachedView, whose cache is emptied when the view is destroyed. updateProfile
 * stores the trimmed passwords, loads a utility account into AppSession if none is set, and then
 * saves the change for that account. It relies on myProfileViewModel, so it can run only after
 * onViewCreated.
 */
package app.observers

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.account.UtilityAccount
import app.account.AccountFetcher
import app.observers2.BaseDialogFragment
import app.observer.DispatchingObserver
import app.observers2.ToolbarConfig
import app.billing.paymentlocation.ClickDispatchListener
import app.billing.review.PaymentClickListener
import utils.AccountManager
import app.util.SessionManager
import app.util.StringUtils
import app.fonticon.FormField
import tasks.LanguageLoadTask
import language.LanguageCache
import logging.ErrorLogger
import prefs.AppPreferences
import profile.MyProfileViewModel
import resources.ResourceStrings
import session.AppSession
import app.util.Preconditions
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class ChangePasswordDialog : BaseDialogFragment() {
    /**
     * Maps view ids to views already found by findCachedView; it is emptied in onDestroyView and
     * clearViewCache so that views of a destroyed layout are not handed out again.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    var currentPasswordValidator: FormField? = null
    var newPasswordValidator: FormField? = null
    var confirmPasswordValidator: FormField? = null
    var mOnResultListener: OnResultListener? = null
    /**
     * Assigned in onViewCreated, so calling updateProfile before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myProfileViewModel: MyProfileViewModel
    var currentPassword: String = ""
    var newPassword: String = ""

    companion object {
        const val STYLE_NORMAL = 0x00000000
    }


    /**
     * The first argument is trimmed into the currentPassword field and the second into newPassword
     * (the parameter named currentPassword shadows that field); save receives both arguments as
     * passed.
     */
    fun updateProfile(password: String, currentPassword: String) {
        this.currentPassword = password.trim()
        newPassword = currentPassword.trim()
        if (SessionManager.profile != null) {
            refreshSession()
        }
        if (AppSession.utilityAccount == null) {
            // Load the accounts in the background and select the active one, else the first one.
            val accounttask = AccountFetcher.instance
            // Starts as an empty list so that a failed or interrupted load still leaves a list for
            // the cast below.
            var accounts: Any? = ArrayList<UtilityAccount>()
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(accounttask)
            executor.shutdown()
            try {
                // Blocks the calling thread until the fetch ends; the shutdown above only refuses
                // new tasks, so the submitted fetch still runs.
                accounts = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logError(e)
            } catch (e: ExecutionException) {
                ErrorLogger.logError(e)
            }

            @Suppress("UNCHECKED_CAST")
            val accountList = accounts as ArrayList<UtilityAccount>
            // With accounts A (inactive) and B (active), B is chosen; with only inactive accounts
            // the first one is chosen; an empty list leaves utilityAccount null, and the save
            // below is skipped.
            AppSession.utilityAccount = accountList.firstOrNull { it.isActive } ?: accountList.firstOrNull()
        }

        AppSession.utilityAccount?.let {
            myProfileViewModel.save(it.displayName, password, currentPassword)


        }
    }


    fun interface OnResultListener {
        operator fun invoke(result: String, fragmentManager: androidx.fragment.app.DialogFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.change_password_dialog, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()

        // The dialog window fills the screen in both directions.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myProfileViewModel = ViewModelProvider(this).get(MyProfileViewModel::class.java)
        myProfileViewModel.changePasswordResponse.observe(viewLifecycleOwner, DispatchingObserver(this, 22))
        myProfileViewModel.accountLiveData.observe(viewLifecycleOwner, DispatchObserver(this, 0))
        val configuration = ToolbarConfig()
        val startIcon = ResourceStrings.getString(R.string.scm_arrow_left, "GlobalAccess.getGlobalAp\u2026(R.string.scm_arrow_left)")
        val startIconListener = ClickDispatchListener(this, 5)
        configuration.configureStartIcon(startIcon, startIconListener, 1, AccountManager.getStringOrDefault(R.string.go_back))
        configuration.configureTitle(AccountManager.localizedString(R.string.ML_CHANGEPASSWORD_Header_ChangePassword))
        configuration.configureScreenName(AccountManager.localizedString(R.string.ML_CHANGEPASSWORD_Header_ChangePassword))

        // The toolbar is set up only when the fragment's context is an Activity.
        if (context is Activity) {
            Preconditions.setupToolbarInView(context as Activity, configuration, view)
        }

        // Without a context, the three validators stay null.
        context?.let { context ->
            currentPasswordValidator = FormField(context, findCachedView(R.id.eltCurrentPassword) as ExSCMEditText)
                .apply {
                    setLimits(5, 1)

                    setHint(AccountManager.localizedString(R.string.ML_CHANGEPWDPOPUP_EXPWD))
                    setType(3)
                }

            newPasswordValidator = FormField(context, findCachedView(R.id.eltNewPassword) as ExSCMEditText)
                .apply {
                    setLimits(5, 1)

                    setHint(AccountManager.localizedString(R.string.ML_CHANGEPWDPOPUP_NEWPWD))
                    setType(4)
                }
            confirmPasswordValidator = FormField(context, findCachedView(R.id.eltConfirmPassword) as ExSCMEditText)
                .apply {
                    setLimits(5, 1)

                    setHint(AccountManager.localizedString(R.string.ML_CHANGEPWDPOPUP_CONFIRMPWD))
                    setType(5)
                    // Only the confirm field gets this extra validator, built with the dialog and
                    // the localized mismatch message.
                    setValidators(PasswordMatchValidator(this@ChangePasswordDialog, AccountManager.localizedString(R.string.ML_LoginSupport_lbl_PwdDoNotMatch)))
                }
        }

        (findCachedView(R.id.btnNext) as SCMButton?)?.let { button ->
            var label = ResourceStrings.getString(R.string.ML_Submit, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)")
            // The stored language code, or EN when none is stored, picks which labels load.
            val languageCode = AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN") as String
            // Labels are loaded only when the cache is empty; the load runs in the background and
            // the label is applied on the main thread once it ends.
            if (LanguageCache.labels.isEmpty()) {
                // Load the labels for the current language in the background.
                val executor = Executors.newSingleThreadExecutor()
                val future = executor.submit(LanguageLoadTask(languageCode, 3))
                val defaultLabel = label
                // This task is queued on the same single thread as the load, so it starts only
                // after the load ends. Errors are logged, and the label update is still posted.
                executor.execute {
                    try {
                        future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.logError(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.logError(e)
                    }
                    // Posting moves the view update to the UI thread. The default Submit string is
                    // the key for the translated label, and a missing or empty translation leaves
                    // the text unchanged.
                    button.post {
                        val loadedLabel = LanguageCache.labels[defaultLabel]
                        if (!StringUtils.isEmpty(loadedLabel)) {
                            button.text = loadedLabel
                        }
                    }
                }
                // Both tasks are already queued, so shutdown lets them finish and then frees the
                // thread.
                executor.shutdown()
            }
            // Prefer the translated label when one exists.
            val translated = LanguageCache.labels[label]
            if (!StringUtils.isEmpty(translated)) {
                label = translated!!
            }
            button.text = label
        }
        (findCachedView(R.id.btnNext) as SCMButton?)?.setOnClickListener(PaymentClickListener(this, 3))

        (findCachedView(R.id.btnCancel) as SCMButton?)?.setOnClickListener(DialogCancelListener(this, 0))

    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // A lookup that finds nothing, or runs with no view, returns null and caches nothing, so a
        // later call looks again.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

}

/*
 * Shows a full-screen dialog where the signed-in user types a new e-mail address twice and submits
 * it through MyProfileViewModel. onCreate creates the view model and attaches observers to its
 * emailUpdateResult and errorResult with the fragment itself as lifecycle owner, so they follow
 * the fragment's lifecycle rather than its view's. onViewCreated then builds the toolbar, the two
 * FormFields and the Update and Cancel buttons, looking every view up through findCachedView.
 * saveEmailChange reads the typed address and the session's verification key and passes them, with
 * the user's identifiers, to the repository's updateEmail.
 */
package app.profile2

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.observers2.BaseDialogFragment
import app.observers2.ToolbarConfig
import app.billing4.CancelClickListener
import app.util.Preconditions
import app.click2.ActionClickListener
import app.fonticon.FormField
import app.handlers.NextClickListener
import profile.MyProfileViewModel
import app.efficiency.ScreenObserver
import app.efficiency.SwitchingObserver
import resources.ResourceStrings
import validation2.EmailValidator
import fragments.FragmentListUtils
import utils.AccountManager
import app.util.SessionManager
import app.util.StringUtils
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText

/**
 * # DialogFragment for Change Email
 */
class ChangeEmailDialog : BaseDialogFragment() {

    /**
     * Callback shape for handing a submitted address to a listener together with the dialog
     * instance it came from.
     */
    interface OnEmailSubmittedListener {
        fun onEmailSubmitted(emailId: String, fragment: androidx.fragment.app.DialogFragment)
    }

    var emailListener: OnEmailSubmittedListener? = null
    /**
     * Both wrappers are created in onViewCreated, and only when a context is available, so they
     * are null until then and every use goes through a safe call.
     */
    var newEmailField: FormField? = null
    var confirmEmailField: FormField? = null
    /**
     * Assigned in onCreate; saveEmailChange dereferences it, so it must not be called before
     * onCreate has run.
     */
    lateinit var profileViewModel: MyProfileViewModel

    /**
     * Holds views already found by id so repeated lookups skip findViewById; entries belong to the
     * current view hierarchy only.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DEFAULT_STYLE_INDEX, R.style.AppTheme)
        
        // Initialize ViewModel
        profileViewModel = ViewModelProvider(this).get(MyProfileViewModel::class.java)
        // Registered once per fragment instance in onCreate, with the fragment as owner, so a
        // recreated view does not add a second observer.
        profileViewModel.emailUpdateResult.observe(this, SwitchingObserver(this, 16))
        profileViewModel.errorResult.observe(this, ScreenObserver(this, 15))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to its
        // container itself.
        return inflater.inflate(R.layout.change_email_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the cached views here keeps findCachedView from returning views of a destroyed
        // hierarchy after the view is recreated.
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        // getDialog() is null when the fragment is not shown as a dialog, and the window can be
        // null; either case skips the resize, otherwise the dialog is stretched to fill the screen
        // in both directions.
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Setup toolbar
        val toolbarConfig = ToolbarConfig()
        toolbarConfig.setLeftButton(
            ResourceStrings.getString(
                R.string.scm_arrow_left,
                "GlobalAccess.getGlobalAp\u2026(R.string.scm_arrow_left)"
            ),
            ActionClickListener(this, 8), 1,
            FragmentListUtils.getResourceString(R.string.go_back, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)")
        )
        toolbarConfig.setTitle(getLocalizedString(R.string.ML_ChangeEmailAddress))
        toolbarConfig.setAccessibilityTitle(getLocalizedString(R.string.ML_ChangeEmailAddress))
        // The toolbar is installed only when the host context is an Activity; otherwise the config
        // built above goes unused.
        if (context is Activity) {
            val tempContext = context
            Preconditions.setupToolbar(
                tempContext as Activity,
                toolbarConfig,
                view
            )
        }
        
        // Setup form fields using ExSCMEditText
        context?.let { ctx ->
            // Setup new email field
            newEmailField = FormField(ctx, (findCachedView(R.id.eltNewEmail) as ExSCMEditText))
            // The FormField above is built with a non-null cast, so a layout without eltNewEmail
            // fails with an exception there rather than reaching these calls.
            newEmailField?.setHintRes(R.string.ML_NewEmailAddress)
            newEmailField?.setInputType(2, 1)
            newEmailField?.setMaxLines(1)

            // Setup confirm email field
            confirmEmailField = FormField(
                ctx,
                (findCachedView(R.id.eltConfirmEmail) as ExSCMEditText)
            )
            confirmEmailField?.setHintRes(R.string.ML_ConfirmNewEmailAddress)
            confirmEmailField?.setInputType(2, 1)
            // Only the confirmation field gets the EmailValidator, marked not optional, plus an
            // EmailValidatorListener bound to this dialog.
            confirmEmailField?.addValidators(EmailValidator(localizedError = "Please enter valid Email.", isOptional = false), EmailValidatorListener(this))
        }
        
        // Setup buttons
        (findCachedView(R.id.btnNext) as SCMButton?)?.text = getLocalizedString(R.string.ML_Update)
        (findCachedView(R.id.btnCancel) as SCMButton?)?.text = getLocalizedString(R.string.ML_CANCEL)
        (findCachedView(R.id.btnNext) as SCMButton?)?.setOnClickListener(NextClickListener(this, 7))
        (findCachedView(R.id.btnCancel) as SCMButton?)?.setOnClickListener(ActionClickListener(this, 8))
    }
    
    /**
     * Sends the new e-mail address for the signed-in user to the view model.
     */
    fun saveEmailChange() {
        // When the session has no current user nothing happens: no loader is shown and no request
        // is made.
        SessionManager.currentUser?.let { sessionUser ->
            showLoader()
            // The safe-call chain yields null when the field or its text is missing; orEmpty is
            // applied so updateEmail gets a string in that case.
            val newEmail = StringUtils.orEmpty(newEmailField?.getRawText()?.toString())
            // The same key value is passed in each of the last three argument positions of
            // updateEmail.
            val vKey = SessionManager.getVerificationKey()

            sessionUser.let { user ->
                profileViewModel.requestType = 2
                val accountRepo = AccountManager.INSTANCE
                profileViewModel.getRepository().updateEmail(
                    "IL-CX_033",
                    accountRepo.getAccountId(true),
                    user.userId,
                    user.accountNumber,
                    user.customerNumber,
                    newEmail,
                    vKey, vKey, vKey
                )
            }
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The return inside getOrPut leaves the whole function before anything is stored, so when
     * there is no view or the id is not found the result is null and nothing is cached; a later
     * call looks it up again.
     */
    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }

    companion object {
        /**
         * setStyle receives 0 as its style, which is DialogFragment.STYLE_NORMAL.
         */
        const val DEFAULT_STYLE_INDEX = 0
        const val DEFAULT_INDEX = 0
    }
}

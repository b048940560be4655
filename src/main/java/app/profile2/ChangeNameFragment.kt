package app.profile2

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.util.Preconditions
import utils.AccountManager
import app.util.SessionManager
import app.util.StringUtils
import app.fonticon.FormField
import fragments.FragmentListUtils
import loader.LanguageLoader
import language.LanguageCache
import logging.ErrorLogger
import profile.MyProfileViewModel
import app.observers2.BaseDialogFragment
import app.observers2.ToolbarConfig
import config.AppConfig
import resources.ResourceStrings
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import validation.RequiredValidator
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * The type Change name fragment.
 */
class ChangeNameFragment : BaseDialogFragment() {

    /**
     * Listener notified when the name is changed.
     */
    interface OnNameChangedListener {
        /**
         * On name changed.
         *
         * @param firstName the first name
         * @param lastName  the last name
         * @param activity  the activity
         */
        fun onNameChanged(firstName: String, lastName: String, activity: DialogFragment?)
    }

    /**
     * On name changed listener.
     */
    var listener: OnNameChangedListener? = null

    /** The names on record when the dialog opened; they stand in for a field left empty. */
    @JvmField var currentFirstName = ""
    @JvmField var currentLastName = ""

    /**
     * The First name field.
     */
    @JvmField var firstNameField: FormField? = null

    /**
     * The Middle name field.
     */
    private var middleNameField: FormField? = null

    /**
     * The Last name field.
     */
    @JvmField var lastNameField: FormField? = null

    /**
     * the ViewModel for this name change view
     */
    private lateinit var myProfileViewModel: MyProfileViewModel

    /**
     * The first name
     */
    private var firstName: String = ""

    /**
     * The middle name
     */
    private var middleName: String = ""

    /**
     * the last name
     */
    private var lastName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.AppTheme)

        myProfileViewModel = ViewModelProvider(this).get(MyProfileViewModel::class.java)
        // Observed with the fragment as lifecycle owner, so a successful update closes the dialog
        // even while the view is being recreated.
        myProfileViewModel.nameChangeLiveEvent.observe(this) {
            listener?.onNameChanged(firstNameField?.getText()?.toString() ?: firstName, lastNameField?.getText()?.toString() ?: lastName, this)
            dismiss()
        }

        myProfileViewModel.uiLiveEvent.observe(this) { state ->
            manageScreenState(state)
        }
    }

    /**
     * On create view.
     *
     * @param inflater  the inflater
     * @param container the container
     * @return the view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.change_name_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // change the width of the dialog box
    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is started, and both dimensions are set to fill,
        // so the dialog covers the whole screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each name defaults to "" when arguments are absent or lack the key, so the fields always
        // get non-null text.
        firstName = arguments?.getString("com.pelnelio.scm.FIRST_NAME", "") ?: ""
        middleName = arguments?.getString("com.pelnelio.scm.MIDDLE_NAME", "") ?: ""
        lastName = arguments?.getString("com.pelnelio.scm.LAST_NAME", "") ?: ""

        val config = ToolbarConfig().apply {
            setNavigationIcon(
                ResourceStrings.getString(R.string.scm_arrow_left),
                { dismiss() },
                1,
                FragmentListUtils.getString(R.string.go_back),
            )
            setTitle(getLabelText(R.string.ML_Change_Name))
            setTitleContentDescription(getLabelText(R.string.ML_Change_Name))
        }

        (context as? Activity)?.let { Preconditions.setupToolbar(it, config, view) }

        context?.let { context ->

            firstNameField = FormField(context, view.findViewById<ExSCMEditText>(R.id.eltFirstName)).apply {
                setHint(R.string.ML_CONNECTME_Lbl_FName)
                setText(firstName)
                setInputOptions(10, 1)
                addValidators(
                    RequiredValidator(getLabelText(R.string.ML_CONNECTME_EmptyFName), true)
                )
            }
            middleNameField = FormField(context, view.findViewById<ExSCMEditText>(R.id.eltMiddleName)).apply {
                setHint(R.string.ML_SrvcRqust_txtbx_MiddleName)
                setInputOptions(10, 1)
                setText(middleName)
            }
            lastNameField = FormField(context, view.findViewById<ExSCMEditText>(R.id.eltLastName)).apply {
                setHint(R.string.ML_CONNECTME_Lbl_LName)
                setInputOptions(10, 1)
                setText(lastName)

                // Use the translated label from the language cache, loading the cache first if it is empty
                var emptyLastNameLabel = ResourceStrings.getString(R.string.ML_CONNECTME_EmptyLName)
                // Falls back to "EN" when no language code has been stored.
                val languageCode = AppConfig.getValue("com.pelnelio.scm.language_code", "EN") as String
                // The cache is loaded only when it holds no labels, so a filled cache skips the
                // load entirely.
                if (LanguageCache.labels.isEmpty()) {
                    val loader = LanguageLoader(languageCode, 1)
                    var result: Any = ArrayList<Any>(1)
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(loader)
                    // shutdown() only stops new submissions, so the queued loader still runs, and
                    // the thread ends once it finishes.
                    executor.shutdown()
                    // future.get() blocks the calling thread until the loader returns, so it is
                    // called only off the main thread; on it the load is not waited for and the
                    // label below falls back to the resource string. On interruption or a loader
                    // failure, the error is logged and the label falls back the same way.
                    try {
                        if (Looper.myLooper() != Looper.getMainLooper()) result = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    result as List<*>
                }
                // The cache is keyed by the untranslated resource text. When the key is missing or
                // maps to an empty value, the resource text stays as the message.
                val translatedLabel = LanguageCache.labels[emptyLastNameLabel]
                if (!StringUtils.isEmpty(translatedLabel)) {
                    emptyLastNameLabel = translatedLabel!!
                }
                addValidators(
                    RequiredValidator(emptyLastNameLabel, true)
                )
            }
            // The middle name field stays in the layout but is hidden, and submitName() never
            // reads it, so only first and last names are sent.
            middleNameField?.inputView?.let {
                StringUtils.hideView(it)
            }
        }
        // Submit press sends the entered name to the view model
        val btnNext = view.findViewById<SCMButton?>(R.id.btnNext)

        btnNext?.apply {
            text = getLabelText(R.string.ML_Submit)
        }

        btnNext?.setOnClickListener { submitName() }

        // on cancel press, it closes the dialog
        val btnCancel = view.findViewById<SCMButton?>(R.id.btnCancel)
        btnCancel?.setOnClickListener { dismiss() }
    }

    /**
     * on submit press, method called from click handler.
     */
    fun submitName() {
        // Without a profile, nothing is sent and the loader is never shown.
        if (SessionManager.userProfile == null) return
        // The required validators show their message on an empty name field, and nothing is sent.
        if (!listOfNotNull(firstNameField, lastNameField).map { it.isValid() }.all { it }) return
        showLoader()

        // Falls back to the name passed in arguments when the field or its text is null, such as
        // when no context was available in onViewCreated.
        val firstNameData = firstNameField?.getText()?.toString() ?: firstName
        val lastNameData = lastNameField?.getText()?.toString() ?: lastName

        val userId = SessionManager.getUserId()
        SessionManager.userProfile?.let { profile ->
            myProfileViewModel.uiState = 3
            myProfileViewModel.getRepository().updateAccountDetails(
                "IL-CX_033",
                AccountManager.getRequestData(true),
                firstNameData,
                lastNameData,
                profile.customerId,
                profile.accountNumber,
                userId,
                userId,
                userId
            )
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val DEFAULT_STYLE_INDEX = 0
    }
}

/*
 * Shows a full-screen dialog for choosing one of the user's two security questions and its answer,
 * then sends both question/answer pairs to MyProfileViewModel. The arguments decide which slot is
 * edited and supply the current UserDetail and the available questions. onViewCreated turns the
 * question list into radio buttons, leaving out the question already used by the other slot, and
 * preselects the current one. It also creates the view model, registers observers tied to the
 * view's lifecycle and builds the question and answer FormFields, whose length limits and error
 * text come from blocking configuration lookups. saveSecurityQuestion reads the chosen option and
 * typed answer and must only run after onViewCreated, where the view model is created.
 */
package app.profile2

import app.billing.actions.FinishClickListener
import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import app.billing.dashboard.ViewActionListener
import app.observers2.BaseDialogFragment
import app.observers2.ToolbarConfig
import app.util.Preconditions
import app.click2.ActionClickListener
import app.config.ConfigFetchTask
import app.fonticon.FormField
import language.LanguageCache
import app.billing4.MultiCheckChangeListener
import logging.ErrorLogger
import app.model.SecurityQuestion
import profile.MyProfileViewModel
import app.efficiency.ScreenObserver
import app.efficiency.SwitchingObserver
import prefs.AppPreferences
import resources.ResourceStrings
import fragments.FragmentListUtils
import tasks.LanguageLoadTask
import user.UserDetail
import utils.AccountManager
import app.util.StringUtils
import validation.LengthRangeValidator
import validation.RequiredValidator
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * # DialogFragment for Security Question
 */
class SecurityQuestionDialog : BaseDialogFragment() {

    /**
     * Callback shape carrying a checked state, a question id, an answer and a tag.
     */
    interface OnQuestionSelectedListener {
        fun onQuestionSelected(
            isChecked: Boolean,
            securityQuestionId: Int,
            answer: String,
            tag: String
        )
    }

    /**
     * Read from the "UserDetail" argument; holds both slots' current question ids and answers,
     * used for filtering options and for the slot that is not being edited when saving.
     */
    var userDetail: UserDetail? = null
    var securityQuestions = ArrayList<SecurityQuestion>()
    var questionTitle = ""
    var questionField: FormField? = null
    var answerField: FormField? = null
    /**
     * The option shown as chosen; set by the preselection loop in onViewCreated, and its optionId
     * is what saveSecurityQuestion sends.
     */
    var selectedOption: OptionItem? = null
    lateinit var profileViewModel: MyProfileViewModel
    /**
     * true edits slot 1 (securityQuestionId1/securityAnswer1), false edits slot 2; stays true when
     * no arguments are given.
     */
    var isPrimaryQuestion = true
    /**
     * -1 stands for no selection; onViewCreated sets it from the edited slot in UserDetail and
     * saveSecurityQuestion overwrites it from selectedOption.
     */
    var selectedQuestionId: Int = -1
    var savedAnswer: String = ""
    /**
     * Rebuilt in onViewCreated after being cleared, so a recreated view does not duplicate
     * entries.
     */
    val questionOptions = ArrayList<OptionItem>()

    var questionListener: OnQuestionSelectedListener? = null

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Sends the selected question and the entered answer to the view model.
     */
    fun saveSecurityQuestion() {
        showLoader()
        val answer = answerField?.getInputText() ?: ""
        // The chosen option's id string is parsed here, with -1 given as the default for
        // toIntOrDefault, for instance when no option is selected.
        selectedQuestionId = StringUtils.toIntOrDefault(selectedOption?.optionId, -1)
        val questionId = selectedQuestionId
        // Both pairs are sent in one call: the edited slot takes the new id and answer, the other
        // slot's id and answer are copied unchanged from userDetail. Editing slot 1 with option
        // "5" and answer "blue" while slot 2 holds 8 and "cat" sends ("5", "blue", "8", "cat"). A
        // null userDetail sends nothing.
        if (isPrimaryQuestion) {
            userDetail?.let { detail ->
                profileViewModel.updateSecurityQuestions(
                    detail,
                    questionId.toString(),
                    answer,
                    detail.securityQuestionId2.toString(),
                    detail.securityAnswer2
                )
            }
        } else {
            // Mirror of the branch above: slot 1 is copied from userDetail and the new choice
            // fills slot 2.
            userDetail?.let { detail ->
                profileViewModel.updateSecurityQuestions(
                    detail,
                    detail.securityQuestionId1.toString(),
                    detail.securityAnswer1,
                    selectedQuestionId.toString(),
                    answer
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to be called before the dialog is created, which is why it sits in
        // onCreate.
        setStyle(DEFAULT_STYLE_INDEX, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.security_question_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // Same resize as the e-mail dialog: skipped when there is no dialog or window,
                // otherwise the dialog fills the screen.
                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Initialize from arguments
        val args = arguments
        if (args != null) {
            // Missing keys fall back to editing slot 1.
            isPrimaryQuestion = args.getBoolean("IS_PRIMARY_KEY", true)
            @Suppress("DEPRECATION")
            userDetail = args.getParcelable("UserDetail")
            // The !! throws if a bundle is present but lacks "SecurityQuestions"; with no bundle
            // at all the list stays empty and no options are built.
            @Suppress("DEPRECATION")
            securityQuestions = args.getParcelableArrayList("SecurityQuestions")!!
            // The edited slot's stored question id becomes the initial selection, matched against
            // the options below.
            userDetail?.let { detail ->
                selectedQuestionId = if (isPrimaryQuestion) {
                    detail.securityQuestionId1
                } else {
                    detail.securityQuestionId2
                }
            }
        }
        
        // Setup title
        if (isPrimaryQuestion) {
            questionTitle = localizedText(
                ResourceStrings.getString(
                    R.string.ML_SecurityQues1,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"
                )
            )
        } else {
            questionTitle = localizedText(
                ResourceStrings.getString(
                    R.string.ML_SecurityQues2,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"
                )
            )
        }
        
        // Setup question options, skipping the question chosen for the other slot
        questionOptions.clear()
        // Example: editing slot 1 with securityQuestionId2 = 7 and questions 3, 7 and 9 yields
        // options 3 and 9, so one question cannot fill both slots.
        for (securityQuestion in securityQuestions) {
            var shouldAdd = true
            if (isPrimaryQuestion) {
                userDetail?.let { detail ->
                    if (securityQuestion.questionId == detail.securityQuestionId2) {
                        shouldAdd = false
                    }
                }
            } else {
                userDetail?.let { detail ->
                    if (securityQuestion.questionId == detail.securityQuestionId1) {
                        shouldAdd = false
                    }
                }
            }
            if (shouldAdd) {
                // Each option keeps the question id as a decimal string, which is what the
                // preselection and saveSecurityQuestion compare and parse.
                val optionItem = OptionItemImpl(
                    securityQuestion.questionId.toString(),
                    securityQuestion.question, ""
                )
                questionOptions.add(optionItem)
            }
        }
        
        // Select preselected option
        for (i in 0 until questionOptions.size) {
            // Compares decimal strings; the last match wins. If the id is -1 or was filtered out,
            // selectedOption keeps its previous value (null on first creation).
            if (selectedQuestionId.toString().equals(questionOptions[i].optionId, ignoreCase = true)) {
                selectedOption = questionOptions[i]
            }
        }
        
        // Populate radio group
        (findCachedView(R.id.security_ques_rg) as RadioGroup?)?.removeAllViews()
        if (questionOptions.size > 0) {
            for (i in 0 until questionOptions.size) {
                val inflater = LayoutInflater.from(getContext())
                val inflatedView = inflater.inflate(R.layout.cell_ques_radio_group_item, null)
                val rb = inflatedView.findViewById<RadioButton>(R.id.rbOptionItem)
                rb.text = questionOptions[i].title
                // A button's id is its index in questionOptions and its tag is the option itself.
                rb.id = i

                (findCachedView(R.id.security_ques_rg) as RadioGroup?)?.addView(inflatedView)

                // The initial check is applied before the change listener is attached, so
                // preselecting does not fire MultiCheckChangeListener.
                if (selectedOption?.optionId
                        .equals(questionOptions.get(i).optionId, ignoreCase = false)
                ) rb.isChecked = true
                rb.tag = questionOptions[i]
                rb.setOnCheckedChangeListener(MultiCheckChangeListener(this, 1))
            }
        }

        // Initialize ViewModel
        profileViewModel = ViewModelProvider(this).get(MyProfileViewModel::class.java)
        // Observers use viewLifecycleOwner, so they are removed with the view and a new view
        // registers fresh ones without stacking duplicates.
        profileViewModel.securityQuestionResult.observe(viewLifecycleOwner, SwitchingObserver(this, 18))
        profileViewModel.errorResult.observe(viewLifecycleOwner, ScreenObserver(this, 17))
        
        // Setup toolbar
        val toolbarConfig = ToolbarConfig()
        toolbarConfig.setLeftButton(
            ResourceStrings.getString(
                R.string.scm_arrow_left,
                "GlobalAccess.getGlobalAp\u2026(R.string.scm_arrow_left)"
            ),
            ViewActionListener(this, 5), 1,
            FragmentListUtils.getResourceString(R.string.go_back, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)")
        )
        // questionTitle was resolved above for the slot being edited.
        toolbarConfig.setTitle(questionTitle)
        toolbarConfig.setAccessibilityTitle(questionTitle)
        if (context is Activity) {
            val tempContext = context
            Preconditions.setupToolbar(tempContext as Activity, toolbarConfig, view)
        }
        
        // Setup form fields
        context?.let { ctx ->
            // Question field using ExSCMTextView
            questionField = FormField(ctx, (findCachedView(R.id.eltSecurityQuestion) as ExSCMTextView))
            // The question field wraps a text view rather than an edit text; choosing happens
            // through the click listener attached below.
            questionField?.setInputType(9, 1)
            val securityCompoundDrawableId = AccountManager.getIconText(R.string.scm_arrow_down)
            val typedValue = TypedValue()
            ctx.theme.resolveAttribute(R.attr.scmTextColorSecondary, typedValue, true)
            // resolveAttribute follows references (last argument true); the data is used only when
            // the resolved type is a color int, otherwise -1 is passed.
            val textColorSecondary =
                if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    typedValue.data
                } else {
                    -1
                }
            questionField?.setEndIcon(securityCompoundDrawableId, textColorSecondary)

            questionField?.setHintText(AccountManager.getHintLabel(if (isPrimaryQuestion) R.string.ML_SecurityQues1 else R.string.ML_SecurityQues2))
            questionField?.setText(selectedOption?.title ?: "")
            // The validator gets the label of the slot being edited.
            questionField?.addValidators(
                FamilyRowHolder(
                    this,
                    AccountManager.getFieldLabel(if (isPrimaryQuestion) R.string.ML_SecurityQues1 else R.string.ML_SecurityQues2)
                )
            )
            questionField?.setOnFieldClickListener(PayBillData(this, 0))
            // Answer field using ExSCMEditText
            val minLength = StringUtils.toIntOrDefault(fetchQuestionConfig("Min_Length"), 2)
            // Each fetchQuestionConfig call blocks until its task ends; 2 and 25 are the defaults
            // given to toIntOrDefault for the minimum and maximum.
            val maxLength = StringUtils.toIntOrDefault(fetchQuestionConfig("Max_Length"), 25)
            answerField = FormField(ctx, (findCachedView(R.id.eltSecurityAnswer) as ExSCMEditText))
            answerField?.setInputType(5, 1)
            // The same maxLength caps typing here and is the upper bound of the
            // LengthRangeValidator below, so the two limits agree.
            answerField?.setMaxLength(maxLength)
            answerField?.addValidators(
                RequiredValidator(
                    AccountManager.getFieldLabel(
                        if (isPrimaryQuestion) R.string.ML_SecurityAns1 else R.string.ML_SecurityAns2
                    ), true
                )
            )
            // Locale.ROOT keeps the upper-casing independent of the device locale; code "en" gives
            // the key "InvalidErrorMessageEN".
            val languageCode = AccountManager.getLanguageCode().uppercase(Locale.ROOT)
            answerField?.addValidators(
                LengthRangeValidator(
                    minLength,
                    maxLength,
                    fetchQuestionConfig("InvalidErrorMessage" + languageCode)
                )
            )
            answerField?.setHintText(AccountManager.getHintLabel(if (isPrimaryQuestion) R.string.ML_SecurityAns1 else R.string.ML_SecurityAns2))

            // Password visibility toggle icons
            val showDrawableId = AccountManager.getIconText(R.string.scm_show_password_icon)
            val showTypedValue = TypedValue()
            (findCachedView(R.id.eltSecurityAnswer) as ExSCMEditText).context.theme.resolveAttribute(
                R.attr.niSourceTextColorPrimary,
                showTypedValue,
                true
            )
            // Same color-int check as for the question field's end icon; the hide icon below
            // repeats it.
            val showColor =
                if (showTypedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && showTypedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    showTypedValue.data
                } else {
                    -1
                }

            val hideDrawableId = AccountManager.getIconText(R.string.scm_hide_password_icon)
            val hideTypedValue = TypedValue()
            (findCachedView(R.id.eltSecurityAnswer) as ExSCMEditText).context.theme.resolveAttribute(
                R.attr.niSourceTextColorPrimary,
                hideTypedValue,
                true
            )
            val hideColor =
                if (hideTypedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && hideTypedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    hideTypedValue.data
                } else {
                    -1
                }

            // The icon size is read from the textSize_22sp dimension and truncated to an int.
            answerField?.setPasswordToggleIcons(
                showDrawableId, showColor,
                hideDrawableId, hideColor,
                androidx.activity.AppHelpers.c(R.dimen.textSize_22sp).toInt()
            )
        }
        // Set initial values if provided
        if (StringUtils.isNotEmpty(savedAnswer)) {
            answerField?.setText(savedAnswer)
        } else {
            answerField?.setText("")
        }

        // Prefill the answer from userDetail
        if (isPrimaryQuestion) {
            // A null userDetail sets an empty answer.
            answerField?.setText(userDetail?.securityAnswer1 ?: "")
        } else {
            answerField?.setText(userDetail?.securityAnswer2 ?: "")
        }
        
        // Setup buttons
        (findCachedView(R.id.btnNext) as SCMButton?)?.text = localizedText(
            ResourceStrings.getString(R.string.ML_Update, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)")
        )
        selectedOption = selectedOption
        (findCachedView(R.id.btnNext) as SCMButton?)?.setOnClickListener(ActionClickListener(this, 9))
        (findCachedView(R.id.btnCancel) as SCMButton?)?.setOnClickListener(FinishClickListener(this, 0))
    }

    /**
     * Returns the localized label for [defaultText], loading the language table first if it is empty.
     */
    private fun localizedText(defaultText: String): String {
        var text = defaultText
        // The stored language code defaults to "EN" when the preference is not set.
        val languageCode = AppPreferences.get("com.pelnelio.scm.language_code", "EN") as String
        // The label table is loaded only when it is empty; later calls use the cached labels.
        if (LanguageCache.labels.isEmpty()) {
            val task = LanguageLoadTask(languageCode, 3)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(task)
            // shutdown lets the submitted task finish but accepts no new work, so the thread ends
            // once the load completes.
            executor.shutdown()
            try {
                // Blocks the caller until the load ends; on interruption or a task failure the
                // error is logged and lookup goes on with whatever labels are present.
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
        }
        // Labels are keyed by the default text; when no non-empty label exists the default text is
        // returned unchanged.
        val label = LanguageCache.labels[text]
        if (!StringUtils.isEmpty(label)) {
            text = label!!
        }
        return text
    }

    /**
     * Reads a "Question" configuration value, or "" when the lookup fails.
     */
    private fun fetchQuestionConfig(propertyName: String): String {
        // Each call builds its own single-thread executor and waits for the result, so every
        // configuration read runs to completion before the caller continues.
        val task = ConfigFetchTask("Question", propertyName, 1)
        val executor = Executors.newSingleThreadExecutor()
        val future = executor.submit(task)
        executor.shutdown()
        // Interruption or a failed task is logged and turned into "".
        val result: Any? = try {
            future.get()
        } catch (e: InterruptedException) {
            ErrorLogger.log(e)
            ""
        } catch (e: ExecutionException) {
            ErrorLogger.log(e)
            ""
        }
        return result as String
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
    
    fun findCachedView(id: Int): View? {
        // Same as in the e-mail dialog: a missing view or id returns null without storing
        // anything, so the next call looks it up again.
        return viewCache.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }
    
    companion object {
        /**
         * 0 is passed to setStyle as DialogFragment.STYLE_NORMAL.
         */
        const val DEFAULT_STYLE_INDEX = 0
        const val DEFAULT_INDEX = 0
    }
}

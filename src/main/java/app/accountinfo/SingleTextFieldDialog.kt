/*
 * Shows a full-screen dialog where the user picks paper or e-billing delivery and, for e-billing,
 * enters an email address. onAttach finds the result listener, preferring the parent fragment over
 * the host context. onViewCreated reads the arguments bundle, and the AppConfig in it decides
 * which radio button starts checked and whether the email field or the address is shown. The two
 * radio click handlers switch that visibility later. Done sends the email text and checkbox state
 * to the listener, dismissing first unless dismissDialog was turned off.
 */
package app.accountinfo

import accountmodel.AppConfig
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.observers2.BaseDialogFragment
import app.observers2.ToolbarConfig
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMTextView
import utils.AccountManager
import app.util.StringUtils
import app.fonticon.FormField
import app.util.Preconditions
import validation.RequiredValidator
import validation2.EmailValidator

class SingleTextFieldDialog : BaseDialogFragment() {

    companion object {

        const val DEFAULT_VALUE = 0

    }

    /**
     * Taken from the arguments and used as both toolbar header and title. It stays empty when the
     * argument is absent.
     */
    private var  label: String = ""
    /**
     * Replaced in onViewCreated by a value derived from the field-type argument, which defaults to
     * "TEXT".
     */
    @JvmField var  fieldType: Int = 2
    @JvmField var hasValidation: Boolean = false

    /**
     * When false, Done notifies the listener but leaves the dialog open.
     */
    @JvmField var dismissDialog:Boolean = true
    /**
     * Created in onViewCreated, so it is null until the view exists.
     */
    @JvmField var emailField: FormField? =null

    /**
     * Read from the arguments. When it is null, the dialog starts in the paper layout.
     */
    private var accountData: AppConfig?=null

    /**
     * Public so a caller can set it directly. onAttach replaces it only when the parent fragment
     * or the context implements the interface.
     */
    @JvmField var listener:SingleTextFieldListener? = null

    /**
     * Its checked state is reported as isSelected, and false is sent when the view was not found.
     */
    @JvmField var checkBox: CheckBox?=null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment is checked first, so it wins over an implementing activity.
        if (parentFragment is SingleTextFieldListener) {
            listener = parentFragment as SingleTextFieldListener
        } else if (context is SingleTextFieldListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_ebilling_single_dialog, container, false
        )
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists only once the dialog is started, so the full-screen size is
        // applied here rather than in onCreate.
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.setLayout(width, height)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Without an arguments bundle every field keeps its default, which gives an empty label, a
        // null accountData and dismissal on Done.
        arguments?.let { args ->
             args.getString("com.pelnelio.scm.extra_item_type", "")
             label = args.getString("com.pelnelio.scm.extra_field_label", "")
             args.getString("com.pelnelio.scm.extra_field_value", "") //value
             fieldType = androidx.activity.AppHelpers.F(
                args.getString("com.pelnelio.scm.extra_field_type", "TEXT")
            )
            hasValidation = args.getBoolean("com.pelnelio.scm.extra_has_validation")
             args.getString("com.pelnelio.scm.extra_blank_message", "") // blank msg
             args.getString("com.pelnelio.scm.extra_invalid_message", "") //invalid
             dismissDialog = args.getBoolean("com.pelnelio.scm.extra_dismiss_dialog", true)
            accountData = args.getParcelable("com.pelnelio.scm.extra_accountdata")
        }
        view.apply {
            ToolbarConfig().apply {
                setLeftIcon(
                    GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_arrow_left),
                    {
                        dismiss()
                    },
                    1,
                    GlobalAccess.getGlobalAppContext().resources.getString(R.string.go_back)
                )
                setHeaderTitle(label)
                setTitle(label)
                // Screen configuration runs only when the dialog is hosted by an Activity context.
                val hostContext = this@SingleTextFieldDialog.context
                if (hostContext is Activity) {
                    Preconditions.setScreenConfig(hostContext, this, view)
                }
            }
            emailField = FormField(context, findViewById<View>(R.id.eltTextField))
            emailField?.label = R.string.ML_MYACCOUNT_Txt_EmailId
            emailField?.inputLayout?.hint = "Email Address"
            val rbPaper = findViewById<RadioButton>(R.id.rb_Paper)
            val rbEBilling = findViewById<RadioButton>(R.id.rb_EBilling)
            val tvAddress = findViewById<TextView>(R.id.tv_Address)
            checkBox = findViewById(io.paperdb.R.id.checked)
            // The nullable-receiver equals is case-insensitive, so "EBILLING" also matches. A null
            // accountData or deliveryType falls to the paper branch.
            if (accountData?.deliveryType.equals("eBilling", true)) {
                // In the e-billing branch the paper option is hidden, so the user cannot switch
                // back from this screen.
                rbPaper.visibility = View.GONE
                rbEBilling.visibility = View.VISIBLE
                tvAddress.visibility = View.GONE
                rbEBilling.isChecked = true
                rbPaper.isChecked = false
                emailField?.container?.visibility = View.VISIBLE
                findViewById<SCMTextView>(R.id.txtEmailHelperText)?.visibility = View.VISIBLE
                emailField?.setValue(accountData?.email.toString())
                // Requires a non-empty value and a valid email format. The same pair is set again
                // when e-billing is clicked.
                emailField?.validators = arrayListOf(
                    RequiredValidator(
                        AccountManager.getString(
                            R.string.ML_GuestUser_Error_Email
                        ),true
                    ),
                    EmailValidator(AccountManager.getString(R.string.ML_Connectme_ErrMsg_ValidEmailID),true)
                )
            } else {
                rbPaper.visibility = View.VISIBLE
                rbEBilling.visibility = View.VISIBLE
                rbEBilling.isChecked = false
                rbPaper.isChecked = true
                tvAddress.visibility = View.VISIBLE
                emailField?.container?.visibility = View.GONE
                findViewById<SCMTextView>(R.id.txtEmailHelperText)?.visibility = View.GONE
                // A missing address leaves only the label text followed by a colon.
                tvAddress.text =
                    "${getString(R.string.ML_Msg_CurrentAddres)}: ${accountData?.address ?: ""}"
            }
            // Each radio handler unchecks the other one by hand, keeping exactly one of the two
            // checked.
            rbEBilling.setOnClickListener {
                rbPaper.isChecked = false

                tvAddress.visibility = View.GONE
                emailField?.container?.visibility = View.VISIBLE
                this@SingleTextFieldDialog.view
                    ?.findViewById<SCMTextView>(R.id.txtEmailHelperText)
                    ?.visibility = View.VISIBLE
                // Prefills the stored email, or the empty string when there is none.
                emailField?.setValue(accountData?.email?.toString() ?: "")
                // Validation EmailField
                emailField?.validators = arrayListOf(
                    RequiredValidator(
                        AccountManager.getString(
                            R.string.ML_GuestUser_Error_Email
                        ), true
                    ),
                    EmailValidator(AccountManager.getString(R.string.ML_Connectme_ErrMsg_ValidEmailID),true)
                )
            }
            rbPaper.setOnClickListener {
                rbEBilling.isChecked = false
                emailField?.container?.visibility = View.GONE
                this@SingleTextFieldDialog.view
                    ?.findViewById<SCMTextView>(R.id.txtEmailHelperText)
                    ?.visibility = View.GONE
                tvAddress.visibility = View.VISIBLE
            }

            // Focus and the soft keyboard go to the email field as soon as the view is built.
            emailField?.editText?.apply {
                requestFocus()
                StringUtils.showKeyboard(this, this@SingleTextFieldDialog.context)
            }
            val btnDone: Button? = findViewById(R.id.btnDone)
            val cancel: Button? = findViewById(R.id.cancel)
            // Dismissal, when enabled, happens before the listener is called, and the listener
            // also receives this fragment.
            btnDone?.setOnClickListener {
                if (dismissDialog) {
                    dismiss()
                }
                // The value is always the literal "Save", and msg carries the email text.
                listener?.onSingleTextFieldResult(
                    "Save",
                    checkBox?.isChecked ?: false,
                    emailField?.editText?.text.toString(),
                    this@SingleTextFieldDialog
                )
            }
            cancel?.setOnClickListener {
                dismiss()
            }
        }
    }


    /**
     * The callback contract that a parent fragment or host activity implements to receive the Done
     * result.
     */
    interface SingleTextFieldListener {
        fun onSingleTextFieldResult(
            value:String?,
            isSelected: Boolean,
            msg: String,
            dialogFragment: DialogFragment
        )
    }

}

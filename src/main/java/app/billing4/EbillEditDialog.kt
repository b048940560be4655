/*
 * Shows a full-screen dialog for choosing paper or e-bill delivery and, for e-bill, an email
 * address. onViewCreated reads the account data from the "extra_data" JSON argument, builds the
 * toolbar and an email FormField, checks the radio that matches billDeliveryMethod, and wires both
 * radios to refreshDeliveryViews. On Done the choice goes to the ResultCallback. listener and the
 * arguments must be set before the view is created, and title must be set in onCreateView before
 * onViewCreated reads it. View lookups are cached by id in viewCache, which is cleared when the
 * view is destroyed.
 */
package app.billing4

import app.billing2.AccountFormData
import app.billing2.AccountFormView
import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import app.observers2.BaseDialogFragment
import app.observers2.ToolbarConfig
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.application.widget.SCMTextView
import extensions.setupToolbar
import app.fonticon.FormField
import json.JsonObject
import utils.AccountManager
import app.util.StringUtils
import validation.RequiredValidator
import validation2.EmailValidator

class EbillEditDialog : BaseDialogFragment() {
    /**
     * Assigned in onViewCreated; refreshDeliveryViews reads it, so it can only run after that
     * assignment.
     */
    lateinit var icvTextField: FormField
    var billData: AccountFormView? = null
    var listener: ResultCallback? = null
    /**
     * Set in onCreateView and read by onViewCreated for the toolbar.
     */
    var title: String = ""

    /**
     * Holds only views of the current view hierarchy; it is cleared in onDestroyView so that a
     * recreated view never gets views from the old one.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Looks up a view of the root view once and caches it by id.
     */
    fun findCachedView(@IdRes resId:Int):View?{
         // Only non-null lookups are stored, so an id that is absent, or a call made before the
         // view exists, is looked up again on the next call.
         return if (viewCache.containsKey(resId)) {
            viewCache[resId]
        } else {
            val view = this.view?.findViewById<View>(resId)
            if (view != null) viewCache[resId] = view
            return view
        }
    }

    /**
     * Callback for the result of this dialog.
     */
    interface ResultCallback {
        fun onSelected(
            requestCode: String,
            status: Boolean,
            emailAddress: String,
            phoneNumber: String
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing "extra_data" key becomes an empty JSON object; with no arguments at all,
        // billData stays null.
        arguments?.let { bundle ->
            val extrasJson = bundle.getString("extra_data", "{}")
            val extras = JsonObject(extrasJson)
            val customer = AccountFormView()
            AccountFormData.populate(extras, customer)

            billData = customer
        }
        val toolBarConfig = ToolbarConfig()
        toolBarConfig.addLeftIcon(
            GlobalAccess.getGlobalAppContext().getString(R.string.scm_arrow_left),
            View.OnClickListener { dismiss() },
            1,
            GlobalAccess.getGlobalAppContext().resources.getString(R.string.go_back)
        )
        toolBarConfig.setTitle(title)
        toolBarConfig.setScreenTitle(title)
        (context as Activity).setupToolbar(toolBarConfig, view)
        FormField(
            view.context,
            view.findViewById<View>(R.id.eltTextField)
        ).apply {
            setLabel("Email address")
            setHint("Enter Email address")
            setInputMode(2, 1)
            setMaxLength(256)
            // The required check comes before the email-format check, and both messages come from
            // AccountManager labels.
            setValidators(
                listOf(
                    RequiredValidator(
                        AccountManager.getLabelText(R.string.ML_GuestUser_Error_Email),
                        true
                    ), EmailValidator(
                        AccountManager.getLabelText(R.string.ML_Connectme_ErrMsg_ValidEmailID),
                        true
                    )
                )
            )

                    setCharacterFilter("@(-#\$%^&*?).!\"';_~%+", false)
        }.also {
            icvTextField = it

        }
        // The email field takes focus and the keyboard opens as soon as the dialog appears.
        icvTextField.inputView.requestFocus()

        StringUtils.showKeyboard(icvTextField.inputView, context)
        // A null delivery method compares as not equal and selects paper; "ep" in any case selects
        // e-bill, and only that branch applies the unchecked style to the paper radio.
        if (billData?.billDeliveryMethod.equals("EP", ignoreCase = true)) {
            (findCachedView(R.id.rb_Paper) as SCMRadioButton).isChecked = false
            (findCachedView(R.id.rb_EBilling) as SCMRadioButton).isChecked = true
            StringUtils.applyUncheckedStyle(findCachedView(R.id.rb_Paper) as SCMRadioButton
            )
        }else {
            (findCachedView(R.id.rb_Paper) as SCMRadioButton).isChecked = true
            (findCachedView(R.id.rb_EBilling) as SCMRadioButton).isChecked = false
        }

        (findCachedView(R.id.rb_EBilling) as SCMRadioButton).setOnCheckedChangeListener { _, _ ->
            refreshDeliveryViews()
        }

        (findCachedView(R.id.rb_Paper) as SCMRadioButton).setOnCheckedChangeListener { _, _ ->
            refreshDeliveryViews()
        }
        (findCachedView(R.id.btnDone) as SCMButton?)?.let {
            it.setOnClickListener {
                // Done hands the chosen delivery to the listener (the screen's SET_BILLING_INFO): e-bill
                // ("EP", the code the account form reads) to an email that passes its checks, or paper.
                val ebill = (findCachedView(R.id.rb_EBilling) as SCMRadioButton).isChecked
                // Choosing paper skips validation; for e-bill an invalid email keeps the dialog
                // open.
                if (!ebill || icvTextField.isValid()) {
                    listener?.onSelected(if (ebill) "EP" else "P", false, if (ebill) icvTextField.value else "", billData?.accountNumber ?: "")
                    dismiss()
                }
            }
        }
        // The radios were checked before their listeners were attached, so no change callback ran;
        // this call brings the visibility in line with the initial state.
        refreshDeliveryViews()
    }

    /**
     * Shows the email field and helper text for e-bill, or the current address for paper; if
     * neither radio is checked, visibility is left unchanged.
     */
    fun refreshDeliveryViews() {

        if ((findCachedView(R.id.rb_EBilling) as SCMRadioButton).isChecked) {
            (findCachedView(R.id.tv_Address) as SCMTextView).visibility = View.GONE
            icvTextField.container.visibility = View.VISIBLE
            findCachedView(R.id.txtEmailHelperText)?.let {
                it.visibility = View.VISIBLE
            }
        } else if ((findCachedView(R.id.rb_Paper) as SCMRadioButton).isChecked) {
            (findCachedView(R.id.tv_Address) as SCMTextView).visibility = View.VISIBLE
            icvTextField.container.visibility = View.GONE
            findCachedView(R.id.txtEmailHelperText)?.let {
                it.visibility = View.GONE
            }
        }
        icvTextField.setText(billData?.meterIdentifier ?: "")
        (findCachedView(R.id.tv_Address) as SCMTextView).text =
            "Current Address:" + billData?.let {
                // Builds the address as "line1, suburb state - postcode".
                val mp = it.mailingAddressData
                "${mp.addressLine1}, ${mp.suburb} ${mp.state} - ${mp.postcode}"
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the app theme in normal style rather than a dialog frame.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        title = "Edit bill delivery method"

        return inflater.inflate(R.layout.fragment_ebill_edit_dialog, container, false)
    }

    /**
     * Clears the same id cache that findCachedView fills.
     */
    override fun clearFindViewByIdCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        // Returns true for Back, which consumes it so Back cannot dismiss the dialog; other keys
        // are passed on.
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.let {
            val window = it.window
            // Done in onStart, when the dialog window exists, so the dialog fills the screen.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}

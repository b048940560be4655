/*
 * Lets the user pick one payment type (bank, card, PayPal or Amazon Pay) from a single-selection
 * list and reports the choice to a parent fragment or host that implements
 * OnPaymentMethodTypeListener. onViewCreated first sets notice visibility from the arguments. It
 * then builds paymentOptions and binds PaymentOptionAdapter, which receives the same
 * paymentOptions and selectedOptions lists this fragment edits. onOptionItemSelected replaces the
 * selection with the tapped item and redraws, and the Next button then sends that item's type.
 */
package app.payment.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.AppHelpers
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.payment.PaymentOptionAdapter
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.payment_method.model.PaymentOptionItem
import decoration.SpacingItemDecoration
import language.LanguageCache
import logging.ErrorLogger
import prefs.AppPreferences
import resources.ResourceStrings
import options.OptionSelectionListener
import tasks.LanguageLoadTask
import utils.AccountManager
import app.util.StringUtils
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class PaymentMethodTypeFragment : BaseFragment(), OptionSelectionListener {

    /**
     * Taken from the parent fragment when it implements the interface, otherwise from the host
     * context.
     */
    private var typeListener: OnPaymentMethodTypeListener? = null
    private var optionAdapter: PaymentOptionAdapter? = null
    /**
     * The same list objects are handed to PaymentOptionAdapter and are cleared and refilled in
     * place, never reassigned, so adapter notifications see the changes.
     */
    private var paymentOptions = ArrayList<OptionItem>()
    private var selectedOptions = ArrayList<OptionItem>()

    override fun initViewModels() {
    }

    override fun observeViewModels() {
    }

    override fun getHeaderConfig(): ToolbarConfig =
        createToolbarConfig(getLabel(R.string.ML_PaymentMethod_SelectAPaymentMethod))

    /**
     * Receives the type string of the selected option, or an empty string when that type is null.
     */
    interface OnPaymentMethodTypeListener {
        fun onTypeSelected(type: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (parentFragment is OnPaymentMethodTypeListener) {
            typeListener = parentFragment as OnPaymentMethodTypeListener
        } else if (context is OnPaymentMethodTypeListener) {
            typeListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payment_method_type, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup listeners
        requireView().findViewById<SCMButton?>(R.id.btnNext)?.setOnClickListener {
            // Does nothing until an option is selected; selectedOptions holds at most one item,
            // because onOptionItemSelected clears it before adding.
            if (selectedOptions.isNotEmpty()) {
                typeListener?.onTypeSelected(selectedOptions[0].type ?: "")
            }
        }

        requireView().findViewById<SCMButton?>(R.id.btnCancel)?.setOnClickListener {
            // Delegates to the activity's back handling.
            activity?.onBackPressed()
        }

        // Handle visibility of layouts
        requireView().findViewById<ConstraintLayout?>(R.id.layBankAccountNoShow)?.let {
            // Hidden by default; only the action 2 branch below can show it.
            StringUtils.hide(it)
        }

        // A missing bundle gives action 2, but a bundle without the key gives 0.
        val action = arguments?.getInt("com.pelnelio.scm.EXTRA_ACTION") ?: 2
        // Example: with no ACH arguments both flags default to true, so the notice shows under
        // action 2 and the bank option is left out of the list built below.
        if (action == 2) {
            // Bank account notice when eligible for ACH but the ACH mode is hidden
            if (StringUtils.isTrue(arguments?.getBoolean("com.pelnelio.scm.ELIGIBLE_FOR_ACH", true)) &&
                StringUtils.isTrue(arguments?.getBoolean("com.pelnelio.scm.FORCE_HIDE_ACH_MODE", true))) {
                requireView().findViewById<ConstraintLayout?>(R.id.layBankAccountNoShow)?.let {
                    StringUtils.show(it)
                }
            }

            // Show convenience fee disclaimer
            requireView().findViewById<SCMTextView?>(R.id.tvConvenienceFeeDisclaimer)?.let {
                StringUtils.show(it)
            }
        } else {
            // Hide convenience fee disclaimer
            requireView().findViewById<SCMTextView?>(R.id.tvConvenienceFeeDisclaimer)?.let {
                StringUtils.hide(it)
            }
        }

        // Setup recycler view for options
        requireView().findViewById<RecyclerView?>(R.id.rcvPaymentOptionType)?.layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView?>(R.id.rcvPaymentOptionType)?.addItemDecoration(
            SpacingItemDecoration(AppHelpers.c(R.dimen.margin_16dp).toInt())
        )
        optionAdapter = PaymentOptionAdapter(paymentOptions, selectedOptions, this)

        requireView().findViewById<RecyclerView?>(R.id.rcvPaymentOptionType)?.adapter = optionAdapter

        // Build the payment options list
        paymentOptions.clear()
        // The bank option is added only when ACH is eligible and not force-hidden; with neither
        // argument present the list starts with CARD.
        if (!StringUtils.isTrue(arguments?.getBoolean("com.pelnelio.scm.FORCE_HIDE_ACH_MODE", true)) &&
            StringUtils.isTrue(arguments?.getBoolean("com.pelnelio.scm.ELIGIBLE_FOR_ACH", true))) {
            // The lookup works like ChoosePaymentMethodFragment's header: a blocking
            // LanguageLoadTask run when the cache is empty, then a swap to the cached label only
            // if it is non-empty.
            var bankAccountLabel = ResourceStrings.getString(
                R.string.ML_Payment_BankAccount,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"
            )
            val languageCode = AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN") as String
            // Load the language labels synchronously when the cache is still empty
            if (LanguageCache.labels.isEmpty()) {
                val task = LanguageLoadTask(languageCode, 3)
                var result: Any? = ArrayList<Any>(1)
                val service: ExecutorService = Executors.newSingleThreadExecutor()
                val future: Future<*> = service.submit(task)
                // The submitted task still runs after shutdown; only new submissions are refused.
                service.shutdown()
                try {
                    result = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                val labels = result as List<*>?
            }
            val localized = LanguageCache.labels[bankAccountLabel]
            if (!StringUtils.isEmpty(localized)) {
                bankAccountLabel = localized!!
            }
            paymentOptions.add(
                PaymentOptionItem(
                    "BANK",
                    bankAccountLabel
                )
            )
        }
        // Card, PayPal and Amazon Pay are always added, in that order, after the optional bank
        // entry.
        paymentOptions.add(
            PaymentOptionItem(
                "CARD",
                AccountManager.getLocalizedString(R.string.ML_Payment_CreditCard)
            )
        )
        paymentOptions.add(
            PaymentOptionItem(
                "PAYPAL",
                AccountManager.getLocalizedString(R.string.ML_Payment_PayPal)
            )
        )
        paymentOptions.add(
            PaymentOptionItem(
                "AMAZON_PAY",
                AccountManager.getLocalizedString(R.string.ML_Payment_AmazonPay)
            )
        )

        // Module values 1 and 2 hide the alternative-mode layout; every other value, including the
        // default 0, shows it.
        val moduleFrom = arguments?.getInt("com.pelnelio.scm.MODULE_FROM") ?: 0
        if (moduleFrom != 1 && moduleFrom != 2) {
            // Show alternative mode layout
            requireView().findViewById<ConstraintLayout?>(R.id.layAltModeNoShow)?.let {
                StringUtils.show(it)
            }
        } else {
            requireView().findViewById<ConstraintLayout?>(R.id.layAltModeNoShow)?.let {
                StringUtils.hide(it)
            }
        }

        // Reset selected options
        selectedOptions.clear()
        // The selection is reset each time the view is created, so Next does nothing until a new
        // tap; one notification redraws both the rebuilt options and the cleared selection.
        optionAdapter?.notifyDataSetChanged()
    }

    /**
     * Single selection: the tapped item replaces any previous choice, and the whole list is
     * redrawn to reflect the change.
     */
    override fun onOptionItemSelected(item: OptionItem) {
        selectedOptions.clear()
        selectedOptions.add(item)
        optionAdapter?.notifyDataSetChanged()
    }
}

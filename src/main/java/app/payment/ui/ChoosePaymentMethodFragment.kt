/*
 * Shows the user's registered bank payment methods in a list and lets them pick, edit or add one.
 * On view creation it shows a loader and asks payBillViewModel for registered bank accounts. The
 * registeredBankAccounts observer hides the loader and refills paymentMethodItems.
 * setupPaymentMethodList then converts those items into paymentMethodList and binds a
 * PaymentMethodAdapter, which calls back into onPaymentMethodOptionSelected. Other view-model
 * events re-run the same fetch through handleFragmentTag. Button visibility and labels come from
 * the action, sub-action and can-add arguments read in onViewCreated, and adding or editing starts
 * NewPaymentMethodActivity for a result with request code 1002.
 */
package app.payment.ui

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.AppHelpers
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import paymentmethods.PaymentMethodActions
import billing.links.PaymentMethodAdapter
import app.billing.PaymentMethodViewModel
import app.billing2.BankPaymentMethod
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import app.payment5.PaymentViewModel
import listeners.ListCallback as PaymentMethodListener
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity
import decoration.SpacingItemDecoration
import language.LanguageCache
import logging.ErrorLogger
import prefs.AppPreferences
import resources.ResourceStrings
import tasks.LanguageLoadTask
import app.util.StringUtils
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class ChoosePaymentMethodFragment : BaseFragment(), PaymentMethodActions.PaymentMethodActionListener {

    /**
     * Set in onAttach from the parent fragment when it implements the callback, otherwise from the
     * host context; stays null when neither does.
     */
    private var paymentMethodListener: PaymentMethodListener? = null
    val listener: PaymentMethodListener?
        get() = paymentMethodListener
    lateinit var paymentViewModel: PaymentViewModel
    lateinit var payBillViewModel: PaymentMethodViewModel
    /**
     * Raw bank methods from the latest registeredBankAccounts event; cleared and refilled on each
     * event before conversion.
     */
    var paymentMethodItems = ArrayList<BankPaymentMethod>()
    /**
     * Adapter-facing list built from paymentMethodItems; it is cleared together with
     * paymentMethodItems on each event so that repeated events do not duplicate rows.
     */
    @JvmField val paymentMethodList = ArrayList<AllPaymentMethodData>()


    override fun onPaymentMethodOptionSelected(
        paymentMethod: AllPaymentMethodData, option: String
    ) {
        // When the host activity implements the list callback, every selection is forwarded there
        // and option is ignored; otherwise only PAYMENT_EDIT is handled and any other option does
        // nothing.
        if (activity is PaymentMethodListener) {
            (activity as? PaymentMethodListener)?.onPaymentMethodSelected(paymentMethod)
        } else {
            when (option) {
                "PAYMENT_EDIT" -> {
                    // Methods with a bank account first trigger a pending ACH payment fetch behind
                    // the loader. Other methods open NewPaymentMethodActivity with the chosen
                    // method and the contract account number argument, which becomes an empty
                    // string when absent.
                    if (paymentMethod.hasBankAccount()) {
                        showLoader()
                        payBillViewModel.fetchPendingAchPayment()
                    } else {
                        startActivityForResult(
                            NewPaymentMethodActivity.createIntent(
                                requireContext(),
                                NewPaymentMethodActivity.createArguments(
                                    StringUtils.toNonNullString(
                                        arguments?.getString("com.pelnelio.scm.CONTRACT_ACCOUNT_NUMBER", "")
                                    ), paymentMethod
                                )
                            ),
                            1002
                        )
                    }
                }
            }
        }
    }

    /**
     * Starts from the resource title string and swaps in the cached label keyed by that title when
     * a non-empty one exists; otherwise the resource string is kept. If the cache is empty, it
     * first runs LanguageLoadTask for the stored language code (default EN) and blocks on
     * future.get, so building the header waits for that task. An interruption or a task failure is
     * only logged.
     */
    override fun getHeaderConfig(): ToolbarConfig
        {
            var title = ResourceStrings.getString(
                R.string.ML_SelectPaymentMethod,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"
            )
            val languageCode = AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN") as String
            // Load the language labels synchronously when the cache is still empty
            if (LanguageCache.labels.isEmpty()) {
                val task = LanguageLoadTask(languageCode, 3)
                var result: Any? = ArrayList<Any>(1)
                val service: ExecutorService = Executors.newSingleThreadExecutor()
                val future: Future<*> = service.submit(task)
                // shutdown only refuses new submissions; the task already submitted still runs to
                // completion.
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
            val localized = LanguageCache.labels[title]
            if (!StringUtils.isEmpty(localized)) {
                title = localized!!
            }
            return createToolbarConfig(title)
        }

    /**
     * The parent fragment takes precedence over the host context as the listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is PaymentMethodListener) {
            paymentMethodListener = parentFragment as PaymentMethodListener?
        } else if (context is PaymentMethodListener) {
            paymentMethodListener = context
        }
    }

    /**
     * ViewModelProvider(this) scopes both view models to this fragment rather than to the host
     * activity.
     */
    override fun initViewModels() {
        paymentViewModel =
            ViewModelProvider(this).get(PaymentViewModel::class.java)

        payBillViewModel =
            ViewModelProvider(this).get(PaymentMethodViewModel::class.java)
    }

    /**
     * Both paymentMethods and accountLiveData events lead to a fresh registered bank account fetch
     * through handleFragmentTag; only registeredBankAccounts events render a result.
     */
    override fun observeViewModels() {
        paymentViewModel.paymentMethods.observeEvent(this) {
            showLoader()
            handleFragmentTag("GET_PAYMENT_METHOD_TAG")
        }
        payBillViewModel.registeredBankAccounts.observeEvent(this) {
            hideLoader()
            paymentMethodItems.clear()
            paymentMethodList.clear()
            // A null payload or null data leaves both lists empty, which makes
            // setupPaymentMethodList show the no-card notice.
            it?.data?.let { paymentMethodItems.addAll(it) }
            setupPaymentMethodList()
        }
        paymentViewModel.accountLiveData.observeEvent(this) {
            handleFragmentTag("GET_PAYMENT_METHOD_TAG")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_choose_payment_method, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View?>(R.id.btnContinue)?.setOnClickListener { }
        // Passes an empty contract account number and no existing method, unlike
        // btnAddANewPaymentMethod, which passes the contract account argument.
        view.findViewById<View?>(R.id.btnChooseNewPaymentMethod)?.setOnClickListener {
            startActivityForResult(
                NewPaymentMethodActivity.createIntent(
                    requireContext(),
                    NewPaymentMethodActivity.createArguments(
                        "",
                        null
                    )
                ),
                1002
            )
        }
        view.findViewById<View?>(R.id.btnManagePaymentMethod)?.setOnClickListener {
            // Pops the back stack immediately to return to the previous screen.
            activity?.supportFragmentManager?.popBackStackImmediate()
        }

        view.findViewById<View?>(R.id.btnAddANewPaymentMethod)?.setOnClickListener {
            startActivityForResult(
                NewPaymentMethodActivity.createIntent(
                    requireContext(), NewPaymentMethodActivity.createArguments(
                        StringUtils.toNonNullString(
                            arguments?.getString("com.pelnelio.scm.CONTRACT_ACCOUNT_NUMBER", "")
                        ), null
                    )
                ), 1002
            )
        }

        view.findViewById<RecyclerView>(R.id.rcvPaymentMethod)?.layoutManager =
            LinearLayoutManager(context)
        // Added on every view creation; setupPaymentMethodList adds a decoration only when the
        // list has none, so the two do not stack.
        view.findViewById<RecyclerView>(R.id.rcvPaymentMethod)?.addItemDecoration(
            SpacingItemDecoration(
                AppHelpers.c(R.dimen.margin_16dp).toInt()
            )
        )

        // Initial load; the loader is hidden again by the registeredBankAccounts observer.
        showLoader()
        payBillViewModel.fetchRegisteredBankAccounts()

        // The no-card notice starts hidden and is shown only by setupPaymentMethodList when the
        // converted list is empty.
        requireView().findViewById<SCMTextView>(R.id.nocardAdded).setVisibility(View.GONE)

        // A missing bundle gives action 2, but a bundle without the key gives 0, because getInt
        // returns 0 for an absent key.
        val action = arguments?.getInt("com.pelnelio.scm.EXTRA_ACTION") ?: 2

        // Action 2 shows the underlined choose-new link, hides the manage link and relabels
        // btnChooseANewPaymentMethod.
        if (action == 2) {
            requireView().findViewById<SCMTextView>(R.id.btnChooseNewPaymentMethod)
                .setVisibility(View.VISIBLE)

            val sbuttona = SpannableString(
                requireView().findViewById<SCMTextView>(R.id.btnChooseNewPaymentMethod).text.toString()
            )

            // The underline covers the whole current label, from index 0 to its length, with no
            // span flags.
            sbuttona.setSpan(
                UnderlineSpan(),
                0,
                requireView().findViewById<SCMTextView>(R.id.btnChooseNewPaymentMethod).text.toString().length,
                0
            )
            requireView().findViewById<SCMTextView>(R.id.btnChooseNewPaymentMethod)
                .setText(sbuttona)

            requireView().findViewById<SCMTextView>(R.id.btnManagePaymentMethod)
                .setVisibility(View.GONE)

            requireView().findViewById<SCMTextView>(R.id.btnChooseANewPaymentMethod)
                .setText("Add new Bank Account")
        }

        // Defaults to 3 both when the key is missing and when the bundle is null.
        val subAction = arguments?.getInt(
            "com.pelnelio.scm.EXTRA_SUB_ACTION", 3
        ) ?: 3

        // Example: action 2 with no sub-action argument gives subAction 3, so this branch runs
        // after the block above and hides the choose-new link again. btnContinue is hidden in both
        // branches.
        if (action == 1 || subAction == 3) {
            requireView().findViewById<SCMTextView>(R.id.btnChooseNewPaymentMethod)
                .setVisibility(View.GONE)
            requireView().findViewById<SCMTextView>(R.id.btnAddANewPaymentMethod)
                .setVisibility(View.VISIBLE)
            val sbutton = SpannableString(
                requireView().findViewById<SCMTextView>(R.id.btnAddANewPaymentMethod).text.toString()
            )

            sbutton.setSpan(
                UnderlineSpan(),
                0,
                requireView().findViewById<SCMTextView>(R.id.btnAddANewPaymentMethod).text.toString().length,
                0
            )
            requireView().findViewById<SCMTextView>(R.id.btnAddANewPaymentMethod).setText(sbutton)


            // The add link stays visible only while the can-add argument is true; it defaults to
            // true when the key is missing.
            if (!StringUtils.isTrue(arguments?.getBoolean("com.pelnelio.scm.CAN_ADD_NEW_METHOD", true))) {
                requireView().findViewById<SCMTextView>(R.id.btnAddANewPaymentMethod)
                    .setVisibility(View.GONE)
            }


            requireView().findViewById<SCMButton>(R.id.btnContinue)
                .setVisibility(View.GONE)
        } else {
            requireView().findViewById<SCMTextView>(R.id.btnChooseNewPaymentMethod)
                .setVisibility(View.VISIBLE)
            requireView().findViewById<SCMTextView>(R.id.btnAddANewPaymentMethod)
                .setVisibility(View.GONE)
            requireView().findViewById<SCMButton>(R.id.btnContinue)
                .setVisibility(View.GONE)
        }
    }

    /**
     * Only GET_PAYMENT_METHOD_TAG starts a fetch; any other tag, including null, is ignored.
     */
    fun handleFragmentTag(tag: String?) {
        if (tag == "GET_PAYMENT_METHOD_TAG") {
            showLoader()
            payBillViewModel.fetchRegisteredBankAccounts()
        }
    }

    /**
     * Appends converted items to paymentMethodList, so callers must clear it first, as the
     * registeredBankAccounts observer does. A new adapter is bound on every call, with this
     * fragment as the action listener and the third flag set to true.
     */
    fun setupPaymentMethodList() {
        view?.findViewById<RecyclerView>(R.id.rcvPaymentMethod)?.takeIf { it.itemDecorationCount == 0 }?.addItemDecoration(
            SpacingItemDecoration(
                AppHelpers.c(R.dimen.margin_16dp).toInt()
            )
        )


        paymentMethodItems.forEach {
            paymentMethodList.add(it.toPaymentMethodData())
        }

        // An empty list shows the no-card notice; a non-empty list leaves its visibility
        // unchanged.
        if (paymentMethodList.size == 0) {
            StringUtils.show(requireView().findViewById<SCMTextView>(R.id.nocardAdded))
        }
        view?.findViewById<RecyclerView>(R.id.rcvPaymentMethod)?.adapter =
            PaymentMethodAdapter(paymentMethodList, this, true)
    }


    companion object {
        const val NO_ACTION = 0
    }
}

/*
 * Shows the registration items carried in NiSourceRegistrationData as two lists: items that are
 * not yet linked, which the user can select, and already-linked items, whose nicknames come from
 * the stored linked accounts. onAttach captures the flow data, and onViewCreated sets the labels,
 * rebuilds the selection through refreshSelectableItems and chooses the adapter contents from
 * hasLinkedAccounts, the unlimited flag and a 15-item limit. Done pushes each selected item to
 * RegistrationViewModel and then checks the connection status. Results from the view model refresh
 * the selection or open a success alert that finishes the activity with RESULT_OK. Views are
 * looked up through a cache that is cleared whenever the view is destroyed.
 */
package app.registration.selection

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.AppHelpers
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.LinkedAccount
import app.success.AlertBuilder
import app.success.AlertFactory
import app.callbacks.ActionListener
import app.callbacks.TitleProvider
import app.util.DialogHelper
import app.util.SessionManager
import app.util.StringUtils
import decoration.SpacingItemDecoration
import app.dialog.DialogListener
import language.LanguageCache
import logging.ErrorLogger
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import prefs.AppPreferences
import recycler.ItemBuilder
import app.recycler.ModuleAdapter
import adapter.ModuleItem
import app.registration.cell.LinkedAccountCell
import viewmodel.RegistrationViewModel
import resources.ResourceStrings
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import app.registration.model.NiSourceRegistrationData
import app.registration.model.RegistrationItem
import io.paperdb.Paper
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class NiItemSelectionFragment : BaseFragment(), TitleProvider {

    /**
     * Holds only the group items whose linked flag is false; it is refilled in onViewCreated and
     * starts with capacity INITIAL_INDEX, which is zero.
     */
    private val selectableItems = ArrayList<RegistrationItem>(INITIAL_INDEX)
    private lateinit var viewModel: RegistrationViewModel
    private lateinit var itemAdapter: ItemAdapter
    var helper: ActionListener? = null
    /**
     * Set only when the flow data has this type; otherwise it stays null, and the null-safe reads
     * below then find no items or flags.
     */
    var registrationData: NiSourceRegistrationData? = null
    /**
     * Filled from the TITLE argument, or the empty string when no arguments or no value are
     * present; getTitle does not read it.
     */
    private var title = ""

    override fun getTitle(): String {
        return getLocalizedString(com.pelnelio.columbia.R.string.ML_Regis_SelectAccount)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        helper = createHelper()
        // The type check before the cast keeps flow data of another type from throwing here.
        if (getFlowData() is NiSourceRegistrationData) {
            registrationData = getFlowData() as NiSourceRegistrationData
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            com.pelnelio.columbia.R.layout.fragment_ni_registration_item_selection,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed view hierarchy, so the cache must be emptied;
        // otherwise a recreated view would be served stale references by findCachedView.
        viewCache.clear()
    }

    //This function is used to clear the cached views
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = arguments?.getString("com.pelnelio.scm.TITLE", "") ?: ""
        val args: Bundle? = arguments
        val rvOptionItem = view.findViewById<RecyclerView>(com.pelnelio.columbia.R.id.rvOptionItem)

        // Localized cancel label, loading the label cache first when it is still empty
        var cancelLabel = ResourceStrings.getString(
            com.pelnelio.columbia.R.string.ML_BillPayment_Button_Cancel,
            "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"
        )
        val languageCode = AppPreferences.get("com.pelnelio.scm.language_code", "EN") as String
        // When the label cache is empty, labels for the stored language code ("EN" by default) are
        // loaded on a one-thread executor, and this thread blocks on future.get() until the load
        // ends; an interrupt or a load failure is only logged, and the lookup below still reads
        // LanguageCache.labels.
        if (LanguageCache.labels.isEmpty()) {
            var loaded: Any? = ArrayList<Any>(1)
            val service: ExecutorService = Executors.newSingleThreadExecutor()
            val future: Future<List<*>> =
                service.submit(Callable<List<*>> { LanguageCache.loadLabels(languageCode) })
            // shutdown stops the executor from taking new tasks but lets the submitted load run to
            // completion.
            service.shutdown()
            try {
                loaded = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            val labels = loaded as List<*>
        }
        // The resource string is the lookup key; it is replaced only by a non-empty cached label,
        // so a missing entry keeps the resource text.
        val localizedCancel = LanguageCache.labels[cancelLabel]
        if (!StringUtils.isEmpty(localizedCancel)) {
            cancelLabel = localizedCancel!!
        }
        (findCachedView(com.pelnelio.columbia.R.id.btnClear) as SCMButton).setText(cancelLabel)

        // The confirm label and the already-linked section appear only when hasLinkedAccounts is
        // true; otherwise that section is hidden.
        if (StringUtils.isTrue(registrationData?.hasLinkedAccounts)) {
            (findCachedView(com.pelnelio.columbia.R.id.btnDone) as SCMButton).setText(
                getLocalizedString(
                    com.pelnelio.columbia.R.string.ML_NI_Confirm
                )
            )
            StringUtils.show(findCachedView(com.pelnelio.columbia.R.id.tvAlreadyLinkedAccountLabel) as TextView)
            StringUtils.show(findCachedView(com.pelnelio.columbia.R.id.rvAlreadyLinkedAccount) as RecyclerView)
        } else {
            StringUtils.hide(findCachedView(com.pelnelio.columbia.R.id.tvAlreadyLinkedAccountLabel) as TextView)
            StringUtils.hide(findCachedView(com.pelnelio.columbia.R.id.rvAlreadyLinkedAccount) as RecyclerView)
        }

        // Rebuilds registrationData.selectedItems from the group before the Done handler can read
        // it.
        refreshSelectableItems()

        // Initialize views
        val btnDone = view.findViewById<Button>(com.pelnelio.columbia.R.id.btnDone)
        // This targets the same btnDone view as above and runs later, so it replaces the confirm
        // label that was set in the linked case.
        btnDone?.text = getString(com.pelnelio.columbia.R.string.ni_submit)
        btnDone?.setOnClickListener {
            // Each selected item gets its own setServiceInFocus call with the shared account
            // number, and the connection check runs once afterwards; for example, two selected
            // items give two calls and then one check.
            registrationData?.selectedItems?.forEach { item ->
                viewModel.setServiceInFocus(
                    accountNumber = registrationData?.accountNumber.orEmpty(),
                    agencyPartnerId = item.id.toString(),
                    agencyPartnerName = item.agencyPartnerName.orEmpty()
                )
            }
            activity?.let { viewModel.checkConnectionStatus(it) }
        }

        val btnClear = findCachedView(com.pelnelio.columbia.R.id.btnClear) as SCMButton?
        btnClear?.setOnClickListener { (it.context as? Activity)?.onBackPressed() }

        val list = findCachedView(com.pelnelio.columbia.R.id.rvOptionItem) as RecyclerView?
        list?.layoutManager = LinearLayoutManager(context)

        //here we are direclty adding item in list which are not already linked
        selectableItems.clear()
        registrationData?.group?.items?.forEach { item ->
            if (!item.linked) {
                selectableItems.add(item)
            }
        }

        // The adapter contents depend on three cases: linked accounts exist; more than 15 items
        // without the unlimited flag; or all group items.
        itemAdapter = (if (StringUtils.isTrue(registrationData?.hasLinkedAccounts)) {
            // with linked accounts, the list and done button are shown only when unlinked items remain
            if (selectableItems.isEmpty()) {
                (findCachedView(com.pelnelio.columbia.R.id.rvOptionItem) as RecyclerView?)?.let {
                    StringUtils.hide(
                        it
                    )
                }
                (findCachedView(com.pelnelio.columbia.R.id.btnDone) as SCMButton?)?.let { StringUtils.hide(it) }
                (findCachedView(com.pelnelio.columbia.R.id.tvTopSection) as SCMTextView?)?.let {
                    StringUtils.hide(
                        it
                    )
                }
            } else {
                (findCachedView(com.pelnelio.columbia.R.id.rvOptionItem) as RecyclerView?)?.let {
                    StringUtils.show(
                        it
                    )
                }
                (findCachedView(com.pelnelio.columbia.R.id.btnDone) as SCMButton?)?.let { StringUtils.show(it) }
                (findCachedView(com.pelnelio.columbia.R.id.tvTopSection) as SCMTextView?)?.let {
                    StringUtils.show(
                        it
                    )
                }
            }
            // With linked accounts, the adapter gets a copy of only the unlinked items, and the
            // list, Done button and top section are hidden when none remain.
            ItemAdapter(context!!, StringUtils.copy(selectableItems))
        } else {
            // here if it is not linked then maxumiumi allowances of 15 infrs will we giveen
            if (!StringUtils.isTrue(registrationData?.unlimited) && StringUtils.copy(registrationData?.group?.items).size > 15) {
                val selectedRegistrationItem =
                    registrationData?.group?.items?.find { it.id == registrationData?.selectedId }
                activity?.let {
                    DialogHelper.showDialog(
                        getLocalizedString(com.pelnelio.columbia.R.string.ML_Max15AccountsCanBeRegistered),
                        it
                    )
                }
                ItemAdapter(
                    context!!,
                    if (selectedRegistrationItem != null) arrayListOf(selectedRegistrationItem) else arrayListOf()
                )
            } else {
                // This branch lists every group item, linked ones included.
                ItemAdapter(
                    context!!,
                    StringUtils.copy(registrationData?.group?.items)
                )
            }
        })
        (findCachedView(com.pelnelio.columbia.R.id.rvOptionItem) as RecyclerView?)?.isNestedScrollingEnabled =
            false
        (findCachedView(com.pelnelio.columbia.R.id.rvOptionItem) as RecyclerView?)?.addItemDecoration(
            SpacingItemDecoration(AppHelpers.c(com.pelnelio.columbia.R.dimen.margin_16dp).toInt())
        )
        (findCachedView(com.pelnelio.columbia.R.id.rvOptionItem) as RecyclerView?)?.adapter = itemAdapter
        // Refreshes the adapter after it is attached.
        itemAdapter.notifyDataSetChanged()

        // Already linked accounts
        if (StringUtils.isTrue(registrationData?.hasLinkedAccounts)) {
            (findCachedView(com.pelnelio.columbia.R.id.rvAlreadyLinkedAccount) as RecyclerView?)?.setHasFixedSize(
                true
            )
            (findCachedView(com.pelnelio.columbia.R.id.rvAlreadyLinkedAccount) as RecyclerView?)?.layoutManager =
                LinearLayoutManager(context)
            (findCachedView(com.pelnelio.columbia.R.id.rvAlreadyLinkedAccount) as RecyclerView?)?.let {
                ResourceStrings.configureList(it)
            }
            (findCachedView(com.pelnelio.columbia.R.id.rvAlreadyLinkedAccount) as RecyclerView).isNestedScrollingEnabled =
                false
            (findCachedView(com.pelnelio.columbia.R.id.rvAlreadyLinkedAccount) as RecyclerView?)?.addItemDecoration(
                SpacingItemDecoration(AppHelpers.c(com.pelnelio.columbia.R.dimen.horizontal_vertical_cell_spacing).toInt())
            )

            val moduleItems = ArrayList<ModuleItem>()
            // Each linked item takes the nickname of the stored linked account whose
            // customerAccountId equals its id; the items are changed in place, and when several
            // accounts match, the last one wins.
            registrationData?.group?.items?.forEach {
                if (it.linked) {
                    StringUtils.copy(Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts"))
                        .forEach { linkedAccount ->
                            if (linkedAccount.customerAccountId == it.id) {
                                it.nickName = linkedAccount.linkedAccountNickname
                            }
                        }
                    moduleItems.add(LinkedAccountCell.CellData.LinkedItem(it))
                }
            }

            // The label follows the real count, so it is hidden when no item is linked even though
            // hasLinkedAccounts is true.
            if (moduleItems.isEmpty()) {
                StringUtils.hide(findCachedView(com.pelnelio.columbia.R.id.tvAlreadyLinkedAccountLabel) as TextView)
            } else {
                StringUtils.show(findCachedView(com.pelnelio.columbia.R.id.tvAlreadyLinkedAccountLabel) as TextView)
            }

            (findCachedView(com.pelnelio.columbia.R.id.rvAlreadyLinkedAccount) as RecyclerView?)?.adapter =
                ModuleAdapter(moduleItems, ItemBuilder<ModuleItem>().apply {
                    register(18, LinkedAccountCell())
                })
        }
    }

    override fun initViewModel() {
        // The view model is scoped to this fragment, so it lives as long as the fragment and not
        // the activity.
        viewModel =
            ViewModelProvider(this@NiItemSelectionFragment)[RegistrationViewModel::class.java]
    }

    override fun observeViewModel() {
        // A new value only triggers a rebuild of the selection flags and a redraw of the whole
        // list; the emitted value itself is not read.
        viewModel.selectionItems.observe(this) {
            refreshSelectableItems()
            itemAdapter.notifyDataSetChanged()
        }
        // A submit result and an accounts update both lead to the same success alert.
        viewModel.submitResult.observe(this) { showSuccessDialog() }
        viewModel.accounts.observe(this) { showSuccessDialog() }
    }

    /**
     * Builds and shows the success alert; its title uses the same cache-then-resource lookup as
     * the cancel label.
     */
    fun showSuccessDialog() {
        val alertBuilder = AlertBuilder()
        // Localized success label, loading the label cache first when it is still empty
        var successLabel = ResourceStrings.getString(
            com.pelnelio.columbia.R.string.ML_Msg_Sucess,
            "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"
        )
        val languageCode = AppPreferences.get("com.pelnelio.scm.language_code", "EN") as String
        if (LanguageCache.labels.isEmpty()) {
            var loaded: Any? = ArrayList<Any>(1)
            val service: ExecutorService = Executors.newSingleThreadExecutor()
            val future: Future<List<*>> =
                service.submit(Callable<List<*>> { LanguageCache.loadLabels(languageCode) })
            service.shutdown()
            try {
                loaded = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            val labels = loaded as List<*>
        }
        val localizedSuccess = LanguageCache.labels[successLabel]
        if (!StringUtils.isEmpty(localizedSuccess)) {
            successLabel = localizedSuccess!!
        }
        // An exclamation mark is appended to the resolved label, so a label X becomes "X!".
        alertBuilder.setTitle("$successLabel!")
        alertBuilder.setSubtitle(getString(com.pelnelio.columbia.R.string.ML_Common_SuccessFullyLinked))
        // Without a user profile or email, the message ends after the newline with an empty
        // address.
        alertBuilder.withMessage(
            "A confirmation has been sent to:\n" +
                    StringUtils.orEmpty(SessionManager.userProfile?.email)
        )
        alertBuilder.setButton(getString(com.pelnelio.columbia.R.string.ML_Common_ReturnHome))
        val bundle = alertBuilder.build()
        AlertFactory.show(childFragmentManager, bundle, object : DialogListener {
            // The alert button ends the flow: the activity reports RESULT_OK to its caller and
            // closes.
            override fun onButtonClick() {
                // return home
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        }, null)
    }

    fun refreshSelectableItems() {
        // selectedItems is rebuilt from scratch on each call, so it mirrors the items' selected
        // flags in group order.
        registrationData?.selectedItems?.clear()

        registrationData?.group?.items?.forEach { item ->
            if (item.id == registrationData?.selectedId && !item.linked) {
                item.selected = true
                item.checked = true
            }
            if (item.selected) {
                registrationData?.selectedItems?.add(item)
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Views are cached by id; the return null inside getOrPut exits this method without storing
     * anything, so a missing view or id is not cached and a later call looks it up again.
     */
    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }

    override fun getToolbarConfig(): ToolbarConfig? {
        // Returning null supplies no toolbar configuration for this screen.
        return null
    }

}

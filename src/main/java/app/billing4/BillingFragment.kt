/*
 * Shows a tabbed billing screen whose body is a single child fragment held in fragmentContainer.
 * onViewCreated adds six tabs, each tagged with a ModuleTab, then registers tabListener and shows
 * the first module by calling onResult directly. Picking a tab sends its moduleId to onResult,
 * which is also the BundleCallback entry point that other code can call with a bundle. onResult
 * looks for a tab whose tag carries that id. On a match it selects the tab and replaces the child
 * fragment with one chosen by the id; otherwise it hands the id and bundle to
 * CurrencyFormatter.openModule, so tab routing depends on the view existing.
 */
package app.billing4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.observers2.BaseFragment
import app.observers2.PlaceholderFragment
import app.observers2.ToolbarConfig
import elnelio.ElneLioUnenrollFragment
import app.callbacks.BundleCallback
import com.google.android.material.tabs.TabLayout
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import formatting.CurrencyFormatter
import modules.ModuleTab
import app.observer.FragmentCommitHelper
import app.billing.help.NeedHelpPayingFragment
import app.billing.paymentlocation.PaymentLocationContainerFragment
import app.reportpayment.ReportPaymentLandingFragment
import resources.ResourceStrings
import app.util.StringUtils

class BillingFragment : BaseFragment(), BundleCallback {

    /**
     * Looked up on every access rather than cached, so it is null before onCreateView and after
     * the view is destroyed; every use here goes through a safe call.
     */
    private val tlBilling: TabLayout? get() = view?.findViewById(R.id.tlBilling)

    /**
     * Bridges tab taps into onResult. Only the selected callback routes, and any tag that is not a
     * ModuleTab is ignored by the safe cast.
     */
    private val tabListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: TabLayout.Tab?) {
            val module = tab?.tag as? ModuleTab
            GlobalAccess.getInstance()!!

        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            val module = tab?.tag as? ModuleTab
            // The !! makes this throw if getInstance returns null, before any routing happens; the
            // returned value is not kept.
            GlobalAccess.getInstance()!!
            // A null bundle is passed, so the opened child gets no caller arguments beyond any
            // defaults its branch adds.
            module?.let { onResult(it.moduleId, null) }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

    }

    /**
     * Resolves moduleId to a tab on this screen and shows the matching child; bundle, when given,
     * is passed on as the child's arguments. Example: onResult("BILLING_HISTORY", b) finds the
     * fourth tab, selects it and replaces the container with BillingHistoryFragment carrying b.
     */
    override fun onResult(moduleId: String, bundle: Bundle?) {
        var tabToSelect: TabLayout.Tab? = null
        val tabLayout = tlBilling
        // With no view, tlBilling is null and the count is 0, so no tab is found and the id falls
        // through to openModule in the else branch.
        val contentTabCount = tabLayout?.tabCount ?: 0
        if (contentTabCount > 0) {
            for (i in 0 until contentTabCount) {
                val tab = tlBilling?.getTabAt(i)
                // Matches on the tag's moduleId, not on the tab text; the break makes the first
                // matching tab win.
                if (tab != null && tab.tag is ModuleTab && (tab.tag as ModuleTab).moduleId == moduleId) {
                    tabToSelect = tab
                    break
                }
            }
        }
        if (tabToSelect != null) {
            // If this tab is not the current one, select() fires onTabSelected, which calls
            // onResult again with the same id and a null bundle before this call reaches the when
            // below.
            tabToSelect?.select()

            // Each branch builds the child, sets its arguments and replaces the content of
            // fragmentContainer under a tag string, committing through FragmentCommitHelper with
            // the child fragment manager. An id with no branch does nothing after its tab is
            // selected.
            when (moduleId) {
                "BILLING_UTILITY_BILL" -> {
                    val fragment = CurrentBillFragment()
                    // A fresh Bundle is filled with the caller's entries, so a null bundle still
                    // leaves the child with empty, non-null arguments.
                    val args = Bundle()
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.arguments = args
                    // childFragmentManager nests the child inside this fragment, so the child
                    // follows this fragment's lifecycle and view.
                    val fm: FragmentManager = childFragmentManager
                    val fragmentManager: FragmentManager? = fm
                    fragmentManager?.let {
                        it.beginTransaction().apply {
                            // replace removes whatever child is currently in the container, so
                            // only one module's fragment is shown at a time.
                            this.replace(R.id.fragmentContainer, fragment, "CurrentBillFragment")
                            FragmentCommitHelper.commitTransaction(it, "fragmentManager.fragments", this)
                        }
                    }

                }

                "BILLING_AUTO_PAY" -> {
                    val fragment = AutoPayFragment()
                    val args = Bundle()
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.arguments = args
                    val fm: FragmentManager? = childFragmentManager
                    fm?.let {
                        it.beginTransaction().apply {
                            this.replace(R.id.fragmentContainer, fragment, "AutoPayFragment")
                            FragmentCommitHelper.commitTransaction(it, "fragmentManager.fragments", this)
                        }
                    }
                }

                "BILLING_TEXT_TO_PAY" -> {
                    val fragment = TextToPayFragment()
                    val args = Bundle()
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.arguments = args
                    val fm: FragmentManager? = childFragmentManager
                    fm?.let {
                        it.beginTransaction().apply {
                            this.replace(R.id.fragmentContainer, fragment, "TextToPayFragment")
                            FragmentCommitHelper.commitTransaction(it, "fragmentManager.fragments", this)
                        }
                    }
                }

                "BILLING_PAYMENT_PLAN" -> {
                    val fragment = PaymentPlanFragment()
                    val args = Bundle()
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.arguments = args
                    val fm: FragmentManager? = childFragmentManager
                    fm?.let {
                        it.beginTransaction().apply {
                            this.replace(R.id.fragmentContainer, fragment, "PaymentPlanFragment")
                            FragmentCommitHelper.commitTransaction(it, "fragmentManager.fragments", this)
                        }
                    }
                }

                "LEVEL_PAY" -> {
                    val fragment = LevelPayFragment()
                    val args = Bundle()
                    args.putAll(bundle)
                    fragment.arguments = args
                    val fm: FragmentManager? = childFragmentManager
                    fm?.let {
                        it.beginTransaction().apply {
                            this.replace(R.id.fragmentContainer, fragment, "LevelPayFragment")
                            FragmentCommitHelper.commitTransaction(it, "fragmentManager.fragments", this)
                        }
                    }
                }

                "NEED_HELP_PAYING" -> {
                    val fragment = NeedHelpPayingFragment()
                    val args = Bundle()
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.arguments = args
                    val fm: FragmentManager = childFragmentManager
                    fm.let {
                        it.beginTransaction().apply {
                            this.replace(R.id.fragmentContainer, fragment, "NeedHelpPayingFragment")
                            FragmentCommitHelper.commitTransaction(it, "fragmentManager.fragments", this)
                        }
                    }
                }

                "BILLING_RATE_ANALYSIS" -> {
                    // A module without its own screen uses PlaceholderFragment, titled through the
                    // bundle built below.
                    val fragment = PlaceholderFragment()
                    // The title defaults to the module id. putAll runs after it, so a caller
                    // bundle holding "com.pelnelio.scm.TITLE" overrides it: TITLE "X" from the caller
                    // replaces the moduleId.
                    val args = ResourceStrings.createBundle("com.pelnelio.scm.TITLE", moduleId)
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.arguments = args
                    val fm: FragmentManager? = childFragmentManager
                    fm?.let {
                        it.beginTransaction().apply {
                            this.replace(R.id.fragmentContainer, fragment,
                                "PlaceholderFragment")
                            FragmentCommitHelper.commitTransaction(it, "fragmentManager.fragments", this)
                        }
                    }
                }

                "BILLING_HISTORY" -> {
                    val fragment = BillingHistoryFragment()
                    // The caller's bundle becomes the arguments as it is, instead of being merged
                    // into a fresh Bundle; with a null bundle no arguments are set here.
                    if (bundle != null) {
                        fragment.arguments = bundle
                    }
                    val fm: FragmentManager? = childFragmentManager
                    fm?.let {
                        it.beginTransaction().apply {
                            this.replace(R.id.fragmentContainer, fragment, "BillingHistoryFragment")
                            FragmentCommitHelper.commitTransaction(it, "fragmentManager.fragments", this)
                        }

                    }
                }

                "BUDGET_PLAN" -> {
                    val fragment = ElneLioUnenrollFragment()
                    // Uses the same title key as the placeholders, but its default is the label
                    // from getLabelText for R.string.ML_Billing_ElneLio; the caller's bundle is
                    // merged afterwards and can replace it.
                    val args = ResourceStrings.createBundle("com.pelnelio.scm.TITLE", getLabelText(R.string.ML_Billing_ElneLio))
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.arguments = args
                    val fm: FragmentManager? = childFragmentManager
                    fm?.let {
                        it.beginTransaction().apply {
                            this.replace(R.id.fragmentContainer, fragment,
                                "ElneLioFragment")
                            FragmentCommitHelper.commitTransaction(it, "fragmentManager.fragments", this)
                        }

                    }
                }

                "BILLING_QUERIES" -> {
                    val fragment = BillingQueriesFragment()
                    val args = Bundle()
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.arguments = args
                    val fm: FragmentManager? = childFragmentManager
                    fm?.let {
                        it.beginTransaction().apply {
                            this.replace(R.id.fragmentContainer, fragment, "BillingQueriesFragment")
                            FragmentCommitHelper.commitTransaction(it, "fragmentManager.fragments", this)
                        }
                    }
                }

                "BILLING_BUDGET_MY_BILL" -> {
                    // Same placeholder path as BILLING_RATE_ANALYSIS: the title defaults to the
                    // module id and caller entries are merged over it.
                    val fragment = PlaceholderFragment()
                    val args = ResourceStrings.createBundle("com.pelnelio.scm.TITLE", moduleId)
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.arguments = args
                    val fm: FragmentManager? = childFragmentManager
                    fm?.let {
                        it.beginTransaction().apply {
                            this.replace(R.id.fragmentContainer, fragment,
                                "PlaceholderFragment")
                            FragmentCommitHelper.commitTransaction(it, "fragmentManager.fragments", this)
                        }
                    }
                }

                "BILLING_PAYMENT_LOCATION" -> {
                    val fragment = PaymentLocationContainerFragment()
                    val args = Bundle()
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.arguments = args
                    childFragmentManager.let {
                        it.beginTransaction().apply {
                            this.replace(R.id.fragmentContainer, fragment, "PlaceholderFragment")
                            FragmentCommitHelper.commitTransaction(it, "fragmentManager.fragments", this)
                        }
                    }
                }

                "REPORT_PAYMENT_LANDING" -> {
                    val fragment = ReportPaymentLandingFragment()
                    val args = Bundle()
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.arguments = args
                    val fm: FragmentManager = childFragmentManager
                    fm.let {
                        it.beginTransaction().apply {
                            this.replace(R.id.fragmentContainer, fragment, "ReportPaymentLandingFragment")
                            FragmentCommitHelper.commitTransaction(it, "fragmentManager.fragments", this)
                        }

                    }
                }
                "BILLING_SET_BILL_ALERTS" -> {
                    // A third placeholder module, built the same way with the module id as the
                    // default title.
                    val fragment = PlaceholderFragment()
                    val args = ResourceStrings.createBundle("com.pelnelio.scm.TITLE", moduleId)
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.arguments = args
                    val fm: FragmentManager? = childFragmentManager
                    fm?.let {
                        it.beginTransaction().apply {
                            this.replace(R.id.fragmentContainer, fragment, "PlaceholderFragment")
                            FragmentCommitHelper.commitTransaction(it, "fragmentManager.fragments", this)
                        }
                    }
                }
                else -> {}
            }
        } else {
            // No tab for this module here, so it is opened elsewhere
            context?.let { CurrencyFormatter.openModule(it, moduleId, bundle) }
        }

    }


    /**
     * Delegates toolbar setup to the base class helper, passing false as its only argument.
     */
    override fun getHeaderConfig(): ToolbarConfig {
        return createHeaderConfig(false)
    }

    override fun refreshData() {
        // Delegates to reloadData from the base class; this class keeps no data of its own to
        // clear first.
        reloadData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.billing_fragment, container, false)
    }

    /**
     * Left empty; this fragment registers no observers.
     */
    override fun setObservers() {}

    /**
     * Left empty because the tab listener is attached in onViewCreated, once the tabs exist.
     */
    override fun setListeners() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tab order follows list order, so BILLING_UTILITY_BILL comes first and is the module
        // shown when the screen opens.
        val modulesScreenList = arrayListOf<ModuleTab>()
        modulesScreenList.add(ModuleTab("BILLING_UTILITY_BILL"))
        modulesScreenList.add(ModuleTab("BILLING_AUTO_PAY"))
        modulesScreenList.add(ModuleTab("BUDGET_PLAN"))
        modulesScreenList.add(ModuleTab("BILLING_HISTORY"))
        modulesScreenList.add(ModuleTab("NEED_HELP_PAYING"))
        modulesScreenList.add(ModuleTab("REPORT_PAYMENT_LANDING"))

        for (i in modulesScreenList.indices) {
            val tabLayout = tlBilling
            tabLayout?.let {
                val newTab: TabLayout.Tab = it.newTab()
                // Text and content description both come from the ModuleTab title, so screen
                // readers announce the same label that is shown.
                newTab.setText(modulesScreenList[i].title)
                newTab.setContentDescription(modulesScreenList[i].title)
                // The ModuleTab itself is the tag that onResult and tabListener match on.
                newTab.setTag(modulesScreenList[i])
                it.addTab(newTab)
            }
        }
        val tabLayout = tlBilling
        // Styling runs after every tab has been added, so it covers all six.
        tabLayout?.let { StringUtils.styleTabs(it) }
        val tabLayout1 = tlBilling
        // Registered only after the tabs are added, so adding them does not route through
        // onResult; the first screen comes from the explicit call below.
        tabLayout1?.let { it.addOnTabSelectedListener(tabListener) }
        if (modulesScreenList.size > 0) {
            val tabName: ModuleTab? = modulesScreenList.first()
            // TabLayout selects the first tab added to an empty layout, so select() inside
            // onResult reaches only onTabReselected, and onResult runs once here with no bundle.
            tabName?.let { onResult(it.moduleId, null) }
        }


    }


}

/*
 * Shows a tab bar of three service-request modules and swaps a matching child fragment into
 * R.id.fragmentContainer. onCreate reads the call mode from the arguments, which picks the toolbar
 * label; onViewCreated adds one tab per module with the SCMModule as its tag, attaches the
 * listener and opens the first module. onResult is the shared path for tab selection and outside
 * callers: it finds the tab whose tag has the module id, selects it and replaces the child
 * fragment, while ids with no tab go to CurrencyFormatter.openModule. View lookups go through a
 * cache that is cleared when the view is destroyed.
 */
package app.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.BundleCallback
import formatting.CurrencyFormatter
import fragments.FragmentListUtils
import app.observer.FragmentCommitHelper
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import utils.AppConfigKeys
import app.util.StringUtils
import com.google.android.material.tabs.TabLayout
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.constants.SCMModule

class ServiceOptionTabsFragment : BaseFragment(), BundleCallback {

    override fun initViewModel() {

    }

    override fun observeViewModel() {

    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Maps view ids to views found in the current layout; it is cleared in onDestroyView and
     * clearViewCache so views from a destroyed layout are never returned after the view is
     * recreated.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * 1 selects the "SERVICES" toolbar label; any other value selects "CONNECT_ME".
     */
    private var callFor: Int = 1

    override fun createHeader(): ToolbarConfig {
        return buildToolbarConfig(
            AppConfigKeys.getLabel(if (callFor == 1) "SERVICES" else "CONNECT_ME")
        ).apply {
            elevation = 0f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key keep the current value of 1.
        callFor = arguments?.getInt("com.pelnelio.scm.CALL_FOR", callFor) ?: callFor
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_service_option, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val configKeys: AppConfigKeys = AppConfigKeys

        val tabs = mutableListOf(
            SCMModule("NEW_SERVICE_REQUEST"),
            SCMModule("TRACK_SERVICE_REQUEST"),
            SCMModule("SAVED_SERVICE_REQUEST")
            )
        // The SCMModule tag is what onResult matches on; if the TabLayout isn't found, no tabs
        // exist and every onResult call falls through to CurrencyFormatter.openModule.
        tabs.forEach { module ->
            (findCachedViewById(R.id.tlService) as TabLayout?)?.apply {
                addTab(newTab().apply {
                    text = module.title
                    contentDescription = module.title
                    tag = module
                })
            }
        }
        (findCachedViewById(R.id.tlService) as TabLayout?)?.apply {
            StringUtils.styleTabs(this)
            // The listener is attached after the tabs are added, so TabLayout's automatic
            // selection of the first added tab fires no callback here.
            addOnTabSelectedListener(tabSelectionListener)
        }

        if (tabs.isNotEmpty()) {
            // Opens the first module with the fragment's own arguments; its tab is already
            // selected, so select() in onResult only triggers onTabReselected, which opens
            // nothing.
            onResult(tabs.first().moduleId, arguments)
        }
    }

    private val tabSelectionListener = object : TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: TabLayout.Tab?) {
            val moduleTab = tab?.tag as? SCMModule
            val message = "Tab ReSelected: ${moduleTab?.title}"
            // Fails fast when the application instance is not available
            GlobalAccess.getInstance()!!
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }

        // A tab picked by the user reaches onResult with the fragment's arguments, not with any
        // bundle an earlier onResult call received.
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val moduleTab = tab?.tag as? SCMModule
            val message = "Tab Selected: ${moduleTab?.title}"
            // Fails fast when the application instance is not available
            GlobalAccess.getInstance()!!
            moduleTab?.apply { onResult(moduleId, arguments) }
        }
    }

    override fun onResult(moduleId: String, bundle: Bundle?) {
        var targetTab: TabLayout.Tab? = null
        (findCachedViewById(R.id.tlService) as TabLayout?)?.apply {


            // Linear scan that stops at the first tab whose tag carries the requested module id.
            for (index in 0 until tabCount) {
                val tab = this.getTabAt(index)
                val moduleTab = tab?.tag
                if (moduleTab is SCMModule && moduleTab.moduleId == moduleId) {
                    targetTab = tab
                    break
                }
            }
        }

        if (targetTab != null) {
            // If the tab wasn't selected yet, select() fires onTabSelected, which reenters
            // onResult with the fragment's arguments before this call goes on and commits its own
            // transaction.
            targetTab?.select()
            val fragmentManager = childFragmentManager
            when(moduleId){
                "NEW_SERVICE_REQUEST" -> {
                    val fragment = ServiceRequestFragment()
                    val args = Bundle()
                    if(bundle != null){
                        args.putAll(bundle)
                    }
                    args.putBoolean("com.pelnelio.scm.ON_DASHBOARD",false)
                    fragment.arguments = args

                    val transaction = fragmentManager.beginTransaction()
                    transaction.replace(R.id.fragmentContainer, fragment, "NewServiceRequestFragment")
                    FragmentCommitHelper.commitTransaction(fragmentManager, "fragmentManager.fragments", transaction)

                }
                "SAVED_SERVICE_REQUEST" -> {
                    // The bundle is passed as is and may be null; the back stack entry is added
                    // only when FragmentListUtils.hasNoFragments returns false.
                    val fragment = SavedServiceRequestFragment()
                    fragment.arguments = bundle

                    val transaction = fragmentManager.beginTransaction()
                    transaction.replace(R.id.fragmentContainer, fragment, "ServiceOptionFragment")
                    if (!FragmentListUtils.hasNoFragments(fragmentManager, "fragmentManager.fragments")) {
                        transaction.addToBackStack("ServiceOptionFragment")
                    }
                    transaction.commit()
                }
                "TRACK_SERVICE_REQUEST" -> {
                    // Same pattern as the saved-request branch, under the "TrackRequestFragment"
                    // tag and back stack name.
                    val fragment = TrackServiceRequestFragment()
                    fragment.arguments = bundle

                    val transaction = fragmentManager.beginTransaction()
                    transaction.replace(R.id.fragmentContainer, fragment, "TrackRequestFragment")
                    if (!FragmentListUtils.hasNoFragments(fragmentManager, "fragmentManager.fragments")) {
                        transaction.addToBackStack("TrackRequestFragment")
                    }
                    transaction.commit()
                }
            }
        } else {
            // A module id with no matching tab is opened elsewhere through
            // CurrencyFormatter.openModule, and dropped when the fragment has no context.
            if (context != null) {
                CurrencyFormatter.openModule(context!!, moduleId, bundle)
            }
        }

    }

    // Looks up a view in the fragment's layout, caching the result
    fun findCachedViewById(id: Int): View? {
        // Before the view is created or after it is destroyed, view is null and this returns null;
        // null results aren't cached, so a later call looks again.
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById(id)
            if (cachedView != null) {
                viewCache[id] = cachedView
            }
        }
        return cachedView
    }
}

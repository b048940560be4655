/*
 * Shows energy usage for the signed-in account's meters as a snapshot or a year-over-year
 * comparison. Data moves in one chain. Account details arrive and request the meter list. The
 * first meter is chosen and its usage is requested. The usage response is stored in usageData, and
 * refreshUsageView redraws the KPI cards, header figures, chart and legends from it. Tab taps go
 * through onResult, which either switches selectedModule and redraws or opens another module.
 * Errors with certain codes offer a retry that replays the failed request by its tag through
 * handleCommandResult.
 */
package usage

import app.account.LinkedAccount
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import chart.BarChartData
import chart.ChartDataBuilder
import chart.ChartMarkerView
import chart.CombinedChartData
import chart.DefaultFormatter
import chartdata.ChartDataAccessor
import chartdata.ChartDataGroup
import chartdata.ChartDataItem
import chartdata.ChartDataSet
import model.ChartEntry
import chartdata.ChartPoint
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.google.android.material.tabs.TabLayout
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.CircleView
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.SCMVerticalTextView
import com.pelnelio.scm.application.widget.SegmentedGroup
import com.pelnelio.scm.module.usage.model.UsageMeterData
import account2.AccountViewModel
import decoration.SpacingItemDecoration
import fonts.FontProvider
import app.accountinfo.AppUtils
import io.paperdb.Paper
import model.KpiItem
import model.UsageCompareItem
import model.UsageData
import usagedata.UsageSettings
import model.UsageSnapshotItem
import model.UsageUnitType
import formatting.CurrencyFormatter
import app.callbacks.BundleCallback
import session.AppSession
import utils.AppConfigKeys
import utils.DateFormatter
import app.util.SessionManager
import utils.UserSessionHolder
import utils.applyTabStyle
import utils.applyThemeBackground
import app.utils.formatAmount
import common.makeGone
import common.makeVisible
import utils.orEmptyList
import app.utils.orEmptyString
import utils.orFalse
import app.util.orZero
import viewmodel.UsageViewModel
import app.events.ActionEvent
import outage.OnCheckedChangeHandler

/**
 * Receives module results through BundleCallback.onResult, which is also the single entry point
 * the tab listener uses, so tab taps and external results are handled the same way.
 */
class UsageFragment : BaseFragment(), BundleCallback {

    /**
     * Both view models are assigned in initViewModels; reading either before that throws
     * UninitializedPropertyAccessException, so observeViewModels and every request method depend
     * on it having run.
     */
    private lateinit var viewModel: UsageViewModel
    private lateinit var dashBoardViewModel: AccountViewModel

    /**
     * Latest usage response; while null, refreshUsageView does nothing and the chart area keeps
     * whatever it showed before.
     */
    private var usageData: UsageData? = null
    /**
     * Replaced wholesale by the meter-list observer, never appended to across responses.
     */
    @JvmField val meters = ArrayList<UsageMeterData>()
    /**
     * The meter whose usage is shown; set to the first meter of each new list, and null hides the
     * meter row and shows the no-meter message.
     */
    @JvmField var selectedMeter: UsageMeterData? = null
    /** The range of the usage report to download: the last 30 days up to now. */
    @JvmField var startDate = java.util.Date(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000)
    /**
     * Captured once when the fragment object is created, not when the report URL is built.
     */
    @JvmField var endDate = java.util.Date()
    /**
     * Toggled by taps on the meter row and read only by updateArrowIcon.
     */
    @JvmField var isArrowUp: Boolean = false
    private var isBackArrowEnabled = false
    /**
     * Tag of the active tab and the switch for every module-dependent branch below; may be
     * replaced by the "com.pelnelio.scm.MODULE" argument in onViewCreated.
     */
    private var selectedModule = "USAGE_SNAPSHOT"
    /**
     * Fallback unit label, kept when a response carries no unit and overwritten when one does.
     */
    private var unit= "CCF"
    /**
     * Created on first use; its unitType decides whether chart values and the unit label are usage
     * or cost.
     */
    private val settingsLazy by lazy { UsageSettings() }

    /**
     * Scans the tab row for a tab whose String tag equals moduleId. For example, "USAGE_COMPARE"
     * matches the second tab, so that module is selected and redrawn. An id with no matching tab,
     * such as "USAGE_DEMAND_RESPONSE" when that tab was not added, is passed with its bundle to
     * CurrencyFormatter.openModule instead.
     */
    override fun onResult(moduleId: String, bundle: Bundle?) {
        val tl = view?.findViewById<TabLayout>(R.id.tlUsage)
        // With no view the count is 0, the sequence is empty and the id always goes to openModule.
        val tabCount = tl?.tabCount ?: 0

        val targetTab = (0 until tabCount).asSequence().map { i ->
            view?.findViewById<TabLayout>(R.id.tlUsage)?.getTabAt(i)
        }.filter {
            // Tabs whose tag is not a String never match.
            it?.tag is String && it.tag as String == moduleId
        }.firstOrNull()
        if (targetTab != null) {
            selectedModule = moduleId
            refreshUsageView()
        } else context?.let { CurrencyFormatter.openModule(it, moduleId, bundle) }
    }

    /**
     * With the back arrow enabled, the header is titled with the "USAGE" label; otherwise the
     * default header is used and showBackArrow is assigned the flag, which is false in that
     * branch.
     */
    override fun createHeaderBuilder(): ToolbarConfig = if (isBackArrowEnabled) buildHeader(
        AppConfigKeys.getLabel("USAGE")
    ) else buildDefaultHeader(false).apply {
        showBackArrow = isBackArrowEnabled
    }

    /**
     * Drops cached meters and usage and hides the usage views. Then loadDefaultAccount fetches
     * account details again, and their observer restarts the meter and usage chain.
     */
    override fun clearUsageState() {
        usageData = null
        meters.clear()
        selectedMeter = null
        view?.findViewById<LinearLayout>(R.id.llSelectedMeter)?.makeGone()
        view?.findViewById<TabLayout>(R.id.tlUsage)?.makeGone()
        view?.findViewById<NestedScrollView>(R.id.usageContainer)?.makeGone()
        loadDefaultAccount()
    }

    /**
     * Each observer is one link of the load chain: account details lead to the meter request, the
     * meter list leads to the usage request through updateSelectedMeterView, and usage leads to a
     * redraw.
     */
    override fun observeViewModels() {
        dashBoardViewModel.accountDetailsLiveData.observe(this) { requestUsageMeter() }
        viewModel.meterListLiveData.observe(this) { meterList ->
            hideLoader()
            meters.clear()
            meters.addAll(meterList)
            // Picks the first meter automatically; an empty list leaves null and shows the
            // no-meter message.
            selectedMeter = meters.firstOrNull()
            updateSelectedMeterView()
        }
        viewModel.usageLiveData.observe(this) { usage ->
            hideLoader()
            usageData = usage
            refreshUsageView()
        }
        // Shared by both view models so a failed request can be issued again by its tag
        val errorObserver = Observer<ActionEvent?> { event -> hideLoader(); if (event?.code in listOf(102, 103, 105)) showNoConnectionDialog { handleCommandResult(event?.tag) } else showError(event?.message) }
        viewModel.errorLiveData.observe(this, errorObserver)
        dashBoardViewModel.errorLiveData.observe(this, errorObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.usage_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing module argument keeps the current default "USAGE_SNAPSHOT", and a missing
        // back-arrow flag reads as false.
        arguments?.let { args -> selectedModule = args.getString("com.pelnelio.scm.MODULE", selectedModule); args.getBoolean("IS_ENABLE_BACK_ARROW").also { isBackArrowEnabled = it } }

        requireView().findViewById<RelativeLayout>(R.id.rlSelectedMeter)?.let {
            it.applyThemeBackground()
        }

        requireView().findViewById<RecyclerView>(R.id.rcvUsageKPIValues)?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val spacing = resources.getDimension(R.dimen.margin_8dp).toInt()
            addItemDecoration(SpacingItemDecoration(spacing, 0))
        }


        // The listener is detached before the tabs are rebuilt, so adding and selecting tabs below
        // does not yet call onResult.
        requireView().findViewById<TabLayout>(R.id.tlUsage)?.removeOnTabSelectedListener(tabSelectedListener)
        requireView().findViewById<TabLayout>(R.id.tlUsage)?.removeAllTabs()
        // Each tab's tag is the module id that onResult compares against. The tab matching
        // selectedModule is selected while no listener is attached.
        requireView().findViewById<TabLayout>(R.id.tlUsage)!!.addUsageTab(getLabelText(R.string.ML_USAGE), getLabelText(R.string.ML_USAGE), "USAGE_SNAPSHOT", selectedModule == "USAGE_SNAPSHOT")
        requireView().findViewById<TabLayout>(R.id.tlUsage)!!.addUsageTab(getLabelText(R.string.ML_DASHBOARD_Lbl_CompareSpending), getLabelText(R.string.ML_DASHBOARD_Lbl_CompareSpending), "USAGE_COMPARE", selectedModule == "USAGE_COMPARE")
        // The demand-response tab exists only when that module is enabled and the user holds the
        // view permission, so the row has either two or three tabs.
        if (SessionManager.isModuleEnabled("DemandResponse") && SessionManager.hasPermission("Usage.DemandResponse.View")) {
            requireView().findViewById<TabLayout>(R.id.tlUsage)!!.addUsageTab(getLabelText(R.string.ML_Settings_Span_DemandResp), getLabelText(R.string.ML_Settings_Span_DemandResp), "USAGE_DEMAND_RESPONSE", selectedModule == "USAGE_DEMAND_RESPONSE")
        }
        requireView().findViewById<TabLayout>(R.id.tlUsage)?.applyTabStyle()
        requireView().findViewById<TabLayout>(R.id.tlUsage)?.elevation = 0f
        requireView().findViewById<TabLayout>(R.id.tlUsage)?.addOnTabSelectedListener(tabSelectedListener)
        // Maps the module to a tab index. For example, "USAGE_DEMAND_RESPONSE" with only two tabs
        // gives index 0, so the snapshot tab is used and selectedModule becomes "USAGE_SNAPSHOT"
        // through onResult.
        val initialTab = when (selectedModule) {
            "USAGE_DEMAND_RESPONSE" -> if ((requireView().findViewById<TabLayout>(R.id.tlUsage)?.tabCount ?: 0) > 2) 2 else 0
            "USAGE_COMPARE" -> 1
            else -> 0
        }
        // Fires the selection by hand because the real selection happened while the listener was
        // detached. On first display usageData is still null, so only selectedModule changes here.
        tabSelectedListener.onTabSelected(requireView().findViewById<TabLayout>(R.id.tlUsage)?.getTabAt(initialTab))
        refreshHeader()
        // A tap on the meter row only flips the arrow icon.
        requireView().findViewById<RelativeLayout>(R.id.rlSelectedMeter)?.let {
            it.setOnClickListener {
                isArrowUp = !isArrowUp
                updateArrowIcon()
            }
        }
        requireView().findViewById<SCMTextView>(R.id.txtSelectedMeter)?.setOnClickListener(app.account.ui.FragmentClickListener(this, 2))
        requireView().findViewById<SegmentedGroup>(R.id.rgUsageValueType)?.setOnCheckedChangeListener(OnCheckedChangeHandler(this, 1))
        // Starts the load chain; with no account data in the session, nothing is requested and no
        // loader is shown.
        requestUsageMeter()
    }

    /**
     * Sets label and accessibility description from the same text at every call site. Selecting a
     * tab here notifies whatever listener is attached at that moment.
     */
    private fun TabLayout.addUsageTab(label: String, description: String, tabTag: Any, select: Boolean) {
        val tab = newTab()
        tab.text = label
        tab.contentDescription = description
        tab.tag = tabTag
        addTab(tab)
        if (select) {
            tab.select()
        }
    }

    /**
     * Reselecting the active tab is handled like selecting it, so tapping the current tab redraws
     * it; unselection needs no work because the next selection redraws everything.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val moduleId = tab?.tag as String
            onResult(moduleId, null)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            val moduleId = tab?.tag as String
            onResult(moduleId, null)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {  }
    }

    override fun initViewModels() {
        viewModel = ViewModelProvider(this).get(UsageViewModel::class.java)
        dashBoardViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
    }

    /**
     * Accounts whose status is "Inactive" or "Closed" get an error message and no request. A null
     * account counts as active through orFalse, and missing account data skips everything
     * silently.
     */
    private fun requestUsageMeter() {
        val accountData = UserSessionHolder.getAccountData()
        if (accountData != null) {
            val account = accountData.account
            if (account?.let { it.status == "Inactive" || it.status == "Closed" }.orFalse()) {
                showErrorMessage(getLabelText(R.string.ML_Usage_AccountClosed))
            } else {
                view?.findViewById<SCMTextView>(R.id.tvNoMeterData)?.makeGone()
                showLoader()
                viewModel.getUsageMeters()
            }
        }
    }

    /**
     * Does nothing without a selected meter. The account comes from the session, then the default
     * linked account stored under "linkedAccounts", then the first one stored. With none, an empty
     * customer number is sent. The request tag "IL-CX_057" is the same string handleCommandResult
     * replays on retry.
     */
    private fun requestUsageData() {
        selectedMeter?.apply {
            showLoader()
            val usageViewModel = viewModel
            val accounts = Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts").orEmptyList()
            if (AppSession.selectedAccount == null) {
                AppSession.selectedAccount = accounts.find { it.isDefault }
            }
            if (AppSession.selectedAccount == null) {
                AppSession.selectedAccount = accounts.firstOrNull()
            }
            val accountNumber = AppSession.selectedAccount?.customerNumber.orEmptyString()
            val meterId = meterNumber
            val params = HashMap<String, String>()
            params["CustomerAccountId"] = accountNumber
            params["MeterId"] = meterId
            usageViewModel.usageRepository.makeNetworkRequest(
                "https://usage-api.example/cisapi/api/v1/GetUsage",
                "IL-CX_057",
                params
            )
        }
    }

    /**
     * Replays a request by the tag carried on its error event; a null or unknown tag does nothing.
     */
    fun handleCommandResult(action: String?) {
        action.orEmptyString().let { type ->
            when (type) {
                "IL-CX_029" -> loadDefaultAccount()
                "IL-CX_057" -> requestUsageData()
                "GET_USAGE_METER" -> requestUsageMeter()
            }
        }
    }

    /**
     * Uses the same account fallback as requestUsageData and writes the choice into AppSession so
     * later requests reuse it. With no stored accounts, no loader is shown and no request is made.
     */
    private fun loadDefaultAccount() {
        val accounts = Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts").orEmptyList()

        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = accounts.find { it.isDefault }
        }
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = accounts.firstOrNull()
        }
        AppSession.selectedAccount?.apply {
            showLoader()
            dashBoardViewModel.getAccountDetails(customerNumber.orEmptyString())
        }
    }

    /** Where the usage report of the selected meter over [startDate]..[endDate] is downloaded from. */
    fun buildReportUrl(): String {
        // The US locale keeps month and day digits in ASCII; each query value is URI-encoded, so
        // the slashes of a formatted date become %2F.
        val format = java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US)
        val account = AppSession.selectedAccount?.customerNumber.orEmptyString()
        return config.ServerConfig("usage-api.example", null).resolve(
            "https://usage-api.example/cisapi/api/v1/GetUsageReport?CustomerAccountId=" + android.net.Uri.encode(account) +
                "&MeterId=" + android.net.Uri.encode(selectedMeter?.meterNumber.orEmptyString()) +
                "&StartDate=" + android.net.Uri.encode(format.format(startDate)) +
                "&EndDate=" + android.net.Uri.encode(format.format(endDate))
        )
    }

    /**
     * With a meter, it shows the meter row, names the meter and requests its usage. Without one,
     * it hides the row and shows the no-meter message.
     */
    fun updateSelectedMeterView() {
        selectedMeter?.apply {
            view?.findViewById<LinearLayout>(R.id.llSelectedMeter)?.makeVisible()
            view?.findViewById<SCMTextView>(R.id.tvNoMeterData)?.makeGone()
            view?.findViewById<SCMTextView>(R.id.txtSelectedMeter)?.text = meterName
            requestUsageData()
        } ?: run {
            view?.findViewById<LinearLayout>(R.id.llSelectedMeter)?.makeGone()
            view?.findViewById<SCMTextView>(R.id.tvNoMeterData)?.makeVisible()
        }
    }

    /**
     * Shows the up or down arrow string according to isArrowUp.
     */
    fun updateArrowIcon() {
        view?.findViewById<IconTextView>(R.id.icRightArrow)?.text =
            if (isArrowUp) getString(R.string.scm_arrow_up) else getString(R.string.scm_arrow_down)
    }

    /**
     * Supplies the grouping key, bar colour and bar value that the chart builders read for each
     * item.
     */
    private val chartDataFormatter: ChartDataAccessor = UsageChartDataFormatter()

    /**
     * Empty when there is no response or the response has no unit.
     */
    private fun getDisplayUnit(): String = usageData?.unit.orEmptyString()

    /**
     * Snapshot needs at least one reading; compare needs both the current and the previous lists
     * to be non-empty; any other module, such as demand response, reports no data.
     */
    private fun hasUsageData(): Boolean = when (selectedModule) {
        "USAGE_SNAPSHOT" -> usageData?.readings.orEmptyList().isNotEmpty()
        "USAGE_COMPARE" -> {
            usageData?.currentUsage.orEmptyList().isNotEmpty() && usageData?.previousUsage.orEmptyList().isNotEmpty()
        }
        else -> false
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val INDEX_UNSET = 0
    }

    /**
     * Shared by reference with KpiAdapter, so refreshes clear and refill this same list and notify
     * the adapter rather than replacing it.
     */
    internal val kpiItems = ArrayList<KpiItem>(0)

    /**
     * Returns the same lazily created instance whose unitType the chart and unit label read.
     */
    fun getUsageSettings(): UsageSettings = settingsLazy

    fun refreshUsageView() {
        // A null response leaves every view as it is. The response unit replaces the stored one
        // only when present.
        usageData?.let { data ->
            unit = data.unit ?: unit

            // Show containers
            view?.findViewById<TabLayout>(R.id.tlUsage)?.visibility = View.VISIBLE
            view?.findViewById<NestedScrollView>(R.id.usageContainer)?.visibility = View.VISIBLE
            view?.findViewById<CardView>(R.id.cvUsageGraph)?.visibility = View.VISIBLE

            // Update KPI values
            if (selectedModule == "USAGE_SNAPSHOT") {
                view?.findViewById<RecyclerView>(R.id.rcvUsageKPIValues)?.visibility = View.VISIBLE
                kpiItems.clear()
                val summary = data.summary
                // Summary items 0, 1 and the last are read as current month, last month and last
                // year. With only two items, the last equals the second, so the last-month and
                // last-year cards show the same reading. With one item, the current and last-year
                // cards coincide.
                val firstMonth = summary?.items?.firstOrNull()
                val secondMonth = summary?.items?.getOrNull(1)
                val thirdMonth = summary?.items?.lastOrNull()
                // Find matching readings for each summary month
                val currentMonthUsage = firstMonth?.let { date -> data.allReadings.firstOrNull { it.date == date.date } }
                val lastMonthUsage = secondMonth?.let { date -> data.allReadings.firstOrNull { it.date == date.date } }
                val lastYearUsage = thirdMonth?.let { date -> data.allReadings.firstOrNull { it.date == date.date } }
                if (currentMonthUsage != null) {
                    kpiItems.add(KpiItem("Current Month Usage", currentMonthUsage, getDisplayUnit()))
                }
                if (lastMonthUsage != null) {
                    kpiItems.add(KpiItem("Last Month Usage", lastMonthUsage, getDisplayUnit()))
                }
                if (lastYearUsage != null) {
                    kpiItems.add(KpiItem("Last Year Usage", lastYearUsage, getDisplayUnit()))
                }

                val kpiAdapter = view?.findViewById<RecyclerView>(R.id.rcvUsageKPIValues)?.adapter
                // The adapter is created once, with cards 70% of the screen width; for example,
                // 1080 px gives 756 px. Later refreshes only notify it.
                if (kpiAdapter == null) {
                    val displayMetrics = DisplayMetrics()
                    val wm = activity?.windowManager
                    wm?.defaultDisplay?.getMetrics(displayMetrics)
                    val width = displayMetrics.widthPixels
                    view?.findViewById<RecyclerView>(R.id.rcvUsageKPIValues)?.adapter = KpiAdapter(kpiItems, (width * 0.7).toInt())
                } else {
                    kpiAdapter.notifyDataSetChanged()
                }
            } else {
                // Outside snapshot, the shared list is emptied and the adapter notified before
                // hiding, so stale cards are not shown on return.
                kpiItems.clear()
                view?.findViewById<RecyclerView>(R.id.rcvUsageKPIValues)?.adapter?.notifyDataSetChanged()
                view?.findViewById<RecyclerView>(R.id.rcvUsageKPIValues)?.visibility = View.GONE
            }

            view?.findViewById<SCMTextView>(R.id.tvLabel)?.text = when (selectedModule) {
                "USAGE_SNAPSHOT" -> getLabelText(R.string.ML_USAGE)
                "USAGE_COMPARE" -> getLabelText(R.string.ML_DASHBOARD_Lbl_CompareSpending)
                else -> ""
            }

            // Header container for snapshot
            if (selectedModule == "USAGE_SNAPSHOT" && hasUsageData()) {
                view?.findViewById<LinearLayout>(R.id.llUsageHeaderContainer)?.visibility = View.VISIBLE
                data.let { d ->
                    // tvUsagePeriod
                    view?.findViewById<SCMTextView>(R.id.tvUsagePeriod)?.let { tv ->
                    val from = d.readings.firstOrNull()?.date.orEmptyString()
                    val to = d.readings.lastOrNull()?.date.orEmptyString()
                    val dateFormatterInstance = DateFormatter
                    tv.text = String.format("%s to %s",
                        dateFormatterInstance.convertDateFormat(from, "yyyy-MM-dd", "MMMM yyyy"),
                        dateFormatterInstance.convertDateFormat(to, "yyyy-MM-dd", "MMMM yyyy"))
                    }
                    // Monthly Avg
                    view?.findViewById<SCMTextView>(R.id.tvMonthlyAvg)?.let { tv ->
                    val avg = d.summary?.monthlyAverage.orZero().formatAmount()
                    tv.text = String.format("%s %s", avg, d.unit)
                    }
                    // Highest This Year
                    view?.findViewById<SCMTextView>(R.id.tvHighestThisYear)?.let { tv ->
                    val highest = d.summary?.highest.orZero().formatAmount()
                    tv.text = String.format("%s %s", highest, d.unit)
                    }
                }

            } else {
                view?.findViewById<LinearLayout>(R.id.llUsageHeaderContainer)?.visibility = View.GONE
            }

            // Set unit label based on current settings
            view?.findViewById<SCMVerticalTextView>(R.id.tvUnit)?.let { tv ->
                val displayUnit = when (settingsLazy.unitType) {
                    UsageUnitType.USAGE -> unit
                    UsageUnitType.COST -> "${getLabelText(R.string.ML_Dollars)} ($)"
                }
                tv.text = displayUnit
            }

            // Chart
            if (hasUsageData()) {
                view?.findViewById<SCMTextView>(R.id.tvNoUsageData)?.visibility = View.GONE
                view?.findViewById<CombinedChart>(R.id.usageChart)?.visibility = View.VISIBLE
                view?.findViewById<SCMVerticalTextView>(R.id.tvUnit)?.visibility = View.VISIBLE
                view?.findViewById<SCMTextView>(R.id.tvXAxisUnit)?.visibility = View.VISIBLE
                // Prepare chart entries
                val entries: List<ChartDataItem> = when (selectedModule) {
                    "USAGE_SNAPSHOT" -> {
                        usageData?.let { data ->
                            unit = data.unit
                            // One snapshot item per reading, labelled with its month, carrying the
                            // current unit type so values follow the usage or cost setting.
                            data.readings.orEmptyList().map { reading ->
                                    UsageSnapshotItem(reading, label = DateFormatter.toMonthLabel(DateFormatter.parseDate(reading.date, "yyyy-MM-dd")), date = reading.date, unitType = settingsLazy.unitType)
                            }
                        } ?: emptyList()

                    }
                    "USAGE_COMPARE" -> {
                        usageData?.let { d ->
                            val current = d.currentUsage
                            val previous = d.previousUsage
                            val list = mutableListOf<ChartDataItem>()
                            // Pairs months by index up to the shorter list. For example, 12
                            // current and 10 previous months give 10 pairs and 20 items, each pair
                            // a "Previous" item then a "Current" item, both labelled with the
                            // current month.
                            for (i in 0 until minOf(current.size, previous.size)) {
                                val currentM = current[i]
                                val prevM = previous[i]
                                val date = DateFormatter.toMonthLabel(DateFormatter.parseDate(currentM.date, "yyyy-MM-dd"))
                                list.add(UsageCompareItem(currentM, prevM, false, "Previous", date, "", settingsLazy.unitType))
                                list.add(UsageCompareItem(currentM, prevM, true, "Current", date, "", settingsLazy.unitType))
                            }
                            list
                        } ?: emptyList()
                    }
                    else -> emptyList()
                }
                // Clears the old chart before rebuilding; the extra bottom offset leaves room
                // below the axis labels.
                view?.findViewById<CombinedChart>(R.id.usageChart)?.clear()
                val dataSets = BarData()
                view?.findViewById<CombinedChart>(R.id.usageChart)?.setExtraOffsets(0f, 0f, 0f, 20f)

                // Group the entries by key, keeping the order in which the keys first appear
                val dataAccessor = chartDataFormatter
                // The map finds a key's group in one lookup, while groupKeys keeps first-seen
                // order, which HashMap does not. For snapshot, readings with the same month label
                // end up in one group.
                val groupMap = HashMap<String, ChartDataGroup>(entries.size)
                val groupKeys = ArrayList<String>(entries.size)
                val chartDataSets = ChartDataSet(ArrayList(entries.size), null)
                for (item in entries) {
                    val key = dataAccessor.getKey(item)
                    var group = groupMap[key]
                    if (group == null) {
                        group = ChartDataGroup(ArrayList(), null)
                    }
                    if (!groupKeys.contains(key)) {
                        groupKeys.add(key)
                    }
                    group.items.add(item)
                    group.label = key
                    groupMap[key] = group
                }
                // Every key in groupKeys was put into groupMap by the loop above, so each lookup
                // finds a group.
                for (key in groupKeys) {
                    chartDataSets.dataGroups.add(groupMap[key]!!)
                }

                // Snapshot labels read item 0 of each group by point index; compare labels read
                // group 0 by point index.
                val xAxisFormatter: DefaultFormatter = when (selectedModule) {
                     "USAGE_SNAPSHOT" -> SnapshotAxisFormatter(chartData = chartDataSets)
                     else -> CompareAxisFormatter(chartData = chartDataSets)
                }

                val scmChartData: ChartDataBuilder = when (selectedModule) {
                    "USAGE_SNAPSHOT" -> BarChartData(chartValues =  chartDataSets, formatter =  chartDataFormatter)
                    else -> CombinedChartData(chartValues =  chartDataSets, formatter =  chartDataFormatter)
                }

                scmChartData.xLabelFormatter = xAxisFormatter
                scmChartData.isGridLine = true
                scmChartData.axisDependency = YAxis.AxisDependency.LEFT

                // The casts match the builder chosen by the same module check above.
                if (selectedModule == "USAGE_SNAPSHOT") {
                    (scmChartData as BarChartData).barWidth(0.5f)
                } else {
                    (scmChartData as CombinedChartData).setBarChartStyle(0.3f, 0.1f, 0.6f)
                }
                // The builder receives the same BarData instance that is then wrapped in the
                // CombinedData handed to the chart config.
                scmChartData.setDataSets(dataSets)

                val combinedData = CombinedData()
                combinedData.setData(dataSets)
                combinedData.notifyDataChanged()

                val usageChart = view?.findViewById<CombinedChart>(R.id.usageChart)
                if (usageChart != null) {
                    val chartConfig = AppUtils.createCombinedConfig(usageChart, usageChart, null, false, true, false)
                    chartConfig.setInteractions(true, true, false)
                    chartConfig.setAxisVisibility(true, false, false)
                    chartConfig.chartData = combinedData
                    chartConfig.setXAxisFormatter(xAxisFormatter, false)
                    chartConfig.setValueFormatter(axisFormatterLazy)

                    // A theme attribute that does not resolve to a colour integer falls back to
                    // -1, which as an ARGB int is opaque white; the same rule applies to the axis
                    // and grid colours below.
                    val tertiaryColor = TypedValue()
                    usageChart.context.theme.resolveAttribute(R.attr.scmTextColorTertiary, tertiaryColor, true)
                    chartConfig.bgColor =
                        if (tertiaryColor.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) tertiaryColor.data else -1
                    chartConfig.bgMarginRight = 11f

                    // Each module gets its own marker layout and helper, both given the response
                    // unit.
                    chartConfig.markerView = when (selectedModule) {
                        "USAGE_SNAPSHOT" -> ChartMarkerView(usageChart.context,
                            R.layout.layout_usage_markerview, usageChart, UsageMarkerHelper(getDisplayUnit()))
                        "USAGE_COMPARE" -> ChartMarkerView(usageChart.context,
                            R.layout.layout_compare_markerview, usageChart, UsageCompareMarkerHelper(getDisplayUnit()))
                        else -> null
                    }

                    chartConfig.axisTextTypeFace = FontProvider.getTypeface(usageChart.context, 12)
                    chartConfig.yAxisTextTypeFace = FontProvider.getTypeface(usageChart.context, 12)

                    val axisTextColor = TypedValue()
                    usageChart.context.theme.resolveAttribute(R.attr.niSourceTextColorPrimary, axisTextColor, true)
                    chartConfig.axisTextColor =
                        if (axisTextColor.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) axisTextColor.data else -1

                    chartConfig.bgTextTypeFace = FontProvider.getTypeface(usageChart.context, 12)
                    chartConfig.bgTextSize = 11f
                    chartConfig.gridInterval = 1.15f

                    val gridColor = TypedValue()
                    usageChart.context.theme.resolveAttribute(R.attr.niSourceTextColorPrimary, gridColor, true)
                    chartConfig.gridColor =
                        if (gridColor.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) gridColor.data else -1

                    chartConfig.animationTime = 5f
                    chartConfig.barWidth = 1f
                    // Built once now and again from the chart's message queue, which runs after
                    // the current pass, once the chart has been laid out.
                    chartConfig.initChartData()

                    usageChart.post { chartConfig.initChartData() }
                }
                view?.findViewById<CardView>(R.id.cvUsageGraph)?.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the chart's space in the layout, so the card does not collapse
                // while the no-data message shows.
                view?.findViewById<SCMTextView>(R.id.tvNoUsageData)?.visibility = View.VISIBLE
                view?.findViewById<CombinedChart>(R.id.usageChart)?.clear()
                view?.findViewById<SCMVerticalTextView>(R.id.tvUnit)?.apply {
                    visibility = View.GONE
                }
                view?.findViewById<SCMTextView>(R.id.tvXAxisUnit)?.visibility = View.GONE
                view?.findViewById<CombinedChart>(R.id.usageChart)?.visibility = View.INVISIBLE
            }

            // Legends are rebuilt on every refresh and only shown for the compare view
            view?.findViewById<LinearLayout>(R.id.llLegends)?.removeAllViews()
            if (selectedModule == "USAGE_COMPARE") {
                // Each call inflates a legend row, sets its dot colour and text, and adds it.
                // Current year comes first; the previous-year colour string is the same RGB with
                // an alpha byte in front.
                view?.findViewById<LinearLayout>(R.id.llLegends)?.let { parent ->

                    val legendViewType =
                        { view: View, indicatorColor: Int, label: String ->
                            view.findViewById<CircleView>(R.id.indicator)?.setColor(indicatorColor)
                            view.findViewById<TextView>(R.id.label)?.text = label
                            parent.addView(view)
                        }
                    legendViewType(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.usage_legend_item_view, parent, false),
                        Color.parseColor("#0077DA"), getLabelText(R.string.ML_CurrentYearUsage)
                    )
                    legendViewType(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.usage_legend_item_view, parent, false),
                        Color.parseColor("#BF0077DA"), getLabelText(R.string.ML_PreviousYearUsage)
                    )

                }
            }

        }

    }
    /**
     * Created on first chart build and kept for the fragment's life; it is given the fragment
     * itself.
     */
    private val axisFormatterLazy by lazy { UsageValueFormatter(this) }

    /**
     * Each data group is one bar. The x label comes from the first item's date and the value label
     * from its month label; anything other than a snapshot item gives an empty string, and blank
     * and y labels are always empty.
     */
    class SnapshotAxisFormatter(
        var dataPoints: List<ChartPoint>? = null,
        var chartData: ChartDataSet? = null
    ) : DefaultFormatter() {
        override fun getFormattedXLabel(
            pointIndex: Int,
            axisBase: AxisBase
        ): String =
            if (chartData?.dataGroups?.get(pointIndex)?.items?.get(
                    0
                ) is UsageSnapshotItem
            ) {
                (chartData!!.dataGroups[pointIndex].items[0] as UsageSnapshotItem).date
            } else ""

        override fun getFormattedValueLabel(
            pointIndex: Int,
            itemBase: XAxis
        ): String =
            if (chartData?.dataGroups?.get(pointIndex)?.items?.get(
                    0
                ) is UsageSnapshotItem
            ) {
                (chartData!!.dataGroups[pointIndex].items[0] as UsageSnapshotItem).label
            } else ""

        override fun getBlankLabel(entry: Entry): String {
            return ""
        }

        override fun getFormattedYLabel(
            value: Float,
            entry: Entry
        ): String {
            return ""
        }
    }

    /**
     * Reads group 0 at the point index. The x label needs a ChartEntry and the value label a
     * UsageCompareItem; otherwise both give an empty string, and blank and y labels are always
     * empty.
     */
    class CompareAxisFormatter(var dataPoints: List<ChartPoint>? = null, var chartData: ChartDataSet? = null) : DefaultFormatter() {
        override fun getFormattedXLabel(
            pointIndex: Int,
            axisBase: AxisBase
        ): String? =
            if (chartData?.dataGroups?.get(0)?.items?.get(
                    pointIndex
                ) is ChartEntry
            ) {
                (chartData!!.dataGroups[0].items[pointIndex] as ChartEntry).xLabel
            } else ""

        override fun getFormattedValueLabel(
            pointIndex: Int,
            itemBase: XAxis
        ): String =
            if (chartData?.dataGroups?.get(0)?.items?.get(
                    pointIndex
                ) is UsageCompareItem
            ) {
                (chartData!!.dataGroups[0].items[pointIndex] as UsageCompareItem).label
            } else ""

        override fun getBlankLabel(entry: Entry): String {
            return ""
        }

        override fun getFormattedYLabel(
            value: Float,
            entry: Entry
        ): String {
            return ""
        }
    }

    /**
     * Snapshot items group by month label, and compare items by series name. Snapshot bars get one
     * fixed translucent colour, compare bars their own colour, and other items are transparent.
     * Every item's bar height is its value.
     */
    private class UsageChartDataFormatter : ChartDataAccessor() {
        override fun getKey(o1: ChartDataItem): String {
            return when (o1) {
                is UsageSnapshotItem -> o1.label
                is UsageCompareItem -> o1.seriesName
                else -> ""
            }
        }
        override fun getColor(item: ChartDataItem): Int = when (item) {
            is UsageSnapshotItem -> Color.parseColor("#730077DA")
            is UsageCompareItem -> item.getBarColor()
            else -> Color.TRANSPARENT
        }

        override fun getValue(scmChartData: ChartDataItem): Float {
            return scmChartData.value
        }
    }
}

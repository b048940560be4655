/*
 * Loads and shows a saving goal for either the year or the month, sending a different request for
 * each period. savingType holds the chosen period. handleAction builds the account parameters and
 * sends the matching request. The goalData observer stores the reply in goal and items and calls
 * refresh to redraw the summary and list. Views are looked up once and kept in viewCache until
 * clearViewCache empties it.
 */
package app.efficiency

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.energy.EnlistAdapter
import app.observers.DispatchObserver
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import com.google.android.material.tabs.TabLayout
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMTextView
import energysaving.EfficiencyItem
import energysaving.GoalData
import network.ApiClient
import utils.AccountManager
import viewmodel.EfficiencyViewModel

/**
 * The customer's saving goal (ANNUAL_GOAL): the target and what is saved so far, for the year or
 * the month, and the saving tips added to it. A tip opens in EnlistDetailViewActivity; coming
 * back from it with "Deleted" set reloads the goal.
 */
class AnnualGoalFragment : BaseFragment() {
    lateinit var viewModel: EfficiencyViewModel
    /**
     * Starts as ANNUAL, so the annual tab is selected and the yearly goal is loaded on first show
     * unless this is set to MONTHLY before the view is created.
     */
    var savingType: AnnualGoalTab = AnnualGoalTab.ANNUAL
    @JvmField var items: ArrayList<EfficiencyItem>? = null
    @JvmField var selected: EfficiencyItem? = null
    /**
     * onActivityResult compares the returning request code with this value; results carrying any
     * other code are ignored.
     */
    @JvmField var detailRequestCode = 101
    var goal: GoalData? = null
    private val viewCache = HashMap<Int, View>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_annual_goal, container, false)
    }

    override fun getToolbarConfig(): ToolbarConfig {
        return createToolbarConfig(getLocalizedString(R.string.ML_Annual_Goal))
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(EfficiencyViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.goalData.observe(this) {
            hideProgress()
            goal = it
            // items is replaced with the reply's list before refresh reads it.
            items = it.items
            refresh()
        }
        // The remove-tip reply: Status 1 drops the selected tip; its message is shown either way.
        viewModel.deleteGoalItemResult.observe(this, DispatchObserver(this, 2))
        viewModel.errorLiveData.observe(this) { event ->
            hideProgress()
            // Codes 102, 103 and 105 are handed with the event to MastersCallback through
            // postAction; every other code only shows its message.
            if (event.code == 102 || event.code == 103 || event.code == 105) {
                postAction(MastersCallback(this, event))
            } else {
                showError(event.message)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(R.id.rcvGoalItems) as RecyclerView).layoutManager = LinearLayoutManager(context)
        val tabs = findCachedView(R.id.tlAnnualGoal) as TabLayout
        addTab(tabs, AnnualGoalTab.ANNUAL, getLocalizedString(R.string.ML_Annual_Goal))
        addTab(tabs, AnnualGoalTab.MONTHLY, getLocalizedString(R.string.ML_Monthly_Goal))
        // The listener is attached only after both tabs exist, so the selection made inside addTab
        // does not trigger it.
        tabs.addOnTabSelectedListener(AnnualGoalTabListener(this))
        // This line starts the first load for the period in savingType.
        if (savingType == AnnualGoalTab.MONTHLY) showMonthlyGoal() else showAnnualGoal()
    }

    private fun addTab(tabs: TabLayout, tab: AnnualGoalTab, title: String) {
        val newTab = tabs.newTab()
        newTab.text = title
        newTab.contentDescription = title
        newTab.tag = tab
        // Only the tab equal to savingType is added as selected; for example, MONTHLY selects the
        // second tab.
        tabs.addTab(newTab, tab == savingType)
    }

    fun showAnnualGoal() {
        savingType = AnnualGoalTab.ANNUAL
        // savingType is set before the request so that a reload after a deleted tip asks for the
        // same period.
        handleAction("GetMyYearlyGoal")
    }

    fun showMonthlyGoal() {
        savingType = AnnualGoalTab.MONTHLY
        handleAction("GET_GOAL")
    }

    /** Sends the request named by action again (also the retry of a failed one). */
    fun handleAction(action: String?) {
        val account = AccountManager.getSelectedAccount()
        val params = HashMap<String, String>()
        // A missing account sends empty strings for the number and user id rather than skipping
        // the request.
        params["AccountNumber"] = account?.accountNumber ?: ""
        params["UserID"] = account?.userId ?: ""
        params["LanguageCode"] = AccountManager.getLanguageCode()
        showProgress()
        // AddDeleteSavingTips reaches removeItem only when a tip is selected. Any other action,
        // including null, requests the yearly goal unless it is GET_GOAL.
        when (action) {
            "AddDeleteSavingTips" -> selected?.let { removeItem(it) }
            "GET_GOAL" -> ApiClient.request(viewModel.getApiRequest(), "Efficiency/GetMyGoal", "GET_GOAL", params, null, null, false, false, 0, null, false, 1016, null)
            else -> ApiClient.request(viewModel.getApiRequest(), "Efficiency/GetMyYearlyGoal", "GetMyYearlyGoal", params, null, null, false, false, 0, null, false, 1016, null)
        }
    }

    /** Takes a tip off the goal; the reply is handled by DispatchObserver case 2. */
    fun removeItem(item: EfficiencyItem) {
        selected = item
        showProgress()
        // efficiencyId is a string; one that does not parse as an integer is sent as 0. For
        // example, "12" becomes 12 and "abc" becomes 0.
        viewModel.updateSavingTip(item.efficiencyId.toIntOrNull() ?: 0, "true")
    }

    /** Redraws the goal summary and the tip list. */
    fun refresh() {
        // Nothing is drawn until a goal has arrived, since goal stays null until the goalData
        // observer sets it.
        val data = goal ?: return
        (findCachedView(R.id.txtGoalTarget) as SCMTextView?)?.text = data.goal
        (findCachedView(R.id.txtGoalSaved) as SCMTextView?)?.text = data.saved
        (findCachedView(R.id.txtGoalRemaining) as SCMTextView?)?.text = data.remaining().toString()
        (findCachedView(R.id.rcvGoalItems) as RecyclerView?)?.adapter =
            EnlistAdapter(items ?: ArrayList(), EnlistActionHandler(this), AccountManager.INSTANCE.getSavingLabel())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a return from the detail request with Deleted true reloads; a null intent or a
        // missing extra counts as false. The reload fetches the period in savingType again.
        if (requestCode == detailRequestCode && data?.getBooleanExtra("Deleted", false) == true) {
            handleAction(if (savingType == AnnualGoalTab.MONTHLY) "GET_GOAL" else "GetMyYearlyGoal")
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // A cached view is returned at once. Otherwise the view is searched for in the fragment's
        // view and cached only when found, so a miss before the view exists is searched again next
        // time.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    companion object {
        const val DEFAULT_STATE = 0
        const val DEFAULT_VALUE = 0

        enum class AnnualGoalTab {
            ANNUAL,
            MONTHLY
        }
    }
}

/*
 * Shows one Efficiency item passed in as an argument, decides which controls appear from its type,
 * enrollment status and login state, and sends enroll, unenroll, view-logging and status requests
 * through EfficiencyViewModel. onCreateResultViewModel must assign viewModel before
 * setupObservers, onViewCreated or any request method runs, because each of them reads it.
 * onViewCreated logs the view, applies the logged-out layout when no session exists, then fills
 * the text, savings, button label and image and attaches the click listeners. Views come from
 * findCachedView and stay cached in viewCache until onDestroyView or clearViews. Two methods block
 * the calling thread on a single-use executor to load labels or accounts.
 */
package app.efficiency

import app.account.UtilityAccount
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import app.observers.DispatchObserver
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import app.billing.actions.FinishClickListener
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scmimageloadinglib.view.SCMImageView
import app.billing.paymentlocation.ClickDispatchListener
import energysaving.Efficiency
import imageloader.ImageLoader
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import language.LanguageCache
import logging.ErrorLogger
import session.AppSession
import resources.ResourceStrings
import app.account.AccountFetcher
import tasks.BannerMessageTask
import app.util.SessionManager
import utility.Utility
import app.util.hide
import app.util.show
import viewmodel.EfficiencyViewModel

class WaysToSaveDetailFragment : BaseFragment() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    private lateinit var viewModel: EfficiencyViewModel
    lateinit var waysToSaveData: Efficiency
    /**
     * Toolbar title, read from the LABEL_TEXT argument in onViewCreated; it is empty until then.
     */
    private var labelText: String = ""
    /**
     * Nothing in this class assigns it, so enrollProgram sends an empty string unless a caller
     * sets it first.
     */
    var programCode: String = ""
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Types "1", "3" and "4" each show the note with their own label, and any other type hides it.
     * After that, share, like and both enroll views are hidden for every type, through non-null
     * casts, so all four views must exist.
     */
    fun updatePreLoginDisclaimer() {
        // the disclaimer shown before login depends on the offer type
        when (waysToSaveData.type) {
            "1" -> {
                (findCachedView(R.id.llPreLoginInfo) as LinearLayout?)?.show()
                (findCachedView(R.id.tvPreLoginInfo) as SCMTextView?)?.text = getLabel(R.string.ML_PreLogin_EnergyEfficiency_Savings_Disclaimer)
            }
            "3" -> {
                (findCachedView(R.id.llPreLoginInfo) as LinearLayout?)?.show()
                (findCachedView(R.id.tvPreLoginInfo) as SCMTextView?)?.text = getLabel(R.string.ML_Msg_PreLoginRebatedisclaimer)
            }
            "4" -> {
                (findCachedView(R.id.llPreLoginInfo) as LinearLayout?)?.show()
                (findCachedView(R.id.tvPreLoginInfo) as SCMTextView?)?.text = getLabel(R.string.ML_Msg_PreLoginProgramdisclaimer)
            }
            else -> {
                (findCachedView(R.id.llPreLoginInfo) as LinearLayout?)?.hide()
            }
        }
        (findCachedView(R.id.shareBtn) as IconTextView).visibility = View.GONE
        (findCachedView(R.id.likeBtn) as IconTextView).visibility = View.GONE
        (findCachedView(R.id.btnEnroll) as SCMButton).visibility = View.GONE
        (findCachedView(R.id.enroll) as RelativeLayout).visibility = View.GONE
        // Empty savings hides the row. Otherwise the amount is formatted with the CurrencyFormat
        // label, or with "$" when that label is absent. onViewCreated later sets this row again by
        // its own rule.
        if (waysToSaveData.savings.isEmpty()) {
            (findCachedView(R.id.savings_ll) as RelativeLayout).visibility = View.GONE
        } else {
            (findCachedView(R.id.savings_ll) as RelativeLayout).visibility = View.VISIBLE
            val savingCountView = findCachedView(R.id.savingCountTv) as SCMTextView?
            if (LanguageCache.labels.isEmpty()) {
                // loads the labels synchronously on a worker thread
                var labels: Any? = ArrayList<Any>()
                // Calling shutdown after submit lets the one task finish and the thread end. get
                // blocks this thread until then; on interruption or task failure the error is
                // logged and labels stays an empty list.
                val executor = Executors.newSingleThreadExecutor()
                val future = executor.submit(BannerMessageTask)
                executor.shutdown()
                try {
                    labels = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                labels as ArrayList<*>?
            }
            ResourceStrings.setFormattedAmount(
                LanguageCache.labels["CurrencyFormat"] ?: "$", waysToSaveData.savings, savingCountView
            )

        }
    }

    override fun buildToolbar(): ToolbarConfig {
        return createToolbarConfig(labelText)
    }

    /**
     * Each observer is built from this fragment and a number. viewModel must already be set by
     * onCreateResultViewModel.
     */
    override fun setupObservers() {
        viewModel.efficiencyListData.observe(this, ResultObserver(this, 0))
        viewModel.messageEffData.observe(this, DispatchObserver(this, 11))
        viewModel.internetEffData.observe(this, SwitchingObserver(this, 4))
        viewModel.noContentEffData.observe(this, ScreenObserver(this, 2))

        viewModel.messageInternetNoContentEffData.observe(this, ResultObserver(this, 1))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.waystosave_detail_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // Both arguments must be present with these types, or the casts throw before any view is
        // filled.
        waysToSaveData = (arguments?.getSerializable("WAYS_TO_SAVE_DATA")) as Efficiency
        labelText = (arguments?.getSerializable("LABEL_TEXT")) as String

        // Runs after waysToSaveData is assigned, because the request body needs its promotionId.
        logViewEvent()
        // Any exception in this block, such as a missing view hitting a non-null cast, is printed,
        // and setup carries on with the title below.
        try {
            // Type "2" never shows the enroll button, whether logged in or not. When logged in it
            // also hides the enroll row; the logged-out path hides both for every type.
            if (waysToSaveData.type == "2") {
                (findCachedView(R.id.btnEnroll) as SCMButton).visibility = View.GONE
            }

            if (!SessionManager.isLoggedIn()) {

                updatePreLoginDisclaimer()
            } else {
                if (waysToSaveData.type == "2") {
                    (findCachedView(R.id.enroll) as RelativeLayout).visibility = View.GONE
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        (findCachedView(io.paperdb.R.id.title) as SCMTextView).text = waysToSaveData.title

        (findCachedView(R.id.description) as SCMTextView).apply {
            text = Utility.parseHtml(waysToSaveData.description)
        }
        (findCachedView(R.id.viewCountTv) as SCMTextView).text = waysToSaveData.viewCount
        (findCachedView(R.id.likeCountTv) as SCMTextView).text = waysToSaveData.likeCount
        (findCachedView(R.id.enrollCountTv) as SCMTextView).text = waysToSaveData.enrollCount
        // Savings of "" or "0" hides the row. For example, "12.50" shows it, using
        // Utility.getCurrencySymbol(). This replaces what updatePreLoginDisclaimer set for the
        // same row.
        if (waysToSaveData.savings.isNotEmpty() && waysToSaveData.savings != "0") {
            (findCachedView(R.id.savings_ll) as RelativeLayout).visibility = View.VISIBLE
            ResourceStrings.setFormattedAmount(
                Utility.getCurrencySymbol(), waysToSaveData.savings, findCachedView(R.id.savingCountTv) as SCMTextView?
            )
        } else (findCachedView(R.id.savings_ll) as RelativeLayout).visibility = View.GONE
        // An enrolled tip (type "1") gets the added label and is disabled; any other enrolled type
        // gets the unenroll label and is enabled. When not enrolled, the label is add-tip or
        // enroll, and isEnabled keeps its current value.
        if (waysToSaveData.enrollStatus == "1") {
            // type "1" is a saving tip
            if (waysToSaveData.type == "1") {
                (findCachedView(R.id.btnEnroll) as SCMButton).text = getLabel(R.string.ML_TIP_ADDED)
                (findCachedView(R.id.btnEnroll) as SCMButton).isEnabled = false
            } else {
                (findCachedView(R.id.btnEnroll) as SCMButton).text = getLabel(R.string.ML_Msg_UnEnroll)
                (findCachedView(R.id.btnEnroll) as SCMButton).isEnabled = true

            }
        } else {
            if (waysToSaveData.type == "1") {
                (findCachedView(R.id.btnEnroll) as SCMButton).text = getLabel(R.string.ML_SvngTips_Button_AddTip)
            } else {
                (findCachedView(R.id.btnEnroll) as SCMButton).text = getLabel(R.string.ML_Enroll)
            }
        }
        // fails fast when the fragment is no longer attached
        activity!!
        ImageLoader.load(
            Uri.parse(
                Utility.createImageUrl(
                    waysToSaveData.imageURL, "Efficiency"
                )
            ), view = findCachedView(R.id.detail_image) as SCMImageView,
            scaleType = 2
        )
        (findCachedView(R.id.btnEnroll) as SCMButton).setOnClickListener(EnrollClickListener(this, 0))
        (findCachedView(R.id.likeBtn) as IconTextView).setOnClickListener(FinishClickListener(this, 16))
        (findCachedView(R.id.shareBtn) as IconTextView).setOnClickListener(ClickDispatchListener(this, 23))
    }

    /**
     * When the session has no account, fetches the accounts synchronously and stores one: the
     * first marked default, else the first in the list, else null. For example, [A, B(default)]
     * picks B, [A, C] picks A, and [] stores null and sends an empty account number. A failed
     * fetch leaves the list empty.
     */
    fun loadAccountData() {
        showLoader()
        if (AppSession.utilityAccount == null) {
            // loads the accounts synchronously and prefers the default one
            var result: Any? = ArrayList<Any>()
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(AccountFetcher)
            executor.shutdown()
            try {
                result = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            val accounts = result as ArrayList<*>
            var account: UtilityAccount? = null
            for (item in accounts) {
                // Each item must be a UtilityAccount, or this cast throws.
                if ((item as UtilityAccount).isDefaultAccount) {
                    account = item
                    break
                }
            }
            if (account == null && accounts.size > 0) {
                account = accounts[0] as UtilityAccount
            }
            AppSession.utilityAccount = account
        }
        // Uses the session account rather than Utility.getSelectedAccount(), which the enroll and
        // unenroll requests use, and passes "false" as the third value.
        viewModel.updateEfficiencyStatus(
            AppSession.utilityAccount?.accountNumber ?: "",
            waysToSaveData.promotionId, "false"
        )

    }

    /**
     * Sends the selected account's number and user id, each falling back to an empty string when
     * no account is selected, together with promotionId and programCode.
     */
    fun enrollProgram() {
        showLoader()
        viewModel.enrollProgram(
            Utility.getSelectedAccount()?.accountNumber ?: "",
            waysToSaveData.promotionId,
            programCode,
            Utility.getSelectedAccount()?.userId ?: ""
        )
    }

    override fun onCreateResultViewModel() {

        viewModel = ViewModelProvider(this).get(EfficiencyViewModel::class.java)
    }

    /**
     * Posts to DR/UnEnrollProgram under the UNENROLL_EFFICIENCY key; missing account fields are
     * sent as empty strings.
     */
    fun unenrollProgram() {
        showLoader()
        viewModel.repository.performPostForData(
            "DR/UnEnrollProgram",
            "UNENROLL_EFFICIENCY",
            hashMapOf<String, Any>().apply {
                put("PromotionId", waysToSaveData.promotionId)
                put("AccountNumber", Utility.getSelectedAccount()?.accountNumber ?: "")
                put("UserId", Utility.getSelectedAccount()?.userId ?: "")
            })
    }


    /**
     * Called from onViewCreated; it posts only the promotionId to Efficiency/ViewSavingTip under
     * VIEW_EFFICIENCY.
     */
    fun logViewEvent() {
        showLoader()
        viewModel.repository.performPostForData(
            "Efficiency/ViewSavingTip",
            "VIEW_EFFICIENCY",
            hashMapOf<String, Any>().apply {
                put("PromotionId", waysToSaveData.promotionId)
            })
    }


    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * A miss exits with null before anything is stored, so only views that are found are cached.
     */
    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { view?.findViewById(id) ?: return null }
}

package app.outage.report

import androidx.lifecycle.ViewModelProvider
import app.evcharging.LiveDataObserver
import app.observers.DispatchObserver
import app.observers2.BaseFragment
import app.util.SessionManager
import reporting.ReportOutageViewModel
import reports.OutageReport
import session.AppSession

/**
 * A screen that sends an outage report (IL-CX_067). The result is shown in the outage-report
 * success dialog; an address where an outage is already reported gets a message instead.
 */
open class OutageReportFragment : BaseFragment() {

    lateinit var reportViewModel: ReportOutageViewModel

    /** The report last sent; the success dialog lists it. */
    var outageReportRequestData = OutageReport()

    override fun initViewModel() {
        reportViewModel = ViewModelProvider(this).get(ReportOutageViewModel::class.java)
    }

    override fun observeViewModel() {
        reportViewModel.reportResult.observe(this, LiveDataObserver(this, 11))
        reportViewModel.errorData.observe(this, DispatchObserver(this, 22))
    }

    /** Sends the report, for the selected linked account when signed in. */
    fun submitReport(report: OutageReport) {
        outageReportRequestData = report
        val accountNumber = if (SessionManager.isLoggedIn()) AppSession.selectedAccount?.customerAccountId else null
        showLoader()
        reportViewModel.submitReport(report, accountNumber.orEmpty())
    }
}

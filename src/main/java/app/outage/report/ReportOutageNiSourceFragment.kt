package app.outage.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.callbacks.ActionListener
import app.observers2.ToolbarConfig
import com.pelnelio.columbia.R
import com.pelnelio.scm.module.outage.model.AccountToReportOutageData
import reports.OutageReport

/**
 * Report an outage (OUTAGE_REPORT): the hazardous-conditions step, then the service-address form,
 * whose report is sent from here. Back returns from the form to the first step.
 */
class ReportOutageNiSourceFragment : OutageReportFragment(),
    ReportOutageHazardousConditionsFragment.ReportOutageAddressCallback,
    ReportOutageServiceAddressFragment.SetOutageReportInterface, ActionListener {

    override fun getToolbarConfig(): ToolbarConfig? {
        val title = arguments?.getString("com.pelnelio.scm.TITLE") ?: getLabelText(R.string.ml_report_power_outage)
        return createToolbarConfig(title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply { id = R.id.fragmentContainer }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            showStep(ReportOutageHazardousConditionsFragment(), false)
        }
    }

    private fun showStep(step: Fragment, stacked: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fragmentContainer, step, step.javaClass.simpleName)
        if (stacked) {
            transaction.addToBackStack(step.javaClass.simpleName)
        }
        transaction.commit()
    }

    override fun handleBackPressed(): Boolean {
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            return true
        }
        return false
    }

    /** Report at an address other than the customer's own: the form without account addresses. */
    override fun onAnotherAddressRequested() {
        showStep(ReportOutageServiceAddressFragment(), true)
    }

    /** Report at one of the signed-in customer's addresses. */
    override fun onAccountSelected(mAccountDetailsData: AccountToReportOutageData?) {
        val step = ReportOutageServiceAddressFragment()
        step.arguments = Bundle().apply { putParcelable("TAG_ACCOUNT_REPORT_OUTAGE_DATA", mAccountDetailsData) }
        showStep(step, true)
    }

    override fun onServiceAddressSet(report: OutageReport?) {
        report?.let { submitReport(it) }
    }

    /** A customer who is not signed in goes on from the first step to the address form. */
    override fun onConfirm2() {
        onAnotherAddressRequested()
    }

    override fun onCancel2() {
        close()
    }
}

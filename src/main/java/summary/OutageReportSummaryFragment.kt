package summary

import androidx.fragment.app.DialogFragment
import app.model.Refreshable

/** The summary shown once an outage report is sent; Done closes it and tells the presenter. */
class OutageReportSummaryFragment : DialogFragment() {
    var presenter: Refreshable? = null
}

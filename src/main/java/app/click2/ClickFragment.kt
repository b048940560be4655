package app.click2

import app.observers2.BaseFragment

/** A screen whose action shows the progress indicator while its request runs. */
open class ClickFragment : BaseFragment() {
    fun setLoading(loading: Boolean) {
        if (loading) showProgress() else hideProgress()
    }
}

package servicerequest

import app.observers2.BaseFragment

/** The result of a submitted service request; closing it finishes the screen's activity. */
class RequestResultFragment : BaseFragment()

package servicerequest

import android.view.View
import app.observers2.BaseFragment

/** Searching the service requests by their id (R.id.edtSearch). */
class RequestSearchFragment : BaseFragment() {

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)
}

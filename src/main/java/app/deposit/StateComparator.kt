/*
 * Orders SCMState values by state name, leaving the actual name ordering to AppSession.compare.
 */
package app.deposit

import com.pelnelio.scm.module.common.model.SCMState
import session.AppSession
import java.util.Comparator

class StateComparator<T> : Comparator<SCMState> {
    override fun compare(lhs: SCMState, rhs: SCMState): Int {
        return AppSession.compare(lhs.stateName, rhs.stateName)
    }
}

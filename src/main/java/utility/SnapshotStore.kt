package utility

import account.AccountSnapshot
import app.util.SessionManager

/** Keeps the last account snapshot read (IL-CX_029) for the screens that read it later. */
object SnapshotStore {

    @JvmStatic
    fun saveSnapshot(snapshot: AccountSnapshot?) {
        SessionManager.accountSnapshot = snapshot
    }
}

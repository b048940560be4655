/*
 * Routes a tapped menu list item by its itemId. SIGN_OUT goes to the hosting activity, and
 * EMERGENCY_CONTACT opens a bottom sheet in the menu fragment's child fragment manager. Every
 * other id goes to the fragment's action callback, with a Bundle built only for the ids the when
 * block knows. Nothing is stored between taps, so each call works only from the item and the
 * current state of the fragment.
 */
package app.menu

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.observers2.BaseActivity
import com.pelnelio.scm.module.services.view.ServiceActivity
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity
import app.util.SessionManager
import app.velvevan.GasElectricSafetySheet as EmergencyContactSheet
import items.ListItemAdapter
import app.model2.ListItem

class ActionDispatcher(val fragment: MenuFragment) : ListItemAdapter.ItemActionListener {
    override fun onAction(item: ListItem) {
        // Stays null for any id the when block below does not match, so the callback then receives
        // the id with a null bundle.
        var bundle: Bundle? = null

        if (item.itemId == "SIGN_OUT") {
            // If the host activity is not a BaseActivity, SIGN_OUT does nothing.
            if (fragment.activity is BaseActivity)
                (fragment.activity as BaseActivity).signOut()
        }
        else if (item.itemId == "EMERGENCY_CONTACT") {
            val fm: FragmentManager = fragment.childFragmentManager
            // Any sheet already shown under this tag is dismissed first, so repeated taps leave a
            // single sheet on screen.
            val prev: Fragment? = fm.findFragmentByTag("EmergencyContactSheet")
            prev?.let {
                if (it is EmergencyContactSheet) {
                    it.dismiss()
                }
            }
            EmergencyContactSheet().show(fm, "EmergencyContactSheet")
        } else {
            when (item.itemId) {
                "CONNECT_ME" -> bundle = ServiceActivity.getBundle(2)
                "ABOUT_MY_HOME", "ABOUT_MY_BUSINESS" -> {
                    val accountDetails = SessionManager.getAccountDetails()
                    // If the account details or the premise number are missing, an empty string is
                    // passed on instead.
                    val premiseNumber = accountDetails?.premiseNumber ?: ""
                    bundle = GarvaVioActivity.getBundle(
                        premiseNumber,
                        item.title
                    )
                }
            }
            // With no callback, these items are silently ignored.
            val callback = fragment.getActionCallback()
            callback?.onResult(item.itemId, bundle)
        }
    }
}

package profile

import android.os.Bundle
import app.observers2.BaseFragment

/** Account settings: its rows open other screens (account information...) through the host. */
class AccountSettingsFragment : BaseFragment() {

    /** Opens a screen by its module id. */
    interface NavigationListener {
        fun navigateTo(moduleId: String, bundle: Bundle?)
    }

    /** The parent fragment or the activity, when it can open screens. */
    fun getNavigationListener(): NavigationListener? =
        parentFragment as? NavigationListener ?: activity as? NavigationListener
}

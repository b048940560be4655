package extensions

import android.app.Activity
import android.view.View
import app.observers2.ToolbarConfig
import app.util.Preconditions

/** Shows config in the toolbar that view holds (dialogs carry their own toolbar). */
fun Activity.setupToolbar(config: ToolbarConfig, view: View) {
    Preconditions.setupToolbar(this, config, view)
}

@JvmName("setupActivityToolbar")
fun setupToolbar(activity: Activity, config: ToolbarConfig, view: View) {
    Preconditions.setupToolbar(activity, config, view)
}

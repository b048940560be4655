package messagecenter

import android.content.Intent
import app.observers2.BaseFragment
import com.pelnelio.scm.application.chooser.OptionItem

/** Picks the message filters; the choice goes back to the message list as the activity's result. */
class MessageFilterFragment : BaseFragment() {

    val filterOptions = ArrayList<OptionItem>()

    fun finishWithResult(resultCode: Int, data: Intent?) {
        val activity = activity ?: return
        activity.setResult(resultCode, data)
        activity.finish()
    }
}

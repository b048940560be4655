package messagecenter

import androidx.lifecycle.ViewModelProvider
import app.fonticon.FormField
import app.observers2.BaseFragment

/** A new message to the utility (CONTACT_US): topic, subject, account, phone and the message. */
class ComposeMessageFragment : BaseFragment() {

    val viewModel: MessageViewModel by lazy { ViewModelProvider(this).get(MessageViewModel::class.java) }
    var topicView: FormField? = null
    var subjectView: FormField? = null
    var accountView: FormField? = null
    var phoneView: FormField? = null
    var messageView: FormField? = null
    /** The topics a message may be about, the one chosen, and who hears the choice in the topic sheet. */
    val topics = ArrayList<com.pelnelio.scm.application.chooser.OptionItem>()
    var selectedTopic: com.pelnelio.scm.application.chooser.OptionItem? = null
    val listener = object : options.OptionSelectionListener {
        override fun onOptionSelected(item: com.pelnelio.scm.application.chooser.OptionItem) {
            selectedTopic = item
            topicView?.setValue(item.getTitle())
        }
    }

    fun findCachedViewById(id: Int): android.view.View? = view?.findViewById(id)

    /** Sends the message once the form is valid. */
    fun sendMessage() {
        showLoader()
        viewModel.sendMessage(
            topicView?.getValue().orEmpty(), subjectView?.getValue().orEmpty(), accountView?.getValue().orEmpty(),
            phoneView?.getValue().orEmpty(), messageView?.getValue().orEmpty()
        )
    }
}

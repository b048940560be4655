/*
 * Builds the compose form in code and sends its values through the view model. onCreateView stacks
 * five text fields and a send button in a vertical layout, and the button calls sendMessage only
 * when the message is not blank. sendMessage shows the loader and passes every field's text to
 * MessageViewModel.sendMessage. The observers set in onViewCreated hide the loader again: on
 * success they toast the server's message and leave the screen, and on failure they show the
 * error.
 */
package messagecenter

import androidx.lifecycle.ViewModelProvider
import app.fonticon.FormField
import com.pelnelio.columbia.R
import app.observers2.BaseFragment

/** A new message to the utility (CONTACT_US): topic, subject, account, phone and the message. */
class ComposeMessageFragment : BaseFragment() {

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so the instance survives
     * configuration changes and the observers and sendMessage share it.
     */
    val viewModel: MessageViewModel by lazy { ViewModelProvider(this).get(MessageViewModel::class.java) }
    /**
     * These stay null until onCreateView fills them, and every read uses ?., so a send before then
     * passes empty strings through orEmpty.
     */
    var topicView: FormField? = null
    var subjectView: FormField? = null
    var accountView: FormField? = null
    var phoneView: FormField? = null
    var messageView: FormField? = null
    /** The topics a message may be about, the one chosen, and who hears the choice in the topic sheet. */
    val topics = ArrayList<com.pelnelio.scm.application.chooser.OptionItem>()
    var selectedTopic: com.pelnelio.scm.application.chooser.OptionItem? = null
    /**
     * Keeps the chosen option and writes its title into the topic field, which is then what
     * sendMessage sends as the topic.
     */
    val listener = object : options.OptionSelectionListener {
        override fun onOptionSelected(item: com.pelnelio.scm.application.chooser.OptionItem) {
            selectedTopic = item
            topicView?.setValue(item.getTitle())
        }
    }

    /**
     * Returns null before the view exists or after it is destroyed.
     */
    fun findCachedViewById(id: Int): android.view.View? = view?.findViewById(id)

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View {
        val context = inflater.context
        val form = android.widget.LinearLayout(context).apply { orientation = android.widget.LinearLayout.VERTICAL }
        // Each call appends one EditText, so the order of the calls below is the order on screen;
        // a null value leaves the field empty.
        fun field(viewId: Int, hintRes: Int, value: String?): FormField {
            val edit = android.widget.EditText(context).apply { id = viewId; setHint(hintRes); setText(value.orEmpty()) }
            form.addView(edit)
            return FormField(context, edit)
        }
        topicView = field(R.id.etMessageTopic, R.string.inbox_topic, null)
        subjectView = field(R.id.etMessageSubject, R.string.inbox_subject, null)
        // Prefilled with the session's utility account number, or left empty when there is no
        // account.
        accountView = field(R.id.etMessageAccount, R.string.inbox_account, session.AppSession.utilityAccount?.accountNumber)
        phoneView = field(R.id.etMessagePhone, R.string.inbox_phone, null)
        messageView = field(R.id.etMessageBody, R.string.inbox_message, null)
        form.addView(android.widget.Button(context).apply {
            id = R.id.btnSendMessage
            setText(R.string.inbox_send)
            setOnClickListener {
                // An empty message sends nothing.
                if (messageView?.getValue().isNullOrBlank()) messageView?.editText?.error = getString(R.string.inbox_empty_message)
                else sendMessage()
            }
        })
        return form
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so these observers stop when the view is destroyed and
        // cannot touch a dead view.
        viewModel.updateLiveData.observe(viewLifecycleOwner) { message ->
            hideLoader()
            android.widget.Toast.makeText(requireContext(), message, android.widget.Toast.LENGTH_LONG).show()
            activity?.onBackPressed()
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) { event -> hideLoader(); showError(event) }
    }

    /** Sends the message once the form is valid. */
    fun sendMessage() {
        // Hidden again by whichever observer fires, success or error.
        showLoader()
        viewModel.sendMessage(
            topicView?.getValue().orEmpty(), subjectView?.getValue().orEmpty(), accountView?.getValue().orEmpty(),
            phoneView?.getValue().orEmpty(), messageView?.getValue().orEmpty()
        )
    }
}

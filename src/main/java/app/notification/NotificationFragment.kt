package app.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.observers2.BaseFragment
import messagecenter.InboxMessage
import messagecenter.MessageViewModel
import messageitems.MessageItems
import messages.NotificationMessage

/**
 * The message center (INBOX): the messages of the chosen folder (tab), newest first as the server
 * sends them. [action] names the last delete / trash / save request made from it.
 */
class NotificationFragment : BaseFragment() {

    companion object {
        const val DEFAULT_POSITION = 0
        const val DEFAULT_INDEX = 0

        /** The folders, one a tab. */
        val FOLDERS = listOf("Inbox", "Saved", "Trash")
    }

    lateinit var viewModel: MessageViewModel
    val notificationList = ArrayList<InboxMessage>()
    @JvmField val selectedItems = ArrayList<InboxMessage>()
    @JvmField var selectedTab = DEFAULT_POSITION
    var selectedNotificationType: String? = FOLDERS[DEFAULT_POSITION]
    @JvmField var action: String = ""
    private var rows: LinearLayout? = null

    /** The paged message list as ObserverDispatcher/DispatchObserver fill it: page, cursor, rows. */
    @JvmField var pageNumber = 1
    @JvmField var loading = false
    @JvmField var nextCursor: String? = ""
    @JvmField val messages = ArrayList<MessageItems.Item>()
    @JvmField val allMessages = ArrayList<NotificationMessage>()

    /** The last row of the list, or null when it is empty. */
    fun getLastMessage(): MessageItems.Item? = messages.lastOrNull()

    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val scroll = ScrollView(inflater.context)
        rows = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        scroll.addView(rows)
        val page = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        page.addView(android.widget.Button(inflater.context).apply {
            id = com.pelnelio.columbia.R.id.btnNewMessage
            text = getString(com.pelnelio.columbia.R.string.inbox_new_message)
            setOnClickListener { formatting.CurrencyFormatter.openModule(activity, "CONTACT_US", null) }
        })
        page.addView(scroll)
        return page
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(MessageViewModel::class.java)
        viewModel.messagesLiveData.observe(viewLifecycleOwner) { messages ->
            hideProgress()
            notificationList.clear()
            notificationList.addAll(messages)
            showMessages()
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) { event -> hideProgress(); showError(event) }
    }

    /** (Re)loads the folder each time the inbox shows, so a message just sent is listed. */
    override fun onResume() {
        super.onResume()
        loadNotifications(selectedNotificationType)
    }

    /** Shows the folder of that tab and loads its messages. */
    fun updateTab(position: Int) {
        selectedTab = position
        selectedNotificationType = FOLDERS.getOrElse(position) { FOLDERS[DEFAULT_POSITION] }
        notificationList.clear()
        loadNotifications(selectedNotificationType)
    }

    fun loadNotifications(type: String?) {
        showProgress()
        viewModel.loadMessages(type)
    }

    private fun showMessages() {
        val list = rows ?: return
        list.removeAllViews()
        val pad = (16 * list.resources.displayMetrics.density).toInt()
        if (notificationList.isEmpty()) {
            list.addView(TextView(list.context).apply { setText(com.pelnelio.columbia.R.string.inbox_no_messages); setPadding(pad, pad, pad, pad) })
        }
        for (message in notificationList) {
            val row = LinearLayout(list.context).apply { orientation = LinearLayout.VERTICAL; setPadding(pad, pad, pad, pad) }
            row.addView(TextView(list.context).apply { text = message.subject })
            row.addView(TextView(list.context).apply { text = message.date })
            val body = TextView(list.context).apply { text = message.body; visibility = View.GONE }
            row.addView(body)
            // Opening a message shows its body and has the server mark it read.
            row.setOnClickListener {
                body.visibility = View.VISIBLE
                viewModel.openMessage(message.messageId)
            }
            list.addView(row)
        }
    }
}

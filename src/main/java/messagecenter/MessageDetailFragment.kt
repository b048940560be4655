package messagecenter

import androidx.lifecycle.ViewModelProvider
import app.observers2.BaseFragment

/**
 * One message of the message center. Its delete button deletes it for good inside the trash
 * folder and moves it to the trash elsewhere; [actionType] names the request in flight.
 */
class MessageDetailFragment : BaseFragment() {

    val viewModel: MessageViewModel by lazy { ViewModelProvider(this).get(MessageViewModel::class.java) }
    var message: InboxMessage? = null
    var isTrashFolder: Boolean = false
    var actionType: String = ""
}

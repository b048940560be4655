package messagecenter

import androidx.lifecycle.MutableLiveData
import app.account.BaseViewModel
import app.events.ActionEvent
import json.JsonArray
import network.ApiClient
import org.json.JSONObject
import parser.ApiResponseParser
import result.ApiResult
import utils.AccountManager

/**
 * The message center's requests: the messages of a folder (GET_NOTIFICATIONS), deleting messages
 * or moving them to the trash (UPDATE_NOTIFICATIONS_DETAIL) and sending a new message
 * (POST_MESSAGE_REPLY). Replies are {"Status":1,"Message":..,"Data":..}.
 */
class MessageViewModel : BaseViewModel() {

    /** The messages of the folder last loaded. */
    val messagesLiveData = MutableLiveData<ArrayList<InboxMessage>>()

    /** The server's message after a delete, move or send. */
    val updateLiveData = MutableLiveData<String>()

    private val api = object : ApiClient(this@MessageViewModel) {
        override fun getResponseParser(): ApiResponseParser = object : ApiResponseParser() {}
    }

    /** Loads the messages of a folder ("Inbox", "Saved", "Trash"...). */
    fun loadMessages(type: String?) {
        val params = AccountManager.commonRequestParams()
        params["Mode"] = 1
        params["Type"] = type.orEmpty()
        api.makeRequest("Notification/GetNotifications", "GET_NOTIFICATIONS", params)
    }

    /** Opens one message (GET_NOTIFICATIONS_DETAIL); the server then holds it as read. */
    fun openMessage(messageId: String) {
        val params = AccountManager.commonRequestParams()
        params["MessageId"] = messageId
        api.makeRequest("Notification/GetNotificationDetail", "GET_NOTIFICATIONS_DETAIL", params)
    }

    /** Deletes the messages for good (from the trash). */
    fun deleteMessages(messageIds: JsonArray) = update(messageIds, "delete", false)

    /** Moves the messages to the trash ([toTrash]) or back out of it. */
    fun moveToTrash(messageIds: JsonArray, toTrash: Boolean) = update(messageIds, "trash", toTrash)

    private fun update(messageIds: JsonArray, action: String, flag: Boolean) {
        val params = AccountManager.commonRequestParams()
        params["MessageIds"] = messageIds.toString()
        params["Action"] = action
        params["IsTrash"] = flag
        api.makeRequest("Notification/UpdateNotificationDetail", "UPDATE_NOTIFICATIONS_DETAIL", params)
    }

    /** Sends a new message to the utility. */
    fun sendMessage(topic: String, subject: String, account: String, phone: String, message: String) {
        val params = AccountManager.commonRequestParams()
        params["Topic"] = topic
        params["Subject"] = subject
        params["UtilityAccountNumber"] = account
        params["PhoneNumber"] = phone
        params["MessageBody"] = message
        api.makeRequest("Notification/PostMessageReply", "POST_MESSAGE_REPLY", params)
    }

    override fun onResult(tag: String, result: ApiResult<*>) {
        if (result is ApiResult.Failure<*>) {
            errorEvent.value = ActionEvent(tag, result.message, result.statusCode, result.errorCode, null)
            return
        }
        val body = JSONObject((result as ApiResult.Success<*>).data.toString())
        if (body.optInt("Status", 0) != 1) {
            errorEvent.value = ActionEvent(tag, body.optString("Message", ""), 0, "", null)
            return
        }
        if (tag == "GET_NOTIFICATIONS") {
            val list = ArrayList<InboxMessage>()
            val items = body.optJSONObject("Data")?.optJSONArray("objMessageList")
            for (i in 0 until (items?.length() ?: 0)) {
                list.add(InboxMessage.fromJson(items!!.getJSONObject(i)))
            }
            messagesLiveData.value = list
        } else {
            updateLiveData.value = body.optString("Message", "")
        }
    }
}

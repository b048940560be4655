/*
 * Holds one message-center message, and fromJson reads it from a JSON object with every missing
 * key becoming an empty string.
 */
package messagecenter

import org.json.JSONObject

/** One message of the message center. */
class InboxMessage(val messageId: String, val subject: String, val body: String, val date: String) {

    companion object {
        fun fromJson(json: JSONObject) = InboxMessage(
            json.optString("MessageId", ""),
            json.optString("Subject", ""),
            json.optString("MessageBody", ""),
            json.optString("CreatedDate", ""),
        )
    }
}

/*
 * Parses a notification-thread detail response into an ApiResult, as a one-argument function bound
 * to NotificationResponseHandler for its GET_NOTIFICATIONS_DETAIL case. On Status 1 it reads the
 * message rows from GetMessageDetail and the attachment rows from GetMessageAttachmentDetail. The
 * attachments are converted through Attachment.CREATOR.fromJsonArray and then combined with the
 * raw message rows via NotificationMessage.withAttachments into a Success. Any other Status gives
 * Failure with the server's Message, and an exception gives the generic service-unavailable
 * result.
 */
package app.notifications;

import androidx.activity.AppHelpers;

import result.ApiResult;
import json.JsonArray;
import json.JsonObject;
import app.util.StringUtils;
import attachments.Attachment;
import messages.NotificationMessage;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

import java.util.Objects;

public final class NotificationDetailParser extends FunctionReferenceImpl implements Function1 {
    public NotificationDetailParser(Object notificationResponseHandler) {
        super(1, notificationResponseHandler, NotificationResponseHandler.class, "parsNotificationThreadResponse", "parsNotificationThreadResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        Preconditions.checkNotNullParameter(p0, "p0");
        // Only the receiver's presence is checked; parsing uses none of its state.
        Objects.requireNonNull((NotificationResponseHandler) this.receiver);

        ApiResult appData;
        try {
            JsonObject response = new JsonObject(p0);
            if (StringUtils.toIntOrDefault(response.optString("Status", ""), 0) == 1) {
                JsonObject data = response.optJsonObject("Data");
                // A missing Data object becomes empty, so both array lookups below return null
                // instead of throwing.
                if (data == null) {
                    data = new JsonObject();
                }

                JsonArray jsonArray = data.optJsonArray("GetMessageDetail");
                // Missing arrays become empty ones, so withAttachments always gets two non-null
                // arrays, e.g. a thread with no attachments gets an empty attachment list.
                if (jsonArray == null) {
                    jsonArray = new JsonArray();
                }

                JsonArray jsonArray2 = jsonArray;
                JsonArray jsonArray3 = data.optJsonArray("GetMessageAttachmentDetail");
                if (jsonArray3 == null) {
                    jsonArray3 = new JsonArray();
                }

                // The message rows are passed as raw JSON, while attachments are turned into
                // objects first.
                appData = new ApiResult.Success(NotificationMessage.withAttachments(jsonArray2, Attachment.CREATOR.fromJsonArray(jsonArray3)));
            } else {
                String string = response.optString("Message", "");
                Preconditions.checkNotNullExpressionValue(string, "jsonResponse.optString(\"Message\")");
                appData = new ApiResult.Failure(string, "");
            }
        } catch (Exception e) {
            // Any parse or conversion exception returns the generic service-unavailable result
            // built by AppHelpers.i.
            return AppHelpers.i(
                    e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    ""
            );
        }

        return appData;
    }
}

/*
 * Turns the JSON body of a notifications-list response into an ApiResult, acting as a one-argument
 * function bound to a NotificationResponseHandler. The handler builds a new instance for each
 * GET_NOTIFICATIONS response and passes it to ApiResponseParser.parseWithParser. A Status of 1
 * yields Success wrapping a MessageList: the parsed messages plus a total count. Any other Status
 * yields Failure with the server's Message. An exception yields the generic service-unavailable
 * result from AppHelpers.i.
 */
package app.notifications;

import androidx.activity.AppHelpers;

import result.ApiResult;
import json.JsonArray;
import json.JsonObject;
import app.util.StringUtils;
import messages.NotificationMessage;
import messages.MessageList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

import java.util.ArrayList;
import java.util.Objects;

public final class GetNotificationsParser extends FunctionReferenceImpl implements Function1 {
    public GetNotificationsParser(Object notificationResponseHandler) {
        // Binds the handler as receiver with arity 1. The name and signature strings describe the
        // handler method this reference stands for, but the parsing itself is done in invoke
        // below.
        super(1, notificationResponseHandler, NotificationResponseHandler.class, "parsNotificationsResponse", "parsNotificationsResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        Preconditions.checkNotNullParameter(p0, "p0");
        // The receiver is only null-checked and none of its state is read, so the result depends
        // on the response text alone.
        Objects.requireNonNull((NotificationResponseHandler) this.receiver);

        ApiResult appData;
        try {
            JsonObject response = new JsonObject(p0);
            // Only a Status whose integer value is 1 takes the success branch; any other value is
            // reported as Failure carrying the server's Message.
            if (StringUtils.toIntOrDefault(response.optString("Status", ""), 0) == 1) {
                JsonObject data = response.optJsonObject("Data");
                // A missing Data object is replaced by an empty one, so the array lookups below
                // yield empty results rather than throwing.
                if (data == null) {
                    data = new JsonObject();
                }

                JsonArray jsonArray = data.optJsonArray("objMessageList");
                if (jsonArray == null) {
                    jsonArray = new JsonArray();
                }

                JsonArray jsonArray2 = jsonArray;
                ArrayList list = new ArrayList();
                // Each element becomes one NotificationMessage, in array order. The not-null check
                // makes a null element throw, and the catch below turns that into the generic
                // failure.
                for (int i = 0; i < jsonArray2.length(); i++) {
                    JsonObject messageJson = jsonArray2.optJsonObject(i);
                    Preconditions.checkNotNullExpressionValue(messageJson, "jsonArray.optJSONObject(i)");
                    NotificationMessage from = NotificationMessage.fromJson(messageJson);
                    list.add(from);
                }

                // The total is read from totalrecords in the first object of
                // objNotificationMessageTotalCount. If the array, its first object or the key is
                // absent, the size of the parsed list is used instead, e.g. 3 parsed messages and
                // no count array give a total of 3.
                JsonArray jsonArray3 = data.optJsonArray("objNotificationMessageTotalCount");
                long totLength;
                if (jsonArray3 != null) {
                    JsonObject countJson = jsonArray3.optJsonObject(0);
                    totLength = countJson != null ? countJson.optLong("totalrecords", list.size()) : list.size();
                } else {
                    totLength = list.size();
                }

                MessageList messageList = new MessageList(list, totLength);
                appData = new ApiResult.Success(messageList);
            } else {
                // The failure carries the server's Message text, or an empty string when the key
                // is absent.
                String string = response.optString("Message", "");
                Preconditions.checkNotNullExpressionValue(string, "jsonResponse.optString(\"Message\")");
                appData = new ApiResult.Failure(string, "");
            }
        } catch (Exception e) {
            // Malformed JSON or any other exception returns early, with the result AppHelpers.i
            // builds from the exception and the generic service-unavailable text.
            return AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return appData;
    }
}

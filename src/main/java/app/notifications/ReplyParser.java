/*
 * Turns the reply-post response into a Success holding the server's Message text. If the body is
 * not valid JSON, it returns the generic service-unavailable result instead.
 */
package app.notifications;

import androidx.activity.AppHelpers;

import result.ApiResult;
import json.JsonObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

import java.util.Objects;

public final class ReplyParser extends FunctionReferenceImpl implements Function1 {
    public ReplyParser(Object notificationResponseHandler) {
        super(1, notificationResponseHandler, NotificationResponseHandler.class, "parseReplyData", "parseReplyData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        ApiResult appData;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((NotificationResponseHandler) this.receiver);
        try {
            // Status is not read here, so any well-formed JSON body yields Success. When Message
            // is absent, the payload is an empty string.
            JsonObject jsonObject = new JsonObject(p0);
            String string = jsonObject.optString("Message", "");
            appData = new ApiResult.Success(string);
        } catch (Exception e) {
            appData = AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");

        }
        return appData;
    }
}

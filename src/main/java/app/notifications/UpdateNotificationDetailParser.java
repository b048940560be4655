/*
 * Parses the response to a notification-detail update. Status 1 gives Success with the server's
 * Message, any other Status gives Failure with that Message, and an exception gives the generic
 * service-unavailable result.
 */
package app.notifications;

import androidx.activity.AppHelpers;

import result.ApiResult;
import json.JsonObject;
import app.util.StringUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

import java.util.Objects;

public final class UpdateNotificationDetailParser extends FunctionReferenceImpl implements Function1 {
    public UpdateNotificationDetailParser(Object notificationResponseHandler) {
        super(1, notificationResponseHandler, NotificationResponseHandler.class, "parseUpdateNotificationDetail", "parseUpdateNotificationDetail(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((NotificationResponseHandler) this.receiver);

        ApiResult appData;
        try {
            JsonObject response = new JsonObject(p0);
            // Only a Status whose integer value is 1 counts as success.
            if (StringUtils.toIntOrDefault(response.optString("Status", ""), 0) == 1) {
                // Both branches carry the same Message text and differ only in the wrapper, e.g.
                // Status 1 with Message Updated yields Success holding Updated.
                String string = response.optString("Message", "");
                appData = new ApiResult.Success(string);
            } else {
                String string2 = response.optString("Message", "");
                Preconditions.checkNotNullExpressionValue(string2, "jsonResponse.optString(\"Message\")");
                appData = new ApiResult.Failure(string2, "");
            }
        } catch (Exception e) {
            // Malformed JSON returns early through AppHelpers.i rather than reaching the return
            // below.
            return AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return appData;
    }
}

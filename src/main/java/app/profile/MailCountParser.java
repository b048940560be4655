/*
 * Extracts an unread-mail count for GET_MAIL_COUNT_TAG. The body's Table string is parsed as a
 * JSON array, and only its first entry is inspected. When that entry's Name is "All mail"
 * (ignoring case), its UnreadStatus becomes the count. The other paths, including an empty body, a
 * Table of "null", an empty array and any exception, yield Success(0), so the body's content never
 * leads to a Failure.
 */
package app.profile;

import result.ApiResult;

import kotlin.text.StringsKt;

import json.JsonArray;
import json.JsonObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MailCountParser extends FunctionReferenceImpl implements Function1 {

    public MailCountParser(Object receiver) {
        super(1, receiver, ProfileResponseParser.class, "parseMailCount", "parseMailCount(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p1 = (String) o;
        ApiResult<Object> mailCount1;
        try {
            // An empty body skips straight to the Success(0) fallback at the end of the method.
            if (!StringsKt.equals(p1, "", true)) {
                JsonObject jsonObject = new JsonObject(p1);
                String table = jsonObject.getString("Table");
                if (!StringsKt.equals(table, "null", true) &&
                        !StringsKt.equals(table, "null", true)) {
                    JsonArray countParser = new JsonArray(table);
                    if (countParser.length() <= 0)
                        return (new ApiResult.Success<>(0));
                    if (countParser.length() > 0) {
                        // Only index 0 is checked. An "All mail" entry at a later position is
                        // ignored, and the result is 0.
                        if (StringsKt.equals(countParser.optJSONObject(0).optString("Name",
                                ""),
                                "All mail",
                                true)) {
                            String string = countParser.optJSONObject(0).optString("UnreadStatus", "");
                            // A non-numeric UnreadStatus, such as the empty default, throws
                            // NumberFormatException. The catch swallows it, so the result is still
                            // Success(0).
                            int mailCount = Integer.parseInt(string);
                            return (new ApiResult.Success<>(mailCount));
                        }
                        return (new ApiResult.Success<>(0));
                    }
                }
            }
        } catch (Exception ignored) {}
        mailCount1 = new ApiResult.Success<>(0);
        return mailCount1;
    }
}

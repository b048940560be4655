/*
 * Parses the GET_GUEST_USERS_TAG response, a JSON object whose Data array holds guest users, into
 * a list of GuestUserModel wrapped in ApiResult.Success. If the Data array is missing, the result
 * is an empty list rather than an error. Any exception while parsing, such as malformed JSON,
 * becomes the service-unavailable result from AppHelpers.i.
 */
package app.guestuser;

import json.JsonArray;
import json.JsonObject;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import result.ApiResult;

import app.model.GuestUserModel;

public final class ParseGuestUsersFunction extends FunctionReferenceImpl implements Function1 {

    public ParseGuestUsersFunction(Object obj) {
        super(1, obj, GuestUserResponseParser.class, "parseGuestUsersData", "parseGuestUsersData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        Preconditions.checkNotNullParameter(str, "p0");
        ApiResult result;
        try {
            JsonArray usersJson = new JsonObject(str).optJSONArray("Data");
            if (usersJson != null) {
                String usersJsonString = usersJson.toString();
                Preconditions.checkNotNullExpressionValue(usersJsonString, "usersJSON.toString()");
                ArrayList list = new ArrayList<>();
                // The array is parsed again from its own text, and the loop reads that separate
                // copy.
                JsonArray users = new JsonArray(usersJsonString);
                // When there are zero entries the loop is skipped, and an empty list is still
                // returned as success.
                if (users.length() > 0) {
                    int count = users.length();
                    for (int i = 0; i < count; i++) {
                        JsonObject user = users.getJSONObject(i);
                        list.add(new GuestUserModel(user));
                    }
                }
                result = new ApiResult.Success<>(list);
            } else {
                ArrayList list = new ArrayList<>();
                result = new ApiResult.Success<>(list);
            }
        } catch (Exception e) {
            result = androidx.activity.AppHelpers.i(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}

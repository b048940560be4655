/*
 * Parses the guest-roles response, a JSON array, into a list of GuestRole objects wrapped in
 * ApiResult.Success. GuestUserResponseParser uses it for the GET_GUEST_ROLES tag. It is a Kotlin
 * function reference bound to a parser object, so it can be passed as a Function1 that takes the
 * response string. The built list is handed to a PaymentPlanTask on a single-thread executor, and
 * invoke blocks until that task ends before it returns. Any exception during parsing becomes the
 * service-unavailable result built by AppHelpers.i.
 */
package app.guestuser;

import json.JsonArray;
import json.JsonObject;

import app.role.GuestRole;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.task.PaymentPlanTask;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import result.ApiResult;

import logging.ErrorLogger;

public final class GuestRolesParseFunction extends FunctionReferenceImpl implements Function1 {
    public GuestRolesParseFunction(Object obj) {
        super(1, obj, GuestUserResponseParser.class, "parseGuestRoleData", "parseGuestRoleData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        Preconditions.checkNotNullParameter(str, "p0");
        ApiResult result;
        try {
            JsonArray jsonArray = new JsonArray(str);
            ArrayList list = new ArrayList<>();
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                // Only object entries of the array are read as roles.
                if (JsonObject.parse(jsonArray.getString(i)) instanceof JsonObject) {
                    JsonObject jsonObject = jsonArray.optJSONObject(i);
                    Preconditions.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(index)");
                    GuestRole role = new GuestRole();
                    // A missing RoleId becomes 0 and a missing RoleName becomes an empty string,
                    // so a role is still added when neither field is present.
                    role.roleId = jsonObject.optInt("RoleId", 0);
                    String roleName = jsonObject.optString("RoleName", "");
                    Preconditions.checkNotNullExpressionValue(roleName, "jsonObject.optString(\"RoleName\")");
                    role.roleName = roleName;
                    list.add(role);
                }
            }
            PaymentPlanTask task = new PaymentPlanTask(list, 0);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                // Blocks the calling thread. An interrupted or failed task is only logged, and the
                // Success result with the list is still returned.
                future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            result = new ApiResult.Success<>(list);
        } catch (Exception e) {
            result = androidx.activity.AppHelpers.i(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}

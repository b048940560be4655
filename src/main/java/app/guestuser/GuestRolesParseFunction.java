package app.guestuser;

import cn.a_2;
import cn.c_2;

import app.role.GuestRole;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.task.PaymentPlanTask;

import tl.l_2;

import ul.e_2;

import w.d;

import result.ApiResult;

import logging.ErrorLogger;

public final class GuestRolesParseFunction extends e_2 implements l_2 {
    public GuestRolesParseFunction(Object obj) {
        super(1, obj, GuestUserResponseParser.class, "parseGuestRoleData", "parseGuestRoleData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object d(Object o) {
        String str = (String) o;
        d.v(str, "p0");
        ApiResult result;
        try {
            a_2 jsonArray = new a_2(str);
            ArrayList list = new ArrayList<>();
            int count = jsonArray.g();
            for (int i = 0; i < count; i++) {
                // Only object entries of the array are read as roles.
                if (new cn.e_2(jsonArray.k(i)).e() instanceof c_2) {
                    c_2 jsonObject = jsonArray.j(i);
                    d.u(jsonObject, "jsonArray.optJSONObject(index)");
                    GuestRole role = new GuestRole();
                    role.roleId = jsonObject.s("RoleId", 0);
                    String roleName = jsonObject.x("RoleName", "");
                    d.u(roleName, "jsonObject.optString(\"RoleName\")");
                    role.roleName = roleName;
                    list.add(role);
                }
            }
            // The role list goes to PaymentPlanTask on a separate thread and this call waits for
            // it. Its return value is dropped.
            PaymentPlanTask task = new PaymentPlanTask(list, 0);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            result = new ApiResult.Success<>(list);
        } catch (Exception e) {
            // Input that is not a JSON array ends here, with the fixed apology text.
            result = androidx.activity.e_2.i(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}

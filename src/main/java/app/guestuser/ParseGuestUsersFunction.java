package app.guestuser;

import cn.a_2;
import cn.c_2;

import java.util.ArrayList;

import tl.l_2;

import ul.e_2;

import w.d;

import result.ApiResult;

import app.model.GuestUserModel;

public final class ParseGuestUsersFunction extends e_2 implements l_2 {

    public ParseGuestUsersFunction(Object obj) {
        super(1, obj, GuestUserResponseParser.class, "parseGuestUsersData", "parseGuestUsersData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Reads the "Data" array of the response object and turns each entry into a GuestUserModel.
     */
    @Override
    public Object d(Object o) {
        String str = (String) o;
        d.v(str, "p0");
        ApiResult result;
        try {
            a_2 usersJson = new c_2(str).t("Data");
            // With no Data array the result is still a success, carrying an empty list.
            if (usersJson != null) {
                String usersJsonString = usersJson.toString();
                d.u(usersJsonString, "usersJSON.toString()");
                ArrayList list = new ArrayList<>();
                a_2 users = new a_2(usersJsonString);
                if (users.g() > 0) {
                    int count = users.g();
                    for (int i = 0; i < count; i++) {
                        c_2 user = users.c(i);
                        list.add(new GuestUserModel(user));
                    }
                }
                result = new ApiResult.Success<>(list);
            } else {
                ArrayList list = new ArrayList<>();
                result = new ApiResult.Success<>(list);
            }
        } catch (Exception e) {
            result = androidx.activity.e_2.i(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}

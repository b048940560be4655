package app.profile;

import result.ApiResult;

import cn.c_2;

import tl.l_2;

import ul.e_2;

import app.util.StringUtils;

public final class AddNewAccountParser extends e_2 implements l_2 {

    public AddNewAccountParser(Object receiver) {
        super(1, receiver, ProfileResponseParser.class, "parseAddNewAccount", "parseAddNewAccount(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object d(Object o) {
        String p1 = (String) o;
        ApiResult apiResult;
        try {
            c_2 jsonResponse = new c_2(p1);
            // Status must read as the integer 1. A blank or non-numeric value falls back to 0 and
            // is treated as failure.
            if (StringUtils.toIntOrDefault(jsonResponse.x("Status", ""), 0) == 1) {
                // Both branches carry the server Message, so callers see the server text on
                // success as well as on failure.
                String message = jsonResponse.x("Message", "");
                apiResult = new ApiResult.Success<>(message);
            } else {
                String message = jsonResponse.x("Message", "");
                apiResult = new ApiResult.Failure(message, "");
            }
        } catch (Exception e) {
            apiResult = androidx.activity.e_2.i(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return apiResult;
    }
}

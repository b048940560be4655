package app.profile;

import result.ApiResult;

import cn.c_2;

import java.util.Objects;

import tl.l_2;

import ul.e_2;

public final class ForgetMeParser extends e_2 implements l_2 {

    public ForgetMeParser(Object receiver) {
        super(1, receiver, ProfileResponseParser.class, "parseForgetMeData", "parseForgetMeData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object d(Object o) {
        String p1 = (String) o;
        ApiResult apiResult;
        try {
            c_2 jsonData = new c_2(p1);
            // Only the exact string "1" counts as success. Values such as "01" or " 1" go to
            // Failure.
            if (Objects.equals(jsonData.x("Status", ""), "1")) {
                // Message is the result text on both branches.
                String message = jsonData.x("Message", "");
                apiResult = new ApiResult.Success<>(message);
            } else {
                String message = jsonData.x("Message", "");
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

package app.billing3;

import result.ApiResult;

import cn.c_2;

import java.util.Objects;

import tl.l_2;

import ul.e_2;

public final class EnrollLevelPayParser extends e_2 implements l_2 {
    public EnrollLevelPayParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseEnrollLevelPay", "parseEnrollLevelPay(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object d(Object p1) {
        String p0 = (String) p1;
        w.d.v(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) r);
        // An unparsable response falls back to an empty object, reading as not enrolled
        c_2 jsonObject = new c_2();

        try {
            c_2 jsonResponse = new c_2(p0);
            // objEnrollLevelPlan is read as a string holding nested JSON, so it is parsed a second
            // time here.
            jsonObject = new c_2(jsonResponse.x("objEnrollLevelPlan", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        c_2 isAvgObject = jsonObject;

        ApiResult appData;

        // Never returns Failure: errors above only leave the empty object in place.
        appData = new ApiResult.Success(isAvgObject.q("IsAverageBilling", false));

        return appData;
    }
}

package app.billing3;

import app.budget.ElneLioSelection;
import result.ApiResult;

import cn.c_2;

import java.util.Objects;

import tl.l_2;

import ul.e_2;

public final class SetElneLioParser extends e_2 implements l_2 {
    public SetElneLioParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseSetElneLio", "parseSetElneLio(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object d(Object p1) {
        String p0 = (String) p1;
        w.d.v(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) r);

        ApiResult appData;
        try {
            // Invalid JSON throws here and leads to the generic Failure message.
            c_2 jsonObject = new c_2(p0);
            ElneLioSelection plan = new ElneLioSelection();
            w.d.u(jsonObject.x("customerAccountId", ""), "jsonObject.optString(\"customerAccountId\")");
            w.d.u(jsonObject.x("paymentPlanId", ""), "jsonObject.optString(\"paymentPlanId\")");
            jsonObject.s("paymentPlanAmount", 0);

            // Any response that parses as JSON yields Success with a new ElneLioSelection.
            appData = new ApiResult.Success(plan);
        } catch (Exception e) {
            appData = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return appData;
    }
}

package app.billing3;

import result.ApiResult;
import app.util.StringUtils;

import cn.c_2;

import java.util.Objects;

import tl.l_2;

import ul.e_2;

public final class SetBudgetMyBillParser extends e_2 implements l_2 {
    public SetBudgetMyBillParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseSetBudgetMyBillData", "parseSetBudgetMyBillData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object d(Object p1) {
        String p0 = (String) p1;
        w.d.v(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) r);

        ApiResult ret;
        try {
            c_2 jsonResponse = new c_2(p0);
            String message;
            // Only a Status that parses to 1 counts as success; a missing or non-numeric Status
            // falls back to 0 and is treated as failure.
            if (StringUtils.parseInt(jsonResponse.x("Status", ""),  0) == 1) {
                // Both branches pass along the server Message, either as the success payload or as
                // the failure text.
                message = jsonResponse.x("Message", "");
                ret = new ApiResult.Success(message);
            } else {
                message = jsonResponse.x("Message", "");
                w.d.u(message, "jsonResponse.optString(\"Message\")");
                ret = new ApiResult.Failure(message, "");
            }
        } catch (Exception e) {
            ret = androidx.activity.e_2.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}

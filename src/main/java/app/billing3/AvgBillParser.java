package app.billing3;

import result.ApiResult;

import cn.c_2;

import java.util.Objects;

import tl.l_2;

import ul.e_2;

public final class AvgBillParser extends e_2 implements l_2 {
    public AvgBillParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseGetAvgBill", "parseGetAvgBill(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object d(Object p1) {
        String p0 = (String) p1;
        w.d.v(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) r);
        // An unparsable response falls back to an empty object, giving an empty amount
        c_2 jsonObject = new c_2();
        try {
            // Only the first element of the objGetAvgBill array is read; if that step throws, the
            // empty fallback above is kept.
            jsonObject = new c_2(p0).t("objGetAvgBill").c(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ApiResult.Success(jsonObject.x("AvgBilling", ""));
    }
}

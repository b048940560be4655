package app.billing3;

import app.billing2.AccountBills;
import result.ApiResult;

import cn.c_2;

import java.util.Objects;

import tl.l_2;

import ul.e_2;

public final class BillsAndPaymentsParser extends e_2 implements l_2 {
    public BillsAndPaymentsParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseBillsAndPaymentsData", "parseBillsAndPaymentsData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object d(Object p1) {
        String p0 = (String) p1;
        w.d.v(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) r);

        ApiResult ret;
        try {
            c_2 jsonObj = new c_2(p0);
            // Interpreting the whole response is left to AccountBills.fromJson; invalid JSON or
            // any exception there becomes the generic Failure.
            AccountBills accountBills = AccountBills.fromJson(jsonObj);
            ret = new ApiResult.Success(accountBills);
        } catch (Exception e) {
            ret = androidx.activity.e_2.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}

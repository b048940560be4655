package app.billing3;

import app.billing2.BudgetBillData;
import result.ApiResult;
import app.util.StringUtils;

import cn.a_2;
import cn.c_2;

import java.util.Objects;

import tl.l_2;

import ul.e_2;

public final class MyBudgetBillParser extends e_2 implements l_2 {
    public MyBudgetBillParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseGetMyBudgetBillData", "parseGetMyBudgetBillData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object d(Object p1) {
        String p0 = (String) p1;
        w.d.v(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) r);

        ApiResult ret;
        try {
            c_2 obsObj = null;
            BudgetBillData budgetBillData = null;
            c_2 jsonObject = new c_2(p0);
            a_2 ja = jsonObject.t("_BillingGetMyBudgetBillStatus");
            // Status and Message come only from the first element of
            // _BillingGetMyBudgetBillStatus.
            c_2 jsonData = ja.c(0);
            int status = StringUtils.parseInt(jsonData.x("Status", ""), 0);
            // Any status other than 1, including a missing or non-numeric one parsed as 0, returns
            // that element's Message as a Failure.
            if (status != 1) {
                obsObj = jsonData;
            }

            c_2 localException = obsObj;
            if (localException != null) {
                String message = jsonData.x("Message", "");
                w.d.u(message, "jsonData.optString(\"Message\")");
                return new ApiResult.Failure(message, "");
            } else {
                // On success the whole response, not just the status element, goes to
                // BudgetBillData.parse.
                budgetBillData = BudgetBillData.parse(jsonObject);

                ret = new ApiResult.Success(budgetBillData);
            }
        } catch (Exception e) {
            ret = androidx.activity.e_2.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}

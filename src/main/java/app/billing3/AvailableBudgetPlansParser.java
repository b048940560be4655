package app.billing3;

import app.budget.SelectedPlan;
import result.ApiResult;

import cn.c_2;

import java.util.Objects;

import tl.l_2;

import ul.e_2;

/**
 * The result is a single SelectedPlan, not a list.
 */
public final class AvailableBudgetPlansParser extends e_2 implements l_2 {
    public AvailableBudgetPlansParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseAvailableBudgetPlans", "parseAvailableBudgetPlans(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object d(Object p1) {
        String p0 = (String) p1;
        w.d.v(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) r);

        ApiResult ret;
        try {
            c_2 jsonObject = new c_2(p0);

            // The whole response object goes to SelectedPlan.fromJson; any exception there or
            // during parsing becomes the generic Failure message.
            ret = new ApiResult.Success(SelectedPlan.fromJson(jsonObject));
        } catch (Exception e) {
            ret = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}

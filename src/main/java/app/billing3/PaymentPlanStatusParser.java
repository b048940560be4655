package app.billing3;

import java.util.Objects;

import app.billing2.AutoPayEnrollment;
import result.ApiResult;
import tl.l_2;
import ul.e_2;

public final class PaymentPlanStatusParser
extends e_2
implements l_2 {
    public PaymentPlanStatusParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parsePaymentPlanStatusData", "parsePaymentPlanStatusData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object d(Object object) {
        String response = (String) object;
        w.d.v(response, "p0");
        // Outside the try, so a bad r throws.
        Objects.requireNonNull((BillingResponseParser) r);
        ApiResult result;
        try {
            // Any exception from parsing or from AutoPayEnrollment.fromJson returns the fixed
            // apology text; otherwise the enrollment is wrapped as success unchanged.
            AutoPayEnrollment enrollment = AutoPayEnrollment.fromJson(new cn.c_2(response));
            result = new ApiResult.Success<>(enrollment);
        }
        catch (Exception exception) {
            result = androidx.activity.e_2.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }
}

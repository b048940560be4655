package app.billing3;

import java.util.Objects;

import app.billing2.PaymentFormState;
import result.ApiResult;
import tl.l_2;
import ul.e_2;

public final class EligibilityParser
extends e_2
implements l_2 {
    public EligibilityParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseReportPaymentEligibilityData", "parseReportPaymentEligibilityData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object d(Object object) {
        String response = (String) object;
        w.d.v(response, "p0");
        // Outside the try: a null r, or one that is not a BillingResponseParser, throws rather
        // than returning a failure.
        Objects.requireNonNull((BillingResponseParser) r);
        ApiResult result;
        try {
            cn.c_2 jsonObject = new cn.c_2(response);
            PaymentFormState formState = new PaymentFormState();
            // A missing eligibilty key leaves isValid false.
            formState.isValid = jsonObject.q("eligibilty", false);
            String reason = jsonObject.x("inEligibleReason", "");
            w.d.u(reason, "jsonObject.optString(\"inEligibleReason\")");
            formState.errorText = reason;
            // the reason sent by the service is always replaced by a fixed text
            formState.errorText = "Only accounts with a past due balance can report a payment.";
            // Success is returned for eligible and ineligible accounts alike; callers must read
            // isValid.
            result = new ApiResult.Success<>(formState);
        }
        catch (Exception exception) {
            result = androidx.activity.e_2.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }
}

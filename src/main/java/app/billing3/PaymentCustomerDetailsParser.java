package app.billing3;

import java.util.Objects;

import app.billing2.BillSummary;
import app.util.StringUtils;
import result.ApiResult;
import tl.l_2;
import ul.e_2;

public final class PaymentCustomerDetailsParser
extends e_2
implements l_2 {
    public PaymentCustomerDetailsParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parsePaymentCustomerDetails", "parsePaymentCustomerDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object d(Object object) {
        String response = (String) object;
        w.d.v(response, "p0");
        // The casts and this check sit outside the try, so a wrong or null r throws instead of
        // becoming a failure result.
        Objects.requireNonNull((BillingResponseParser) r);
        BillSummary billSummary;
        try {
            cn.c_2 jsonResponse = new cn.c_2(response);
            // Status must be 1 before Data is read.
            if (StringUtils.toIntOrDefault(jsonResponse.x("Status", ""), 0) != 1) {
                String message = jsonResponse.x("Message", "");
                w.d.u(message, "jsonResponse.optString(\"Message\")");
                return new ApiResult.Failure(message, "");
            }
            cn.a_2 jsonArray = jsonResponse.t("Data");
            if (jsonArray == null) {
                jsonArray = new cn.a_2();
            }
            // Only the first Data entry is read; a missing or empty Data array hands null to
            // fromJson.
            billSummary = jsonArray.g() > 0 ? BillSummary.CREATOR.fromJson(jsonArray.j(0)) : BillSummary.CREATOR.fromJson(null);
        }
        catch (Exception exception) {
            return androidx.activity.e_2.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return new ApiResult.Success<>(billSummary);
    }
}

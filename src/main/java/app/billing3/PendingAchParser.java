package app.billing3;

import java.util.Objects;

import app.billing2.PaymentRecord;
import result.ApiResult;
import tl.l_2;
import ul.e_2;

public final class PendingAchParser
extends e_2
implements l_2 {
    public PendingAchParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parsePendingACHPaymentData", "parsePendingACHPaymentData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object d(Object object) {
        String response = (String) object;
        w.d.v(response, "p0");
        // Outside the try, so a bad r throws.
        Objects.requireNonNull((BillingResponseParser) r);
        ApiResult result;
        try {
            // The whole response object goes to PaymentRecord.fromJson; any exception there
            // returns the fixed apology text.
            PaymentRecord record = PaymentRecord.fromJson(new cn.c_2(response));
            result = new ApiResult.Success<>(record);
        }
        catch (Exception exception) {
            result = androidx.activity.e_2.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }
}

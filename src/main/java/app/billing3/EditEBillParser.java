package app.billing3;

import java.util.Objects;

import app.util.StringUtils;
import result.ApiResult;
import tl.l_2;
import ul.e_2;

public final class EditEBillParser
extends e_2
implements l_2 {
    public EditEBillParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseEditEBillDetails", "parseEditEBillDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object d(Object object) {
        String response = (String) object;
        w.d.v(response, "p0");
        // Outside the try, so a bad r throws instead of returning a failure.
        Objects.requireNonNull((BillingResponseParser) r);
        ApiResult result;
        try {
            cn.c_2 jsonResponse = new cn.c_2(response);
            // Status 1 returns Message as the success value; any other Status returns the same
            // Message as a failure.
            if (StringUtils.toIntOrDefault(jsonResponse.x("Status", ""), 0) == 1) {
                String message = jsonResponse.x("Message", "");
                result = new ApiResult.Success<>(message);
            } else {
                String message = jsonResponse.x("Message", "");
                w.d.u(message, "jsonResponse.optString(\"Message\")");
                result = new ApiResult.Failure(message, "");
            }
        }
        catch (Exception exception) {
            // Any exception while reading the response returns the fixed apology text instead of
            // Message.
            result = androidx.activity.e_2.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }
}

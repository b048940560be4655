package app.billing3;

import result.ApiResult;

import java.util.Objects;

import tl.l_2;

import ul.e_2;

public final class CurrentBillDetailsParser extends e_2 implements l_2 {
    public CurrentBillDetailsParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseCurrentBillDetails", "parseCurrentBillDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object d(Object p1) {
        String p0 = (String) p1;
        w.d.v(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) r);

        ApiResult ret;
        try {
            // Parsing is delegated to BillDetailsParser.helper; any exception it throws becomes
            // the generic Failure.
            BillDetails billDetails = BillDetailsParser.helper.parse(p0);
            ret = new ApiResult.Success(billDetails);
        } catch (Exception e) {
            ret = androidx.activity.e_2.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}

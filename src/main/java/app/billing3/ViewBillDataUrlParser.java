package app.billing3;

import result.ApiResult;

import cn.c_2;

import java.util.Objects;

import tl.l_2;

import ul.e_2;

public final class ViewBillDataUrlParser extends e_2 implements l_2 {
    public ViewBillDataUrlParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseViewBillDataUrl", "parseViewBillDataUrl(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object d(Object p1) {
        String p0 = (String) p1;
        w.d.v(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) r);

        ApiResult ret;
        try {
            c_2 jsonObject = new c_2(p0);
            // A missing fileLocation still yields Success with an empty string, so callers must
            // check for emptiness before opening it.
            String fileUrl = jsonObject.x("fileLocation", "");
            ret = new ApiResult.Success(fileUrl);
        } catch (Exception e) {
            ret = androidx.activity.e_2.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}

package app.billing3;

import app.billing2.AccountFormData;
import result.ApiResult;
import app.util.StringUtils;

import cn.a_2;
import cn.c_2;

import java.util.ArrayList;
import java.util.Objects;

import tl.l_2;

import ul.e_2;

public final class DirectDebitDetailsParser extends e_2 implements l_2 {
    public DirectDebitDetailsParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseDirectDebitDetails", "parseDirectDebitDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
    }

    
    @Override
    public Object d(Object p1) {
        String p0 = (String) p1;
        w.d.v(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) r);

        ApiResult ret;
        try {
            c_2 jsonObject = new c_2(p0);
            int status = StringUtils.parseInt(jsonObject.x("Status", ""), 0);
            // Any Status other than 1, including missing or non-numeric values parsed as 0,
            // returns the server Message as a Failure.
            if (status != 1) {
                String errorMsg = jsonObject.x("Message", "");
                w.d.u(errorMsg, "jsonResponse.optString(\"Message\")");
                return new ApiResult.Failure(errorMsg, "");
            } else {
                a_2 ja = jsonObject.t("Data");
                // A successful response without Data gives an empty account list rather than an
                // error.
                if (ja == null) {
                    ja = new a_2();
                }

                a_2 jsonArray = ja;
                // The list is sized to the array length up front and gets one AccountFormData per
                // element, in array order.
                ArrayList accounts = new ArrayList(jsonArray.g());
                int index = 0;

                for (int count = jsonArray.g(); index < count; ++index) {
                    c_2 it = jsonArray.j(index);
                    AccountFormData accountData = new AccountFormData();
                    AccountFormData.populate(it, accountData);
                    accounts.add(accountData);
                }

                ret = new ApiResult.Success(accounts);
            }
        } catch (Exception e) {
            ret = androidx.activity.e_2.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}

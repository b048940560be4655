package app.billing3;

import java.util.ArrayList;
import java.util.Objects;

import app.billing2.PaymentMessage;
import app.util.StringUtils;
import result.ApiResult;
import tl.l_2;
import ul.e_2;

public final class BillConfigParser
extends e_2
implements l_2 {
    public BillConfigParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseBillConfigDetails", "parseBillConfigDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object d(Object object) {
        String response = (String) object;
        w.d.v(response, "p0");
        // Outside the try, so a bad r throws.
        Objects.requireNonNull((BillingResponseParser) r);
        ApiResult result;
        try {
            // A missing configSettings array yields an empty success list, not a failure.
            cn.a_2 configSettings = new cn.c_2(response).t("configSettings");
            if (configSettings == null) {
                configSettings = new cn.a_2();
            }
            int n = configSettings.g();
            // The list gets one entry per array position, in order.
            ArrayList list = new ArrayList<>(n);
            for (int index = 0; index < n; index++) {
                cn.c_2 jsonBillConfigItem = configSettings.j(index);
                // A null entry is read as an empty object, so it still adds a PaymentMessage
                // instead of being skipped.
                if (jsonBillConfigItem == null) {
                    jsonBillConfigItem = new cn.c_2();
                }
                PaymentMessage message = new PaymentMessage();
                String configType = StringUtils.nullToEmpty(jsonBillConfigItem.x("ConfigType", ""));
                w.d.v(configType, "<set-?>");
                // ConfigType becomes errorCode and ConfigValue becomes errorMessage.
                message.errorCode = configType;
                String configValue = StringUtils.nullToEmpty(jsonBillConfigItem.x("ConfigValue", ""));
                w.d.v(configValue, "<set-?>");
                message.errorMessage = configValue;
                w.d.v(StringUtils.nullToEmpty(jsonBillConfigItem.x("IsActive", "")), "<set-?>");
                list.add(message);
            }
            result = new ApiResult.Success<>(list);
        }
        catch (Exception exception) {
            result = androidx.activity.e_2.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }
}

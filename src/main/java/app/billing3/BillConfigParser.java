/*
 * Parses a configuration response into an ApiResult whose Success value is a list of
 * PaymentMessage objects, one per element of the configSettings array. ConfigType is copied into
 * errorCode and ConfigValue into errorMessage. The class is a function reference bound to a
 * BillingResponseParser receiver, so callers run it through Function1.invoke with the raw response
 * text. Any exception during parsing replaces the result with what AppHelpers.i returns for that
 * exception and a fixed apology text.
 */
package app.billing3;

import java.util.ArrayList;
import java.util.Objects;

import app.billing2.PaymentMessage;
import app.util.StringUtils;
import result.ApiResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class BillConfigParser
extends FunctionReferenceImpl
implements Function1 {
    public BillConfigParser(Object receiver) {
        // The arity, owner class, name and signature only describe the referenced parser method;
        // the parsing itself is done in invoke below, not by calling that method.
        super(1, receiver, BillingResponseParser.class, "parseBillConfigDetails", "parseBillConfigDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        // The receiver is only checked for null, and this check sits outside the try, so a null
        // receiver throws to the caller instead of producing the apology result.
        Objects.requireNonNull((BillingResponseParser) receiver);
        ApiResult result;
        try {
            json.JsonArray configSettings = new json.JsonObject(response).optJSONArray("configSettings");
            // A response without configSettings yields Success with an empty list, not a failure.
            if (configSettings == null) {
                configSettings = new json.JsonArray();
            }
            int n = configSettings.length();
            ArrayList list = new ArrayList<>(n);
            for (int index = 0; index < n; index++) {
                json.JsonObject jsonBillConfigItem = configSettings.optJSONObject(index);
                // A null entry becomes an empty object and so gives a message with two empty
                // strings, keeping one message per index in array order.
                if (jsonBillConfigItem == null) {
                    jsonBillConfigItem = new json.JsonObject();
                }
                PaymentMessage message = new PaymentMessage();
                String configType = StringUtils.nullToEmpty(jsonBillConfigItem.optString("ConfigType", ""));
                Preconditions.checkNotNullParameter(configType, "<set-?>");
                message.errorCode = configType;
                String configValue = StringUtils.nullToEmpty(jsonBillConfigItem.optString("ConfigValue", ""));
                Preconditions.checkNotNullParameter(configValue, "<set-?>");
                message.errorMessage = configValue;
                // IsActive is read and checked but not stored on the message.
                Preconditions.checkNotNullParameter(StringUtils.nullToEmpty(jsonBillConfigItem.optString("IsActive", "")), "<set-?>");
                list.add(message);
            }
            result = new ApiResult.Success<>(list);
        }
        catch (Exception exception) {
            result = androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }
}

/*
 * Turns a direct-debit response into a list of AccountFormData. The top-level Status has to parse
 * to 1; otherwise the server's Message comes back as a Failure. On success, each element of the
 * Data array is copied into a fresh AccountFormData by AccountFormData.populate, and the list
 * keeps array order.
 */
package app.billing3;

import app.billing2.AccountFormData;
import result.ApiResult;
import app.util.StringUtils;

import json.JsonArray;
import json.JsonObject;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class DirectDebitDetailsParser extends FunctionReferenceImpl implements Function1 {
    public DirectDebitDetailsParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseDirectDebitDetails", "parseDirectDebitDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
    }

    
    @Override
    public Object invoke(Object p1) {
        String p0 = (String) p1;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);

        ApiResult ret;
        try {
            JsonObject jsonObject = new JsonObject(p0);
            // Only a Status that parses to 1 goes on to the Data array. For example, "1" succeeds
            // and "0" returns the Message; 0 is also the fallback value given to parseInt.
            int status = StringUtils.parseInt(jsonObject.optString("Status", ""), 0);
            if (status != 1) {
                String errorMsg = jsonObject.optString("Message", "");
                Preconditions.checkNotNullExpressionValue(errorMsg, "jsonResponse.optString(\"Message\")");
                // Returns at once, bypassing ret; the second Failure argument is always empty.
                return new ApiResult.Failure(errorMsg, "");
            } else {
                JsonArray ja = jsonObject.optJSONArray("Data");
                // A missing Data array gives an empty Success list rather than an error.
                if (ja == null) {
                    ja = new JsonArray();
                }

                JsonArray jsonArray = ja;
                // The list is presized to the array length.
                ArrayList accounts = new ArrayList(jsonArray.length());
                int index = 0;

                for (int count = jsonArray.length(); index < count; ++index) {
                    // optJSONObject's value is passed to populate as is, with no null check on
                    // this element.
                    JsonObject it = jsonArray.optJSONObject(index);
                    AccountFormData accountData = new AccountFormData();
                    AccountFormData.populate(it, accountData);
                    accounts.add(accountData);
                }

                ret = new ApiResult.Success(accounts);
            }
        } catch (Exception e) {
            // Malformed JSON or an exception from populate reaches AppHelpers.i along with the
            // generic message.
            ret = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}

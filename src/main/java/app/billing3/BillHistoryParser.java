/*
 * Parses a billing-history response into an ApiResult wrapping a BillSummaryList. It is a function
 * reference bound to a BillingResponseParser receiver. invoke reads the objBillingHistoryEntity
 * array and converts each element with BillHistoryEntry.fromJson into the summary's bills list.
 * The objBillingPaymentHistoryEntity array is converted entry by entry in the same way. Invalid
 * JSON or any other exception yields the AppHelpers.i result with the fixed apology text.
 */
package app.billing3;

import java.util.ArrayList;
import java.util.Objects;

import app.billing2.BillHistoryEntry;
import app.billing2.BillSummaryList;
import result.ApiResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class BillHistoryParser
extends FunctionReferenceImpl
implements Function1 {
    public BillHistoryParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseBillHistoryDetails", "parseBillHistoryDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        ApiResult result;
        try {
            json.JsonObject jsonObject = new json.JsonObject(response);
            BillSummaryList billSummaryList = new BillSummaryList();
            json.JsonArray jsonArray = jsonObject.optJSONArray("objBillingHistoryEntity");
            ArrayList<BillHistoryEntry> list = new ArrayList<>();
            int i = 0;
            // A missing bills array leaves bills as an empty list, and the result is still
            // Success.
            if (jsonArray != null) {
                int length = jsonArray.length();
                for (int index = 0; index < length; index++) {
                    json.JsonObject billJson = jsonArray.optJSONObject(index);
                    Preconditions.checkNotNullExpressionValue(billJson, "jsonBillDataJsonArray.optJSONObject(i)");
                    list.add(BillHistoryEntry.fromJson(billJson));
                }
            }
            billSummaryList.bills = list;
            json.JsonArray paymentsArray = jsonObject.optJSONArray("objBillingPaymentHistoryEntity");
            ArrayList list2 = new ArrayList<>();
            if (paymentsArray != null) {
                int length = paymentsArray.length();
                // The payment loop starts from i, which is still 0 because the bills loop counted
                // with its own index.
                for (; i < length; i++) {
                    json.JsonObject paymentJson = paymentsArray.optJSONObject(i);
                    Preconditions.checkNotNullExpressionValue(paymentJson, "jsonPaymentsDataJsonArray.optJSONObject(i)");
                    list2.add(BillHistoryEntry.fromJson(paymentJson));
                }
            }
            // Success is returned even when neither array is present.
            result = new ApiResult.Success<>(billSummaryList);
        }
        catch (Exception exception) {
            // Any exception, including one from BillHistoryEntry.fromJson on a single entry, drops the
            // whole list and returns the fixed apology text.
            result = androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }
}

package app.billing3;

import java.util.ArrayList;
import java.util.Objects;

import app.billing2.BillSummary2;
import app.billing2.BillSummaryList;
import result.ApiResult;
import tl.l_2;
import ul.e_2;

public final class BillHistoryParser
extends e_2
implements l_2 {
    public BillHistoryParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseBillHistoryDetails", "parseBillHistoryDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object d(Object object) {
        String response = (String) object;
        w.d.v(response, "p0");
        // Outside the try, so a bad r throws instead of returning a failure.
        Objects.requireNonNull((BillingResponseParser) r);
        ApiResult result;
        try {
            cn.c_2 jsonObject = new cn.c_2(response);
            BillSummaryList billSummaryList = new BillSummaryList();
            // A missing objBillingHistoryEntity gives an empty bills list, never null.
            cn.a_2 jsonArray = jsonObject.t("objBillingHistoryEntity");
            ArrayList<BillSummary2> list = new ArrayList<>();
            int i = 0;
            if (jsonArray != null) {
                int length = jsonArray.g();
                // Bills keep the order of the response array.
                for (int index = 0; index < length; index++) {
                    cn.c_2 billJson = jsonArray.j(index);
                    w.d.u(billJson, "jsonBillDataJsonArray.optJSONObject(i)");
                    list.add(BillSummary2.fromJson(billJson));
                }
            }
            billSummaryList.bills = list;
            cn.a_2 paymentsArray = jsonObject.t("objBillingPaymentHistoryEntity");
            ArrayList list2 = new ArrayList<>();
            if (paymentsArray != null) {
                int length = paymentsArray.g();
                for (; i < length; i++) {
                    cn.c_2 paymentJson = paymentsArray.j(i);
                    w.d.u(paymentJson, "jsonPaymentsDataJsonArray.optJSONObject(i)");
                    list2.add(BillSummary2.fromJson(paymentJson));
                }
            }
            result = new ApiResult.Success<>(billSummaryList);
        }
        catch (Exception exception) {
            // Any exception, including one from BillSummary2.fromJson on a single entry, drops the
            // whole list and returns the fixed apology text.
            result = androidx.activity.e_2.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }
}

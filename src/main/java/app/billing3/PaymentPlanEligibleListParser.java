package app.billing3;

import app.billing2.ReferenceData;
import result.ApiResult;

import cn.a_2;
import cn.c_2;

import java.util.ArrayList;
import java.util.Objects;

import tl.l_2;

import ul.e_2;

/**
 * Parses a top-level JSON array into a Success list of ReferenceData, one per element, each
 * carrying only its id.
 */
public final class PaymentPlanEligibleListParser extends e_2 implements l_2 {
    public PaymentPlanEligibleListParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseGetPaymentPlanEligibleListDetailData", "parseGetPaymentPlanEligibleListDetailData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);  }

    
    @Override
    public Object d(Object p1) {
        String p0 = (String) p1;
        w.d.v(p0, "p0");
        Objects.requireNonNull((BillingResponseParser) r);

        ApiResult ret;
        try {
            ArrayList elements1 = new ArrayList();
            a_2 jsonArray = new a_2(p0);
            ArrayList elements3 = new ArrayList();
            int i = 0;

            // The count is read once before the loop; an empty array yields an empty Success list.
            for (int count = jsonArray.g(); i < count; ++i) {
                c_2 jsonData = jsonArray.c(i);
                ReferenceData ref = new ReferenceData();
                String id = jsonData.x("id", "");
                w.d.u(id, "jsonData.optString(\"id\")");
                // A missing id becomes an empty reference, not an error.
                ref.reference = id;
                w.d.u(jsonData.x("winterAssistancePlan", ""), "jsonData.optString(\"winterAssistancePlan\")");
                w.d.u(jsonData.x("enrollmentType", ""), "jsonData.optString(\"enrollmentType\")");
                w.d.u(jsonData.x("name", ""), "jsonData.optString(\"name\")");

                elements3.add(ref);
            }

            elements1.addAll(elements3);

            ret = new ApiResult.Success(elements1);
        } catch (Exception e) {
            ret = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return ret;
    }
}

/*
 * Function object bound to a BillingResponseParser that parses the fee reply as an org.json object
 * and copies three values into a new PaymentReceipt, returned as a Success.
 */
package app.billing3;

import java.util.Objects;

import org.json.JSONObject;

import app.billing2.PaymentReceipt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;
import result.ApiResult;

/** Reads the fee quoted for a payment (CONVENIENCE FEE content): the fee, and the largest amount payable as receiptAmount. */
public final class ConvenienceFeeParser extends FunctionReferenceImpl implements Function1 {
    public ConvenienceFeeParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "getConvenienceFee", "getConvenienceFee(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        try {
            JSONObject json = new JSONObject(response);
            PaymentReceipt receipt = new PaymentReceipt();
            // optString turns numbers into text, so {"convenienceFee": 1.95} gives fee "1.95"; a
            // missing key leaves the field as an empty string, and the reply is still a Success.
            receipt.receiptAmount = json.optString("maxAmount", "");
            receipt.fee = json.optString("convenienceFee", "");
            // The reply's paymentAmount goes into receiptDate.
            receipt.receiptDate = json.optString("paymentAmount", "");
            return new ApiResult.Success<>(receipt);
        } catch (Exception exception) {
            return androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

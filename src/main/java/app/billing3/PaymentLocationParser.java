/*
 * Function object bound to a BillingResponseParser that parses the reply with the app's
 * JsonObject, checks Status, and turns each usable Data element into a PaymentLocation through
 * PaymentLocation.CREATOR.fromJson.
 */
package app.billing3;

import java.util.Objects;

import java.util.ArrayList;

import json.JsonArray;
import json.JsonObject;

import app.billing2.PaymentLocation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;
import result.ApiResult;

/** Reads the payment locations: Status 1 with a Data array of locations, else a Failure with Message. */
public final class PaymentLocationParser extends FunctionReferenceImpl implements Function1 {
    public PaymentLocationParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parsePaymentLocation", "parsePaymentLocation(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object object) {
        String response = (String) object;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        try {
            JsonObject json = new JsonObject(response);
            // A missing Status reads as 0, so the reply becomes a Failure with Message, or with an
            // empty text if Message is absent.
            if (json.optInt("Status", 0) != 1) {
                return new ApiResult.Failure(json.optString("Message", ""), "");
            }
            // A null Data gives a Success with an empty list.
            JsonArray data = json.optJsonArray("Data");
            ArrayList<PaymentLocation> locations = new ArrayList<>();
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JsonObject item = data.optJsonObject(i);
                    // Elements for which optJsonObject gives null are skipped, so the list can be
                    // shorter than Data.
                    if (item != null) {
                        locations.add(PaymentLocation.CREATOR.fromJson(item));
                    }
                }
            }
            return new ApiResult.Success<>(locations);
        } catch (Exception exception) {
            // An exception from any one element discards the locations already read.
            return androidx.activity.AppHelpers.i(exception, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

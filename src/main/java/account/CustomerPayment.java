package account;

import org.json.JSONObject;

import json.JsonObject;

/** Reads the customerPayment object of a bills-and-payments transaction into a PaymentRecord. */
public final class CustomerPayment {
    private CustomerPayment() {
    }

    public static PaymentRecord fromJson(JSONObject json) {
        return PaymentRecord.fromJson(new JsonObject(json.toString()));
    }
}

/*
 * Reduces an update-card response to its integer "status" and wraps it in a success. A null body
 * is treated as empty text. A body that fails to parse leaves the empty object in place, so status
 * falls back to 0 rather than producing a failure.
 */
package app.payment3;

import result.ApiResult;

import json.JsonObject;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CardUpdatedParser extends FunctionReferenceImpl implements Function1 {
    public CardUpdatedParser(Object obj) {
        super(1, obj, PaymentApiResponseParser.class, "parseCardUpdatedData", "parseCardUpdatedData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        Object obj;
        Objects.requireNonNull((PaymentApiResponseParser) this.receiver);
        JsonObject jsonObject = new JsonObject();
        try {
            if (str == null) {
                str = "";
            }
            jsonObject = new JsonObject(str);
        } catch (Exception unused) {
        }
        // For example, {"status":1} gives Success(1), and the text "oops" gives Success(0).
        obj = new ApiResult.Success(Integer.valueOf(jsonObject.optInt("status", 0)));
        return obj;
    }
}

/*
 * Reads a JSON object body into a ContactDetails, choosing a residential or business form from
 * addressTypeId and filling the name fields to match. ResponseParser builds it for the
 * GET_ACCOUNT_TYPE_AND_NAME tag. A failure anywhere in the parse returns AppHelpers.i's result
 * with a fixed message.
 */
package app.response.parser;

import androidx.activity.AppHelpers;
import billing.ContactDetails;
import json.JsonObject;
import result.ApiResult;
import app.util.StringUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class AddressTypeDetailParser extends FunctionReferenceImpl implements Function1 {
    public AddressTypeDetailParser(Object obj) {
        super(1, obj, ResponseParser.class, "parseAddressTypeDetail", "parseAddressTypeDetail(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        String p02 = (String) p0;
        Preconditions.checkNotNullParameter(p02, "p0");
        ResponseParser responseParser = (ResponseParser) this.receiver;
        // Dereferences the receiver before the try, so a null receiver throws NullPointerException
        // to the caller instead of reaching the fallback.
        responseParser.getClass();
        try {
            JsonObject jsonObject = new JsonObject(p02);
            ContactDetails contactDetails = new ContactDetails();
            // A missing addressTypeId defaults to 1, so the body is read as residential; for
            // example a value of 2 yields typeCode 2 and customerType "BUS".
            int addressTypeId = jsonObject.optInt("addressTypeId", 1);
            contactDetails.typeCode = addressTypeId;
            contactDetails.customerType = addressTypeId == 1 ? "RES" : "BUS";
            // Residential bodies fill firstName and lastName, while the else branch sets only
            // firstName and leaves lastName as the new ContactDetails holds it.
            if (Preconditions.areEqual(contactDetails.customerType, "RES")) {
                String optString = StringUtils.orEmpty(jsonObject.optString("firstName", ""));
                Preconditions.checkNotNullParameter(optString, "<set-?>");
                contactDetails.firstName = optString;
                String optString2 = jsonObject.optString("middleName", "");
                Preconditions.checkNotNullParameter(StringUtils.orEmpty(optString2), "<set-?>");
                String optString3 = jsonObject.optString("lastName", "");
                String lastName = StringUtils.orEmpty(optString3);
                Preconditions.checkNotNullParameter(lastName, "<set-?>");
                contactDetails.lastName = lastName;
            } else {
                String optString4 = jsonObject.optString("firstName", "");
                String firstName = StringUtils.orEmpty(optString4);
                Preconditions.checkNotNullParameter(firstName, "<set-?>");
                contactDetails.firstName = firstName;
            }
            return new ApiResult.Success(contactDetails);
        } catch (Exception e) {
            return AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

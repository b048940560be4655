/*
 * Reads an account JSON object's top-level fields and its nested mailing-address object, each with
 * a default for a missing key. It then checks every string it read for null and returns a new
 * AccountParser.
 */
package app.account;

import json.JsonObject;
import app.util.Preconditions;

public final class AccountParser {
    /**
     * String reads default to "", paperlessFlag defaults to 0, and accountType and status default
     * to -1, so a missing key yields a default instead of an exception. The returned object is the
     * one created on the first line, and nothing is assigned to it in between.
     */
    public static final AccountParser parseAccount(JsonObject jsonObject) {
        AccountParser acc = new AccountParser();
        String accountNumber = jsonObject.optString("accountNumber", "");
        String accountId = jsonObject.optString("accountId", "");
        int paperlessFlag = jsonObject.optInt("paperlessFlag", 0);
        String paperlessDate = jsonObject.optString("paperlessStatusDate", "");
        int accountType = jsonObject.optInt("accountType", -1);
        int status2 = jsonObject.optInt("status", -1);
        String closedDate = jsonObject.optString("accountClosedDate", "");
        JsonObject mailingJson = jsonObject.optJsonObject("mailingAddressVm");
        // When optJsonObject gives null, an empty object stands in, so all nine address reads
        // below fall back to "" rather than dereferencing null.
        if (mailingJson == null) {
            mailingJson = new JsonObject();
        }
        String addressType = mailingJson.optString("addressType", "");
        String address1 = mailingJson.optString("address1", "");
        String address2 = mailingJson.optString("address2", "");
        String address3 = mailingJson.optString("address3", "");
        String city = mailingJson.optString("city", "");
        String state = mailingJson.optString("state", "");
        String country = mailingJson.optString("country", "");
        String zip = mailingJson.optString("postalCode", "");
        String nickname = mailingJson.optString("nickName", "");
        // The null checks run only after every read has finished, so a null from any key is
        // reported by its quoted expression label once all fields have been read.
        Preconditions.checkNotNullExpressionValue(accountNumber, "jsonObject.optString(\"accountNumber\")");
        Preconditions.checkNotNullExpressionValue(accountId, "jsonObject.optString(\"accountId\")");
        Preconditions.checkNotNullExpressionValue(paperlessDate, "jsonObject.optString(\"paperlessStatusDate\")");
        Preconditions.checkNotNullExpressionValue(closedDate, "jsonObject.optString(\"accountClosedDate\")");
        Preconditions.checkNotNullExpressionValue(addressType, "innerJsonObject.optString(\"addressType\")");
        Preconditions.checkNotNullExpressionValue(address1, "innerJsonObject.optString(\"address1\", \"\")");
        Preconditions.checkNotNullExpressionValue(address2, "innerJsonObject.optString(\"address2\", \"\")");
        Preconditions.checkNotNullExpressionValue(address3, "innerJsonObject.optString(\"address3\", \"\")");
        Preconditions.checkNotNullExpressionValue(city, "innerJsonObject.optString(\"city\")");
        Preconditions.checkNotNullExpressionValue(state, "innerJsonObject.optString(\"state\")");
        Preconditions.checkNotNullExpressionValue(country, "innerJsonObject.optString(\"country\")");
        Preconditions.checkNotNullExpressionValue(zip, "innerJsonObject.optString(\"postalCode\")");
        Preconditions.checkNotNullExpressionValue(nickname, "innerJsonObject.optString(\"nickName\")");
        return acc;
    }
}

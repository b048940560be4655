/*
 * Reads the like result from element 0 of the objEfficienncyLikeCount array into a new
 * PromotionStatus and returns it in Success. Field handling matches ParseViewsDataFunction, except
 * that there the fields sit at the top level of the response.
 */
package app.efficiency2;

import json.JsonObject;

import energysaving.PromotionStatus;

import java.util.Objects;

import app.util.StringUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import result.ApiResult;

public final class ParseLikeDataFunction extends FunctionReferenceImpl implements Function1 {
    public ParseLikeDataFunction(Object obj) {
        super(1, obj, EfficiencyResponseParser.class, "parseLikeData", "parseLikeData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        ApiResult success;
        Preconditions.checkNotNullParameter(response, "p0");
        Object obj = this.receiver;
        Objects.requireNonNull((EfficiencyResponseParser) obj);
        try {
            // Only element 0 is read, and any further elements are ignored; the key is looked up
            // exactly as spelled, with the doubled n.
            JsonObject jsonObject = new JsonObject(response).optJsonArray("objEfficienncyLikeCount").optJsonObject(0);
            Preconditions.checkNotNullExpressionValue(jsonObject, "likeCountArray.optJSONObject(0)");
            String empty = "";
            PromotionStatus paperlessStatusFragment = new PromotionStatus();
            // PromotionId arrives as a string and is converted to an int by StringUtils.toInt
            // before being stored.
            paperlessStatusFragment.setPromotionId(StringUtils.toInt(jsonObject.optString("PromotionId", empty), 0, 1));
            // Status, UpdatedCount, ProgramStatus, LikeCount and EnrollCount are kept as strings,
            // and each missing key becomes an empty string rather than null.
            String optString = jsonObject.optString("Status", empty);
            Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(\"Status\")");
            paperlessStatusFragment.setStatus(optString);
            String optString2 = jsonObject.optString("UpdatedCount", empty);
            Preconditions.checkNotNullExpressionValue(optString2, "jsonObject.optString(\"UpdatedCount\")");
            paperlessStatusFragment.setUpdatedCount(optString2);
            // IsLike is the only boolean field and is false when absent.
            paperlessStatusFragment.setLike(jsonObject.optBoolean("IsLike", false));
            String optString3 = jsonObject.optString("ProgramStatus", empty);
            Preconditions.checkNotNullExpressionValue(optString3, "jsonObject.optString(\"ProgramStatus\")");
            paperlessStatusFragment.setProgramStatus(optString3);
            String optString4 = jsonObject.optString("LikeCount", empty);
            Preconditions.checkNotNullExpressionValue(optString4, "jsonObject.optString(\"LikeCount\")");
            paperlessStatusFragment.setLikeCount(optString4);
            String optString5 = jsonObject.optString("EnrollCount", empty);
            Preconditions.checkNotNullExpressionValue(optString5, "jsonObject.optString(\"EnrollCount\")");
            paperlessStatusFragment.setEnrollCount(optString5);
            success = new ApiResult.Success(paperlessStatusFragment);
        } catch (Exception e) {
            // Any failure while reading the array or its first element ends here with the generic
            // unavailable text.
            success = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return success;
    }
}

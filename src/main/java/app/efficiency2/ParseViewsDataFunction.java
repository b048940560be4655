/*
 * Copies the promotion fields of a view-efficiency response, read from the top-level JSON object,
 * into a new PromotionStatus and returns it in Success.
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

public final class ParseViewsDataFunction extends FunctionReferenceImpl implements Function1 {
    public ParseViewsDataFunction(Object obj) {
        super(1, obj, EfficiencyResponseParser.class, "parseViewsData", "parseViewsData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        ApiResult success;
        Preconditions.checkNotNullParameter(response, "p0");
        Object obj = this.receiver;
        Objects.requireNonNull((EfficiencyResponseParser) obj);
        try {
            JsonObject jsonObject = new JsonObject(response);
            String empty = "";
            PromotionStatus status = new PromotionStatus();
            // PromotionId arrives as a string and is converted to an int by StringUtils.toInt
            // before being stored.
            status.setPromotionId(StringUtils.toInt(jsonObject.optString("PromotionId", empty), 0, 1));
            // Status, UpdatedCount, ProgramStatus, LikeCount and EnrollCount are kept as strings,
            // and each missing key becomes "" rather than null.
            String optString = jsonObject.optString("Status", empty);
            Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(\"Status\")");
            status.setStatus(optString);
            String optString2 = jsonObject.optString("UpdatedCount", empty);
            Preconditions.checkNotNullExpressionValue(optString2, "jsonObject.optString(\"UpdatedCount\")");
            status.setUpdatedCount(optString2);
            // IsLike is the only boolean field and is false when absent.
            status.setLike(jsonObject.optBoolean("IsLike", false));
            String optString3 = jsonObject.optString("ProgramStatus", empty);
            Preconditions.checkNotNullExpressionValue(optString3, "jsonObject.optString(\"ProgramStatus\")");
            status.setProgramStatus(optString3);
            String optString4 = jsonObject.optString("LikeCount", empty);
            Preconditions.checkNotNullExpressionValue(optString4, "jsonObject.optString(\"LikeCount\")");
            status.setLikeCount(optString4);
            String optString5 = jsonObject.optString("EnrollCount", empty);
            Preconditions.checkNotNullExpressionValue(optString5, "jsonObject.optString(\"EnrollCount\")");
            status.setEnrollCount(optString5);
            success = new ApiResult.Success(status);
        } catch (Exception e) {
            // Any exception while building the object or converting a field becomes a failure with
            // the generic unavailable text.
            success = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return success;
    }
}

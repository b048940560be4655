/*
 * Parses a rank response. When Status is 1 it fills a new RankData from the Data object and
 * returns it in Success; otherwise it returns a Failure with the server's Message.
 */
package app.efficiency2;

import json.JsonObject;

import energysaving.RankData;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import result.ApiResult;

public final class ParseRankDataFunction extends FunctionReferenceImpl implements Function1 {
    public ParseRankDataFunction(Object obj) {
        super(1, obj, EfficiencyResponseParser.class, "parseRankData", "parseRankData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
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
            if (jsonObject.optInt("Status", 0) == 1) {
                RankData rankData = new RankData();
                // The body is parsed a second time from the same text, so the Data object read
                // here matches what jsonObject holds.
                rankData.parse(new JsonObject(response).getJsonObject("Data"));
                success = new ApiResult.Success(rankData);
            } else {
                // Unlike the add-tip and unenroll parsers there is no generic fallback, so a
                // missing Message yields a Failure with an empty text.
                String optString = jsonObject.optString("Message", "");
                Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(\"Message\")");
                success = new ApiResult.Failure(optString, "");
            }
        } catch (Exception e) {
            // Any exception, including one raised by RankData.parse, becomes a failure with the
            // generic unavailable text.
            success = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return success;
    }
}

/*
 * Handles the save-survey response by returning the response string unchanged in Success after the
 * receiver check.
 */
package app.efficiency2;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import result.ApiResult;

public final class ParseSurveyResultFunction extends FunctionReferenceImpl implements Function1 {
    public ParseSurveyResultFunction(Object obj) {
        super(1, obj, EfficiencyResponseParser.class, "parseSurveyResult", "parseSurveyResult(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        Preconditions.checkNotNullParameter(response, "p0");
        Object obj = this.receiver;
        Objects.requireNonNull((EfficiencyResponseParser) obj);
        try {
            // The body is not built into a JsonObject here, so any text, JSON or not, comes back
            // as Success.
            return new ApiResult.Success(response);
        } catch (Exception e) {
            return androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}

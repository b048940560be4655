/*
 * Routes a raw API response string to a parse function chosen by its request tag and returns the
 * ApiResult that function yields. parseResponse checks both string inputs, then matches requestTag
 * against fixed constants. Each matching branch builds one of the Parse…Function objects with this
 * parser as its receiver. It hands that object, the response and the request code to one of two
 * base-class entry points, parseJson or parseJsonWithDefaults$default. A tag that matches no case
 * falls through to a Failure rather than an exception.
 */
package app.efficiency2;

import parser.ApiResponseParser;

import result.ApiResult;

import app.util.Preconditions;

import app.efficiency2.ParseAllMasterFunction;
import app.efficiency2.ParseValidateAllMasterFunction;
import app.efficiency2.ParseHouseHoldDataFunction;
import app.efficiency2.ParseSurveyQuestionFunction;
import app.efficiency2.ParseSurveyResultFunction;
import app.efficiency2.ParseGetSurveyResultFunction;
import app.efficiency2.ParseRecommendationResultFunction;
import app.efficiency2.ParseDRDataFunction;
import app.efficiency2.ParseStatusCampaignOptDataFunction;
import app.efficiency2.ParseWaysToSaveDataFunction;
import app.efficiency2.ParseViewsDataFunction;
import app.efficiency2.ParseUnenrollDataFunction;
import app.efficiency2.ParseAddTipDataFunction;
import app.efficiency2.ParseLikeDataFunction;
import app.efficiency2.ParseGoalDataFunction;
import app.efficiency2.ParseDeleteEnlistDataFunction;
import app.efficiency2.ParseGoalByYearDataFunction;
import app.efficiency2.ParseRankDataFunction;

/**
 * Declares no fields of its own; every branch passes this instance to the function it creates, and
 * that function checks the instance's type before parsing.
 */
public final class EfficiencyResponseParser extends ApiResponseParser {
    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int requestCode) {
        // Both checks run before the switch, so a null response or tag stops here even when the
        // tag would reach the default branch; requestCode is a primitive and needs no check.
        Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
        Preconditions.checkNotNullParameter(requestTag, "requestTag");
        // Tags are matched by exact, case-sensitive String.equals, so "get_goal" does not reach
        // the GET_GOAL branch; the constants mix upper snake case and camel case and must be
        // copied exactly.
        switch (requestTag) {
            case "GET_SAVED_SURVEY":
                return parseJson(apiResponse, requestCode, new ParseGetSurveyResultFunction(this));
            case "GET_HOUSE_HOLD_DATA":
                // Eight tags go through parseJsonWithDefaults$default with identical trailing
                // arguments: household, rank, DR, all-masters, add/delete tips, eligibility,
                // save-survey and campaign opt. The other ten use parseJson, so keep a tag on its
                // current entry point when editing.
                return ApiResponseParser.parseJsonWithDefaults$default(this, apiResponse, requestCode, new ParseHouseHoldDataFunction(this), null, 8, null);
            case "LIKE_EFFICIENCY":
                return parseJson(apiResponse, requestCode, new ParseLikeDataFunction(this));
            case "GET_GOAL":
                return parseJson(apiResponse, requestCode, new ParseGoalDataFunction(this));
            case "GetEfficiencyRank":
                return ApiResponseParser.parseJsonWithDefaults$default(this, apiResponse, requestCode, new ParseRankDataFunction(this), null, 8, null);
            case "UNENROLL_EFFICIENCY":
                return parseJson(apiResponse, requestCode, new ParseUnenrollDataFunction(this));
            case "RECOMMENDATIONS":
                return parseJson(apiResponse, requestCode, new ParseRecommendationResultFunction(this));
            // Parses the same way as GET_GOAL, since both function classes wrap GoalData.fromJson
            // applied to the whole body.
            case "GetMyYearlyGoal":
                return parseJson(apiResponse, requestCode, new ParseGoalByYearDataFunction(this));
            case "GETDRDATA":
                return ApiResponseParser.parseJsonWithDefaults$default(this, apiResponse, requestCode, new ParseDRDataFunction(this), null, 8, null);
            case "GetAllMastersMob":
                return ApiResponseParser.parseJsonWithDefaults$default(this, apiResponse, requestCode, new ParseAllMasterFunction(this), null, 8, null);
            case "GET_EFFICIENCY":
                return parseJson(apiResponse, requestCode, new ParseWaysToSaveDataFunction(this));
            case "VIEW_EFFICIENCY":
                return parseJson(apiResponse, requestCode, new ParseViewsDataFunction(this));
            case "AddDeleteSavingTips":
                return ApiResponseParser.parseJsonWithDefaults$default(this, apiResponse, requestCode, new ParseDeleteEnlistDataFunction(this), null, 8, null);
            case "ValidateEligibilityMob":
                return ApiResponseParser.parseJsonWithDefaults$default(this, apiResponse, requestCode, new ParseValidateAllMasterFunction(this), null, 8, null);
            case "GET_SURVEY_QUESTION":
                return parseJson(apiResponse, requestCode, new ParseSurveyQuestionFunction(this));
            case "ADD_SAVING_TIP":
                return parseJson(apiResponse, requestCode, new ParseAddTipDataFunction(this));
            case "SAVE_GET_SURVEY_QUESTION":
                return ApiResponseParser.parseJsonWithDefaults$default(this, apiResponse, requestCode, new ParseSurveyResultFunction(this), null, 8, null);
            case "CAMPAIGN_OPT_IN_OUT":
                return ApiResponseParser.parseJsonWithDefaults$default(this, apiResponse, requestCode, new ParseStatusCampaignOptDataFunction(this), null, 8, null);
            default:
                break;
        }
        // Reached only through the default branch, because every case returns; an unknown tag
        // gives a Failure built from two empty strings.
        return new ApiResult.Failure("", "");
    }
}

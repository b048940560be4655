/*
 * Routes each API response body to a parser chosen by its request tag. Most tags wrap a small
 * Function1 bound to this instance and pass it, with the status code, to parseWith. IL-CX_033 goes
 * through parseWithTag, and ADD_NEW_ACCOUNT_URL goes through parseResponse$default.
 * SET_BEHAVIOUR_TAG returns a fixed Success, and unmatched tags go to parseUnknownTag. The parse
 * methods these bound parsers call back into are inherited from ApiResponseParser.
 */
package app.profile;

import result.ApiResult;

import parser.ApiResponseParser;

public final class ProfileResponseParser extends ApiResponseParser {
    @Override
    public ApiResult<Object> parse(
            String apiResponse,
         String requestTag,
         int statusCode) {
        ApiResult<Object> apiResult;
        // Switching on a String throws NullPointerException when requestTag is null.
        switch (requestTag) {
            case "GET_USER_DETAIL_BY_ID_TAG":
                apiResult = parseWith(apiResponse,
                        statusCode,
                        new MyProfileParser(this));
                break;
            case "TAG_PERSONAL_INFO":
                apiResult=parseWith(apiResponse,
                        statusCode,
                        new PersonalInfoParser(this));
                break;
            case "SET_PHONE_EMAIL_TAG":
            case "USERNAME_AVAILABLE_TAG":
            case "SET_USERNAME_TAG":
            case "UPDATE_SECURITY_QUESTION_TAG":
            case "UPDATE_PRIMARY_EMAIL_TAG":
                // The five tags above share one rule, which SuccessFailedParser delegates back to
                // parseResponseWithSuccessFailed on this instance.
                apiResult = parseWith(apiResponse, statusCode, new SuccessFailedParser(this));
                break;
            case "SET_RATING_TAG":
            case "GET_RATING_TAG":
                apiResult=parseWith(apiResponse,
                        statusCode,
                        new RatingPopUpParser(this));
                break;
            case "SET_BEHAVIOUR_TAG":
                // The body and the status code are not read for this tag.
                apiResult = new ApiResult.Success<>("Success");
                break;
            case "GET_MAIL_COUNT_TAG":
                apiResult = parseWith(apiResponse, statusCode,
                        new MailCountParser(this));
                break;
            case "IL-CX_033":
                // This is the only branch that also hands the tag itself to the parse step.
                apiResult = parseWithTag(apiResponse,
                        statusCode,
                        new SuccessFailedFlagParser(this)
                        , requestTag);
                break;
            case "TAG_FORGET_ME":
                apiResult = parseWith(apiResponse,
                        statusCode,
                        new ForgetMeParser(this));
                break;
            case "ADD_NEW_ACCOUNT_URL":
                apiResult= ApiResponseParser.parseResponse$default(this,
                        apiResponse,
                        statusCode,
                        new AddNewAccountParser(this),null,8,null);
            break;
            default:
                apiResult = this.parseUnknownTag(statusCode, apiResponse, requestTag);
        }

        return apiResult;
    }
}

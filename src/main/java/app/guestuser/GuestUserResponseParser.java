/*
 * Chooses how to parse a guest-user API response by its request tag. Each known tag passes a bound
 * function object for the body to the inherited parseApiResponse. Any other tag falls back to
 * parseDefaultResponse. The invite and update-tag cases both end in
 * parseResponseWithSuccessFailed.
 */
package app.guestuser;

import parser.ApiResponseParser;

import result.ApiResult;

import app.util.Preconditions;

public final class GuestUserResponseParser extends ApiResponseParser {
    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int requestCode) {
        Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
        Preconditions.checkNotNullParameter(requestTag, "requestTag");
        // Tags match only by exact string, so an unlisted tag, or one with different casing, takes
        // the default branch.
        switch (requestTag) {
            case "INVITE_GUEST_USER":
                return parseApiResponse(this, apiResponse, requestCode, new InviteGuestUserParseFunction(this), null, 8, null);
            case "GET_GUEST_ROLES":
                return parseApiResponse(this, apiResponse, requestCode, new GuestRolesParseFunction(this), null, 8, null);
            case "RESEND_INVITATION":
                return parseApiResponse(this, apiResponse, requestCode, new ResendActivationParseFunction(this), null, 8, null);
            case "GET_GUEST_USERS_TAG":
                return parseApiResponse(this, apiResponse, requestCode, new ParseGuestUsersFunction(this), null, 8, null);
            case "UPDATE_GUEST_USER_TAG":
                return parseApiResponse(this, apiResponse, requestCode, new UpdateGuestTagParseFunction(this), null, 8, null);
            case "REVOKE_GUEST_USER":
                return parseApiResponse(this, apiResponse, requestCode, new RevokeGuestUserParseFunction(this), null, 8, null);
            default:
                return parseDefaultResponse(this, requestCode, apiResponse, null, 4, null);
        }
    }
}

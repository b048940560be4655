/*
 * Wraps a rating response, for both SET_RATING_TAG and GET_RATING_TAG, in a Success holding a
 * RatingPopUp built from the JSON body. No status field is checked here, so only an exception from
 * the JSON parsing or from the RatingPopUp constructor leads to the shared service-unavailable
 * result.
 */
package app.profile;

import result.ApiResult;

import json.JsonObject;

import rating.RatingPopUp;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RatingPopUpParser extends FunctionReferenceImpl implements Function1 {

    public RatingPopUpParser(Object receiver) {
        super(1, receiver, ProfileResponseParser.class, "parseRatingPopUp", "parseRatingPopUp(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p1 = (String) o;
        ApiResult apiResult;
        try {
            RatingPopUp ratingPopUp = new RatingPopUp(new JsonObject(p1));
            apiResult = new ApiResult.Success<>(ratingPopUp);
        } catch (Exception e) {
            apiResult = androidx.activity.AppHelpers.i(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return apiResult;
    }
}

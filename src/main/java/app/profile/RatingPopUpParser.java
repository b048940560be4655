package app.profile;

import result.ApiResult;

import cn.c_2;

import rating.RatingPopUp;

import tl.l_2;

import ul.e_2;

/**
 * Used for both setting and getting a rating, so both tags produce a RatingPopUp.
 */
public final class RatingPopUpParser extends e_2 implements l_2 {

    public RatingPopUpParser(Object receiver) {
        super(1, receiver, ProfileResponseParser.class, "parseRatingPopUp", "parseRatingPopUp(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object d(Object o) {
        String p1 = (String) o;
        ApiResult apiResult;
        // Any exception from building RatingPopUp becomes the generic unavailable failure.
        try {
            RatingPopUp ratingPopUp = new RatingPopUp(new c_2(p1));
            apiResult = new ApiResult.Success<>(ratingPopUp);
        } catch (Exception e) {
            apiResult = androidx.activity.e_2.i(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return apiResult;
    }
}

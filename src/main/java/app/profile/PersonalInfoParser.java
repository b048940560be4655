/*
 * Converts a TAG_PERSONAL_INFO response body into a PersonalInfo wrapped in Success, using
 * PersonalInfo.parse on the JSON object. No status field is checked, so only the catch path
 * produces anything other than Success.
 */
package app.profile;

import result.ApiResult;

import json.JsonObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import user.PersonalInfo;

public final class PersonalInfoParser extends FunctionReferenceImpl implements Function1 {

    public PersonalInfoParser(Object receiver) {
        super(1, receiver, ProfileResponseParser.class, "parsePersonalInfo", "parsePersonalInfo(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p1 = (String) o;
        ApiResult myProfileData;
        try {
            // Malformed JSON and any exception thrown by PersonalInfo.parse both land in the catch
            // below.
            PersonalInfo personalInfo = PersonalInfo.parse(new JsonObject(p1));
            myProfileData = new ApiResult.Success<>(personalInfo);
        } catch (Exception e) {
            myProfileData = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
       return myProfileData;
    }
}

package app.profile;

import result.ApiResult;

import cn.c_2;

import tl.l_2;

import ul.e_2;

import user.PersonalInfo;

public final class PersonalInfoParser extends e_2 implements l_2 {

    public PersonalInfoParser(Object receiver) {
        super(1, receiver, ProfileResponseParser.class, "parsePersonalInfo", "parsePersonalInfo(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object d(Object o) {
        String p1 = (String) o;
        ApiResult myProfileData;
        try {
            // Any exception from PersonalInfo.parse becomes the generic unavailable failure.
            PersonalInfo personalInfo = PersonalInfo.parse(new c_2(p1));
            myProfileData = new ApiResult.Success<>(personalInfo);
        } catch (Exception e) {
            myProfileData = androidx.activity.e_2.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
       return myProfileData;
    }
}

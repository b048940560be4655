package app.profile;

import tl.l_2;

import ul.e_2;

public final class SuccessFailedFlagParser extends e_2 implements l_2 {


    public SuccessFailedFlagParser(Object receiver) {
        super(1, receiver, ProfileResponseParser.class, "parseResponseWithSuccessFailedFlag", "parseResponseWithSuccessFailedFlag(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * The response body is ignored, so the result does not depend on what the server returned.
     */
    @Override
    public Object d(Object o) {
        return ((ProfileResponseParser) this.r).parseResponseWithSuccessFailedFlag();
    }
}

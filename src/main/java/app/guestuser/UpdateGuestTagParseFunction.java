package app.guestuser;

import tl.l_2;

import ul.e_2;

/**
 * Same delegation as the invite function: the tag update response goes to
 * parseResponseWithSuccessFailed.
 */
public final class UpdateGuestTagParseFunction extends e_2 implements l_2 {

    public UpdateGuestTagParseFunction(Object guestUserResponseParser) {
        super(1, guestUserResponseParser, GuestUserResponseParser.class, "parseResponseWithSuccessFailed", "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object d(Object o) {
        String str = (String) o;
        return ((GuestUserResponseParser) r).parseResponseWithSuccessFailed(str);
    }
}

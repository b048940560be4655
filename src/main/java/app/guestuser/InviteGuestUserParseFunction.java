package app.guestuser;

import tl.l_2;

import ul.e_2;

/**
 * Hands the raw response to GuestUserResponseParser.parseResponseWithSuccessFailed; nothing is
 * parsed here.
 */
public final class InviteGuestUserParseFunction extends e_2 implements l_2 {

    public InviteGuestUserParseFunction(Object obj) {
        super(1, obj, GuestUserResponseParser.class, "parseResponseWithSuccessFailed", "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object d(Object o) {
        String str = (String) o;
        return ((GuestUserResponseParser) r).parseResponseWithSuccessFailed(str);
    }
}

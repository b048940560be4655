package app.profile;

import tl.l_2;

import ul.e_2;

/**
 * Does no parsing of its own; it forwards the body to ProfileResponseParser.
 */
public final class SuccessFailedParser extends e_2 implements l_2 {

    public SuccessFailedParser(Object receiver) {
        super(1, receiver, ProfileResponseParser.class, "parseResponseWithSuccessFailed", "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object d(Object o) {
        String p1 = (String) o;
        // Any object other than a ProfileResponseParser fails this cast with ClassCastException.
        return ((ProfileResponseParser) this.r).parseResponseWithSuccessFailed(p1);
    }
}

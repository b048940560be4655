/*
 * A function object bound to a GuestUserResponseParser, used for UPDATE_GUEST_USER_TAG responses.
 * It passes the response string to parseResponseWithSuccessFailed, as the invite function does.
 */
package app.guestuser;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class UpdateGuestTagParseFunction extends FunctionReferenceImpl implements Function1 {

    public UpdateGuestTagParseFunction(Object guestUserResponseParser) {
        super(1, guestUserResponseParser, GuestUserResponseParser.class, "parseResponseWithSuccessFailed", "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        return ((GuestUserResponseParser) receiver).parseResponseWithSuccessFailed(str);
    }
}

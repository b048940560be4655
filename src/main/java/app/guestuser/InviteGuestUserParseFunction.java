/*
 * A function object bound to a GuestUserResponseParser that forwards the response string to its
 * parseResponseWithSuccessFailed. It is used for INVITE_GUEST_USER.
 */
package app.guestuser;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class InviteGuestUserParseFunction extends FunctionReferenceImpl implements Function1 {

    public InviteGuestUserParseFunction(Object obj) {
        super(1, obj, GuestUserResponseParser.class, "parseResponseWithSuccessFailed", "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        // receiver is the object given to the constructor, and it must be a
        // GuestUserResponseParser for this cast to succeed.
        return ((GuestUserResponseParser) receiver).parseResponseWithSuccessFailed(str);
    }
}

/*
 * Function object that ProfileResponseParser uses for five update and username tags. invoke casts
 * the body to String and delegates to parseResponseWithSuccessFailed on the bound receiver, so the
 * success and failure rule lives there.
 */
package app.profile;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SuccessFailedParser extends FunctionReferenceImpl implements Function1 {

    public SuccessFailedParser(Object receiver) {
        super(1, receiver, ProfileResponseParser.class, "parseResponseWithSuccessFailed", "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p1 = (String) o;
        return ((ProfileResponseParser) this.receiver).parseResponseWithSuccessFailed(p1);
    }
}

package app.profile;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SuccessFailedFlagParser extends FunctionReferenceImpl implements Function1 {


    public SuccessFailedFlagParser(Object receiver) {
        super(1, receiver, ProfileResponseParser.class, "parseResponseWithSuccessFailedFlag", "parseResponseWithSuccessFailedFlag(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * The response body is handed to the parser, so the result depends on what the server returned.
     */
    @Override
    public Object invoke(Object o) {
        return ((ProfileResponseParser) this.receiver).parseResponseWithSuccessFailedFlag((String) o);
    }
}

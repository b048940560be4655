/*
 * Singleton factory whose invoke builds a new ProfileResponseParser on each call.
 * ProfileEditRequest hands INSTANCE to AppSession.lazy to obtain its parser.
 */
package app.profile;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ParserProvider extends Lambda implements Function0 {

    public static final ParserProvider INSTANCE = new ParserProvider();

    @Override
    public Object invoke() {
        return new ProfileResponseParser();
    }

    public ParserProvider() {
        super(0);
    }
}

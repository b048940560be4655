/*
 * A zero-argument function whose shared INSTANCE builds a new GuestUserResponseParser on each
 * invoke. GuestUserViewModel gives it to a lazy holder.
 */
package app.guestuser;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ParserFactory extends Lambda implements Function0 {
    public static final ParserFactory INSTANCE = new ParserFactory();

    public ParserFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new GuestUserResponseParser();
    }
}

package app.guestuser;

import tl.a_2;

import ul.f_2;

public final class ParserFactory extends f_2 implements a_2 {
    public static final ParserFactory INSTANCE = new ParserFactory();

    public ParserFactory() {
        super(0);
    }

    /**
     * Each call builds a new GuestUserResponseParser.
     */
    @Override
    public final Object a() {
        return new GuestUserResponseParser();
    }
}

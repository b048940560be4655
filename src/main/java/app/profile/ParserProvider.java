package app.profile;

import tl.a_2;

import ul.f_2;

/**
 * The shared INSTANCE is stateless, but every call to a() builds a new ProfileResponseParser.
 */
public final class ParserProvider extends f_2 implements a_2 {

    public static final ParserProvider INSTANCE = new ParserProvider();

    @Override
    public Object a() {
        return new ProfileResponseParser();
    }

    public ParserProvider() {
        super(0);
    }
}

package app.download;

/**
 * Shared factory; each call to a builds a new ApiResultParser.
 */
public final class ParserFactory extends ul.f_2 implements tl.a_2 {

    public static final ParserFactory INSTANCE = new ParserFactory();

    public ParserFactory() {
        super(0);
    }

    @Override
    public Object a() {
        return new ApiResultParser();
    }
}

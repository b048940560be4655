/*
 * Kotlin no-argument function object whose invoke builds a new ApiResultParser; its shared
 * INSTANCE is the initializer for ParserProvider's lazy parser.
 */
package app.download;

public final class ParserFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final ParserFactory INSTANCE = new ParserFactory();

    public ParserFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ApiResultParser();
    }
}

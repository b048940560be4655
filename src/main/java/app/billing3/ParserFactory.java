package app.billing3;

import ul.f_2;

public final class ParserFactory
extends f_2
implements tl.a_2 {
    public static final ParserFactory INSTANCE = new ParserFactory();

    public ParserFactory() {
        super(0);
    }

    @Override
    public Object a() {
        return new BillingResponseParser();
    }
}

/*
 * Stateless Function0 whose shared INSTANCE FootPrintServiceProvider hands to
 * AppSession.createLazy; each invoke builds a new FootPrintService.
 */
package footprint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FootPrintServiceFactory extends Lambda implements Function0 {

    public static final FootPrintServiceFactory INSTANCE = new FootPrintServiceFactory();

    @Override
    public Object invoke() {
        return new FootPrintService();
    }

    public FootPrintServiceFactory() {
        super(0);
    }
}

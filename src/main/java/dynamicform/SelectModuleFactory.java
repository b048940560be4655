/*
 * Zero-argument Kotlin function whose invoke builds a new SelectModule; SelectDelegate passes
 * INSTANCE to AppSession.lazy.
 */
package dynamicform;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SelectModuleFactory extends Lambda implements Function0 {
    public static final SelectModuleFactory INSTANCE = new SelectModuleFactory();

    public SelectModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new SelectDelegate.SelectModule();
    }
}

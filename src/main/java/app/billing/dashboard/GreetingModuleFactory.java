/*
 * Stateless Function0 whose shared INSTANCE GreetingAdapter passes to AppSession.createLazy; each
 * invoke builds a new GreetingModule.
 */
package app.billing.dashboard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GreetingModuleFactory extends Lambda implements Function0 {
    public static final GreetingModuleFactory INSTANCE = new GreetingModuleFactory();

    @Override
    public Object invoke() {
        return new GreetingAdapter.GreetingModule();
    }

    public GreetingModuleFactory() {
        super(0);
    }
}

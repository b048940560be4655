/*
 * A no-argument function building a fresh EvModule on each invoke; EvAdapter passes its INSTANCE
 * to AppSession.lazy.
 */
package app.chargingstation;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class EvModuleFactory extends Lambda implements Function0 {
    public static final EvModuleFactory INSTANCE = new EvModuleFactory();

    @Override // tl.Function0
    public Object invoke() {
        return new EvAdapter.EvModule();
    }

    public EvModuleFactory() {
        super(0);
    }
}

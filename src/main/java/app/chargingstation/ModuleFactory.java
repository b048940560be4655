/*
 * Singleton Kotlin Function0 whose invoke creates a new StationCellModule on each call; the
 * adapter wraps it in a Lazy to get its row modules.
 */
package app.chargingstation;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ModuleFactory extends Lambda implements Function0 {
    public static final ModuleFactory INSTANCE = new ModuleFactory();

    public ModuleFactory() {
        super(0);
    }

    @Override // tl.Function0
    public Object invoke() {
        return new ChargingStationByRateAdapter.StationCellModule();
    }
}

/*
 * A no-argument function that builds a new ChargingStationModule each time it is invoked;
 * ChargingStationAdapter passes its INSTANCE to AppSession.lazy.
 */
package app.chargingstation;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ChargingStationModuleFactory extends Lambda implements Function0 {
    public static final ChargingStationModuleFactory INSTANCE = new ChargingStationModuleFactory();

    @Override // tl.Function0
    public Object invoke() {
        return new ChargingStationAdapter.ChargingStationModule();
    }

    public ChargingStationModuleFactory() {
        super(0);
    }
}

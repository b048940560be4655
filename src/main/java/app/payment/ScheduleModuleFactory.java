/*
 * Zero-argument Kotlin function whose shared INSTANCE is passed to AppSession.lazy; each invoke
 * builds a fresh, empty ScheduleModule.
 */
package app.payment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ScheduleModuleFactory extends Lambda implements Function0 {
    public static final ScheduleModuleFactory INSTANCE = new ScheduleModuleFactory();

    public ScheduleModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PaymentScheduleAdapter.ScheduleModule();
    }
}

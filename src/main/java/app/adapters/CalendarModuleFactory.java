/*
 * A zero-argument function that builds a new CalendarModule each time it is invoked;
 * CalendarAdapter passes INSTANCE to Kotlin's lazy, which invokes it once per adapter.
 */
package app.adapters;

public final class CalendarModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final CalendarModuleFactory INSTANCE = new CalendarModuleFactory();

    public CalendarModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new CalendarAdapter.CalendarModule();
    }
}

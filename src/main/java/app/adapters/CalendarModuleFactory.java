package app.adapters;

/**
 * Single shared instance. Each a() call builds a fresh CalendarModule.
 */
public final class CalendarModuleFactory extends ul.f_2 implements tl.a_2 {
    public static final CalendarModuleFactory INSTANCE = new CalendarModuleFactory();

    public CalendarModuleFactory() {
        super(0);
    }

    @Override
    public Object a() {
        return new CalendarAdapter.CalendarModule();
    }
}

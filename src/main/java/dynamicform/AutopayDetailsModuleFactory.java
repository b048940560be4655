package dynamicform;

/**
 * Each call to a() returns a new AutopayDetailsModule.
 */
public final class AutopayDetailsModuleFactory extends ul.f_2 implements tl.a_2 {
    public static final AutopayDetailsModuleFactory INSTANCE = new AutopayDetailsModuleFactory();

    public AutopayDetailsModuleFactory() {
        super(0);
    }

    @Override
    public Object a() {
        return new AutopayDetailsDelegate.AutopayDetailsModule();
    }
}

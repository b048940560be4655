package dynamicform;

/**
 * Each call to a() returns a new RadioGroupModule.
 */
public final class RadioGroupModuleFactory extends ul.f_2 implements tl.a_2 {
    public static final RadioGroupModuleFactory INSTANCE = new RadioGroupModuleFactory();

    public RadioGroupModuleFactory() {
        super(0);
    }

    @Override
    public Object a() {
        return new RadioGroupDelegate.RadioGroupModule();
    }
}

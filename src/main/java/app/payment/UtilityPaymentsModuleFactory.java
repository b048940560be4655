package app.payment;

/** @noinspection ALL*/
public final class UtilityPaymentsModuleFactory extends ul.f_2 implements tl.a_2 {
    /**
     * A single shared instance is handed to moduleLazy by UtilityPaymentsAdapter.
     */
    public final static UtilityPaymentsModuleFactory INSTANCE = new UtilityPaymentsModuleFactory();
    public UtilityPaymentsModuleFactory() {
        super(0);
    }

    @Override
    public Object a() {
        return new UtilityPaymentsAdapter.UtilityPaymentsModuleData();
    }
}

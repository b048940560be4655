package app.payment;

/** @noinspection ALL*/
public final class AutopayModuleFactory extends ul.f_2 implements tl.a_2 {
    public final static AutopayModuleFactory INSTANCE = new AutopayModuleFactory();
    public AutopayModuleFactory() {
        super(0);
    }

    /**
     * Takes no input and builds a new AutopayModuleData on each call.
     */
    @Override
    public Object a() {
        return new AutopayDetailsAdapter.AutopayModuleData();
    }
}

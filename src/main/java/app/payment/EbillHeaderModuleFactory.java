package app.payment;

public final class EbillHeaderModuleFactory extends ul.f_2 implements tl.a_2 {
    public final static EbillHeaderModuleFactory INSTANCE = new EbillHeaderModuleFactory();
    public EbillHeaderModuleFactory() {
        super(0);
    }

    /**
     * Each call builds a new, empty EbillHeaderModuleData.
     */
    @Override
    public Object a() {
        return new EbillHeaderAdapter.EbillHeaderModuleData();
    }
}

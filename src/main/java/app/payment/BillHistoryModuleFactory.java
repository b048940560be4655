package app.payment;

/** @noinspection ALL*/
public final class BillHistoryModuleFactory extends ul.f_2 implements tl.a_2 {

    /**
     * A single shared instance is handed to moduleLazy by BillHistoryAdapter.
     */
    public final static BillHistoryModuleFactory INSTANCE = new BillHistoryModuleFactory();

    public BillHistoryModuleFactory() {
        super(0);
    }

    @Override
    public Object a() {
        return new BillHistoryAdapter.BillHistoryModuleData();
    }
}

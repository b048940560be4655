/*
 * Single shared zero-argument function that creates a new BillHistoryModuleData per invoke;
 * BillHistoryAdapter uses it to fill its lazy module.
 */
package app.payment;

/** @noinspection ALL*/
public final class BillHistoryModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final static BillHistoryModuleFactory INSTANCE = new BillHistoryModuleFactory();

    public BillHistoryModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new BillHistoryAdapter.BillHistoryModuleData();
    }
}

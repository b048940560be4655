/*
 * Zero-argument function object whose shared instance creates a new DashboardModule on each
 * invoke, backing the adapter's moduleLazy.
 */
package app.billing.dashboard;

public final class ModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ModuleFactory instance = new ModuleFactory();

   public ModuleFactory() {
        super(0);
    }

   @Override
   public Object invoke() {
        return new BillingDashboardAdapter.DashboardModule();
    }
}

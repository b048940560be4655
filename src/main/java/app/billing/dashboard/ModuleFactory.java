package app.billing.dashboard;

/**
 * Builds the adapter's DashboardModule; every call to a() returns a new instance.
 */
public final class ModuleFactory extends ul.f_2 implements tl.a_2 {
    public static final ModuleFactory instance = new ModuleFactory();

   public ModuleFactory() {
        super(0);
    }

   @Override
   public Object a() {
        return new BillingDashboardAdapter.DashboardModule();
    }
}

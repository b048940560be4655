package dagger.hilt.android.internal.managers;

/**
 * App code kept under Hilt's package (its ApplicationComponentManager): holds the application's
 * component, made once by the supplier on first use.
 */
public final class ApplicationComponentManager {

    private final ComponentSupplier supplier;
    private Object component;

    public ApplicationComponentManager(ComponentSupplier supplier) {
        this.supplier = supplier;
    }

    public synchronized Object b() {
        if (component == null) {
            component = supplier.get();
        }
        return component;
    }
}

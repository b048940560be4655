package dagger.hilt.android.internal.managers;

import app.click.GlobalAccessInjector;

/**
 * App code kept under Hilt's package (its ComponentSupplier): supplies the application component.
 * The application declares no injected fields, so its component injects nothing.
 */
public abstract class ComponentSupplier {

    public Object get() {
        return (GlobalAccessInjector) globalAccess -> {
        };
    }
}

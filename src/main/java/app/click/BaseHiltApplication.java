/*
 * Application base that in onCreate injects itself, as GlobalAccess, through the
 * GlobalAccessInjector that its component manager's b() returns. A public flag makes a repeated
 * onCreate skip the injection. getComponent returns the result of b() on the same manager.
 */
package app.click;

import android.app.Application;

import com.pelnelio.scm.application.GlobalAccess;

import component.ApplicationComponentProvider;

public abstract class BaseHiltApplication extends Application implements ApplicationComponentProvider{

    public boolean injected = false;

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(
        new dagger.hilt.android.internal.managers.ComponentSupplier() {}
    );

    @Override
    public final Object getComponent() {
        return componentManager.b();
    }

    /**
     * The concrete subclass must also be a GlobalAccess, or the cast in the injection throws
     * ClassCastException.
     */
    @Override
    public void onCreate() {
        // Inject the application only once, before the rest of startup runs.
        if (!this.injected) {
            this.injected = true;
            ((GlobalAccessInjector) componentManager.b()).injectGlobalAccess((GlobalAccess) this);
        }
        super.onCreate();
    }
}

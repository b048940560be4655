package app.click;

import com.pelnelio.scm.application.GlobalAccess;

/** The application component's entry point that injects the application object. */
public interface GlobalAccessInjector {
    void injectGlobalAccess(GlobalAccess globalAccess);
}

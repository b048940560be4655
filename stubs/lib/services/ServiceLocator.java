// Stand-in for the Firebase app object (FirebaseApp of com.google.firebase:firebase-common, which the
// code reaches under the name services.ServiceLocator), because no version of it resolves with its
// dependencies here. It holds the options it was set up with (no keys here) and its registry of
// components, each made on first use.
package services;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.pelnelio.scm.application.GlobalAccess;

/** The app object: its options and its registry of components. */
public final class ServiceLocator {

    /** The app's options: the keys the rating screen reads (none in this build). */
    public static final class Options {
        public String primaryKey = "";
        public String secondaryKey = "";
    }

    /** Components by type, each made once with its no-argument constructor. */
    public static final class Components {
        private final Map<Class<?>, Object> made = new HashMap<>();

        public synchronized <T> T get(Class<T> type) {
            Object component = made.get(type);
            if (component == null) {
                try {
                    component = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("No component " + type.getName(), e);
                }
                made.put(type, component);
            }
            return type.cast(component);
        }
    }

    private static ServiceLocator instance;

    public final Options options = new Options();
    public final Components components = new Components();

    private ServiceLocator() {
    }

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    public static Context getContext() {
        return GlobalAccess.getGlobalAppContext();
    }

    /** The app object is ready once made. */
    public void ensureReady() {
    }

    public void ensureActive() {
        ensureReady();
    }
}

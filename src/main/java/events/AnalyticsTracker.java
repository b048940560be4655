package events;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's event bus: screens register a listener for an event type while they live, and an
 * action that changes the account data posts the type ({@link #trackEvent}) so they reload.
 */
public final class AnalyticsTracker {

    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    private static final HashMap<Integer, List<EventListener>> listeners = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AnalyticsTracker() {
    }

    /** Listens for the event type until unregistered or until the owner is destroyed. */
    public static synchronized void register(final int type, LifecycleOwner owner, final EventListener listener) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    unregister(type, listener);
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    public static synchronized void unregister(int type, EventListener listener) {
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Tells the listeners of the event type, on the main thread. */
    public static void trackEvent(final int type) {
        final List<EventListener> targets;
        synchronized (AnalyticsTracker.class) {
            List<EventListener> list = listeners.get(type);
            targets = list == null ? new ArrayList<EventListener>() : new ArrayList<>(list);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AppEvent event = new AppEvent(type);
                for (EventListener listener : targets) {
                    listener.onEvent(event);
                }
            }
        });
    }

    public static void track(int type) {
        trackEvent(type);
    }
}

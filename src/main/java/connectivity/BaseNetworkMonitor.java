package connectivity;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of a network monitor and tells them of each state the monitor posts to its
 * handler (the main thread). Monitoring runs while at least one listener is registered.
 */
public abstract class BaseNetworkMonitor implements ConnectivityObserver {

    public final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    /** Starts watching the network. */
    protected abstract void startMonitoring();

    /** Stops watching the network. */
    protected abstract void stopMonitoring();

    @Override
    public void register(Listener listener) {
        boolean first = listeners.isEmpty();
        listeners.addIfAbsent(listener);
        if (first) {
            startMonitoring();
        }
    }

    @Override
    public void unregister(Listener listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            stopMonitoring();
        }
    }

    /** Called on the handler's thread with the new state. */
    public void updateState(NetworkState state) {
        Status status = new Status(state.isConnected());
        for (Listener listener : listeners) {
            listener.onConnectivityChanged(status);
        }
    }
}

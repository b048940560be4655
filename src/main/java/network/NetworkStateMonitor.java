/*
 * Watches the system default network and turns its callbacks into NetworkState changes for the
 * base monitor. startMonitoring registers the one CapabilityCallback and stopMonitoring
 * unregisters that same instance. Capability changes become an Available state wrapping the new
 * capabilities, and loss becomes the shared lost state. Both are posted to the monitor's handler
 * rather than delivered on the thread the callback runs on.
 */
package network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.Objects;

import app.util.Preconditions;

import connectivity.BaseNetworkMonitor;
import connectivity.NetworkState;

import tasks.StateUpdateRunnable;

/**
 * {@link ConnectivityManager.NetworkCallback} based monitor.
 */
public final class NetworkStateMonitor extends BaseNetworkMonitor {

    public final ConnectivityManager connectivityManager;
    /**
     * One callback for the monitor's lifetime, since unregistering needs the exact instance that
     * was registered.
     */
    public final CapabilityCallback capabilityCallback;

    /**
     * Constructs a new {@link NetworkStateMonitor}.
     *
     * @param connectivityManager System connectivity manager.
     */
    public NetworkStateMonitor(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
        this.capabilityCallback = new CapabilityCallback();
    }

    @Override
    protected void startMonitoring() {
        // Registering the same callback again without unregistering it makes ConnectivityManager
        // throw, so start and stop have to alternate.
        connectivityManager.registerDefaultNetworkCallback(capabilityCallback);
    }

    @Override
    protected void stopMonitoring() {
        connectivityManager.unregisterNetworkCallback(capabilityCallback);
    }

    public final class CapabilityCallback extends ConnectivityManager.NetworkCallback {

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            Preconditions.checkNotNullParameter(network, "network");
            Preconditions.checkNotNullParameter(networkCapabilities, "capabilities");

            BaseNetworkMonitor monitor = NetworkStateMonitor.this;
            NetworkState.Change.Available.NetworkCapabilitiesState state =
                    new NetworkState.Change.Available.NetworkCapabilitiesState(networkCapabilities);
            Objects.requireNonNull(monitor);
            // Deliver the new state on the monitor's handler
            monitor.handler.post(new StateUpdateRunnable(monitor, state, 5));
        }

        @Override
        public void onLost(Network network) {
            Preconditions.checkNotNullParameter(network, "network");

            BaseNetworkMonitor monitor = NetworkStateMonitor.this;
            // The lost state is a single shared instance, so no network details are passed on.
            NetworkState.Change.NetworkLostState state = NetworkState.Change.NetworkLostState.INSTANCE;
            Objects.requireNonNull(monitor);
            monitor.handler.post(new StateUpdateRunnable(monitor, state, 5));
        }
    }
}

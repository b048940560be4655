package tasks;

import connectivity.BaseNetworkMonitor;
import connectivity.NetworkState;

/** Hands a network state to its monitor on the monitor's handler. */
public final class StateUpdateRunnable implements Runnable {

    public final BaseNetworkMonitor monitor;
    public final NetworkState state;
    public final int kind;

    public StateUpdateRunnable(BaseNetworkMonitor monitor, NetworkState state, int kind) {
        this.monitor = monitor;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        monitor.updateState(state);
    }
}

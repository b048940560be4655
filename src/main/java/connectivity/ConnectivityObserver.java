package connectivity;

/** Watches the device's network and tells its listeners whether the device is online. */
public interface ConnectivityObserver {

    /** The device's connectivity. */
    final class Status {
        public final boolean isConnected;

        public Status(boolean isConnected) {
            this.isConnected = isConnected;
        }
    }

    interface Listener {
        void onConnectivityChanged(Status status);
    }

    void register(Listener listener);

    void unregister(Listener listener);
}

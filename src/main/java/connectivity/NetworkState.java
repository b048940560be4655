package connectivity;

import android.net.NetworkCapabilities;

/** A change of the device's network reported by a monitor. */
public abstract class NetworkState {

    /** Whether the device can reach the internet in this state. */
    public abstract boolean isConnected();

    public static final class Change {
        private Change() {
        }

        public static final class Available {
            private Available() {
            }

            /** A network is up with these capabilities. */
            public static final class NetworkCapabilitiesState extends NetworkState {
                public final NetworkCapabilities capabilities;

                public NetworkCapabilitiesState(NetworkCapabilities capabilities) {
                    this.capabilities = capabilities;
                }

                @Override
                public boolean isConnected() {
                    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                }
            }
        }

        /** The network was lost. */
        public static final class NetworkLostState extends NetworkState {
            public static final NetworkLostState INSTANCE = new NetworkLostState();

            private NetworkLostState() {
            }

            @Override
            public boolean isConnected() {
                return false;
            }
        }
    }
}

/* Replacement server (stand-in for the utility's backend): notification preferences, profile, linked accounts, messages and guest users. */
package stubserver;

final class ProfileEndpoints {
    private ProfileEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
    }
}

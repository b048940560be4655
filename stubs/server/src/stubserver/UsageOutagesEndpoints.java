/* Replacement server (stand-in for the utility's backend): usage, outages and outage reports. */
package stubserver;

final class UsageOutagesEndpoints {
    private UsageOutagesEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
    }
}

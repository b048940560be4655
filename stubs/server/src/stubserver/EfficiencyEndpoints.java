/* Replacement server (stand-in for the utility's backend): energy efficiency. */
package stubserver;

final class EfficiencyEndpoints {
    private EfficiencyEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
    }
}

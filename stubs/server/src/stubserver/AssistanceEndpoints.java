/* Replacement server (stand-in for the utility's backend): energy assistance, electric vehicles and charging stations, thermostats. */
package stubserver;

final class AssistanceEndpoints {
    private AssistanceEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
    }
}

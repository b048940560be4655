/* Replacement server (stand-in for the utility's backend): start, stop and move service, service forms and tracked requests. */
package stubserver;

final class ServicesEndpoints {
    private ServicesEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
    }
}

/* Replacement server (stand-in for the utility's backend): paying the bill and payment methods. */
package stubserver;

final class PaymentsEndpoints {
    private PaymentsEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
    }
}

/* Replacement server (stand-in for the utility's backend): payment plans, promises, budget plan, level pay, budget my bill, reported payments, payment locations. */
package stubserver;

final class PaymentHelpEndpoints {
    private PaymentHelpEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
    }
}

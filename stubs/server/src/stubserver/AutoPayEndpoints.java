/* Replacement server (stand-in for the utility's backend): AutoPay, paperless billing, pre-login e-bill and Direct Debit. */
package stubserver;

final class AutoPayEndpoints {
    private AutoPayEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
    }
}

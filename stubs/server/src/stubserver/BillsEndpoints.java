/* Replacement server (stand-in for the utility's backend): bills, bill PDFs, bill and payment history, billing questions. */
package stubserver;

final class BillsEndpoints {
    private BillsEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
    }
}

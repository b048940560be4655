/* Replacement server (stand-in for the utility's backend): settings, rating, contact, FAQs, chat, emergency and legal pages. */
package stubserver;

final class HelpEndpoints {
    private HelpEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
    }
}

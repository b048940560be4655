/* Replacement server (stand-in for the utility's backend): sign-in help, registration and the guest entry. */
package stubserver;

final class SignInHelpEndpoints {
    private SignInHelpEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
    }
}

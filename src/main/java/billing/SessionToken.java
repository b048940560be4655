/*
 * Holds one session token string, which starts empty.
 */
package billing;

public final class SessionToken {
    public String token;

    public SessionToken() {
        this.token = "";
    }
}

package app.network;

/** A RequestFactory could not produce its result from the contents given. */
public final class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}

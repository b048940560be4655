package result;

/**
 * The outcome of one request, handed to ApiCallback.onResult with the request's tag:
 * {@link Success} with the parsed data, or {@link Failure} with a message. Failures carry the
 * HTTP status in {@link #statusCode}, or the networking layer's own code: 102 timeout,
 * 103 server unreachable (both retryable), 105 no connectivity.
 */
public abstract class ApiResult<T> {

    /** The HTTP status (or the envelope's statusCode), or 102 / 103 / 105 from the layer. */
    public int statusCode;
    /** The server's reason code (error.reason or scmReasonCode), "" when none. */
    public String errorCode = "";
    /** The tag of the request this result answers. */
    public String apiCode = "";

    public void setReason(String reason) {
        this.errorCode = reason != null ? reason : "";
    }

    public static final class Success<T> extends ApiResult<T> {
        public final T data;

        public Success(T data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "Success(data=" + data + ")";
        }
    }

    public static class Failure<T> extends ApiResult<T> {
        public String message;
        public Throwable cause;

        public Failure(String message, String errorCode) {
            this.message = message != null ? message : "";
            setReason(errorCode);
        }

        /** Kotlin default-arguments form: mask bit 1 leaves the error code out. */
        public Failure(String message, String errorCode, int mask) {
            this(message, (mask & 2) != 0 ? "" : errorCode);
        }

        @Override
        public String toString() {
            return "Failure(message=" + message + ", statusCode=" + statusCode + ", errorCode=" + errorCode + ")";
        }
    }

    /** A failure raised before any usable reply (kept as its own name for the callers that test it). */
    public static final class Error<T> extends Failure<T> {
        public Error(String message, String errorCode) {
            super(message, errorCode);
        }
    }
}

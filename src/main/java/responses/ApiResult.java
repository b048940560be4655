package responses;

/** A failed request kept for a retry: {@link #code} is the request's tag, dispatched again on retry. */
public final class ApiResult {
    public final String code;

    public ApiResult(String code) {
        this.code = code;
    }
}

package callback;

import result.ApiResult;

/** Receives each request's result on the main thread, with the request's tag. */
public interface ApiCallback {
    void onResult(String tag, ApiResult<?> result);
}

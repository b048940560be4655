/*
 * Ignores every result, successes and failures alike, so nothing reaches errorEvent.
 */
package app.billing;

import account.AccountViewModel;

import result.ApiResult;

public final class NoOpViewModel extends AccountViewModel {
    @Override
    public void onResult(final String s, final ApiResult<? extends Object> apiResult) {
    }
}

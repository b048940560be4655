/*
 * Handles no results: onResult throws kotlin.NotImplementedError for every tag and outcome, so
 * failures never reach errorEvent either.
 */
package app.billing;

import account.AccountViewModel;

import kotlin.NotImplementedError;

import result.ApiResult;

public final class StubViewModel extends AccountViewModel {
    @Override
    public void onResult(final String s, final ApiResult<? extends Object> apiResult) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }
}

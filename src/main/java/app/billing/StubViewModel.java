package app.billing;

import account.AccountViewModel;

import jl.e_2;

import result.ApiResult;

public final class StubViewModel extends AccountViewModel {
    @Override
    public void onResult(final String s, final ApiResult<? extends Object> apiResult) {
        // Always throws, so any result delivered here fails instead of being ignored.
        throw new e_2("An operation is not implemented: Not yet implemented");
    }
}

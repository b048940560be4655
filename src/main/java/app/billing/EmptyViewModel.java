/*
 * Account view model whose onResult ignores every success and failure, so it publishes no data or
 * action events.
 */
package app.billing;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import account.AccountViewModel;

import result.ApiResult;

public final class EmptyViewModel extends AccountViewModel {
    @Override
    public void onResult(@Nullable String tag, @NotNull ApiResult<? extends Object> result) {

    }
}

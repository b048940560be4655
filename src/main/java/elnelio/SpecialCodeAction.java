/*
 * Retry callback for the no-connection dialog that replays the failed request. It passes the
 * result's code to handleActionCode, which ignores codes it does not know.
 */
package elnelio;

import app.dialogs.NoConnectionDialogFragment;
import responses.ApiResult;

public final class SpecialCodeAction implements NoConnectionDialogFragment.RetryListener {
    public final ElneLioUnenrollFragment fragment;
    public final ApiResult result;

    public SpecialCodeAction(ElneLioUnenrollFragment fragment, ApiResult result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onRetry() {
        fragment.handleActionCode(result.code);
    }
}

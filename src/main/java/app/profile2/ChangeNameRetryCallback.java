package app.profile2;

import app.dialogs.NoConnectionDialogFragment;

/** A retry from the no-connection dialog sends the name change again. */
public final class ChangeNameRetryCallback implements NoConnectionDialogFragment.RetryListener {
    public final ChangeNameFragment fragment;

    public ChangeNameRetryCallback(ChangeNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.submitName();
    }
}

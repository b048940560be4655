/*
 * Refreshable whose refresh finishes the activity hosting the given paperless billing dialog, and
 * does nothing when the dialog has no activity.
 */
package app.account.ui;

import android.app.Activity;

import app.model.Refreshable;

public final class FinishActivityListener implements Refreshable {
    public final PaperlessBillingDialogFragment fragment;

    public FinishActivityListener(final PaperlessBillingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        final Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}

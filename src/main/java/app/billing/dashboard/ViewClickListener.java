/*
 * When tapped, closes whatever holds the given fragment: the fragment itself if it is a dialog,
 * else its parent dialog, else a BaseFragment goes back.
 */
package app.billing.dashboard;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.observers2.BaseFragment;

/** The close icon of a screen (mode 29): a dialog is dismissed, a screen goes back. */
public final class ViewClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int mode;

    public ViewClickListener(Fragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        Fragment parent = fragment.getParentFragment();
        // The checks run in this order, so a fragment inside a dialog closes the dialog instead of
        // navigating; when none matches, nothing happens.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        } else if (parent instanceof DialogFragment) {
            ((DialogFragment) parent).dismiss();
        } else if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).goBack();
        }
    }
}

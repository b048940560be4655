/*
 * Click listener for the unenroll screen whose type code chooses the action. Type 0 opens a
 * non-cancelable confirmation dialog wired back to the fragment, and any other type shows an info
 * dialog about the actual account balance.
 */
package elnelio;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.observers2.BaseFragment;

import app.util.Preconditions;

public final class ElneLioClickListener implements View.OnClickListener {

    public final int type;

    public final ElneLioUnenrollFragment fragment;

    public ElneLioClickListener(ElneLioUnenrollFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    ElneLioUnenrollFragment fragment = this.fragment;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    UnEnrollElneLioDialog dialog = new UnEnrollElneLioDialog();
                    dialog.listener = fragment;
                    dialog.setArguments(new Bundle());
                    // The dialog is kept in pendingAction before it is shown, so the fragment
                    // holds a reference to it; show then reads it back from that field.
                    fragment.pendingAction = dialog;
                    // Back presses and outside taps will not dismiss it.
                    dialog.setCancelable(false);
                    DialogFragment shownDialog = fragment.pendingAction;
                    if (shownDialog != null) {
                        // Shown through the child fragment manager, so the dialog belongs to this
                        // fragment.
                        shownDialog.show(fragment.getChildFragmentManager(), "UnEnrollElneLioDialogFragment");
                    }
                    return;
                }
            default:
                {
                    BaseFragment fragment = this.fragment;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.showInfoDialog("Actual Account Balance reflects the actual amount you owe based on your billed usage and payments as of the date of your bill.");
                    return;
                }
        }
    }
}

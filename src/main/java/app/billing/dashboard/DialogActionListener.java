package app.billing.dashboard;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Button listener of alert dialogs, chosen by action: 24 closes the splash screen (the
 * rooted-device alert), 26 and 29 leave the fragment that showed the alert (plan not eligible,
 * message sent), 15 only closes the alert (blank request id).
 */
public final class DialogActionListener implements View.OnClickListener {

    public final Object target;
    public final int action;

    public DialogActionListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 24:
                ((Activity) target).finish();
                break;
            case 26:
            case 29:
                FragmentActivity activity = ((Fragment) target).getActivity();
                if (activity != null) {
                    activity.getOnBackPressedDispatcher().onBackPressed();
                }
                break;
            default:
                break;
        }
    }
}

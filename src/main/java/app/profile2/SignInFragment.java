package app.profile2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.observers2.BaseFragment;

/**
 * The sign-in settings of the profile (email, password, security question). A failed request is
 * sent again, by its tag, from the request the screen last sent (pendingRequest).
 */
public class SignInFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;

    /** The last request of the screen, sent again by handleAction. */
    public Runnable pendingRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        return root;
    }

    /** The retry of the failed request named by the tag. */
    public void handleAction(String tag) {
        if (pendingRequest != null) {
            showProgress();
            pendingRequest.run();
        }
    }
}

package app.billing.review;

import android.view.View;

import app.observers2.BaseFragment;

/** A profile form step whose continue button (R.id.btnContinue) submits it; retried by tapping it again. */
public class ProfileFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;

    public View findCachedViewById(int id) {
        View view = getView();
        return view != null ? view.findViewById(id) : null;
    }
}

package click;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.callbacks.ActionListener;
import app.observers2.BaseDialogFragment;

/**
 * Asks before an enrolment goes ahead (the message in the argument "message"); Proceed tells the
 * listener, which then finds proceedClicked set.
 */
public class EnrollmentHandlerFragment extends BaseDialogFragment {

    public boolean proceedClicked;
    public ActionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return messageWithButton(inflater, "Proceed", new ClickDispatcher(this, 29));
    }
}

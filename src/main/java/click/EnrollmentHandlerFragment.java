package click;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(inflater.getContext());
        Bundle args = getArguments();
        message.setText(args == null ? "" : args.getString("message", ""));
        root.addView(message);
        Button proceed = new Button(inflater.getContext());
        proceed.setText("Proceed");
        proceed.setOnClickListener(new ClickDispatcher(this, 29));
        root.addView(proceed);
        return root;
    }
}

package thermostat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.click2.ActionClickListener;
import app.observers2.BaseDialogFragment;

/** How to link a thermostat: the steps (argument "message") and a button that closes the dialog. */
public class ThermostatSetupFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(inflater.getContext());
        Bundle args = getArguments();
        message.setText(args == null ? "" : args.getString("message", ""));
        root.addView(message);
        Button close = new Button(inflater.getContext());
        close.setText("OK");
        close.setOnClickListener(new ActionClickListener(this, 27));
        root.addView(close);
        return root;
    }
}

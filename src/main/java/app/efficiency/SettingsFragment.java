package app.efficiency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.click2.ActionClickListener;
import app.observers2.BaseDialogFragment;

/** A dialog with a message (argument "message") and a button that closes it. */
public class SettingsFragment extends BaseDialogFragment {
    public static final int DEFAULT_INDEX = 0;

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
        close.setOnClickListener(new ActionClickListener(this, 23));
        root.addView(close);
        return root;
    }
}

package app.efficiency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.click2.ActionClickListener;
import app.observers2.BaseDialogFragment;

/** A dialog with a message (argument "message") and a button that closes it. */
public class SettingsFragment extends BaseDialogFragment {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return messageWithButton(inflater, "OK", new ActionClickListener(this, 23));
    }
}

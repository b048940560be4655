package thermostat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.click2.ActionClickListener;
import app.observers2.BaseDialogFragment;

/** How to link a thermostat: the steps (argument "message") and a button that closes the dialog. */
public class ThermostatSetupFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return messageWithButton(inflater, "OK", new ActionClickListener(this, 27));
    }
}

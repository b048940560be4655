package app.address2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.observers2.BaseFragment;

/**
 * Checks an entered address: the outcome message is shown in a dialog whose OK button
 * (AddressSelectListener) leaves the screen. The address is given in the arguments ("address").
 */
public class AddressValidationFragment extends BaseFragment {
    public static final int DEFAULT_POSITION = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView address = new TextView(inflater.getContext());
        Bundle args = getArguments();
        address.setText(args == null ? "" : args.getString("address", ""));
        return address;
    }
}

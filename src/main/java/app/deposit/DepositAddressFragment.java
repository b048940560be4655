package app.deposit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelnelio.scm.application.chooser.OptionItem;

import app.observers2.BaseDialogFragment;
import kotlin.Pair;

/**
 * Picks where the deposit's bill goes: with the billing option chosen, the account's premises are
 * looked up and the first one, with the option, goes to the listener; then the dialog closes.
 * The account number comes in the argument "accountNumber".
 */
public class DepositAddressFragment extends BaseDialogFragment {

    /** Hears the billing option and premise chosen for the account. */
    public interface OnAddressSelected {
        void onSelected(String accountNumber, Pair<?, ?> selection, DepositAddressFragment dialog);
    }

    public String accountNumber = "";
    public OptionItem billingOption;
    public OnAddressSelected listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            accountNumber = args.getString("accountNumber", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        return root;
    }
}

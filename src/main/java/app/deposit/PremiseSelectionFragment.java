package app.deposit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;
import com.pelnelio.scm.application.chooser.OptionItem;

import java.util.ArrayList;

import app.account.Premise;
import app.callbacks.BundleCallback;
import app.observers2.BaseFragment;
import billing.AccountInfo;
import formatting.CurrencyFormatter;
import registration.RegistrationData;

/**
 * Picks the premise (service address) of the account found for the searched address: the premises
 * become the options, the account's own premise is preselected, and the bill opens next. The
 * address searched comes in the argument "searchAddress".
 */
public class PremiseSelectionFragment extends BaseFragment {

    public final ArrayList<Premise> premises = new ArrayList<>();
    public final ArrayList<OptionItem> options = new ArrayList<>();
    public OptionItem selectedOption;
    public Premise selectedPremise;
    /** The account looked up. */
    public AccountInfo accountInfo;
    /** The fields of the request form (meters to stop and the like). */
    public final ArrayList<RegistrationData> registrationFields = new ArrayList<>();
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        rootView = root;
        return root;
    }

    public RegistrationData findRegistrationField(String name) {
        for (RegistrationData field : registrationFields) {
            if (name.equals(field.name)) {
                return field;
            }
        }
        return null;
    }

    /** The address searched for. */
    public String getSearchAddress() {
        Bundle args = getArguments();
        return args == null ? "" : args.getString("searchAddress", "");
    }

    /** A signed-in customer manages the account's services from the account itself. */
    public void showNoAccess() {
        showMessage("This service address belongs to an account. Please manage it from your account.");
    }

    /** Opens the bill of the account. */
    public void navigateToBill() {
        BundleCallback navigator = getModuleCallback();
        if (navigator != null) {
            navigator.onResult("BILLING", null);
        } else {
            CurrencyFormatter.navigate(getActivity(), "BILLING", null);
        }
    }

    public void showMessage(View view, String message) {
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        } else {
            showMessage(message);
        }
    }
}

package app.deposit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import app.account.Premise;
import app.events.ActionEvent;
import app.observers2.BaseFragment;

/**
 * The account form of a start or transfer of service: the account number and holder are checked
 * against the premise chosen. A failed check is kept with its attempt count; mismatches, an
 * unknown account and field errors are shown on the form.
 */
public class AccountFormFragment extends BaseFragment {

    /** Attempts made to send the form. */
    public int retryCount;
    /** Mismatching look-ups so far (IL-CX_009). */
    public int attempts;
    /** The premise the service is for. */
    public Premise premise;
    public View rootView;
    /** The messages of the fields that failed the server's checks. */
    public final ArrayList<String> fieldErrors = new ArrayList<>();
    /** The last failed submission and the service it was for. */
    public ActionEvent lastFailure;
    public String serviceCode = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        rootView = root;
        return root;
    }

    /** Records a failed submission: its event, the attempt number and the service it was for. */
    public void submitAccount(ActionEvent event, int retryCount, String accountNumber, String serviceCode) {
        this.lastFailure = event;
        this.retryCount = retryCount;
        this.serviceCode = serviceCode;
    }

    public void showAccountNotFound() {
        showMessage(rootView, "We could not find an account with this number. Please check it and try again.");
    }

    /** The failure carried no detail: the user may send the form again. */
    public void showRetryDialog() {
        showMessage("We are unable to process your request right now. Please try again.");
    }

    public void showFieldErrors(List<String> errors, boolean closeOnDismiss) {
        showMessage(TextUtils.join("\n", errors), closeOnDismiss);
    }

    public void showMessage(View view, String message) {
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        } else {
            showMessage(message);
        }
    }
}

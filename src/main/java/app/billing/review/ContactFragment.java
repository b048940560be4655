/*
 * Dialog that asks a guest for an account number before a pre-login payment. show creates the
 * fragment and adds it to the given manager. onCreateView builds a title, a number field, a hidden
 * error text and a Continue button that calls submit. submit either shows the error in place or
 * navigates to PAY_BILL_PRELOGIN with the trimmed number and dismisses the dialog.
 */
package app.billing.review;

import app.fonticon.FormField;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.observers2.BaseDialogFragment;
import formatting.CurrencyFormatter;

/**
 * The guest's way into paying a bill: asks for the account number, then opens the pre-login
 * payment (PAY_BILL_PRELOGIN) for it and closes.
 */
public final class ContactFragment extends BaseDialogFragment {

    private EditText accountNumberInput;
    /** The account number field, for the form validation. */
    public FormField formField;
    private TextView errorView;

    public static ContactFragment show(FragmentManager fragmentManager, Bundle bundle) {
        ContactFragment fragment = new ContactFragment();
        // A null bundle is replaced with an empty one, so getArguments does not return null
        // afterwards.
        fragment.setArguments(bundle != null ? bundle : new Bundle());
        fragment.show(fragmentManager, "ContactFragment");
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Converts 16 density-independent pixels to pixels, rounded: a density of 2.625 gives 42,
        // and 1.5 gives 24.
        int pad = Math.round(16 * inflater.getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(inflater.getContext());
        title.setText("Pay your bill");
        root.addView(title);
        accountNumberInput = new EditText(inflater.getContext());
        accountNumberInput.setId(com.pelnelio.columbia.R.id.icvAccountNumberPreLogin);
        accountNumberInput.setHint("Account number");
        accountNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(accountNumberInput);
        // formField wraps the same EditText, so validation reads what the user typed here.
        formField = new FormField(inflater.getContext(), accountNumberInput);
        errorView = new TextView(inflater.getContext());
        // GONE keeps the error from taking space until showValidationError reveals it.
        errorView.setVisibility(View.GONE);
        root.addView(errorView);
        Button next = new Button(inflater.getContext());
        next.setText("Continue");
        next.setOnClickListener(v -> submit());
        root.addView(next);
        return root;
    }

    /** An entered account number opens the guest payment for it. */
    public void submit() {
        String accountNumber = accountNumberInput.getText().toString().trim();
        // Trimming first means an entry of only spaces counts as empty.
        if (accountNumber.isEmpty()) {
            showValidationError("Please enter your account number.");
            return;
        }
        Bundle bundle = new Bundle();
        // The number goes under this key for the payment screen to read.
        bundle.putString("com.pelnelio.scm.ACCOUNT_NUMBER", accountNumber);
        CurrencyFormatter.navigate(getContext(), "PAY_BILL_PRELOGIN", bundle);
        // The dialog closes only after navigate has been called, so the payment flow starts before
        // the dialog leaves.
        closeScreen();
    }

    /** The account number typed in. */
    public String getAccountNumber() {
        // Before onCreateView the field is null, and an empty string is returned.
        return accountNumberInput != null ? accountNumberInput.getText().toString().trim() : "";
    }

    public void showValidationError(String message) {
        // The loader is hidden first so that a pending spinner does not cover the error.
        hideLoader();
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    public void closeScreen() {
        // Allowing state loss lets the dismissal go through even after the activity has saved its
        // state.
        dismissAllowingStateLoss();
    }
}

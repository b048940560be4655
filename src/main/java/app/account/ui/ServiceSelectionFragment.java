/*
 * Shows one linked account: its nickname, and its first service address when it has one. Both
 * buttons use AccountClickListener, mode 0 for editing the nickname and mode 1 for removal.
 * Removal asks for confirmation, then sends a DELETE_ACCOUNT request through the view model. Its
 * result and errors arrive through AccountResultObserver, modes 0 and 1. A starred emission marks
 * a saved nickname change: pendingNickname is applied and the header is redrawn. viewModel must be
 * created in initViewModel before observeViewModel or removeAccount use it.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;

import java.util.HashMap;

import account.AccountSnapshot;
import app.account.LinkedAccount;
import app.account2.AccountViewModel;
import app.observers2.BaseFragment;
import app.util.DialogHelper;
import app.util.SessionManager;
import formatting.CurrencyFormatter;
import session.AppSession;
import utils.AccountManager;

/**
 * One linked service account: its nickname and service address; the nickname can be changed and
 * the account removed from the profile (DELETE_ACCOUNT), after which the account list is read
 * again.
 */
public class ServiceSelectionFragment extends BaseFragment {
    public static final int DEFAULT_FLAG = 0;
    public static final int FLAGS = 0;

    public AccountViewModel viewModel;
    /**
     * Read once, when the fragment is constructed. A later change to AppSession.selectedAccount
     * does not reach this instance.
     */
    public LinkedAccount selectedAccount = AppSession.selectedAccount;
    public LinkedAccount linkedAccount = AppSession.selectedAccount;
    public AccountSnapshot snapshot = SessionManager.INSTANCE.getSnapshot();
    public AccountSnapshot accountSnapshot = snapshot;
    public DialogFragment dialogFragment;
    /**
     * The nickname being saved. It is copied into selectedAccount only when starred emits, so it
     * must be set before the save request goes out.
     */
    public String pendingNickname = "";
    /** 2 while a nickname change is being saved. */
    public int editState;
    private TextView nicknameView;
    private TextView addressView;

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    }

    @Override
    public void observeViewModel() {
        // The same observer class serves both streams: mode 0 for the delete result, mode 1 for
        // error events.
        viewModel.deleteAccountResult.observe(this, new AccountResultObserver(this, 0));
        viewModel.errorEvent.observe(this, new AccountResultObserver(this, 1));
        // The emitted value is ignored; any emission counts as a saved nickname. Loading is
        // hidden, editState goes back from 2 to 0, the new nickname is applied, any open dialog is
        // closed and the header is redrawn.
        viewModel.starred.observe(this, starred -> {
            hideLoading();
            editState = 0;
            if (selectedAccount != null) {
                selectedAccount.linkedAccountNickname = pendingNickname;
            }
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
            updateHeader();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        nicknameView = new TextView(inflater.getContext());
        root.addView(nicknameView);
        addressView = new TextView(inflater.getContext());
        root.addView(addressView);
        Button edit = new Button(inflater.getContext());
        edit.setText(getLocalizedString(R.string.ML_nickname));
        edit.setOnClickListener(new AccountClickListener(this, 0));
        root.addView(edit);
        Button remove = new Button(inflater.getContext());
        remove.setText("Remove");
        remove.setOnClickListener(new AccountClickListener(this, 1));
        root.addView(remove);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateViewState();
    }

    public void updateViewState() {
        updateHeader();
        updateServiceInfo();
    }

    /** The account's nickname. */
    public void updateHeader() {
        if (nicknameView != null) {
            // With no selected account the nickname shows blank.
            nicknameView.setText(selectedAccount == null ? "" : selectedAccount.linkedAccountNickname);
        }
    }

    /** The account's first service address. */
    public void updateServiceInfo() {
        if (addressView != null) {
            // The checks run in order so that get(0) is only reached on non-empty lists. Without
            // an address, or when the first address has no services, the text is blank.
            addressView.setText(selectedAccount == null || selectedAccount.serviceAddresses.isEmpty()
                    || selectedAccount.serviceAddresses.get(0).services.isEmpty()
                    ? "" : selectedAccount.serviceAddresses.get(0).services.get(0).toString());
        }
    }

    /** Asks to confirm the removal of the account, then removes it. */
    public void showRemovalDialog() {
        FragmentActivity activity = getActivity();
        // A fragment with no activity shows no dialog.
        if (activity == null) {
            return;
        }
        // "Yes" runs removeAccount; "No" has no action attached.
        DialogHelper.DialogBuilder.show(DialogHelper.builder,
                "Are you sure you want to remove this account from your profile?", activity, null, false, "Yes",
                view -> removeAccount(), "No", null, null, null, false, 0.0f, false, 0, false, 0);
    }

    private void removeAccount() {
        // Loading stays visible until a result for the request comes back.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("LanguageCode", AccountManager.getLanguageCode());
        params.put("UserID", SessionManager.getUserId());
        // With no selected account the request still goes out, with an empty AccountNumber.
        params.put("AccountNumber", selectedAccount == null ? "" : selectedAccount.customerAccountId);
        // The tag DELETE_ACCOUNT is what the result is matched by.
        viewModel.getRepository().makeRequest("Account/DeleteAccount", "DELETE_ACCOUNT", params);
    }

    /** The account list changed: the linked accounts are read again and the screen closes. */
    public void refreshAccounts() {
        // Leaves for the HOME module via the current activity, with no extra arguments.
        CurrencyFormatter.navigate(getActivity(), "HOME", null);
    }
}

/*
 * Receives the text saved from the nickname dialog that AccountClickListener opens. It stores the
 * dialog and the new nickname on the fragment, then compares the text with the selected account's
 * current nickname, counting null as empty. A changed nickname sets the fragment's editState to 2,
 * shows loading and sends the nickname, starred flag and account id to the view model, leaving the
 * dialog open and stored in dialogFragment. An unchanged one just dismisses the dialog.
 */
package app.account.ui;

import androidx.fragment.app.DialogFragment;

import app.account.LinkedAccount;
import app.account2.AccountViewModel;
import app.util.Preconditions;
import app.velvevan.DialogBuilder;
import app.util.StringUtils;

public final class NicknameChangeListener implements DialogBuilder.EditDialogListener {
    public final ServiceSelectionFragment fragment;

    public NicknameChangeListener(ServiceSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSave(String itemType, String nickname, DialogFragment dialogFragment) {
        String currentNickname;
        Preconditions.checkNotNullParameter(itemType, "itemType");
        ServiceSelectionFragment serviceSelectionFragment = this.fragment;
        serviceSelectionFragment.dialogFragment = dialogFragment;
        serviceSelectionFragment.pendingNickname = nickname;
        LinkedAccount linkedAccount = serviceSelectionFragment.selectedAccount;
        if (linkedAccount == null || (currentNickname = linkedAccount.linkedAccountNickname) == null) {
            currentNickname = "";
        }
        // Equal text, such as saving "Home" when the nickname is already "Home", skips the request
        // entirely.
        if (!Preconditions.areEqual(nickname, currentNickname)) {
            this.fragment.editState = 2;
            ServiceSelectionFragment serviceSelectionFragment2 = this.fragment;
            serviceSelectionFragment2.showLoading();
            AccountViewModel accountViewModel = serviceSelectionFragment2.viewModel;
            if (accountViewModel != null) {
                LinkedAccount linkedAccount2 = serviceSelectionFragment2.selectedAccount;
                boolean isTrue = StringUtils.isTrue(linkedAccount2 == null ? null : Boolean.valueOf(linkedAccount2.starred));
                LinkedAccount linkedAccount3 = serviceSelectionFragment2.selectedAccount;
                accountViewModel.updateAccountProfile(nickname, isTrue, StringUtils.orEmpty(linkedAccount3 == null ? null : linkedAccount3.customerAccountId));
                return;
            }
            // A null view model means it was never initialized; this call throws, so the throw
            // null after it is never reached.
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        DialogFragment dialogFragment2 = this.fragment.dialogFragment;
        if (dialogFragment2 != null) {
            dialogFragment2.dismiss();
        }
    }
}

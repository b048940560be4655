/*
 * Handles two click actions on the service-selection screen, chosen by the mode given at
 * construction. Mode 0 opens a non-cancelable text dialog prefilled with the selected account's
 * nickname, and its save goes to NicknameChangeListener. Any other mode checks whether the
 * snapshot's account is active. If it is, it shows a non-cancelable PaperlessBillingDialogFragment
 * titled with the account id and wired to AccountDialogCallback; if not, it goes straight to the
 * fragment's removal dialog. Both paths read the fragment's selectedAccount and snapshot at click
 * time, so they act on whatever the fragment holds when tapped.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import account.AccountSnapshot;
import account.AccountSummary;
import app.account.LinkedAccount;
import app.util.Preconditions;
import app.velvevan.DialogBuilder;
import app.util.StringUtils;

import com.pelnelio.columbia.R;

public final class AccountClickListener implements View.OnClickListener {
    /**
     * Selects the action in onClick: 0 edits the nickname, and every other value runs the
     * paperless-or-removal path.
     */
    public final int mode;
    public final ServiceSelectionFragment fragment;

    public AccountClickListener(ServiceSelectionFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        String str = null;
        switch (i) {
            case 0:
                ServiceSelectionFragment fragment = this.fragment;
                int i12 = ServiceSelectionFragment.DEFAULT_FLAG;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                DialogBuilder.DialogBuilderStep dialogBuilderStep = new DialogBuilder.DialogBuilderStep(null, 1);
                dialogBuilderStep.setTitle(fragment.getLocalizedString(R.string.ML_nickname));
                LinkedAccount linkedAccount = fragment.selectedAccount;
                // A missing account or nickname becomes an empty string, so the dialog opens blank
                // instead of receiving null.
                dialogBuilderStep.setValue(StringUtils.orEmpty(linkedAccount == null ? null : linkedAccount.linkedAccountNickname));
                dialogBuilderStep.cancelable = false;
                dialogBuilderStep.setInputType(3);
                String string = fragment.getString(R.string.ML_Enter_NewNickName);
                Preconditions.checkNotNullExpressionValue(string, "getString(R.string.ML_Enter_NewNickName)");
                dialogBuilderStep.setHint(string);
                // The same localized prompt serves as both the hint and the message.
                String string2 = fragment.getString(R.string.ML_Enter_NewNickName);
                Preconditions.checkNotNullExpressionValue(string2, "getString(R.string.ML_Enter_NewNickName)");
                dialogBuilderStep.setMessage(string2);
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                Preconditions.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                // The dialog is shown in the child fragment manager so it belongs to this
                // fragment, and NicknameChangeListener receives the saved text.
                dialogBuilderStep.show(childFragmentManager, new NicknameChangeListener(fragment));
                return;
            default:
                ServiceSelectionFragment fragment2 = this.fragment;
                int i13 = ServiceSelectionFragment.DEFAULT_FLAG;
                Preconditions.checkNotNullParameter(fragment2, "this$0");
                AccountSnapshot accountSnapshot = fragment2.snapshot;
                AccountSummary accountSummary;
                // A null snapshot or account passes null to isTrue, and that result alone decides
                // between the paperless dialog and direct removal.
                if (StringUtils.isTrue((accountSnapshot == null || (accountSummary = accountSnapshot.account) == null) ? null : accountSummary.active)) {
                    LinkedAccount linkedAccount2 = fragment2.selectedAccount;
                    if (linkedAccount2 != null) {
                        str = linkedAccount2.customerAccountId;
                    }
                    // A null selectedAccount or id becomes an empty string, which then passes the
                    // non-null check below.
                    String accountNumber = StringUtils.orEmpty(str);
                    AccountDialogCallback accountDialogCallback = new AccountDialogCallback(fragment2);
                    Preconditions.checkNotNullParameter(accountNumber, "accountNumber");
                    // The Bundle set as arguments stays empty, because title and listener are
                    // assigned to fields of this instance rather than stored in it.
                    Bundle bundle = new Bundle();
                    PaperlessBillingDialogFragment paperlessAlertDialogFragment = new PaperlessBillingDialogFragment();
                    paperlessAlertDialogFragment.setArguments(bundle);
                    paperlessAlertDialogFragment.title = accountNumber;
                    paperlessAlertDialogFragment.alertListener = accountDialogCallback;
                    paperlessAlertDialogFragment.setCancelable(false);
                    paperlessAlertDialogFragment.show(fragment2.getChildFragmentManager(), "PaperlessBillingAlertDialogFragment");
                } else {
                    // An inactive account skips the paperless step and goes directly to removal.
                    fragment2.showRemovalDialog();
                }
                return;
        }
    }
}

/*
 * Routes a click to one of four fragment actions chosen by the kind fixed at construction, casting
 * the stored target to the fragment type that kind expects. Kind 0 closes the hosting activity and
 * kind 1 steps a multi-step form back. Kind 2 opens the account-switching screen with paperless
 * billing data in a bundle, and any other kind opens a date picker. A target whose type does not
 * match its kind fails with a ClassCastException only when the view is clicked.
 */
package app.success;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity;

import app.account.ui.DynamicFormFragment;
import app.account.ui.ServiceSelectionFragment;

import app.observers2.BaseFragment;

import utils.DateFormatter;
import app.util.StringUtils;

import app.billing4.DateSelectionListener;

import app.account.LinkedAccount;

import paperless.PaperlessBill;

import account.AccountSnapshot;
import account.AccountSummary;

import usage.DateOfBirthFragment;

import app.util.Preconditions;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 have their own branches, and every other value,
     * negative ones included, falls to the date picker.
     */
    public final int kind;
    /**
     * Typed as Object and cast per kind at click time, so the constructor accepts any
     * BaseFragment.
     */
    public final Object target;

    public ActionClickListener(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    Fragment fragment = (ConfirmationFragment) this.target;
                    int constant = ConfirmationFragment.FLAGS;
                    Preconditions.checkParameterNotNull(fragment, "this$0");
                    Activity activity = fragment.getActivity();
                    // A fragment that is no longer attached has no activity, so the click then
                    // does nothing.
                    if (activity != null) {
                        activity.finish();
                        return;
                    }
                    return;
                }
            case 1:
                {
                    DynamicFormFragment fragment = (DynamicFormFragment) this.target;
                    int constant = DynamicFormFragment.FLAGS;
                    Preconditions.checkParameterNotNull(fragment, "this$0");
                    // Goes back one step but never below 0, so step 3 becomes 2 and step 0 stays
                    // 0; showCurrentStep then redraws from the new value.
                    int max = Math.max(0, fragment.currentStep - 1);
                    fragment.currentStep = max;
                    fragment.showCurrentStep();
                    return;
                }
            case 2:
                {
                    ServiceSelectionFragment fragment = (ServiceSelectionFragment) this.target;
                    int constant = ServiceSelectionFragment.FLAGS;
                    Preconditions.checkParameterNotNull(fragment, "this$0");
                    Bundle bundle = new Bundle();
                    PaperlessBill.Creator creator = PaperlessBill.CREATOR;
                    AccountSnapshot snapshot = fragment.accountSnapshot;
                    String nothing = null;
                    AccountSummary summary;
                    String accountName;
                    // A missing snapshot or account leaves the name null; it, like active and
                    // owner below, goes through StringUtils before reaching PaperlessBill.
                    if (snapshot != null && (summary = snapshot.account) != null) {
                        accountName = summary.name;
                    } else {
                        accountName = null;
                    }
                    String holderName = StringUtils.orEmpty(accountName);
                    AccountSnapshot snapshot1 = fragment.accountSnapshot;
                    AccountSummary summary1;
                    Boolean active;
                    if (snapshot1 != null && (summary1 = snapshot1.account) != null) {
                        active = summary1.active;
                    } else {
                        active = null;
                    }
                    boolean isActive = StringUtils.orFalse(active);
                    AccountSnapshot snapshot3 = fragment.accountSnapshot;
                    AccountSummary summary3;
                    String owner;
                    if (snapshot3 != null && (summary3 = snapshot3.account) != null) {
                        owner = summary3.owner;
                    } else {
                        owner = null;
                    }
                    // The paperless bill data travels as its string form under the DATA key,
                    // alongside the account number.
                    bundle.putString("com.pelnelio.scm.DATA", creator.create(holderName, isActive, false, false, StringUtils.orEmpty(owner)).toString());
                    LinkedAccount linkedAccount = fragment.linkedAccount;
                    bundle.putString("ACCOUNT_NUMBER", StringUtils.orEmpty(linkedAccount != null ? linkedAccount.getAccountNumber() : nothing));
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        // Started through the fragment, so the result for request code 1103 comes
                        // back to this fragment's onActivityResult; without an activity no intent
                        // can be built and nothing opens.
                        fragment.startActivityForResult(ServiceAccountActivity.Companion.getIntent(bundle, activity, "PAPERLESS_BILLING"), 1103);
                        return;
                    }
                    return;
                }
            default:
                {
                    DateOfBirthFragment fragment = (DateOfBirthFragment) this.target;
                    int constant = DateOfBirthFragment.FLAGS;
                    Preconditions.checkParameterNotNull(fragment, "this$0");
                    // No picker opens without a context, that is, while the fragment is detached.
                    if (fragment.getContext() != null) {
                        DateFormatter dateFormatterHelper = DateFormatter.INSTANCE;
                        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                        Preconditions.checkNotNullMessage(childFragmentManager, "childFragmentManager");
                        // The picker is passed the fragment's selectedDate and minDate, and its
                        // choice goes to a DateSelectionListener of kind 3 on the same fragment;
                        // using the child fragment manager ties the picker to this fragment.
                        DateFormatter.showDatePicker(dateFormatterHelper, childFragmentManager, new DateSelectionListener(fragment, 3), "Choose Till Date", fragment.selectedDate, null, fragment.minDate, null, 80);
                        return;
                    }
                    return;
                }
        }
    }
}

/*
 * Click handler for the payment details screen, with its behaviour chosen by the type code passed
 * in. Type 0 checks the phone number, payment method and chosen option in that order, then fills
 * the fragment's enrollment record and asks the presenter to confirm. Any other type opens a
 * payment-method screen: the existing-methods screen when logged in, or the new-method screen
 * otherwise. That screen is for the session's selected linked account, resolved from stored linked
 * accounts when none is selected yet. Both screens are started for a result with request code
 * 1001.
 */
package app.billing4;

import android.view.View;
import android.widget.ScrollView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity;
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity;

import androidx.fragment.app.FragmentActivity;

import app.account.LinkedAccount;
import app.callbacks.ActionListener;
import app.billing2.PaymentMethodDetails;
import collections.CollectionUtils;
import io.paperdb.Paper;
import session.AppSession;
import app.util.SessionManager;
import util.SnackbarHelper;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class PaymentMethodClickListener implements View.OnClickListener {
    /**
     * 0 means submit; any other value opens payment-method selection.
     */
    public final int type;
    public final PaymentDetailsFragment owner;

    public PaymentMethodClickListener(PaymentDetailsFragment paymentDetailsFragment, int type) {
        this.type = type;
        this.owner = paymentDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        PaymentDetailsFragment paymentDetailsFragment = this.owner;
        switch (this.type) {
            case 0: {
                int noValue = PaymentDetailsFragment.NO_VALUE;
                // Only the first failing check shows a snackbar. With an empty phone and no
                // payment method, just the phone message appears.
                boolean valid = true;
                if (paymentDetailsFragment.phoneNumber.length() == 0) {
                    SnackbarHelper.Companion companion = SnackbarHelper.companion;
                    ScrollView container = (ScrollView) paymentDetailsFragment.findCachedView(R.id.container);
                    SnackbarHelper.Companion.show$default(companion, container, "Please enter Mobile Phone Number", 0, null, null, null, null, 0, 252);
                    valid = false;
                } else if (paymentDetailsFragment.paymentMethodData == null) {
                    SnackbarHelper.Companion companion = SnackbarHelper.companion;
                    ScrollView container = (ScrollView) paymentDetailsFragment.findCachedView(R.id.container);
                    SnackbarHelper.Companion.show$default(companion, container, paymentDetailsFragment.getLabel(R.string.ML_AutoPay_SelectPaymentMode), 0, null, null, null, null,
                            0, 252);
                    valid = false;
                } else if (paymentDetailsFragment.selectedOption == null) {
                    SnackbarHelper.Companion companion = SnackbarHelper.companion;
                    ScrollView container = (ScrollView) paymentDetailsFragment.findCachedView(R.id.container);
                    SnackbarHelper.Companion.show$default(companion, container, paymentDetailsFragment.getLabel(R.string.ML_AutoPay_SelectDate), 0, null, null, null, null, 0, 252);
                    valid = false;
                }
                if (valid) {
                    // The record is created only if absent, so an earlier record is reused and
                    // keeps its other fields. From here on it is non-null, so the null checks
                    // below always pass.
                    if (paymentDetailsFragment.enrollment == null) {
                        paymentDetailsFragment.enrollment = new PaymentMethodDetails();
                    }
                    PaymentMethodDetails paymentMethodDetails = paymentDetailsFragment.enrollment;
                    if (paymentMethodDetails != null) {
                        paymentMethodDetails.paymentMethodData = paymentDetailsFragment.paymentMethodData;
                    }
                    if (paymentMethodDetails != null) {
                        OptionItem optionItem = paymentDetailsFragment.selectedOption;
                        if (optionItem != null) {
                            optionItem.select();
                        }
                    }
                    PaymentMethodDetails paymentMethodDetails3 = paymentDetailsFragment.enrollment;
                    if (paymentMethodDetails3 != null) {
                        OptionItem optionItem2 = paymentDetailsFragment.selectedOption;
                        String label;
                        // displayName falls back to "" when there is no option or the option has
                        // no label. The phone number becomes the description.
                        if (optionItem2 == null || (label = optionItem2.getLabel()) == null) {
                            label = "";
                        }
                        paymentMethodDetails3.displayName = label;
                    }
                    PaymentMethodDetails paymentMethodDetails4 = paymentDetailsFragment.enrollment;
                    if (paymentMethodDetails4 != null) {
                        paymentMethodDetails4.displayDescription = paymentDetailsFragment.phoneNumber;
                    }
                    // The confirm step runs only if a presenter is attached. Otherwise the filled
                    // record just stays on the fragment.
                    ActionListener actionListener = paymentDetailsFragment.presenter;
                    if (actionListener != null) {
                        actionListener.onConfirm2();
                    }
                }
                return;
            }
            default: {
                int noValue = PaymentDetailsFragment.NO_VALUE;
                // Login state decides which screen opens. The logged-in screen gets the current
                // payment method data, and the other gets null.
                if (SessionManager.INSTANCE.isLoggedIn()) {
                    PaymentMethodActivity.Companion companion = PaymentMethodActivity.companion;
                    FragmentActivity requireActivity = paymentDetailsFragment.requireActivity();
                    AllPaymentMethodData allPaymentMethodData = paymentDetailsFragment.paymentMethodData;
                    // Linked accounts are read from the Paper book key "linkedAccounts" and
                    // converted before the selection below.
                    ArrayList linkedAccounts = StringUtils.toLinkedAccounts((ArrayList) Paper.book().read("linkedAccounts"));
                    // Resolution order is the current session selection, then the first starred
                    // account, then the first account, then null. For [A, B starred, C starred] it
                    // picks B. The result is stored in AppSession so later opens reuse it.
                    if (AppSession.selectedAccount == null) {
                        // Pick the first starred account, if any
                        LinkedAccount starredAccount = null;
                        Iterator it = linkedAccounts.iterator();
                        while (it.hasNext()) {
                            Object next = it.next();
                            if (((LinkedAccount) next).starred) {
                                starredAccount = (LinkedAccount) next;
                                break;
                            }
                        }
                        AppSession.selectedAccount = starredAccount;
                    }
                    if (AppSession.selectedAccount == null) {
                        AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(linkedAccounts);
                    }
                    LinkedAccount linkedAccount2 = AppSession.selectedAccount;
                    // Passes the account's customerAccountId, or "" when no account resolved. The
                    // result comes back to the fragment's onActivityResult with request code 1001.
                    paymentDetailsFragment.startActivityForResult(companion.createIntent(requireActivity,
                            PaymentMethodActivity.Companion.buildArguments$default(companion, allPaymentMethodData, StringUtils.nullToEmpty(linkedAccount2 != null ? linkedAccount2.customerAccountId : null), 2, 0, 0, 0, 56)),
                            1001);
                    return;
                }
                // The logged-out path repeats the same account resolution before opening the
                // new-method screen.
                NewPaymentMethodActivity.Companion companion3 = NewPaymentMethodActivity.companion;
                FragmentActivity requireActivity2 = paymentDetailsFragment.requireActivity();
                ArrayList linkedAccounts2 = StringUtils.toLinkedAccounts((ArrayList) Paper.book().read("linkedAccounts"));
                if (AppSession.selectedAccount == null) {
                    // Pick the first starred account, if any
                    LinkedAccount starredAccount2 = null;
                    Iterator it2 = linkedAccounts2.iterator();
                    while (it2.hasNext()) {
                        Object next2 = it2.next();
                        if (((LinkedAccount) next2).starred) {
                            starredAccount2 = (LinkedAccount) next2;
                            break;
                        }
                    }
                    AppSession.selectedAccount = starredAccount2;
                }
                if (AppSession.selectedAccount == null) {
                    AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(linkedAccounts2);
                }
                LinkedAccount linkedAccount4 = AppSession.selectedAccount;
                paymentDetailsFragment.startActivityForResult(companion3.createIntent(requireActivity2,
                        NewPaymentMethodActivity.Companion.buildArguments$default(companion3, null, StringUtils.nullToEmpty(linkedAccount4 != null ? linkedAccount4.customerAccountId : null), 2, 0, 0, 0,
                                0, false, 248)), 1001);
                return;
            }
        }
    }
}

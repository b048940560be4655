/*
 * Observer shared by two LiveData streams of the autopay screen, with caseId choosing the branch.
 * Case 0 takes the list of recurring payments, replaces the fragment's copy, rebuilds the recycler
 * view and shows either the enroll panel or the enrolled panel. Any other caseId takes a Boolean
 * result: once the fragment has loaded, it reloads billing history for the selected linked
 * account; otherwise a true result shows the unenroll-success dialog. The selected account lives
 * in the static AppSession.selectedAccount and is filled lazily from the linked accounts stored in
 * Paper under "linkedAccounts".
 */
package app.billing4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.account.LinkedAccount;
import app.billing.BillingHistoryViewModel;
import app.billing2.PaymentRecord;
import collections.CollectionUtils;
import app.observers2.DialogActions;
import session.AppSession;
import app.util.DialogHelper;
import app.util.StringUtils;

import com.pelnelio.columbia.R;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;

public final class AutoPayEnrollObserver implements Observer {
    /**
     * Chooses the branch in onChanged: 0 expects an ArrayList of recurring items, and any other
     * value expects a Boolean.
     */
    public final int caseId;
    /**
     * Fragment whose views, progress indicator and view models each branch drives.
     */
    public final AutoPayFragment fragment;

    public AutoPayEnrollObserver(AutoPayFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object item) {
        switch (this.caseId) {
            case 0:
                AutoPayFragment owner = this.fragment;
                ArrayList items = (ArrayList) item;
                int i = AutoPayFragment.INITIAL_POSITION;
                owner.hideProgress();
                // Clearing before addAll replaces the previous contents, so repeated emissions
                // don't pile up duplicate rows; the recycler view is rebuilt afterwards so it
                // reflects the new list.
                owner.recurringItems.clear();
                owner.recurringItems.addAll(items);
                owner.setupRecyclerView();
                // An empty list shows the enroll panel and hides the enrolled panel, and a
                // non-empty list does the reverse.
                if (owner.recurringItems.size() == 0) {
                    LinearLayout linearLayout = (LinearLayout) owner.findViewCached(R.id.llAutoPayEnroll1);
                    linearLayout.setVisibility(View.VISIBLE);
                    LinearLayout linearLayout2 = (LinearLayout) owner.findViewCached(R.id.llAutoPayEnrolled);
                    linearLayout2.setVisibility(View.GONE);
                    return;
                }
                LinearLayout linearLayout3 = (LinearLayout) owner.findViewCached(R.id.llAutoPayEnrolled);
                linearLayout3.setVisibility(View.VISIBLE);
                LinearLayout linearLayout4 = (LinearLayout) owner.findViewCached(R.id.llAutoPayEnroll1);
                linearLayout4.setVisibility(View.GONE);
                return;
            default:
                AutoPayFragment autoPayFragment = this.fragment;
                Boolean success = (Boolean) item;
                int i2 = AutoPayFragment.INITIAL_POSITION;
                autoPayFragment.hideProgress();
                // When hasLoaded is set, the progress indicator hidden just above is shown again
                // because a history load starts; the Boolean value is not read on this path.
                if (autoPayFragment.hasLoaded) {
                    autoPayFragment.showProgress();
                    BillingHistoryViewModel billingHistoryViewModel = autoPayFragment.billingHistoryViewModel;
                    ArrayList<LinkedAccount> ensureList = StringUtils.ensureList((ArrayList) Paper.book().read("linkedAccounts"));
                    // Prefer the starred linked account, otherwise fall back to the first one.
                    if (AppSession.selectedAccount == null) {
                        LinkedAccount next = null;
                        Iterator<LinkedAccount> iterator = ensureList.iterator();
                        // The loop ends with next set to the first starred account, or null when
                        // none is starred. With accounts [A, B starred], B is chosen; with [A, B],
                        // the loop yields null and the check below picks A; with an empty list,
                        // the selection stays null.
                        while (true) {
                            if (iterator.hasNext()) {
                                next = iterator.next();
                                if (next.starred) {
                                    break;
                                }
                            } else {
                                next = null;
                                break;
                            }
                        }
                        LinkedAccount linkedAccount = next;
                        AppSession.selectedAccount = linkedAccount;
                    }
                    if (AppSession.selectedAccount == null) {
                        AppSession.selectedAccount = CollectionUtils.firstOrNull(ensureList);
                    }
                    LinkedAccount selected = AppSession.selectedAccount;
                    // A null selection or a null id becomes an empty string, and so does a missing
                    // payment record or cancel confirmation number in the next call.
                    String nullToEmpty = StringUtils.nullToEmpty(selected != null ? selected.customerAccountId : null);
                    PaymentRecord paymentRecord = autoPayFragment.paymentInfo;
                    billingHistoryViewModel.loadHistory(nullToEmpty, StringUtils.nullToEmpty(paymentRecord != null ? paymentRecord.cancelConfirmationNumber : null));
                    return;
                }
                // A false result shows nothing, and so does a detached fragment whose activity is
                // null; the only effect is the progress indicator hidden above.
                if (success.booleanValue()) {
                    FragmentActivity activity = autoPayFragment.getActivity();
                    if (activity != null) {
                        String stringRes = autoPayFragment.getStringRes(R.string.ML_AutoPay_UnenrollSuccess);
                        DialogHelper.DialogBuilder.show(DialogHelper.INSTANCE, stringRes, activity, null, false, null, DialogActions.DISMISS, null, null, null, null, false, 0.0f, false, 0, false, 32732);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

/*
 * Observer that routes CardDetailFragment results by action. Action 0 treats a payment result
 * event as a signal to hide progress and refresh the list. Action 1 shows a payment-method-added
 * dialog when an add-card result succeeds. Any other action receives an ActionEvent and dispatches
 * on its code to a retry snackbar, a verification dialog, the load error view or the fragment's
 * generic event handling.
 */
package app.payment.ui;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

import androidx.fragment.app.FragmentActivity;

import app.click.ClickRouter;

import app.events.ActionEvent;
import app.util.Preconditions;
import app.observers2.BaseFragment;
import app.payment.data.AddCardResult;
import app.payment.data.PaymentResultEvent;

import app.util.DialogHelper;
import app.util.AppSnackbar;

import androidx.lifecycle.Observer;

public final class ResultObserver implements Observer {
    public final CardDetailFragment fragment;
    public final int action;

    public ResultObserver(CardDetailFragment cardDetailFragment, int action) {
        this.action = action;
        this.fragment = cardDetailFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0:
                CardDetailFragment cardDetailFragment = this.fragment;
                PaymentResultEvent paymentResultEvent = (PaymentResultEvent) obj;
                int requestCode = CardDetailFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(cardDetailFragment, "this$0");
                // The event's contents are never read; only its arrival matters.
                cardDetailFragment.hideProgress();
                cardDetailFragment.refreshPaymentMethods();
                return;
            case 1:
                CardDetailFragment cardDetailFragment2 = this.fragment;
                AddCardResult addCardResult = (AddCardResult) obj;
                int requestCode2 = CardDetailFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(cardDetailFragment2, "this$0");
                // A failed add shows nothing here, and the dialog is skipped when the fragment is
                // detached. Its button, PaymentOptionsClickListener action 3, passes the selected
                // method to the listener.
                if (addCardResult.isSuccess()) {
                    FragmentActivity activity2 = cardDetailFragment2.getActivity();
                    if (activity2 == null) {
                        return;
                    }
                    String message = cardDetailFragment2.getString(R.string.ML_PaymentMethodAdded);
                    DialogHelper.DialogBuilder.show$default(DialogHelper.defaultBuilder, message, activity2, null, false, null, new PaymentOptionsClickListener(cardDetailFragment2, 3), null, null, null, null, false, 0.0F, false, 0, false, 32732);
                    return;
                }
                return;
            default:
                CardDetailFragment cardDetailFragment3 = this.fragment;
                ActionEvent actionEvent = (ActionEvent) obj;
                int requestCode3 = CardDetailFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(cardDetailFragment3, "this$0");
                cardDetailFragment3.hideProgress();
                // Codes are checked before the action name. 102 and 103 give the retry snackbar
                // and 105 the verification dialog; only after those checks does a 400 on
                // CHECK_USER_EXISTENCE show the load error. For example, code 400 with that action
                // shows the load error, while code 400 with any other action goes to
                // handleActionEvent$default.
                int code = actionEvent.code;
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        if (Preconditions.areEqual(actionEvent.action, "CHECK_USER_EXISTENCE") && actionEvent.code == 400) {
                            cardDetailFragment3.showLoadError();
                            return;
                        }
                        BaseFragment.handleActionEvent$default(cardDetailFragment3, actionEvent, false, 2, null);
                        return;
                    }
                    cardDetailFragment3.showVerificationDialog(new NextButtonDialogCallback(cardDetailFragment3, actionEvent));
                    return;
                }
                FragmentActivity activity4 = cardDetailFragment3.getActivity();
                if (activity4 == null) {
                    return;
                }
                AppSnackbar.AlertDialogShower shower = AppSnackbar.shower;
                // The retry label is read through the global application context, not the
                // fragment. The event's message becomes the snackbar text, and ClickRouter
                // receives both the fragment and the event for the retry action.
                String retryText = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                Preconditions.checkNotNullExpressionValue(retryText, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                AppSnackbar.AlertDialogShower.show$default(shower, activity4, actionEvent.message, -2, retryText, new ClickRouter(cardDetailFragment3, actionEvent, 29), null, null, 0, 224);
                return;
        }
    }
}

/*
 * Routes clicks from many billing, payment, camera, picker and dialog screens through a single
 * listener. The constructor stores a screen object and an integer code, and onClick switches on
 * that code, casts the stored object to the class that code expects and runs that screen's action.
 * Any code outside 0 to 28 falls to the default branch. Several branches repeat one account
 * lookup: when AppSession.selectedAccount is null they search the linked accounts stored in Paper
 * for a starred one, else take the first, and write the result back into AppSession so later
 * clicks reuse it. The validation branches pass field validators to an ActionSheetBuilder whose
 * listener, set beforehand, carries on the flow.
 */
package click;

import app.account.LinkedAccount;
import network.ApiClient;
import app.dialogs.BottomSheetDialogs;
import vh.BankAccount;
import app.observers2.BaseActivity;
import app.observers2.BaseFragment;
import base.DialogClickDispatcher;
import account.AccountSnapshot;
import account.AccountSummary;
import account.ScheduleEntry;
import app.billing4.AttachmentSubmitter;
import app.billing4.AutoPayEBillingFragment;
import app.billing4.BillingHistoryFragment;
import app.billing4.BillingQueriesFragment;
import app.billing4.ConfirmationCallback;
import app.billing4.EbillEditDialog;
import app.billing4.LevelPayFragment;
import app.paybill.success.PayBillFragment;
import app.billing4.PaymentDateDialogFragment;
import app.billing4.PaymentDetailsFragment;
import app.billing4.PaymentFragment;
import app.billing4.PaymentMethodListFragment;
import app.billing4.PaymentMethodValidationCallback;
import app.billing4.PaymentPlanFragment;
import app.billing4.PaymentPlanStepTwoFragment;
import app.billing4.ReviewAutoPayDetailsFragment;
import app.billing.review.ContactFragment;
import app.billing4.PhoneNumberListener;
import app.billing4.ReviewPayBillFragment;
import app.billing4.TextToPayFragment;
import elnelio.ElneLioStep1Fragment;
import elnelio.UnEnrollElneLioDialog;
import app.callbacks.ActionListener;
import app.callbacks.BundleCallback;
import chat.ChatSessionHelper;
import formatting.CurrencyFormatter;
import app.fonticon.FormField;
import app.util.DialogHelper;
import app.util.StringUtils;
import app.velvevan.DialogBuilder;
import app.paybill.success.BillReviewFragment;
import app.paybill.success.PayAmountFragment;
import app.deposit.PaymentMethodFragment;
import app.billing2.BankPaymentMethod;
import com.pelnelio.scm.module.billing.model.BillRecord;
import app.billing2.PaymentMethodItem;
import app.billing2.PaymentMethodState;
import app.payment.PaymentPlanAdapter;
import permission.PermissionHelper;
import picker.CameraPermissionHandler;
import app.budget.SelectedPlan;
import app.billing3.PaymentRepository;
import session.AppSession;
import unenroll.UnEnrollListener;
import collections.CollectionUtils;
import app.validation2.ActionSheetBuilder;
import app.validation2.ValidationBuilder;
import app.billing.BillingHistoryViewModel;
import app.billing.LevelPayViewModel;
import app.account2.AccountViewModel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.mediapicker.ui.camera.CameraActivity;
import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker;
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;
import com.pelnelio.scm.module.billing.view.PaymentHistoryActivity;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity;

import io.paperdb.Paper;
import io.paperdb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

/**
 * Shared click listener; {@code type} selects which screen action runs on {@code target}.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Each value from 0 to 28 expects a particular class for
     * target, and every other value, negative ones included, is treated as the enrollment handler
     * case. Nothing checks the pair when the listener is built, so a mismatched code and target
     * only fails with a ClassCastException when the view is clicked.
     */
    public final int type;
    /**
     * Object the chosen action runs against. It is held as Object and cast inside each branch,
     * which lets one listener class serve screens, dialogs, an activity and an adapter item alike.
     */
    public final Object target;

    /**
     * Takes the target first and the code second, the reverse of the field order. The two are
     * stored as given and never checked against each other.
     */
    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Every case ends with its own return, so no branch falls into the next. The clicked view v is
     * used only where a branch needs its context, its id or its selected state; elsewhere it is
     * ignored or passed on.
     */
    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                final CameraActivity cameraActivity = (CameraActivity) target;
                // Opens the system settings page of this app
                final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts("package", cameraActivity.getPackageName(), null));
                intent.addCategory("android.intent.category.DEFAULT");
                // Together these flags keep the settings page off this app's back stack and recent
                // list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                cameraActivity.startActivity(intent);
                return; }
            case 1: {
                // Requests only the camera permission. The handler gets the same one-element
                // array, so its reaction to the result concerns exactly that permission.
                final MediaPickerActivity mediaPickerActivity = (MediaPickerActivity) target;
                final String[] permissions = {"android.permission.CAMERA"};
                PermissionHelper.requestPermission(mediaPickerActivity, "android.permission.CAMERA",
                        new CameraPermissionHandler(mediaPickerActivity, permissions));
                return; }
            // Acts like the system back button on the hosting activity.
            case 2: {
                ((BaseActivity) target).onBackPressed();
                return; }
            // Closes the bottom sheet with no further action.
            case 3: {
                ((BottomSheetDialogs) target).dismiss();
                return; }
            case 4: {
                final DialogHelper dialogHelper = (DialogHelper) target;
                // The dialog is dismissed before the optional listener runs, so that listener sees
                // it already closed and receives the same clicked view. When no listener was set
                // in the options, the click only closes the dialog.
                dialogHelper.getAlertDialog().dismiss();
                final View.OnClickListener clickListener = dialogHelper.getOptions().clickListener;
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                return; }
            case 5: {
                // Steps the year in the title back by one, but only when the result stays at or
                // above MonthPicker.minYear. With minYear 2020, a title of 2021 becomes 2020,
                // while a title of 2020 leaves the picker unchanged. The title is parsed anew each
                // time, so non-numeric text would throw NumberFormatException.
                final MonthPicker monthPicker = (MonthPicker) target;
                if (Integer.parseInt(((SCMTextView) monthPicker.findCachedViewById(R.id.title)).getText().toString()) - 1 >= MonthPicker.minYear) {
                    final int year = Integer.parseInt(((SCMTextView) monthPicker.findCachedViewById(R.id.title)).getText().toString()) - 1;
                    ((SCMTextView) monthPicker.findCachedViewById(R.id.title)).setText(String.valueOf(year));
                    // The adapter's selected year is updated only after the new title has been
                    // written.
                    monthPicker.getMonthViewAdapter().setSelectedYear(monthPicker.getYearFromTitle());
                    // At the lowest allowed year the month range shrinks to MonthPicker.monthGap
                    // through 11; any other year gets the full range 0 to 11. Both paths call
                    // notifyDataSetChanged so the month grid redraws with the new range.
                    if (Objects.equals(((SCMTextView) monthPicker.findCachedViewById(R.id.title)).getText().toString(), String.valueOf(MonthPicker.minYear))) {
                        monthPicker.setMonthRange(MonthPicker.monthGap, 11);
                        monthPicker.getMonthViewAdapter().notifyDataSetChanged();
                    } else {
                        monthPicker.setMonthRange(0, 11);
                        monthPicker.getMonthViewAdapter().notifyDataSetChanged();
                    }
                }
                return; }
            case 6: {
                final PayBillFragment payBillFragment = (PayBillFragment) target;
                // Shows the loader before the request. The premise list comes from the selected
                // account and becomes an empty list when no account is selected; the region comes
                // from the account repository, called with true.
                payBillFragment.showLoader();
                final AccountViewModel payBillViewModel = payBillFragment.serviceAccountViewModel;
                payBillViewModel.fetchPremiseDetails(StringUtils.nullToEmptyList(AppSession.selectedAccount != null ? AppSession.selectedAccount.premiseIds : null), utils.AccountManager.repository.getSelectedRegion(true));
                return; }
            case 7: {
                // The fragment is cast to the billing history type but used only through
                // BaseFragment. When the module callback is set it receives the "Pay_Bill" key and
                // no bundle; when it is null the click does nothing.
                final BaseFragment baseFragment = (BillingHistoryFragment) target;
                final BundleCallback callback = baseFragment.getModuleCallback();
                if (callback != null) {
                    callback.onResult("Pay_Bill", null);
                }
                return; }
            case 8: {
                final BillingQueriesFragment billingQueriesFragment = (BillingQueriesFragment) target;
                final Context context = v.getContext();
                // Validates the subject and comments fields together, in that order. The
                // AttachmentSubmitter listener is assigned before validate is called, so it is in
                // place for whatever validate reports.
                final ActionSheetBuilder actionSheet = new ActionSheetBuilder(context, null);
                actionSheet.listener = new AttachmentSubmitter(billingQueriesFragment);
                final ValidationBuilder[] array = new ValidationBuilder[2];
                final FormField subjectInput = billingQueriesFragment.subjectInput;
                array[0] = subjectInput.validation;
                final FormField commentsInput = billingQueriesFragment.commentsInput;
                array[1] = commentsInput.validation;
                actionSheet.validate(array);
                return; }
            case 9: {
                final BillingSummaryActivity billingSummaryActivity = (BillingSummaryActivity) target;
                ChatSessionHelper.getActivity(billingSummaryActivity);
                // Here the view model is used only to reach its repository for the request below.
                final BillingHistoryViewModel viewModel = billingSummaryActivity.viewModel;
                // Uses the starred linked account, else the first one
                final ArrayList list = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
                // An account already in AppSession wins. Otherwise the starred search runs, and if
                // nothing is starred the null it leaves lets the next check take the first stored
                // account. An empty list leaves the session account null.
                if (AppSession.selectedAccount == null) {
                    LinkedAccount starredAccount = null;
                    final Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        final LinkedAccount next = (LinkedAccount) iterator.next();
                        if (next.starred) {
                            starredAccount = next;
                            break;
                        }
                    }
                    AppSession.selectedAccount = starredAccount;
                }
                if (AppSession.selectedAccount == null) {
                    AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(list);
                }
                final LinkedAccount cachedAccount = AppSession.selectedAccount;
                // A missing account or bill becomes an empty string, so the request map gets both
                // keys on every click.
                final String accountNumber = StringUtils.orEmpty(cachedAccount != null ? cachedAccount.customerAccountId : null);
                final BillRecord bill = billingSummaryActivity.bill;
                final String billId = StringUtils.orEmpty(bill != null ? bill.id : null);
                final PaymentRepository paymentRepository = viewModel.getRepository();
                final HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("customerAccountId", accountNumber);
                hashMap.put("billId", billId);
                // Sends the request through the view model's repository with the account id and
                // bill id as its parameters. The other positional arguments are passed as they
                // stand.
                ApiClient.sendRequest(paymentRepository, "https://billing-api.example/cisapi/api/v2/GetPdfBill", "IL-CX_040", hashMap, false,
                        false, 0, null, false, 248, null);
                return; }
            // Reloads the e-bill data on the fragment.
            case 10: {
                ((AutoPayEBillingFragment) target).loadEBillData();
                return; }
            case 11: {
                ((EbillEditDialog) target).dismiss();
                return; }
            case 12: {
                final PaymentMethodListFragment paymentMethodListFragment = (PaymentMethodListFragment) target;
                // hasSavedMethod stays null when the list itself is null, becomes true for a
                // non-empty list and false for an empty one. Only a value accepted by
                // StringUtils.isTrue leads to the first branch.
                Boolean hasSavedMethod = null;
                final ArrayList<BankPaymentMethod> paymentMethodState = paymentMethodListFragment.paymentMethods;
                if (paymentMethodState != null) {
                    hasSavedMethod = !paymentMethodState.isEmpty();
                }
                // Both branches repeat the account lookup and build the same extras except
                // CAN_ADD_NEW_METHOD, which is false when saved methods exist and true otherwise.
                // Each opens PaymentMethodActivity for a result with request code 1001, so the
                // fragment's result handling must use that same code.
                if (StringUtils.isTrue(hasSavedMethod)) {
                    final PaymentMethodActivity.Companion companion = PaymentMethodActivity.companion;
                    final Context requireContext = paymentMethodListFragment.requireContext();
                    final ArrayList list = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
                    if (AppSession.selectedAccount == null) {
                        LinkedAccount starredAccount = null;
                        final Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            final LinkedAccount next = (LinkedAccount) iterator.next();
                            if (next.starred) {
                                starredAccount = next;
                                break;
                            }
                        }
                        AppSession.selectedAccount = starredAccount;
                    }
                    if (AppSession.selectedAccount == null) {
                        AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(list);
                    }
                    final LinkedAccount cachedAccount = AppSession.selectedAccount;
                    final String accountNumber = StringUtils.orEmpty(cachedAccount != null ? cachedAccount.customerAccountId : null);
                    final BankPaymentMethod state = paymentMethodListFragment.selectedPaymentMethod;
                    // True whenever this fragment already holds a selected payment method,
                    // whatever its kind.
                    final boolean hasBankProfile = state != null;
                    final Bundle ebBundle = new Bundle();
                    ebBundle.putInt("com.pelnelio.scm.EXTRA_ACTION", 2);
                    ebBundle.putInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3);
                    ebBundle.putInt("com.pelnelio.scm.METHOD_VISIBILITY", 1);
                    ebBundle.putBoolean("com.pelnelio.scm.FORCE_HIDE_ACH_MODE", false);
                    ebBundle.putBoolean("com.pelnelio.scm.ELIGIBLE_FOR_ACH", true);
                    ebBundle.putBoolean("com.pelnelio.scm.HAS_BANK_PROFILE", hasBankProfile);
                    ebBundle.putInt("com.pelnelio.scm.MODULE_FROM", 1);
                    ebBundle.putBoolean("com.pelnelio.scm.CAN_ADD_NEW_METHOD", false);
                    // The account number resolved above, or an empty string when no linked account
                    // exists.
                    ebBundle.putString("com.pelnelio.scm.CONTRACT_ACCOUNT_NUMBER", accountNumber);
                    // The result returns to this fragment, not to its activity, because
                    // startActivityForResult is called on the fragment.
                    paymentMethodListFragment.startActivityForResult(companion.createIntent(requireContext, ebBundle), 1001);
                }
                else {
                    final AllPaymentMethodData allPaymentMethodData = new AllPaymentMethodData();
                    allPaymentMethodData.setBankAccountNumber("");
                    allPaymentMethodData.setBankName("");
                    allPaymentMethodData.setPayyMethod("BANK");
                    final PaymentMethodActivity.Companion companion2 = PaymentMethodActivity.companion;
                    final Context requireContext2 = paymentMethodListFragment.requireContext();
                    final ArrayList list = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
                    if (AppSession.selectedAccount == null) {
                        LinkedAccount starredAccount = null;
                        final Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            final LinkedAccount next = (LinkedAccount) iterator.next();
                            if (next.starred) {
                                starredAccount = next;
                                break;
                            }
                        }
                        AppSession.selectedAccount = starredAccount;
                    }
                    if (AppSession.selectedAccount == null) {
                        AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(list);
                    }
                    final LinkedAccount cachedAccount = AppSession.selectedAccount;
                    final String accountNumber = StringUtils.orEmpty(cachedAccount != null ? cachedAccount.customerAccountId : null);
                    final BankPaymentMethod state = paymentMethodListFragment.selectedPaymentMethod;
                    final boolean hasBankProfile = state != null;
                    final Bundle ebBundle2 = new Bundle();
                    ebBundle2.putInt("com.pelnelio.scm.EXTRA_ACTION", 2);
                    ebBundle2.putInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3);
                    ebBundle2.putInt("com.pelnelio.scm.METHOD_VISIBILITY", 1);
                    ebBundle2.putBoolean("com.pelnelio.scm.FORCE_HIDE_ACH_MODE", false);
                    ebBundle2.putBoolean("com.pelnelio.scm.ELIGIBLE_FOR_ACH", true);
                    ebBundle2.putBoolean("com.pelnelio.scm.HAS_BANK_PROFILE", hasBankProfile);
                    ebBundle2.putInt("com.pelnelio.scm.MODULE_FROM", 1);
                    // This is the only extra that differs from the first branch, which allows
                    // adding a method when no saved ones exist.
                    ebBundle2.putBoolean("com.pelnelio.scm.CAN_ADD_NEW_METHOD", true);
                    ebBundle2.putString("com.pelnelio.scm.CONTRACT_ACCOUNT_NUMBER", accountNumber);
                    paymentMethodListFragment.startActivityForResult(companion2.createIntent(requireContext2, ebBundle2), 1001);
                }
                return; }
            case 13: {
                final PaymentPlanStepTwoFragment stepTwoFragment = (PaymentPlanStepTwoFragment) target;
                // Forwards the click to the step callback's onConfirm2. A null callback makes the
                // click do nothing.
                final ActionListener listener = stepTwoFragment.stepCallback;
                if (listener != null) {
                    listener.onConfirm2();
                }
                return; }
            case 14: {
                final PaymentDetailsFragment paymentDetailsFragment = (PaymentDetailsFragment) target;
                // Builds a one-field input dialog with the title, value, input type and both error
                // messages set before it is shown.
                final DialogBuilder.DialogBuilderStep dialogBuilderStep = new DialogBuilder.DialogBuilderStep(null, 1);
                dialogBuilderStep.setTitle("Mobile Phone Number");
                // The prefill starts empty and takes the contact subtitle's text only when the
                // view, its text and the converted string are all non-null.
                String s2 = "";
                final TextView contactSubtitleView = paymentDetailsFragment.contactSubtitleView;
                if (contactSubtitleView != null) {
                    final CharSequence text = contactSubtitleView.getText();
                    if (text != null) {
                        final String value = text.toString();
                        if (value != null) {
                            s2 = value;
                        }
                    }
                }
                dialogBuilderStep.setValue(s2);
                dialogBuilderStep.setInputType(6);
                dialogBuilderStep.setEmptyError("Please enter Mobile Phone Number.");
                dialogBuilderStep.setInvalidError("Please enter valid Mobile Phone Number.");
                final FragmentManager childFragmentManager = paymentDetailsFragment.getChildFragmentManager();
                // Shown on the child fragment manager, so the dialog belongs to this fragment. The
                // PhoneNumberListener is built with the fragment.
                dialogBuilderStep.show(childFragmentManager, new PhoneNumberListener(paymentDetailsFragment));
                return; }
            case 15: {
                final LevelPayFragment levelPayFragment = (LevelPayFragment) target;
                // The loader is shown before the plan id is reset and the request is made.
                levelPayFragment.showLoader();
                // Un Enroll leaves level pay (IsAverageBilling 0); the choice is kept for a retry.
                levelPayFragment.selectedPlanId = 0;
                final LevelPayViewModel viewModel = levelPayFragment.viewModel;
                // The request goes out only when a view model exists. It passes "1" and the plan
                // id just set, so 0 is the value sent.
                if (viewModel != null) {
                    final Integer selectedPlanId = levelPayFragment.selectedPlanId;
                    viewModel.unenrollLevelPay("1", selectedPlanId);
                }
                return; }
            case 16: {
                final PaymentDateDialogFragment paymentDateDialogFragment = (PaymentDateDialogFragment) target;
                // Selecting option 1 again is a no-op: updateSelection runs only when the option
                // actually changes.
                if (paymentDateDialogFragment.getSelectedOption() != 1) {
                    paymentDateDialogFragment.setSelectedOption(1);
                    paymentDateDialogFragment.updateSelection();
                }
                return; }
            case 17: {
                final BaseActivity paymentHistoryActivity = (PaymentHistoryActivity) target;
                // Asks for confirmation before cancelling. The confirm button gets a
                // DialogClickDispatcher with code 18; that code belongs to that class's own
                // switch, not to case 18 here. The other button gets no listener in this call.
                DialogHelper.Companion.showDialog(DialogHelper.companion,
                        paymentHistoryActivity.getLabelText(com.pelnelio.columbia.R.string.ML_Payment_CancelPaymentConfirmation), paymentHistoryActivity, null,
                        false, paymentHistoryActivity.getLabelText(com.pelnelio.columbia.R.string.ML_Payment_CancelPayment), new DialogClickDispatcher(paymentHistoryActivity, 18),
                        paymentHistoryActivity.getLabelText(com.pelnelio.columbia.R.string.ML_Payment_DontCancel), null, null, null, false, 0.0F, false,
                        0, false, 32652);
                return; }
            case 18: {
                final Fragment paymentPlanFragment = (PaymentPlanFragment) target;
                // Nothing happens when the fragment is detached and getActivity returns null.
                final FragmentActivity activity = paymentPlanFragment.getActivity();
                if (activity != null) {
                    final CurrencyFormatter currencyFormatter = CurrencyFormatter.INSTANCE;
                    final ArrayList list = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
                    if (AppSession.selectedAccount == null) {
                        LinkedAccount starredAccount = null;
                        final Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            final LinkedAccount next = (LinkedAccount) iterator.next();
                            if (next.starred) {
                                starredAccount = next;
                                break;
                            }
                        }
                        AppSession.selectedAccount = starredAccount;
                    }
                    if (AppSession.selectedAccount == null) {
                        AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(list);
                    }
                    final LinkedAccount cachedAccount = AppSession.selectedAccount;
                    String customerAccountId = null;
                    if (cachedAccount != null) {
                        customerAccountId = cachedAccount.customerAccountId;
                    }
                    // Repeats the account lookup and turns a missing account into an empty string
                    // before it goes into the bundle.
                    final String accountNumber = StringUtils.orEmpty(customerAccountId);
                    final Bundle ebBundle3 = new Bundle();
                    ebBundle3.putString("com.pelnelio.scm.ACCOUNT_NUMBER", accountNumber);
                    ebBundle3.putBoolean("com.pelnelio.scm.EXTRA_FROM_PAYMENT_PLAN", true);
                    // Opens the "Pay_Bill" module with the account number and a flag set to true
                    // that marks entry from the payment plan.
                    currencyFormatter.openModule(activity, "Pay_Bill", ebBundle3);
                }
                return; }
            case 19: {
                final PaymentFragment paymentFragment = (PaymentFragment) target;
                // Uses the application context, or null when the fragment has no activity, in
                // which case the ActionSheetBuilder is built with a null context.
                final Activity activity2 = paymentFragment.getActivity();
                Context applicationContext;
                if (activity2 != null) {
                    applicationContext = activity2.getApplicationContext();
                }
                else {
                    applicationContext = null;
                }
                final ActionSheetBuilder actionSheetBuilder = new ActionSheetBuilder(applicationContext, null);
                actionSheetBuilder.listener = new PaymentMethodValidationCallback(paymentFragment);
                // Only the amount field is validated. The PaymentMethodValidationCallback set as
                // listener takes the flow onward after validate.
                final ValidationBuilder[] array10 = new ValidationBuilder[1];
                final FormField formField = paymentFragment.amountField;
                array10[0] = formField.validation;
                actionSheetBuilder.validate(array10);
                return; }
            case 20: {
                final ReviewPayBillFragment reviewPayBillFragment = (ReviewPayBillFragment) target;
                // Same pattern as the payment branch above: application context or null, one
                // validator, and a callback built with the fragment.
                final Activity activity3 = reviewPayBillFragment.getActivity();
                Context applicationContext2;
                if (activity3 != null) {
                    applicationContext2 = activity3.getApplicationContext();
                }
                else {
                    applicationContext2 = null;
                }
                final ActionSheetBuilder actionSheetBuilder2 = new ActionSheetBuilder(applicationContext2, null);
                actionSheetBuilder2.listener = new ConfirmationCallback(reviewPayBillFragment);
                final ValidationBuilder[] array11 = new ValidationBuilder[1];
                // The CVV field is the only input checked before the ConfirmationCallback takes
                // over.
                final FormField cvvField = reviewPayBillFragment.getCvvField();
                array11[0] = cvvField.validation;
                actionSheetBuilder2.validate(array11);
                return; }
            case 21: {
                final TextToPayFragment textToPayFragment = (TextToPayFragment) target;
                // Both lookups go through the fragment's cached view finder. The casts must match
                // the layout's real view classes, though a null result passes through a cast
                // unharmed.
                final View linearLayout = (LinearLayout) textToPayFragment._$_findCachedViewById(com.pelnelio.columbia.R.id.llEnrolled);
                if (linearLayout != null) {
                    // This hides the enrolled section and shows the unenrolled one. Either view
                    // may be missing and is then skipped.
                    linearLayout.setVisibility(View.GONE);
                }
                final View constraintLayout = (ConstraintLayout) textToPayFragment._$_findCachedViewById(com.pelnelio.columbia.R.id.clUnEnrolled);
                if (constraintLayout != null) {
                    constraintLayout.setVisibility(View.VISIBLE);
                }
                return; }
            case 22: {
                // Here target is the adapter item's data holder rather than a screen. The callback
                // stored with it receives the plan stored with it.
                final PaymentPlanAdapter.PaymentPlanModule.PaymentPlanModuleData paymentPlanModuleData =
                        (PaymentPlanAdapter.PaymentPlanModule.PaymentPlanModuleData) target;
                paymentPlanModuleData.callback.onPlanSelected(paymentPlanModuleData.paymentPlan);
                return; }
            case 23: {
                final ElneLioStep1Fragment elneLioStep1Fragment = (ElneLioStep1Fragment) target;
                SelectedPlan selectedPlan;
                // When this condition holds and there are at least two plans, the plan whose card
                // is selected is used, first card before second, and null when neither is.
                // Otherwise the first plan is taken, or null when the list is empty.
                if (Objects.equals("utilityalpha", "utilitybeta") && elneLioStep1Fragment.monthPlans.size() > 1) {
                    final View planOneView = elneLioStep1Fragment.getCachedView(com.pelnelio.columbia.R.id.clMonthPlanOne);
                    if (StringUtils.isTrue(planOneView != null ? Boolean.valueOf(planOneView.isSelected()) : null)) {
                        selectedPlan = CollectionUtils.first(elneLioStep1Fragment.monthPlans);
                    }
                    else {
                        final View planTwoView = elneLioStep1Fragment.getCachedView(com.pelnelio.columbia.R.id.clMonthPlanTwo);
                        if (StringUtils.isTrue(planTwoView != null ? Boolean.valueOf(planTwoView.isSelected()) : null)) {
                            selectedPlan = elneLioStep1Fragment.monthPlans.get(1);
                        }
                        else {
                            selectedPlan = null;
                        }
                    }
                }
                else if (!elneLioStep1Fragment.monthPlans.isEmpty()) {
                    selectedPlan = CollectionUtils.first(elneLioStep1Fragment.monthPlans);
                }
                else {
                    selectedPlan = null;
                }
                // Stored on the fragment before the consent check, so the choice is updated even
                // when the click ends with an error.
                elneLioStep1Fragment.selectedPlan = selectedPlan;
                final View cachedView = elneLioStep1Fragment.getCachedView(com.pelnelio.columbia.R.id.clTermsAndConditions);
                Boolean value = null;
                if (cachedView != null) {
                    final CheckBox scmCheckBox = (SCMCheckBox) cachedView.findViewById(com.pelnelio.columbia.R.id.cbBrilaNix);
                    if (scmCheckBox != null) {
                        value = scmCheckBox.isChecked();
                    }
                }
                // Only an unchecked box actually found blocks the step. When the terms view or its
                // checkbox is missing, value stays null and the parent listener runs as if consent
                // were given.
                if (Objects.equals(value, Boolean.FALSE)) {
                    elneLioStep1Fragment.showError(elneLioStep1Fragment.getLabel(com.pelnelio.columbia.R.string.ML_Promise_Consent_error));
                }
                else {
                    final ActionListener parentListener = elneLioStep1Fragment.parentListener;
                    if (parentListener != null) {
                        parentListener.onConfirm2();
                    }
                }
                return; }
            case 24: {
                final UnEnrollElneLioDialog unEnrollDialog = (UnEnrollElneLioDialog) target;
                // Forwards to the dialog's unenroll listener, if one is set.
                final UnEnrollListener listener = unEnrollDialog.listener;
                if (listener != null) {
                    listener.onUnEnroll();
                }
                return; }
            case 25: {
                final PayAmountFragment payAmountFragment = (PayAmountFragment) target;
                // The clicked view is marked selected first. Then each option card is set selected
                // only if its id equals the clicked view's id, so tapping the total-amount card
                // leaves it selected and clears the past-due, current-charges, down-payment,
                // shut-off, other-amount and plan cards. Cards missing from the layout are
                // skipped.
                v.setSelected(true);
                final View pastDueView = payAmountFragment.findCachedView(com.pelnelio.columbia.R.id.clAmountPastDue);
                if (pastDueView != null) {
                    final View pastDueCheck = payAmountFragment.findCachedView(com.pelnelio.columbia.R.id.clAmountPastDue);
                    pastDueView.setSelected(pastDueCheck != null && v.getId() == pastDueCheck.getId());
                }
                final View totalAmountView = payAmountFragment.findCachedView(com.pelnelio.columbia.R.id.clTotalAmount);
                if (totalAmountView != null) {
                    final View totalAmountCheck = payAmountFragment.findCachedView(com.pelnelio.columbia.R.id.clTotalAmount);
                    totalAmountView.setSelected(totalAmountCheck != null && v.getId() == totalAmountCheck.getId());
                }
                final View currentChargesView = payAmountFragment.findCachedView(com.pelnelio.columbia.R.id.clCurrentChargesDue);
                if (currentChargesView != null) {
                    final View currentChargesCheck = payAmountFragment.findCachedView(com.pelnelio.columbia.R.id.clCurrentChargesDue);
                    currentChargesView.setSelected(currentChargesCheck != null && v.getId() == currentChargesCheck.getId());
                }
                final View downPaymentView = payAmountFragment.findCachedView(com.pelnelio.columbia.R.id.clDownPayment);
                if (downPaymentView != null) {
                    final View downPaymentCheck = payAmountFragment.findCachedView(com.pelnelio.columbia.R.id.clDownPayment);
                    downPaymentView.setSelected(downPaymentCheck != null && v.getId() == downPaymentCheck.getId());
                }
                final View avoidShutOffView = payAmountFragment.findCachedView(com.pelnelio.columbia.R.id.clAvoidShutOff);
                if (avoidShutOffView != null) {
                    final View avoidShutOffCheck = payAmountFragment.findCachedView(com.pelnelio.columbia.R.id.clAvoidShutOff);
                    avoidShutOffView.setSelected(avoidShutOffCheck != null && v.getId() == avoidShutOffCheck.getId());
                }
                final LinearLayout otherAmountLayout = (LinearLayout) payAmountFragment.findCachedView(com.pelnelio.columbia.R.id.clOtherAmount);
                if (otherAmountLayout != null) {
                    final LinearLayout otherAmountCheck = (LinearLayout) payAmountFragment.findCachedView(com.pelnelio.columbia.R.id.clOtherAmount);
                    otherAmountLayout.setSelected(otherAmountCheck != null && v.getId() == otherAmountCheck.getId());
                }
                final View enrolPlanView = payAmountFragment.findCachedView(com.pelnelio.columbia.R.id.clEnrolPaymentPlan);
                if (enrolPlanView != null) {
                    final View enrolPlanCheck = payAmountFragment.findCachedView(com.pelnelio.columbia.R.id.clEnrolPaymentPlan);
                    enrolPlanView.setSelected(enrolPlanCheck != null && v.getId() == enrolPlanCheck.getId());
                }
                // Each card's look is then refreshed in a fixed order from its new selected flag.
                // The call is made for every card, including ones the checks above found missing.
                payAmountFragment.updateOptionSelection(payAmountFragment.findCachedView(com.pelnelio.columbia.R.id.clAmountPastDue));
                payAmountFragment.updateOptionSelection(payAmountFragment.findCachedView(com.pelnelio.columbia.R.id.clTotalAmount));
                payAmountFragment.updateOptionSelection(payAmountFragment.findCachedView(com.pelnelio.columbia.R.id.clCurrentChargesDue));
                payAmountFragment.updateOptionSelection(payAmountFragment.findCachedView(com.pelnelio.columbia.R.id.clDownPayment));
                payAmountFragment.updateOptionSelection(payAmountFragment.findCachedView(com.pelnelio.columbia.R.id.clAvoidShutOff));
                payAmountFragment.updateOptionSelection((LinearLayout) payAmountFragment.findCachedView(com.pelnelio.columbia.R.id.clOtherAmount));
                payAmountFragment.updateOptionSelection(payAmountFragment.findCachedView(com.pelnelio.columbia.R.id.clEnrolPaymentPlan));
                return; }
            case 26: {
                final PaymentMethodFragment payBillPaymentMethodFragment = (PaymentMethodFragment) target;
                final PaymentMethodItem billData = payBillPaymentMethodFragment.getPayBillData();
                // Nothing happens without pay-bill data.
                if (billData != null) {
                    BankPaymentMethod bankPaymentMethod = null;
                    // Both searches compare the title of the first selected option, ignoring case,
                    // first with bank method display names and then with payment account names.
                    // The first match in each list wins, and an empty selection compares as an
                    // empty string.
                    final Iterator<BankPaymentMethod> iterator5 = payBillPaymentMethodFragment.getBankAccounts().iterator();
                    while (iterator5.hasNext()) {
                        final BankPaymentMethod next5 = iterator5.next();
                        final OptionItem option = CollectionUtils.firstOrNull(payBillPaymentMethodFragment.getSelectedOptions());
                        if (StringUtils.equalsIgnoreCase(StringUtils.orEmpty(option != null ? option.getTitle() : null), next5.displayName, true)) {
                            bankPaymentMethod = next5;
                            break;
                        }
                    }
                    BankAccount bankAccount = null;
                    final Iterator<BankAccount> iterator6 = payBillPaymentMethodFragment.getPaymentMethods().iterator();
                    while (iterator6.hasNext()) {
                        final BankAccount next6 = iterator6.next();
                        final OptionItem option = CollectionUtils.firstOrNull(payBillPaymentMethodFragment.getSelectedOptions());
                        if (StringUtils.equalsIgnoreCase(StringUtils.orEmpty(option != null ? option.getTitle() : null), next6.name, true)) {
                            bankAccount = next6;
                            break;
                        }
                    }
                    // A match among the payment accounts takes priority over a bank method match.
                    // It is blocked above 750, so an amount of 750.00 passes and 750.01 shows the
                    // error and stops.
                    if (bankAccount != null) {
                        if (billData.amount > 750.0) {
                            payBillPaymentMethodFragment.showError(payBillPaymentMethodFragment.getLabel(com.pelnelio.columbia.R.string.ML_Payment_Error_CC));
                            return;
                        }
                        // Passes the bank method match too, which may be null here.
                        payBillPaymentMethodFragment.setSelectedPayment(bankPaymentMethod, bankAccount, false);
                        final ActionListener listener = payBillPaymentMethodFragment.getCallback();
                        if (listener != null) {
                            listener.onConfirm2();
                        }
                        return;
                    }
                    // For a bank method the amount may exceed the scheduled amount by up to 500. A
                    // scheduled 120 allows 620 but blocks 620.01, and with no schedule data the
                    // cap is 500.
                    if (bankPaymentMethod != null) {
                        final double amount = billData.amount;
                        final AccountSnapshot payPalDetails = billData.payPalDetails;
                        AccountSummary account;
                        ScheduleEntry schedule;
                        double scheduledAmount;
                        if (payPalDetails != null && (account = payPalDetails.account) != null && (schedule = account.schedule) != null) {
                            scheduledAmount = schedule.amount;
                        }
                        else {
                            scheduledAmount = 0.0;
                        }
                        if (amount > scheduledAmount + 500.0) {
                            payBillPaymentMethodFragment.showError(payBillPaymentMethodFragment.getLabel(com.pelnelio.columbia.R.string.ML_Payment_Error_ACH_AMOUNT));
                            return;
                        }
                        String status = null;
                        if (payPalDetails != null) {
                            final AccountSummary account2 = payPalDetails.account;
                            if (account2 != null) {
                                status = account2.status;
                            }
                        }
                        // A Closed account is blocked when its scheduled amount is 0.0, and that
                        // includes missing schedule data, which also yields 0.0. A null status
                        // becomes an empty string and never matches.
                        if (Objects.equals(StringUtils.orEmpty(status), "Closed")) {
                            final AccountSnapshot payPalDetails2 = billData.payPalDetails;
                            AccountSummary account3;
                            ScheduleEntry schedule2;
                            double closedAmount;
                            if (payPalDetails2 != null && (account3 = payPalDetails2.account) != null && (schedule2 = account3.schedule) != null) {
                                closedAmount = schedule2.amount;
                            }
                            else {
                                closedAmount = 0.0;
                            }
                            if (closedAmount == 0.0) {
                                payBillPaymentMethodFragment.showError(payBillPaymentMethodFragment.getLabel(com.pelnelio.columbia.R.string.ML_Payment_Error_ACH_CLOSE_ACCOUNT));
                                return;
                            }
                        }
                        // bankAccount is null at this point, because a non-null one returned in
                        // the branch above.
                        payBillPaymentMethodFragment.setSelectedPayment(bankPaymentMethod, bankAccount, false);
                        final ActionListener listener2 = payBillPaymentMethodFragment.getCallback();
                        if (listener2 != null) {
                            listener2.onConfirm2();
                        }
                        return;
                    }
                    // Reached only when the selected option matched neither list, including when
                    // no option is selected.
                    payBillPaymentMethodFragment.onNoPaymentMethodSelected();
                }
                return; }
            case 27: {
                final BillReviewFragment billReviewFragment = (BillReviewFragment) target;
                // Submitting needs the payment-authorization checkbox to exist and be checked. A
                // missing checkbox counts as unchecked and leads to an error message.
                final CheckBox scmCheckBox2 = (SCMCheckBox) billReviewFragment.getCachedView(com.pelnelio.columbia.R.id.cbPaymentAuthTerms);
                if (scmCheckBox2 != null && scmCheckBox2.isChecked()) {
                    final ReviewAutoPayDetailsFragment.ReviewCallback paymentSubmitter = billReviewFragment.getPaymentSubmitter();
                    if (paymentSubmitter != null) {
                        paymentSubmitter.onReviewAction();
                    }
                }
                else {
                    // locked stays null unless the payment data, its details and its account are
                    // all present.
                    Boolean locked = null;
                    final app.billing2.PaymentMethodItem billData2 = billReviewFragment.getPaymentData();
                    if (billData2 != null) {
                        final AccountSnapshot payPalDetails = billData2.payPalDetails;
                        if (payPalDetails != null) {
                            final AccountSummary account = payPalDetails.account;
                            if (account != null) {
                                locked = account.locked;
                            }
                        }
                    }
                    // The pay-plan error takes priority only for a locked account whose pay-plan
                    // terms box is visible and unchecked. Every other case gets the general
                    // payment-terms error.
                    if (StringUtils.isTrue(locked) && ((SCMCheckBox) billReviewFragment.getCachedView(com.pelnelio.columbia.R.id.cbPayPlanTerms)).getVisibility() == View.VISIBLE
                            && !((SCMCheckBox) billReviewFragment.getCachedView(com.pelnelio.columbia.R.id.cbPayPlanTerms)).isChecked()) {
                        // Reached only for a locked account whose pay-plan box is visible and not
                        // checked.
                        billReviewFragment.showError(billReviewFragment.getLabel(com.pelnelio.columbia.R.string.ML_AgreePayPlanTermsError));
                    }
                    else {
                        billReviewFragment.showError(billReviewFragment.getLabel(com.pelnelio.columbia.R.string.ML_Payment_AcceptPaymentTerms));
                    }
                }
                return; }
            case 28: {
                final ContactFragment contactFragment = (ContactFragment) target;
                final Activity activity4 = contactFragment.getActivity();
                Context applicationContext3;
                if (activity4 != null) {
                    applicationContext3 = activity4.getApplicationContext();
                }
                else {
                    applicationContext3 = null;
                }
                // Same validation pattern as the payment and review branches, here for the contact
                // fragment's single field, with an ActionSheetListener built on the fragment as
                // the listener.
                final ActionSheetBuilder actionSheetBuilder3 = new ActionSheetBuilder(applicationContext3, null);
                actionSheetBuilder3.listener = new ActionSheetListener(contactFragment);
                final ValidationBuilder[] array12 = new ValidationBuilder[1];
                final FormField formField = contactFragment.formField;
                array12[0] = formField.validation;
                actionSheetBuilder3.validate(array12);
                return; }
            default: {
                // Handles every code outside 0 to 28. proceedClicked is set before the listener
                // runs, so it stays set even when the listener is null and nothing else happens.
                final EnrollmentHandlerFragment enrollmentHandlerFragment = (EnrollmentHandlerFragment) target;
                enrollmentHandlerFragment.proceedClicked = true;
                final ActionListener listener = enrollmentHandlerFragment.listener;
                if (listener != null) {
                    listener.onConfirm2();
                }
                return; }
        }
    }
}

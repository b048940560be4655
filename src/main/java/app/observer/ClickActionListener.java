/*
 * Routes taps from many screens through one View.OnClickListener. The integer passed to the
 * constructor picks a branch of onClick, and that branch casts the stored target object to its own
 * screen type. Each branch reads the target's fields and views, then does one of four things:
 * opens a system screen or a dialog, runs form validation with a callback, updates selection
 * state, or passes the tap to a listener the target holds. Two branches block the tapping thread
 * on a single-thread executor while they fetch accounts or language strings. The identifier and
 * the target must match, or the cast at the start of the branch throws.
 */
package app.observer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.BottomSheetDialogs;
import app.dialogs.BottomSheetDialogs.BottomSheetBuilder;
import app.bottomsheet.BottomSheetListener;
import app.billing.review.AlertSettingsFragment;
import app.billing.review.PaymentMethodFragment;
import app.billing.paymentlocation.PaymentLocationDetailFragment;
import app.billing.paymentlocation.PaymentLocationMapFragment;
import app.billing.LevelPayViewModel;
import app.callbacks.ActionListener;
import app.account.AccountFetcher;
import fonts.FontProvider;
import app.holder.DialogHolder;
import app.input.InputSubmitFragment;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import app.velvevan.MapTypeControl;
import app.navigation.NavigationItem;
import app.navigation.NavigationItemView;
import app.payment.AttachmentListener;
import app.payment.AttachmentsAdapter;
import app.model.Refreshable;
import app.paybill.success.PayBillSuccessFragment;
import app.paybill.success.PaymentDateFragment;
import paymentsuccess.PaymentSuccessFragment;
import prefs.AppPreferences;
import app.brilanix.PromiseToPayEnrolledFragment;
import app.brilanix.BrilaNixFragment;
import app.ratedialog.RateAppDialog;
import app.fonticon.FormField;
import app.reportpayment.PaymentTypeListener;
import app.reportpayment.ReportAPaymentFragment;
import accountmodel.AppConfig;
import app.billing2.PaymentLocation;
import app.billing2.PaymentMethodItem;
import app.billing2.PaymentMethodState;
import app.billing4.BillingQueriesFragment;
import app.billing4.DateSelectionListener;
import app.billing4.DirectDebitStep1Fragment;
import app.billing4.EBillingFragment;
import app.billing4.EditAutoPayAlertDialogFragment;
import app.billing4.LevelPayFragment;
import app.billing4.NavigationCallback;
import app.billing4.PaperlessBillingDialogFragment;
import app.billing4.PaperlessStatusFragment;
import app.billing4.PaymentAmountDialogFragment;
import app.billing4.PaymentFormCallbackImpl;
import app.billing4.PaymentFormSubmitter;
import app.billing4.PaymentFragment;
import app.billing4.PaymentMethodListFragment;
import app.billing4.ReviewAutoPayDetailsFragment;
import app.billing4.ReviewPayBillFragment;
import presenters.EditAutoPayPresenter;
import app.accountinfo.ServiceAccountFragment;
import utils.DateFormatter;
import app.util.DialogHelper;
import app.util.SessionManager;
import app.util.StringUtils;
import session.AppSession;
import app.util.Preconditions;
import logging.ErrorLogger;
import app.account.UtilityAccount;
import app.text.TextMatcher;
import app.validation2.ActionSheetBuilder;
import app.validation2.ValidationBuilder;
import account.AccountSnapshot;
import account.AccountSummary;
import account.ScheduleEntry;

import com.pelnelio.columbia.R;
import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.bottomnavigation.SCMBottomNavigationView;
import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Holds no state beyond the two final fields set in the constructor, so each instance serves one
 * target for one kind of tap. The same instance may be set on several views, and case 23 tells
 * them apart by the tapped view's id.
 */
public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick. Any value without its own case goes to the default branch,
     * which expects an InputSubmitFragment target.
     */
    public final int $r8$classId;
    /**
     * The object the chosen branch acts on. Each branch casts it to its own type, so it must be an
     * instance of that type or the cast throws ClassCastException.
     */
    public final Object f$0;

    /**
     * Stores the target and the branch selector without checking them, so a mismatched pair only
     * fails when the view is tapped.
     */
    public ClickActionListener(Object target, int classId) {
        this.$r8$classId = classId;
        this.f$0 = target;
    }

    /**
     * Runs the branch chosen by the stored selector. Cases 3, 7, 8, 22 and 23 use the tapped view
     * passed in; the other branches ignore it.
     */
    @Override
    public final void onClick(View view) {
        // Used only by case 3, where it records whether the navigation tap is accepted; it starts
        // as true.
        boolean accepted = true;
        // Empty default. Case 8 uses it if the date field is gone by its second read, and the
        // default branch sends it to the listener when there is no selection field.
        String fieldValue = "";
        // Defaults to the bank method code. Case 20 compares the payment type against it, and case
        // 23 keeps it when the clBank row is tapped, since that switch arm only breaks.
        String methodCode = "BANK";
        // Count passed to the submit listener in the default branch. It stays 0 when the typed
        // text does not parse as an int.
        int count = 0;
        switch (this.$r8$classId) {
            // Opens the system app details screen for this app. The package URI built from
            // getPackageName() tells Settings which app to show.
            case 0:
                MediaPickerActivity mediaPickerActivity = (MediaPickerActivity) this.f$0;
                Preconditions.checkNotNullParameter(mediaPickerActivity, "this$0");
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", mediaPickerActivity.getPackageName(), null));
                intent.addCategory("android.intent.category.DEFAULT");
                // The settings screen runs in its own task, is not kept in history and does not
                // appear in recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mediaPickerActivity.startActivity(intent);
                return;
            // Closes the sheet first, then tells the optional listener that it was dismissed. With
            // no listener set, the sheet just closes.
            case 1:
                BottomSheetDialogs bottomSheetDialogs = (BottomSheetDialogs) this.f$0;
                int i2 = BottomSheetDialogs.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(bottomSheetDialogs, "this$0");
                bottomSheetDialogs.dismissSheet();
                BottomSheetListener bottomSheetListener = bottomSheetDialogs.listener;
                if (bottomSheetListener != null) {
                    bottomSheetListener.onDismiss();
                }
                return;
            case 2:
                DialogHolder dialogHolder = (DialogHolder) this.f$0;
                Preconditions.checkNotNullParameter(dialogHolder, "$dialog");
                // Stores today's date, formatted MM-dd-yyyy, under the "NOT_NOW_DATE" key before
                // closing (RateAppHelper.maybeShow reads it there; "DISPLAY_COUNT" holds its count).
                AppPreferences.save("NOT_NOW_DATE", AppSession.getCurrentDate("MM-dd-yyyy"), null, 4);
                // The date is saved before this lookup, so it is recorded even when the holder's
                // dialog is null and nothing is dismissed.
                RateAppDialog rateAppDialog = (RateAppDialog) dialogHolder.dialog;
                if (rateAppDialog != null) {
                    rateAppDialog.dismiss();
                    return;
                }
                return;
            // Handles a tap on a bottom navigation item. The view's tag is the item id and the key
            // into both the items and views maps. A tag not found in items ends the tap with no
            // change at all.
            case 3:
                SCMBottomNavigationView sCMBottomNavigationView = (SCMBottomNavigationView) this.f$0;
                int i4 = SCMBottomNavigationView.DEFAULT_TAG;
                Preconditions.checkNotNullParameter(sCMBottomNavigationView, "this$0");
                Object tag = view.getTag();
                if (sCMBottomNavigationView.items.containsKey(tag)) {
                    NavigationItem navigationItem = sCMBottomNavigationView.items.get(tag);
                    if (sCMBottomNavigationView.listener != null) {
                        NavigationItem navigationItem2 = sCMBottomNavigationView.selected;
                        // Counts as a reselect only when all four hold: there is a current
                        // selection, the tapped item was found, the current id equals the tag, and
                        // a view is registered for the tag. Otherwise a found item is reported as
                        // a new selection.
                        if (navigationItem2 != null && navigationItem != null && Preconditions.areEqual(navigationItem2.id, tag) && sCMBottomNavigationView.views.containsKey(tag)) {
                            SCMBottomNavigationView.NavigationListener navigationListener = sCMBottomNavigationView.listener;
                            Preconditions.checkNotNull(navigationListener);
                            // The listener's boolean answer decides whether the tap is accepted.
                            // With no listener set, accepted keeps its initial true and the tap always
                            // selects.
                            accepted = navigationListener.onItemReselected(navigationItem);
                        } else if (navigationItem != null) {
                            SCMBottomNavigationView.NavigationListener navigationListener2 = sCMBottomNavigationView.listener;
                            Preconditions.checkNotNull(navigationListener2);
                            accepted = navigationListener2.onItemSelected(navigationItem);
                        }
                    }
                    NavigationItem navigationItem3 = sCMBottomNavigationView.selected;
                    // Swaps the checked state only when the tap moves to a different item. If the
                    // listener refused (accepted false), the old item stays checked and the tapped one is
                    // unchecked, so the bar keeps showing the previous choice.
                    if (navigationItem3 != null && navigationItem != null && !Preconditions.areEqual(navigationItem3.id, navigationItem.id)) {
                        ConcurrentHashMap<String, NavigationItemView> concurrentHashMap = sCMBottomNavigationView.views;
                        NavigationItem navigationItem4 = sCMBottomNavigationView.selected;
                        Preconditions.checkNotNull(navigationItem4);
                        NavigationItemView navigationItemView = concurrentHashMap.get(navigationItem4.id);
                        if (navigationItemView != null) {
                            navigationItemView.setChecked(!accepted);
                        }
                        NavigationItemView navigationItemView2 = sCMBottomNavigationView.views.get(navigationItem.id);
                        if (navigationItemView2 != null) {
                            navigationItemView2.setChecked(accepted);
                        }
                    }
                    // The selection is committed only when the tap was accepted. With nothing
                    // selected yet, the swap above is skipped because selected is null, so this
                    // branch checks the tapped item's view itself. With A selected and B tapped
                    // and accepted, A was unchecked and B checked above, and selected becomes B.
                    if (accepted) {
                        if (sCMBottomNavigationView.selected == null) {
                            NavigationItemView navigationItemView3 = sCMBottomNavigationView.views.get(navigationItem != null ? navigationItem.id : null);
                            if (navigationItemView3 != null) {
                                navigationItemView3.setChecked(accepted);
                            }
                        }
                        // selected changes only on an accepted tap. After a refusal, the stored
                        // selection and the checked views therefore both still point at the old
                        // item.
                        sCMBottomNavigationView.selected = navigationItem;
                        String.valueOf(navigationItem);
                        Preconditions.checkNotNull(GlobalAccess.getInstance());
                        return;
                    }
                    return;
                }
                return;
            // Forwards the tap to the picker's date-set listener. checkNotNull throws if no
            // listener was set, so the picker needs one before this control can be tapped.
            case 4:
                MonthPicker monthPicker = (MonthPicker) this.f$0;
                int i5 = MonthPicker.DEFAULT_MAX_YEAR;
                Preconditions.checkNotNullParameter(monthPicker, "this$0");
                MonthPicker.OnDateSetListener onDateSetListener = monthPicker.get_onDateSet();
                Preconditions.checkNotNull(onDateSetListener);
                onDateSetListener.onDateSet();
                return;
            // Reloads the customer info, then fetches the utility accounts and rebuilds the stored
            // list. In the rebuilt list, only the entry matching the fragment's selected item is
            // marked selected.
            case 5:
                ServiceAccountFragment serviceAccountFragment = (ServiceAccountFragment) this.f$0;
                int i6 = ServiceAccountFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(serviceAccountFragment, "this$0");
                serviceAccountFragment.loadCustomerInfo();
                AccountFetcher accountFetcher = AccountFetcher.INSTANCE;
                Object fetchResult = new ArrayList();
                // The fetch runs on a one-off single-thread executor, and get() blocks this thread
                // until the fetch ends. shutdown only refuses new tasks, so the fetch already
                // submitted still runs to completion.
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                Future submit = newSingleThreadExecutor.submit(accountFetcher);
                newSingleThreadExecutor.shutdown();
                // On interruption or a failed fetch, the error is logged and fetchResult keeps the
                // empty list set above. The loop then runs zero times and the stored accounts are
                // left as they were.
                try {
                    fetchResult = submit.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e2) {
                    ErrorLogger.log(e2);
                }
                // The cast assumes the fetcher returns an ArrayList of UtilityAccount. Every
                // element must be non-null, or checkNotNullExpressionValue throws partway through
                // the loop.
                ArrayList arrayList2 = (ArrayList) fetchResult;
                ArrayList arrayList3 = new ArrayList();
                int size = arrayList2.size();
                for (int i = 0; i < size; i++) {
                    Object item = arrayList2.get(i);
                    Preconditions.checkNotNullExpressionValue(item, "serviceAddress.get(i)");
                    UtilityAccount utilityAccount = (UtilityAccount) item;
                    String premiseId = utilityAccount.getPremiseId();
                    // selectedItem is read and null-checked separately for each entry, so it must
                    // be set before this tap. If it is null, the first loop pass throws.
                    AppConfig config = serviceAccountFragment.selectedItem;
                    Preconditions.checkNotNull(config);
                    // An entry is selected only when both its premise id and its account number
                    // match the selected item. Example: selected item P1 with account 100. Entry
                    // P1/100 is marked selected and takes the item's account number. Entries
                    // P1/200 and P2/100 get account number "0" and are unselected.
                    if (TextMatcher.equalsIgnoreCase(premiseId, config.premiseId, true)) {
                        String accountNumber = utilityAccount.getAccountNumber();
                        AppConfig config2 = serviceAccountFragment.selectedItem;
                        Preconditions.checkNotNull(config2);
                        if (TextMatcher.equalsIgnoreCase(accountNumber, config2.accountNumber, true)) {
                            AppConfig config3 = serviceAccountFragment.selectedItem;
                            Preconditions.checkNotNull(config3);
                            utilityAccount.setAccountNumber(config3.accountNumber);
                            utilityAccount.setSelected(true);
                        } else {
                            utilityAccount.setAccountNumber("0");
                            utilityAccount.setSelected(false);
                        }
                    } else {
                        utilityAccount.setAccountNumber("0");
                        utilityAccount.setSelected(false);
                    }
                    arrayList3.add(utilityAccount);
                }
                // Clears and replaces the stored accounts only when at least one entry came back.
                // An empty or failed fetch therefore leaves the saved list in place.
                if (arrayList3.size() > 0) {
                    AppSession.clearAccounts();
                    AppSession.saveAccounts(arrayList3);
                    return;
                }
                return;
            // Builds the attachments list on the first tap only. While attachmentAdapter is null,
            // the layout manager is set and the adapter is created and attached; later taps reuse
            // that adapter. Every tap, first or later, then asks the fragment to refresh its
            // attachments.
            case 6:
                BillingQueriesFragment billingQueriesFragment = (BillingQueriesFragment) this.f$0;
                int i8 = BillingQueriesFragment.ROOT_INDEX;
                Preconditions.checkNotNullParameter(billingQueriesFragment, "this$0");
                if (billingQueriesFragment.attachmentAdapter == null) {
                    RecyclerView recyclerView = (RecyclerView) billingQueriesFragment.findViewCached(R.id.rcvBillingQueriesAttachments);
                    if (recyclerView != null) {
                        // The layout manager is set before the adapter because a RecyclerView
                        // without one does not lay out its items.
                        recyclerView.setLayoutManager(new LinearLayoutManager(((RecyclerView) billingQueriesFragment.findViewCached(R.id.rcvBillingQueriesAttachments)).getContext()));
                    }
                    // The adapter receives the fragment's attachments list and the listener held
                    // in attachmentListener.
                    billingQueriesFragment.attachmentAdapter = new AttachmentsAdapter(billingQueriesFragment.attachments, (AttachmentListener) billingQueriesFragment.attachmentListener.getValue(), false, 4);
                    RecyclerView recyclerView2 = (RecyclerView) billingQueriesFragment.findViewCached(R.id.rcvBillingQueriesAttachments);
                    if (recyclerView2 != null) {
                        AttachmentsAdapter attachmentsAdapter = billingQueriesFragment.attachmentAdapter;
                        if (attachmentsAdapter != null) {
                            recyclerView2.setAdapter(attachmentsAdapter);
                        } else {
                            Preconditions.throwUninitializedPropertyAccessException("attachmentAdapter");
                            throw null;
                        }
                    }
                }
                billingQueriesFragment.refreshAttachments(billingQueriesFragment);
                return;
            // Validates the dialog's single form field through an action sheet built on the tapped
            // view's context. A PaperlessStatusFragment wrapping the dialog is set as the callback
            // before validate is called. formField must be non-null, or checkNotNull throws before
            // validation.
            case 7:
                PaperlessBillingDialogFragment paperlessBillingDialogFragment = (PaperlessBillingDialogFragment) this.f$0;
                int i9 = PaperlessBillingDialogFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(paperlessBillingDialogFragment, "this$0");
                Context context = view.getContext();
                Preconditions.checkNotNullExpressionValue(context, "it.context");
                ActionSheetBuilder actionSheetBuilder = new ActionSheetBuilder(context, null);
                actionSheetBuilder.callback = new PaperlessStatusFragment(paperlessBillingDialogFragment);
                ValidationBuilder[] validationBuilderArr = new ValidationBuilder[1];
                FormField formField = paperlessBillingDialogFragment.formField;
                Preconditions.checkNotNull(formField);
                validationBuilderArr[0] = formField.validation;
                actionSheetBuilder.validate(validationBuilderArr);
                return;
            // Opens a date-of-birth picker on the child fragment manager. The keyboard is hidden
            // from the tapped view before the picker appears.
            case 8:
                DirectDebitStep1Fragment directDebitStep1Fragment = (DirectDebitStep1Fragment) this.f$0;
                int i10 = DirectDebitStep1Fragment.DEFAULT_MODE;
                Preconditions.checkNotNullParameter(directDebitStep1Fragment, "this$0");
                if (view != null) {
                    view.getContext();
                    StringUtils.hideKeyboard(view);
                }
                Preconditions.checkNotNullExpressionValue(view.getContext(), "it.context");
                // Initial date for the picker. It stays as the current moment unless the
                // date-of-birth field holds text.
                Date parse = new Date();
                String value = null;
                FormField formField2 = directDebitStep1Fragment.dateOfBirthField;
                if (formField2 != null) {
                    value = formField2.getValue();
                }
                // When the field has text, it is parsed with the fragment's dateFormat and the
                // picker opens on that date. A null field or an empty value leaves the current
                // date in place.
                if (StringUtils.hasValue(value)) {
                    FormField formField3 = directDebitStep1Fragment.dateOfBirthField;
                    String value2 = formField3 != null ? formField3.getValue() : fieldValue;
                    String dateFormat = directDebitStep1Fragment.dateFormat;
                    Preconditions.checkNotNullParameter(dateFormat, "dateFormat");
                    parse = DateFormatter.INSTANCE.parse(value2, dateFormat);
                }
                Date heigthDate = new Date();
                DateFormatter dateFormatter = DateFormatter.INSTANCE;
                FragmentManager childFragmentManager = directDebitStep1Fragment.getChildFragmentManager();
                DateSelectionListener dateSelectionListener = new DateSelectionListener(directDebitStep1Fragment, 0);
                Preconditions.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                // Passes the current date as heigthDate together with the initial date and the
                // title "Date of Birth". The picked value reaches the fragment through the
                // DateSelectionListener created above.
                DateFormatter.show$default(dateFormatter, childFragmentManager, dateSelectionListener, "Date of Birth", null, heigthDate, parse, null, 64);
                return;
            // Collects the validators to run. Customer name and post code are always included.
            // Then the date-of-birth field is added when its radio button is checked, and the ABN
            // field otherwise. Example: with the ABN option chosen, the list is name, post code,
            // ABN. Each field used must be non-null, or checkNotNull throws before validation
            // starts.
            case 9:
                EBillingFragment eBillingFragment = (EBillingFragment) this.f$0;
                int i11 = EBillingFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(eBillingFragment, "this$0");
                ArrayList<ValidationBuilder> arrayList4 = new ArrayList<>();
                FormField formField4 = eBillingFragment.customerNameField;
                Preconditions.checkNotNull(formField4);
                arrayList4.add(formField4.validation);
                FormField formField5 = eBillingFragment.postCodeField;
                Preconditions.checkNotNull(formField5);
                arrayList4.add(formField5.validation);
                if (((SCMRadioButton) eBillingFragment.getCachedView(R.id.rbDateOfBirth)).isChecked()) {
                    FormField formField6 = eBillingFragment.dateOfBirthField;
                    Preconditions.checkNotNull(formField6);
                    arrayList4.add(formField6.validation);
                } else {
                    FormField formField7 = eBillingFragment.abnField;
                    Preconditions.checkNotNull(formField7);
                    arrayList4.add(formField7.validation);
                }
                // The fragment's context must be non-null, so the fragment has to be attached.
                // PaymentFormSubmitter is set as the callback before validateAll runs over the
                // list.
                Context context2 = eBillingFragment.getContext();
                Preconditions.checkNotNull(context2);
                ActionSheetBuilder actionSheetBuilder2 = new ActionSheetBuilder(context2, null);
                actionSheetBuilder2.callback = new PaymentFormSubmitter(eBillingFragment);
                actionSheetBuilder2.validateAll(arrayList4);
                return;
            // Starts enrollment through the presenter when one is set, then dismisses the dialog
            // whether or not a presenter was there.
            case 10:
                EditAutoPayAlertDialogFragment editAutoPayAlertDialogFragment = (EditAutoPayAlertDialogFragment) this.f$0;
                int i12 = EditAutoPayAlertDialogFragment.NO_VALUE;
                Preconditions.checkNotNullParameter(editAutoPayAlertDialogFragment, "this$0");
                EditAutoPayPresenter editAutoPayPresenter = editAutoPayAlertDialogFragment.presenter;
                if (editAutoPayPresenter != null) {
                    editAutoPayPresenter.firstTimeEnrollment2();
                }
                editAutoPayAlertDialogFragment.dismiss();
                return;
            // Reports a cancel to the list's listener. With no listener, the tap does nothing.
            case 11:
                PaymentMethodListFragment paymentMethodListFragment = (PaymentMethodListFragment) this.f$0;
                int i13 = PaymentMethodListFragment.DEFAULT_STATE;
                Preconditions.checkNotNullParameter(paymentMethodListFragment, "this$0");
                ActionListener actionListener = paymentMethodListFragment.listener;
                if (actionListener != null) {
                    actionListener.onCancel2();
                    return;
                }
                return;
            // Shows the loader before asking the view model to enroll with the value "0".
            case 14:
                LevelPayFragment levelPayFragment = (LevelPayFragment) this.f$0;
                int i14 = LevelPayFragment.INDEX_DEFAULT;
                Preconditions.checkNotNullParameter(levelPayFragment, "this$0");
                levelPayFragment.showLoader();
                LevelPayViewModel levelPayViewModel = levelPayFragment.viewModel;
                if (levelPayViewModel != null) {
                    levelPayViewModel.enrollLevelPay("0");
                    return;
                }
                return;
            // The first tap on the other-amount option switches the selection to method 3 and
            // refreshes the choices. Once method 3 is already selected, a tap instead focuses the
            // tvOtherAmount box and shows the keyboard. Example: method 1 selected, a tap switches
            // to 3; tap again and the keyboard opens on the amount box.
            case 15:
                PaymentAmountDialogFragment paymentAmountDialogFragment = (PaymentAmountDialogFragment) this.f$0;
                int i15 = PaymentAmountDialogFragment.ZERO_VALUE;
                Preconditions.checkNotNullParameter(paymentAmountDialogFragment, "this$0");
                if (paymentAmountDialogFragment.getSelectedMethod() != 3) {
                    paymentAmountDialogFragment.setSelectedMethod(3);
                    paymentAmountDialogFragment.updateSelection();
                    return;
                }
                EditText editText = (SCMEditText) paymentAmountDialogFragment.findViewCached(R.id.tvOtherAmount);
                if (editText != null) {
                    editText.requestFocus();
                }
                SCMEditText sCMEditText2 = (SCMEditText) paymentAmountDialogFragment.findViewCached(R.id.tvOtherAmount);
                if (sCMEditText2 != null) {
                    StringUtils.showKeyboard(sCMEditText2, paymentAmountDialogFragment.getContext());
                    return;
                }
                return;
            // Validates five card payment fields with PaymentFormCallbackImpl as the callback. The
            // builder uses the application context of the fragment's activity. A detached fragment
            // has no activity, gives null here, and checkNotNull throws.
            case 16:
                PaymentFragment paymentFragment = (PaymentFragment) this.f$0;
                int i16 = PaymentFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(paymentFragment, "this$0");
                Activity activity = paymentFragment.getActivity();
                Context applicationContext;
                if (activity != null) {
                    applicationContext = activity.getApplicationContext();
                } else {
                    applicationContext = null;
                }
                Preconditions.checkNotNull(applicationContext);
                ActionSheetBuilder actionSheetBuilder3 = new ActionSheetBuilder(applicationContext, null);
                actionSheetBuilder3.callback = new PaymentFormCallbackImpl(paymentFragment);
                // Validators are passed in this fixed order: amount, billing name, expiry, card
                // number, zip. Each of the five fields must be non-null.
                ValidationBuilder[] validationBuilderArr2 = new ValidationBuilder[5];
                FormField formField8 = paymentFragment.amountField;
                Preconditions.checkNotNull(formField8);
                validationBuilderArr2[0] = formField8.validation;
                FormField formField9 = paymentFragment.billingNameField;
                Preconditions.checkNotNull(formField9);
                validationBuilderArr2[1] = formField9.validation;
                FormField formField10 = paymentFragment.expiryField;
                Preconditions.checkNotNull(formField10);
                validationBuilderArr2[2] = formField10.validation;
                FormField formField11 = paymentFragment.cardNumberField;
                Preconditions.checkNotNull(formField11);
                validationBuilderArr2[3] = formField11.validation;
                FormField formField12 = paymentFragment.zipField;
                Preconditions.checkNotNull(formField12);
                validationBuilderArr2[4] = formField12.validation;
                actionSheetBuilder3.validate(validationBuilderArr2);
                return;
            // Gates auto pay on its terms checkboxes, in order. The auto pay terms box must always
            // be checked. When auto pay is selected and the schedule limit is above zero, the
            // payment terms box must be checked as well. Either failure shows the accept-terms
            // message and stops. After both checks, an editable auto pay opens the edit
            // confirmation dialog; otherwise the review callback is told to proceed.
            case 17:
                ReviewAutoPayDetailsFragment reviewAutoPayDetailsFragment = (ReviewAutoPayDetailsFragment) this.f$0;
                int i17 = ReviewAutoPayDetailsFragment.DEFAULT_STATE;
                Preconditions.checkNotNullParameter(reviewAutoPayDetailsFragment, "this$0");
                if (!((SCMCheckBox) reviewAutoPayDetailsFragment.findCachedView(R.id.cbAutoPayTermsAndConditions)).isChecked()) {
                    DialogHelper.DialogBuilder dialogBuilder = DialogHelper.builder;
                    String termsMessage = reviewAutoPayDetailsFragment.getLabel(R.string.ML_AutoPay_AcceptTermsNCondition);
                    FragmentActivity requireActivity;
                    Preconditions.checkNotNullExpressionValue(requireActivity = reviewAutoPayDetailsFragment.requireActivity(), "requireActivity()");
                    DialogHelper.DialogBuilder.show$default(dialogBuilder, termsMessage, requireActivity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                    return;
                }
                PaymentMethodState paymentMethodState = reviewAutoPayDetailsFragment.autoPayData;
                if (StringUtils.isTrue(paymentMethodState != null ? Boolean.valueOf(paymentMethodState.isSelected) : null)) {
                    AccountSnapshot accountSnapshot = SessionManager.INSTANCE.getAccountSnapshot();
                    AccountSummary accountSummary;
                    ScheduleEntry schedule;
                    Double limit;
                    // Walks snapshot, account and schedule in turn. Any missing link leaves limit
                    // null before it goes to StringUtils.orZero, and only a result above 0.0 makes
                    // the payment terms box required.
                    if (accountSnapshot != null && (accountSummary = accountSnapshot.account) != null && (schedule = accountSummary.schedule) != null) {
                        limit = schedule.limit;
                    } else {
                        limit = null;
                    }
                    if (StringUtils.orZero(limit) > 0.0 && !((SCMCheckBox) reviewAutoPayDetailsFragment.findCachedView(R.id.cbPaymentTermsAndConditions)).isChecked()) {
                        DialogHelper.DialogBuilder dialogBuilder2 = DialogHelper.builder;
                        String termsMessage2 = reviewAutoPayDetailsFragment.getLabel(R.string.ML_AutoPay_AcceptTermsNCondition);
                        FragmentActivity requireActivity2;
                        Preconditions.checkNotNullExpressionValue(requireActivity2 = reviewAutoPayDetailsFragment.requireActivity(), "requireActivity()");
                        DialogHelper.DialogBuilder.show$default(dialogBuilder2, termsMessage2, requireActivity2, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                        return;
                    }
                }
                Boolean isEditable = null;
                PaymentMethodState paymentMethodState2 = reviewAutoPayDetailsFragment.autoPayData;
                if (paymentMethodState2 != null) {
                    isEditable = paymentMethodState2.isEditable;
                }
                // The dialog is made non-cancelable, so back presses and outside taps do not close
                // it. Its presenter is a NavigationCallback bound to this fragment, and it is
                // shown under the tag EditAutoPayDialogFragment.
                if (StringUtils.isTrue(isEditable)) {
                    NavigationCallback navigationCallback = new NavigationCallback(reviewAutoPayDetailsFragment);
                    Bundle bundle = new Bundle();
                    EditAutoPayAlertDialogFragment editAutoPayAlertDialogFragment2 = new EditAutoPayAlertDialogFragment();
                    editAutoPayAlertDialogFragment2.setArguments(bundle);
                    editAutoPayAlertDialogFragment2.presenter = navigationCallback;
                    editAutoPayAlertDialogFragment2.setCancelable(false);
                    editAutoPayAlertDialogFragment2.show(reviewAutoPayDetailsFragment.getChildFragmentManager(), "EditAutoPayDialogFragment");
                    return;
                }
                ReviewAutoPayDetailsFragment.ReviewCallback reviewCallback = reviewAutoPayDetailsFragment.reviewCallback;
                if (reviewCallback != null) {
                    reviewCallback.onReviewAction();
                    return;
                }
                return;
            // Tells the callback that the payment was cancelled. With no callback, the tap does
            // nothing.
            case 18:
                ReviewPayBillFragment reviewPayBillFragment = (ReviewPayBillFragment) this.f$0;
                int i18 = ReviewPayBillFragment.DEFAULT_CODE;
                Preconditions.checkNotNullParameter(reviewPayBillFragment, "this$0");
                ReviewPayBillFragment.ReviewPayBillCallback reviewPayBillCallback = reviewPayBillFragment.callback;
                if (reviewPayBillCallback != null) {
                    reviewPayBillCallback.onPaymentCancelled();
                    return;
                }
                return;
            // Clears the success screen's views first, then asks the refreshable to refresh if one
            // is set.
            case 19:
                PaymentSuccessFragment paymentSuccessFragment = (PaymentSuccessFragment) this.f$0;
                int i19 = PaymentSuccessFragment.DEFAULT_STYLE;
                Preconditions.checkNotNullParameter(paymentSuccessFragment, "this$0");
                paymentSuccessFragment.clearViews();
                Refreshable refreshable = paymentSuccessFragment.refreshable;
                if (refreshable != null) {
                    refreshable.refresh();
                    return;
                }
                return;
            // Copies the chosen date into both createdDate and paymentDate and stores the chosen
            // option index on the pay bill data. A non-bank type then submits the payment
            // directly, while a BANK type goes to the host's confirm step. With no pay bill data,
            // the tap does nothing.
            case 20:
                PaymentDateFragment paymentDateFragment = (PaymentDateFragment) this.f$0;
                int i20 = PaymentDateFragment.DEFAULT_INDEX;
                Preconditions.checkNotNullParameter(paymentDateFragment, "this$0");
                PaymentMethodItem paymentMethodItem = paymentDateFragment.payBillData;
                if (paymentMethodItem != null) {
                    Date selectedDate = paymentDateFragment.selectedDate;
                    Preconditions.checkNotNullParameter(selectedDate, "<set-?>");
                    paymentMethodItem.createdDate = selectedDate;
                    paymentMethodItem.paymentDate = paymentDateFragment.selectedDate;
                    paymentMethodItem.selectedIndex = paymentDateFragment.selectedOption;
                    PaymentMethodItem paymentMethodItem2 = paymentDateFragment.payBillData;
                    // methodCode still holds its "BANK" default here. A null type does not equal
                    // it, so a null type also goes straight to submitPayment.
                    if (!Preconditions.areEqual(paymentMethodItem2 != null ? paymentMethodItem2.type : null, methodCode)) {
                        paymentDateFragment.submitPayment();
                        return;
                    }
                    ActionListener actionListener2 = paymentDateFragment.host;
                    if (actionListener2 != null) {
                        actionListener2.onConfirm2();
                        return;
                    }
                    return;
                }
                return;
            case 21:
                // Same flow as case 19: clear the views, then refresh through paymentData when it
                // is set.
                PayBillSuccessFragment payBillSuccessFragment = (PayBillSuccessFragment) this.f$0;
                PayBillSuccessFragment.Companion companion4 = PayBillSuccessFragment.Companion;
                Preconditions.checkNotNullParameter(payBillSuccessFragment, "this$0");
                payBillSuccessFragment.clearViews();
                Refreshable refreshable2 = payBillSuccessFragment.paymentData;
                if (refreshable2 != null) {
                    refreshable2.refresh();
                    return;
                }
                return;
            // Hides the keyboard over the scroll container, then shows an account type sheet. The
            // sheet uses a title in the saved language and the fragment's options, current
            // selection and listener.
            case 22:
                AlertSettingsFragment alertSettingsFragment = (AlertSettingsFragment) this.f$0;
                int i21 = AlertSettingsFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(alertSettingsFragment, "this$0");
                ScrollView scrollView = (ScrollView) alertSettingsFragment.findViewCached(R.id.container);
                if (scrollView != null) {
                    view.getContext();
                    StringUtils.hideKeyboard(scrollView);
                }
                BottomSheetBuilder bottomSheetBuilder = new BottomSheetBuilder();
                String title = GlobalAccess.getGlobalAppContext().getString(R.string.ML_Payment_SelectAccountType);
                Preconditions.checkNotNullExpressionValue(title, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                // The language code is read from preferences, with "EN" used when none is stored.
                String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
                LanguageCache languageCache = LanguageCache.INSTANCE;
                // When the translation cache is empty, the strings for that language are loaded on
                // a single-thread executor. get() blocks until the load ends; failures are only
                // logged, and the title lookup below still runs.
                if (LanguageCache.cache.isEmpty()) {
                    LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList(1);
                    ExecutorService newSingleThreadExecutor2 = Executors.newSingleThreadExecutor();
                    Future submit2 = newSingleThreadExecutor2.submit(languageLoadTask);
                    newSingleThreadExecutor2.shutdown();
                    try {
                        loaded = submit2.get();
                    } catch (InterruptedException e4) {
                        ErrorLogger.log(e4);
                    } catch (ExecutionException e5) {
                        ErrorLogger.log(e5);
                    }
                    List languageList = (List) loaded;
                }
                LanguageCache languageCache2 = LanguageCache.INSTANCE;
                // The cache is keyed by the resource text. A missing or empty translation keeps
                // the resource string as the title.
                String translation = LanguageCache.cache.get(title);
                if (!StringUtils.isNullOrEmpty(translation)) {
                    Preconditions.checkNotNull(translation);
                    title = translation;
                }
                bottomSheetBuilder.setTitle(title);
                BottomSheetBuilder.setup$default(bottomSheetBuilder, alertSettingsFragment.options, alertSettingsFragment.selected, alertSettingsFragment.listener, null, 8, null);
                FragmentManager childFragmentManager2 = alertSettingsFragment.getChildFragmentManager();
                Preconditions.checkNotNullExpressionValue(childFragmentManager2, "childFragmentManager");
                bottomSheetBuilder.show(childFragmentManager2);
                return;
            // Handles a tap on one payment method row. The tapped row becomes the only selected
            // row, every row is restyled, and the row's id is mapped to a method code that is
            // passed to the fragment.
            case 23:
                PaymentMethodFragment paymentMethodFragment = (PaymentMethodFragment) this.f$0;
                int i22 = PaymentMethodFragment.REQUEST_ID;
                Preconditions.checkNotNullParameter(paymentMethodFragment, "this$0");
                view.setSelected(true);
                // Selection is matched by view id, so each row from getMethodRows() needs a
                // distinct id. Rows sharing the tapped id would all end up selected.
                for (View view3 : paymentMethodFragment.getMethodRows()) {
                    if (view3 != null) {
                        view3.setSelected(view.getId() == view3.getId());
                    }
                }
                // This second pass runs after the first, so isSelected already reflects this tap.
                // Every row's value label is hidden, the selected one included. The selected row
                // gets a checked radio and bold title and value; the others are unchecked and
                // regular.
                for (View view4 : paymentMethodFragment.getMethodRows()) {
                    if (view4 != null) {
                        TextView textView2 = (TextView) view4.findViewById(R.id.lblValue);
                        if (textView2 != null) {
                            textView2.setVisibility(View.GONE);
                        }
                    }
                    if (StringUtils.isTrue(view4 != null ? Boolean.valueOf(view4.isSelected()) : null)) {
                        RadioButton radioButton = view4 != null ? (RadioButton) view4.findViewById(R.id.rbOption) : null;
                        if (radioButton != null) {
                            radioButton.setChecked(true);
                        }
                        Typeface bold = FontProvider.INSTANCE.getBold();
                        TextView textView3 = view4 != null ? (TextView) view4.findViewById(R.id.lblTitle) : null;
                        if (textView3 != null) {
                            textView3.setTypeface(bold);
                        }
                        TextView textView4 = view4 != null ? (TextView) view4.findViewById(R.id.lblValue) : null;
                        if (textView4 != null) {
                            textView4.setTypeface(bold);
                        }
                    } else {
                        RadioButton radioButton2 = view4 != null ? (RadioButton) view4.findViewById(R.id.rbOption) : null;
                        if (radioButton2 != null) {
                            radioButton2.setChecked(false);
                        }
                        Typeface regular = FontProvider.INSTANCE.getRegular();
                        TextView textView5 = view4 != null ? (TextView) view4.findViewById(R.id.lblTitle) : null;
                        if (textView5 != null) {
                            textView5.setTypeface(regular);
                        }
                        TextView textView6 = view4 != null ? (TextView) view4.findViewById(R.id.lblValue) : null;
                        if (textView6 != null) {
                            textView6.setTypeface(regular);
                        }
                    }
                }
                // Maps the tapped row's id to a method code. For example, clCard gives CARD and
                // clBank keeps the BANK default. An id with no arm here gives an empty code.
                switch (view.getId()) {
                    case R.id.clAmazonPay:
                        methodCode = "AMAZON_PAY";
                        break;
                    case R.id.clBank:
                        break;
                    case R.id.clCard:
                        methodCode = "CARD";
                        break;
                    case R.id.clPaypal:
                        methodCode = "PAYPAL";
                        break;
                    case R.id.clPaypalCredit:
                        methodCode = "PAYPAL_CREDIT";
                        break;
                    case R.id.clVenmo:
                        methodCode = "VENMO";
                        break;
                    default:
                        methodCode = "";
                        break;
                }
                paymentMethodFragment.setSelectedMethod(methodCode);
                return;
            // Opens the dialer with the location's contact number unless that number is the
            // literal "NA". The standard DIAL action only fills in the number; the user still
            // places the call.
            case 24:
                PaymentLocationDetailFragment paymentLocationDetailFragment = (PaymentLocationDetailFragment) this.f$0;
                int i23 = PaymentLocationDetailFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(paymentLocationDetailFragment, "this$0");
                PaymentLocation paymentLocation = paymentLocationDetailFragment.location;
                if (!Preconditions.areEqual(paymentLocation != null ? paymentLocation.contactNumber : null, "NA")) {
                    PaymentLocation paymentLocation2 = paymentLocationDetailFragment.location;
                    paymentLocationDetailFragment.startActivity(new Intent("android.intent.action.DIAL", Uri.fromParts("tel", paymentLocation2 != null ? paymentLocation2.contactNumber : null, null)));
                    return;
                }
                return;
            // Hands the fragment and its current mapType to the toggle control when one is
            // present.
            case 25:
                PaymentLocationMapFragment paymentLocationMapFragment = (PaymentLocationMapFragment) this.f$0;
                int i24 = PaymentLocationMapFragment.DEFAULT_INDEX;
                Preconditions.checkNotNullParameter(paymentLocationMapFragment, "this$0");
                MapTypeControl mapTypeControl = paymentLocationMapFragment.mapTypeToggle;
                if (mapTypeControl != null) {
                    mapTypeControl.apply(paymentLocationMapFragment, paymentLocationMapFragment.mapType);
                    return;
                }
                return;
            // Finishes the hosting activity. If the fragment is no longer attached to one, nothing
            // happens.
            case 26:
                Fragment fragment = (PromiseToPayEnrolledFragment) this.f$0;
                int i25 = PromiseToPayEnrolledFragment.DEFAULT_ARG;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                Activity activity2 = fragment.getActivity();
                if (activity2 != null) {
                    activity2.finish();
                    return;
                }
                return;
            // Same as case 26 for this fragment: finish the host activity when there is one.
            case 27:
                Fragment fragment2 = (BrilaNixFragment) this.f$0;
                int i26 = BrilaNixFragment.DEFAULT_ARG;
                Preconditions.checkNotNullParameter(fragment2, "this$0");
                Activity activity3 = fragment2.getActivity();
                if (activity3 != null) {
                    activity3.finish();
                    return;
                }
                return;
            // Builds the payment type options and preselects the one whose id equals the field's
            // current value. The options are shown in a sheet whose choice goes to a
            // PaymentTypeListener bound to this fragment.
            case 28:
                ReportAPaymentFragment reportAPaymentFragment = (ReportAPaymentFragment) this.f$0;
                int i27 = ReportAPaymentFragment.INITIAL_FLAG;
                Preconditions.checkNotNullParameter(reportAPaymentFragment, "this$0");
                ArrayList arrayList6 = new ArrayList();
                if (Preconditions.areEqual("riverside", "lakeshore")) {
                    arrayList6.add(new OptionItemImpl("CHECK", "Check", null, false, 12));
                    arrayList6.add(new OptionItemImpl("CASH", "Cash", null, false, 12));
                    arrayList6.add(new OptionItemImpl("CHECK_AND_CASH", "Check & Cash", null, false, 12));
                    arrayList6.add(new OptionItemImpl("CARD", "Credit Card", null, false, 12));
                    arrayList6.add(new OptionItemImpl("DIRECT DEPOSIT", "Direct Deposit", null, false, 12));
                } else {
                    arrayList6.add(new OptionItemImpl("CHECK", "Check", null, false, 12));
                    arrayList6.add(new OptionItemImpl("CASH", "Cash", null, false, 12));
                    arrayList6.add(new OptionItemImpl("UNSPECIFIED", "Unknown", null, false, 12));
                }
                // The first option whose id equals the field value wins. A null field, or a value
                // matching no id, leaves the preselection null. Example: the value CASH preselects
                // the Cash option.
                Object matchingOption = null;
                for (Object next : arrayList6) {
                    String optionId = ((OptionItem) next).getOptionId();
                    FormField formField13 = reportAPaymentFragment.paymentTypeField;
                    if (Preconditions.areEqual(optionId, formField13 != null ? formField13.getValue() : null)) {
                        matchingOption = next;
                        break;
                    }
                }
                OptionItem selectedOption = (OptionItem) matchingOption;
                BottomSheetBuilder bottomSheetBuilder2 = new BottomSheetBuilder();
                bottomSheetBuilder2.setTitle(reportAPaymentFragment.getLabel(R.string.ML_Report_A_Payment_Type));
                bottomSheetBuilder2.selectionMode = 2;
                BottomSheetBuilder.setup$default(bottomSheetBuilder2, arrayList6, selectedOption, new PaymentTypeListener(reportAPaymentFragment), null, 8, null);
                FragmentManager childFragmentManager3 = reportAPaymentFragment.getChildFragmentManager();
                Preconditions.checkNotNullExpressionValue(childFragmentManager3, "childFragmentManager");
                bottomSheetBuilder2.show(childFragmentManager3);
                return;
            // Handles any selector without its own case. It reads the selection field and the
            // count text and hands both, with the fragment, to the submit listener. Without a
            // listener, nothing is read or sent.
            default:
                InputSubmitFragment inputSubmitFragment = (InputSubmitFragment) this.f$0;
                InputSubmitFragment defaultInstance = InputSubmitFragment.INSTANCE;
                Preconditions.checkNotNullParameter(inputSubmitFragment, "this$0");
                InputSubmitFragment.SubmitListener submitListener = inputSubmitFragment.submitListener;
                if (submitListener != null) {
                    FormField formField14 = inputSubmitFragment.selectionField;
                    if (formField14 != null) {
                        fieldValue = formField14.getValue();
                    }
                    // countInput is read without a null check, so it has to be set whenever a
                    // submit listener exists.
                    String countText = inputSubmitFragment.countInput.getText();
                    Preconditions.checkNotNullParameter(countText, "string");
                    // Any parse failure leaves count at 0. For example, "7" gives 7, while "" or
                    // "7a" throws, the stack trace is printed and 0 is sent.
                    try {
                        count = Integer.parseInt(countText);
                    } catch (Exception e6) {
                        e6.printStackTrace();
                    }
                    // The listener receives the field value, the parsed count and the fragment
                    // itself. The field value is empty when there is no selection field.
                    submitListener.onSubmit(fieldValue, count, inputSubmitFragment);
                }
                return;
        }
    }
}

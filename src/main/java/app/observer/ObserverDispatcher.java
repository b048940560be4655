/*
 * Reacts to LiveData emissions for many billing, payment, media and enrollment screens from one
 * Observer class, whose int kind picks the branch and whose target is the screen that branch
 * updates. Each branch casts the target and the emitted value to the types that kind expects, so
 * the creator must pair them correctly or the cast throws. Most branches hide the screen's loader
 * first. The error branches share a routing rule: codes 102 and 103 show a snackbar with a retry
 * action, code 105 refreshes the token and hands the event to a callback, and any other code shows
 * a failure dialog or the screen's own error view. State outside the screen is read and written
 * through LanguageCache.labels, AppPreferences and AppSession.selectedAccount.
 */
package app.observer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountSummary;
import account.AccountSnapshot;
import app.account.LinkedAccount;
import account.ScheduleEntry;
import app.accountinfo.ServiceAccountFragment;
import app.billing.PaymentViewModel;
import app.billing.paymentlocation.PaymentLocationContainerFragment;
import app.billing.review.AlertSettingsFragment;
import app.billing.review.PayAmountFragment;
import app.billing.review.PaymentClickListener;
import app.billing.review.ProfileFragment;
import app.billing.review.ProfileRetryCallback;
import app.billing2.AccountFormView;
import app.billing2.EftAccountInfo;
import app.billing2.EntryList;
import app.billing2.FrequencyPlan;
import app.billing2.PaymentFormState;
import app.billing2.PaymentMethodItem;
import app.billing2.PaymentMethodState;
import app.billing2.PaymentReceipt;
import app.payment4.PaymentPlanResult;
import app.billing4.AttachmentSubmitter;
import app.billing4.AutoPayCommandListener;
import app.billing4.AutoPayEBillingFragment;
import app.billing4.AutoPaySuccessListener;
import app.billing4.BillingHistoryFragment;
import app.billing4.BillingQueriesFragment;
import app.billing4.BudgetMyBillFragment;
import app.billing4.CurrentBillFragment;
import app.billing4.EBillingFragment;
import app.billing4.EnrollAutoPayFragment;
import app.billing4.EnrollPaymentPlanFragment;
import app.billing4.FinishActivityListener;
import app.billing4.LevelPayCommandListener;
import app.billing4.LevelPayFragment;
import app.billing4.PaymentErrorCallback;
import app.billing4.PaymentFragment;
import app.billing4.PaymentMethodListFragment;
import app.velvevan.ReviewPaymentPlanDetailsFragment;
import app.billing4.PaymentPlanStepOneFragment;
import app.billing4.PlanCancelListener;
import app.billing4.PreLoginPayBillPromptFragment;
import elnelio.ActivityFinishListener;
import elnelio.ElneLioEnrollmentFragment;
import elnelio.ElneLioUnenrollFragment;
import elnelio.ConfirmActionCallback;
import app.callbacks.BundleCallback;
import app.callbacks.ActionListener;
import app.click.ClickRouter;
import app.click.RetryClickListener;
import app.clicks.ActionClickListener;
import app.clicks.MediaAdapter;
import app.deposit.DialogClickListener;
import app.fonticon.FormField;
import app.observers2.BaseActivity;
import app.observers2.BaseFragment;
import app.observers2.ClickDispatcher;
import app.payment.AccountFormAdapter;
import app.payment.DirectDebitAdapter;
import app.payment.EbillHeaderAdapter;
import app.paybill.success.PaymentDateFragment;
import app.brilanix.PromiseToPayEnrolledFragment;
import app.brilanix.PaymentPlanStepCallback;
import app.brilanix.BrilaNixFragment;
import app.brilanix.BrilaNixStep1Fragment;
import app.brilanix.RefreshCallback;
import app.brilanix.SettingsProvider;
import app.ratedialog.DispatchClickListener;
import app.reportpayment.CloseResultCallback;
import app.reportpayment.ReportAPaymentFragment;
import app.reportpayment.ReportPaymentLandingFragment;
import paymentsuccess.PaymentSuccessFragment;

import prefs.AppPreferences;

import com.pelnelio.columbia.R;
import com.pelnelio.mediapicker.widget.ProgressWheel;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.billing.view.PaymentHistoryActivity;

import language.LanguageCache;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import events.AnalyticsTracker;

import dialoglisteners.CloseListener;
import dialoglisteners.DismissListener;
import dialoglisteners.NoActionListener;

import app.success.AlertBuilder;
import app.success.AlertFactory;

import collections.CollectionUtils;

import media.AttachmentData;
import media.MediaState;
import media.MediaStatus;

import utils.AccountManager;
import utils.DateFormatter;
import app.util.DialogHelper;
import app.util.AppSnackbar;
import app.util.StringUtils;

import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;

import app.events.ActionEvent;

import paymentmodel.AuthTokenInfo;

import app.util.Preconditions;

import session.AppSession;

import amount.AmountInputs;

import logging.ErrorLogger;

import api.PaymentApiClient;

import tasks.LanguageLoadTask;

/**
 * One observer type serves every screen listed in the switch. The pair given to the constructor
 * fixes the behaviour for the observer's whole life, because both fields are final.
 */
public final class ObserverDispatcher implements Observer {
    /**
     * Selects the switch branch in onChanged. Values 0 to 28 have their own cases, and any other
     * value falls into the default branch for the report-payment landing screen.
     */
    public final int kind;
    /**
     * The activity or fragment the chosen branch acts on. It is cast to that branch's screen type
     * on every emission, so a target of the wrong type fails with ClassCastException when the
     * first value arrives, not at construction.
     */
    public final Object target;

    /**
     * The arguments come target first, then kind. Swapping the meaning of the int when creating an
     * observer sends emissions to an unrelated branch.
     */
    public ObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        // Each case reads this.kind again on every emission. The emitted value is cast per branch,
        // for example to MediaState, ActionEvent, ArrayList or Boolean, so a LiveData of a
        // different type fails at that cast.
        switch (this.kind) {
            case 0: {
                // Media picker branch: it shows the loaded media, filtered to the fragment's
                // bucket, or an empty or loading view, depending on the status in the emitted
                // state.
                MediaPickerFragment fragment = (MediaPickerFragment) this.target;
                MediaState state = (MediaState) obj;
                int defaultValue = MediaPickerFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                // A null emission throws here, before any view is touched.
                Preconditions.checkNotNullExpressionValue(state, "it");
                // The progress wheel stays gone unless the status is Loading.
                int progressVisibility = View.GONE;
                // Only a Loaded status fills the list. Every other status hides the recycler
                // without changing the adapter's contents.
                if (state.status instanceof MediaStatus.Loaded) {
                    List<AttachmentData> media = state.media;
                    Long bucketId = fragment.bucketId;
                    Preconditions.checkNotNullParameter(media, "media");
                    List filtered = new ArrayList();
                    // A non-null bucketId keeps only items whose bucketId matches. For example,
                    // with bucketId 5 and items in buckets 5, 7 and 5, two items remain. A null
                    // bucketId passes the whole media list through unfiltered.
                    if (bucketId != null) {
                        for (AttachmentData item : media) {
                            if (item.bucketId == bucketId.longValue()) {
                                filtered.add(item);
                            }
                        }
                    } else {
                        filtered = media;
                    }
                    // A filter that leaves nothing hides the recycler rather than showing an empty
                    // adapter.
                    if (!filtered.isEmpty()) {
                        MediaAdapter mediaAdapter = fragment.mediaAdapter;
                        // The adapter must be set up before this observer first fires, or the
                        // access throws instead of updating the list.
                        if (mediaAdapter == null) {
                            Preconditions.throwUninitializedPropertyAccessException("mediaAdapter");
                            throw null;
                        }
                        // The adapter's backing list is replaced in place (cleared, then refilled)
                        // and then a full refresh is signalled. A new adapter instance is never
                        // created here.
                        mediaAdapter.items.clear();
                        mediaAdapter.items.addAll(filtered);
                        mediaAdapter.notifyDataSetChanged();
                        ((RecyclerView) fragment.findCachedView(R.id.recyclerView)).setVisibility(View.VISIBLE);
                    } else {
                        ((RecyclerView) fragment.findCachedView(R.id.recyclerView)).setVisibility(View.GONE);
                    }
                } else {
                    ((RecyclerView) fragment.findCachedView(R.id.recyclerView)).setVisibility(View.GONE);
                }
                ((TextView) fragment.findCachedView(R.id.emptyText)).setVisibility((state.status instanceof MediaStatus.Loaded) && state.media.isEmpty() ? View.VISIBLE : View.GONE);
                // The progress wheel, the recycler and the empty text are all set on every
                // emission, so a later state fully replaces what an earlier one showed.
                ProgressWheel progressWheel = (ProgressWheel) fragment.findCachedView(R.id.progressWheel);
                if (state.status instanceof MediaStatus.Loading) {
                    progressVisibility = View.VISIBLE;
                }
                progressWheel.setVisibility(progressVisibility);
                return;
            }
            case 1: {
                // Activity branch: any action event only hides the loader. The event's contents
                // are not read.
                BaseActivity activity = (BaseActivity) this.target;
                ActionEvent event = (ActionEvent) obj;
                int defaultValue = BaseActivity.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(activity, "this$0");
                activity.hideLoader();
                return;
            }
            case 2: {
                // Service-account branch: the emitted string is a message shown in a dialog after
                // the loader is hidden.
                ServiceAccountFragment fragment = (ServiceAccountFragment) this.target;
                String message = (String) obj;
                int defaultValue = ServiceAccountFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                // A null message throws here, after the loader has already been hidden.
                Preconditions.checkNotNullExpressionValue(message, "it");
                FragmentActivity activity = fragment.getActivity();
                // A detached fragment has no activity. The message is then dropped silently, but
                // the loader stays hidden.
                if (activity != null) {
                    // The dialog's button is handled by a ClickDispatcher of kind 7 bound to this
                    // fragment.
                    DialogHelper.DialogBuilder.show$default(DialogHelper.Companion, message, activity, null, false, null, new ClickDispatcher(fragment, 7), null, null, null, null, false, 0.0f, false, 0, false, 32732);
                    return;
                }
                return;
            }
            case 3: {
                // Billing-history branch: the emitted snapshot is stored on the fragment as its
                // account summary, whatever the current history type is.
                BillingHistoryFragment fragment = (BillingHistoryFragment) this.target;
                AccountSnapshot accountSnapshot = (AccountSnapshot) obj;
                int defaultTab = BillingHistoryFragment.DEFAULT_TAB;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                fragment.accountSummary = accountSnapshot;
                // Only history type 2 redraws at once. Other types keep the snapshot for when they
                // next read accountSummary.
                if (fragment.historyType == 2) {
                    fragment.updateBillingHistory();
                    return;
                }
                return;
            }
            case 4: {
                // Billing-queries branch: a submission result arrives as a path string. The form
                // is reset and a success alert is shown with that path as its message.
                BillingQueriesFragment fragment = (BillingQueriesFragment) this.target;
                String path = (String) obj;
                int rootIndex = BillingQueriesFragment.ROOT_INDEX;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                // The path is stored before the reset because the alert below reads it back from
                // the fragment, not from the emitted value.
                fragment.attachmentPath = path;
                fragment.hideLoader();
                // Resetting clears the attachment list, blanks the subject and comments fields
                // when they exist, and forgets the attachment name. The adapter refresh then shows
                // the emptied list.
                fragment.attachments.clear();
                FormField subjectInput = fragment.subjectInput;
                if (subjectInput != null) {
                    subjectInput.editText.setText("");
                }
                FormField commentsInput = fragment.commentsInput;
                if (commentsInput != null) {
                    commentsInput.editText.setText("");
                }
                fragment.attachmentName = null;
                RecyclerView.Adapter attachmentAdapter = fragment.attachmentAdapter;
                // An uninitialised attachment adapter throws here, after the form fields have
                // already been cleared.
                if (attachmentAdapter == null) {
                    Preconditions.throwUninitializedPropertyAccessException("attachmentAdapter");
                    throw null;
                }
                attachmentAdapter.notifyDataSetChanged();
                // Without a context the form is still reset, but no success alert appears.
                if (fragment.getContext() != null) {
                    AlertBuilder alertBuilder = new AlertBuilder();
                    // The English resource string is the title, and it also serves as the key into
                    // the translation cache below.
                    String title = GlobalAccess.getGlobalApplicationContext().getString(R.string.ML_Msg_Sucess);
                    Preconditions.checkNotNullExpressionValue(title, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    // The saved language code selects which labels to load, defaulting to "EN"
                    // when none is stored.
                    String languageCode = (String) AppPreferences.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache cache = LanguageCache.INSTANCE;
                    // Load the translated labels synchronously when the cache is still empty
                    if (LanguageCache.labels.isEmpty()) {
                        // The label load runs on a new single-thread executor, and future.get
                        // blocks this thread until it finishes. Calling shutdown right after
                        // submit lets the worker thread exit once the task completes, without
                        // cancelling it.
                        LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                        Object loaded = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(loadTask);
                        service.shutdown();
                        // Interruption or a failure inside the task is logged only. The flow then
                        // goes on with whatever LanguageCache.labels holds, possibly still empty.
                        try {
                            loaded = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        List loadedLabels = (List) loaded;
                    }
                    LanguageCache cacheInstance = LanguageCache.INSTANCE;
                    // The lookup uses the English title as key. A missing or empty translation
                    // keeps the English text, so the alert always gets a title.
                    String translated = LanguageCache.labels.get(title);
                    if (!StringUtils.isNullOrEmpty(translated)) {
                        Preconditions.checkNotNull(translated);
                        title = translated;
                    }
                    alertBuilder.setTitle(title);
                    String pendingPath = fragment.attachmentPath;
                    // A null path stored by this emission throws here, after the form reset has
                    // already happened.
                    Preconditions.checkNotNull(pendingPath);
                    AlertBuilder.addMessage$default(alertBuilder, pendingPath, 0, 2);
                    Bundle bundle = alertBuilder.build();
                    // This alert goes through getFragmentManager rather than the child manager.
                    // AttachmentSubmitter receives the alert's result for this fragment.
                    AlertFactory.Companion.show(fragment.getFragmentManager(), bundle, new AttachmentSubmitter(fragment), null);
                    return;
                }
                return;
            }
            case 5: {
                if (this.target instanceof AutoPayEBillingFragment) {
                    // The e-bill lookup or the delivery change failed: its message, as step 1 shows it.
                    AutoPayEBillingFragment eBillFragment = (AutoPayEBillingFragment) this.target;
                    eBillFragment.hideLoader();
                    eBillFragment.showError((ActionEvent) obj, false);
                    return;
                }
                // Budget-my-bill branch: routes an error event by its code after the loader is
                // hidden.
                BudgetMyBillFragment fragment = (BudgetMyBillFragment) this.target;
                ActionEvent event = (ActionEvent) obj;
                int defaultValue = BudgetMyBillFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                // Dialogs on this path show this fixed "not available" label, while the snackbar
                // path shows event.message instead.
                String message = AccountManager.Companion.getLabel(R.string.ML_Billing_Span_ErrMsg_Submit_NotAvailable);
                int errorCode = event.code;
                // Codes 102 and 103 show an indefinite snackbar with a retry label. A
                // RetryClickListener of kind 4 holding the fragment and the event handles the tap.
                if (errorCode == 102 || errorCode == 103) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        AppSnackbar.AlertDialogShower.show$default(AppSnackbar.Companion, activity, event.message, -2, AccountManager.Companion.getResourceString(R.string.retry), new RetryClickListener(fragment, event, 4), null, null, 0, 224);
                        return;
                    }
                    return;
                } else if (errorCode != 105) {
                    // Only the budget-data request gets a plain dialog, handled by a
                    // DialogClickListener of kind 8. A detached fragment throws at the activity
                    // check.
                    if (Preconditions.areEqual(event.requestTag, "GET_BUDGET_MY_BILL_DATA")) {
                        DialogHelper.DialogBuilder dialogBuilder = DialogHelper.Companion;
                        FragmentActivity activity = fragment.getActivity();
                        Preconditions.checkNotNull(activity);
                        DialogHelper.DialogBuilder.show$default(dialogBuilder, message, activity, null, false, null, new DialogClickListener(fragment, 8), null, null, null, null, false, 0.0f, false, 0, false, 32732);
                        return;
                    }
                    // Any other request builds a failure alert with icon text, failure colour,
                    // localized title and the fixed message. FinishActivityListener handles the
                    // alert's close.
                    AlertBuilder alertBuilder = new AlertBuilder();
                    alertBuilder.iconText = AccountManager.Companion.getLabel(R.string.scm_failure);
                    Context context = fragment.getContext();
                    // A detached fragment has no context, so this check throws before the alert is
                    // built.
                    Preconditions.checkNotNull(context);
                    alertBuilder.setIconColor(context.getColor(R.color.scm_failure_color));
                    alertBuilder.setTitle(fragment.getLocalizedString(R.string.ML_FAILURE));
                    AlertBuilder.addMessage$default(alertBuilder, message, 0, 2);
                    AlertFactory.Companion.show(fragment.getChildFragmentManager(), alertBuilder.build(), new FinishActivityListener(fragment), null);
                    return;
                } else {
                    // Code 105 refreshes the token first. PlanCancelListener receives the fragment
                    // and the original event to continue afterwards.
                    fragment.refreshToken(new PlanCancelListener(fragment, event));
                    return;
                }
            }
            case 6: {
                // Current-bill branch: hides the loader and sends the account event. The emitted
                // form state is not read.
                CurrentBillFragment fragment = (CurrentBillFragment) this.target;
                PaymentFormState paymentFormState = (PaymentFormState) obj;
                int defaultFlag = CurrentBillFragment.DEFAULT_FLAG;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                fragment.sendAccountEvent();
                return;
            }
            case 7: {
                // E-billing branch: the emitted validators replace the fragment's list, and the
                // collected form values then move the flow to step 2.
                EBillingFragment fragment = (EBillingFragment) this.target;
                ArrayList validators = (ArrayList) obj;
                int defaultValue = EBillingFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                // Clearing before addAll replaces the list instead of appending to it on repeated
                // emissions.
                fragment.validators.clear();
                fragment.validators.addAll(validators);
                DateFormatter dateFormatter = DateFormatter.INSTANCE;
                FormField dateOfBirthField = fragment.dateOfBirthField;
                // The date of birth is converted from the fragment's display format into
                // MM/dd/yyyy. For example, with dd/MM/yyyy the input 25/12/1990 would become
                // 12/25/1990. A missing field converts an empty string.
                String dateOfBirth = dateFormatter.convertFormat(dateOfBirthField != null ? dateOfBirthField.getValue() : "", fragment.dateFormat, "MM/dd/yyyy");
                // Customer type starts at 1 and becomes 2 only when the ABN radio button is
                // checked.
                int customerType = 1;
                if (((SCMRadioButton) fragment.getCachedView(R.id.rbABN)).isChecked()) {
                    customerType = 2;
                }
                FormField abnField = fragment.abnField;
                String abnNumber = abnField != null ? abnField.getValue() : null;
                // The ABN, customer and post-code fields must all exist with non-null values, or
                // these checks throw before anything is sent.
                Preconditions.checkNotNull(abnNumber);
                FormField customerNameField = fragment.customerNameField;
                String customerNumber = customerNameField != null ? customerNameField.getValue() : null;
                Preconditions.checkNotNull(customerNumber);
                FormField postCodeField = fragment.postCodeField;
                String postCode = postCodeField != null ? postCodeField.getValue() : null;
                Preconditions.checkNotNull(postCode);
                // Type 1 blanks the ABN and type 2 blanks the date of birth, so the bundle carries
                // only the identifier that matches the chosen type.
                if (customerType != 1) {
                    if (customerType == 2) {
                        dateOfBirth = "";
                    }
                } else {
                    abnNumber = "";
                }
                // An empty validator list ends the branch after the loader is hidden, so step 2 is
                // not reached.
                if (fragment.validators.size() > 0) {
                    BundleCallback callback = fragment.getBundleCallback();
                    if (callback != null) {
                        String customerTypeValue = String.valueOf(customerType);
                        Preconditions.checkNotNullParameter(customerTypeValue, "customerType");
                        Bundle bundle = new Bundle();
                        bundle.putString("EXTRA_CUSTOMER_NUMBER", customerNumber);
                        bundle.putString("EXTRA_POST_CODE", postCode);
                        bundle.putString("EXTRA_CUSTOMER_TYPE", customerTypeValue);
                        bundle.putString("EXTRA_DOB", dateOfBirth);
                        bundle.putString("EXTRA_ABN_NUMBER", abnNumber);
                        // Moves to step 2 with the five values under their EXTRA_ keys. The
                        // customer type travels as the string "1" or "2".
                        callback.onResult("E_BILL_STEP_2", bundle);
                        return;
                    }
                    return;
                }
                return;
            }
            case 8: {
                // Auto-pay e-billing branch: stores the emitted e-bill items and rebuilds the
                // direct-debit recycler from them.
                AutoPayEBillingFragment fragment = (AutoPayEBillingFragment) this.target;
                ArrayList items = (ArrayList) obj;
                int noValue = AutoPayEBillingFragment.NO_VALUE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                fragment.eBillItems.clear();
                fragment.eBillItems.addAll(items);
                // The rows are built in order: one header row, then one account-form row per
                // stored item, then a direct-debit row only when the user is not logged in.
                ArrayList<ModuleItem> moduleItems = new ArrayList<>();
                moduleItems.add(new EbillHeaderAdapter.EbillHeaderModuleData.EbillHeaderTextData(""));
                Iterator<AccountFormView> iterator = fragment.eBillItems.iterator();
                while (iterator.hasNext()) {
                    AccountFormView item = iterator.next();
                    Preconditions.checkNotNullExpressionValue(item, "item");
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    Preconditions.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                    // Each account-form row gets the child fragment manager, so any fragments it
                    // opens belong to this fragment.
                    moduleItems.add(new AccountFormAdapter.AccountFormModule.AccountFormItem(item, childFragmentManager));
                }
                // The same login preference is checked again when the delegates are registered.
                // Both checks must stay in step, or the direct-debit row would have no delegate to
                // draw it.
                if (!AppPreferences.getBoolean("com.pelnelio.scm.isLogin")) {
                    moduleItems.add(new DirectDebitAdapter.DirectDebitModule.DirectDebitItem(""));
                }
                RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(R.id.rcvDirectDebitDetails);
                // Without the recycler view the items are still stored, but nothing is rendered.
                if (recyclerView != null) {
                    ItemBuilder itemBuilder = new ItemBuilder<>();
                    // The delegates are keyed by view types 14, 13 and 16, and each must match the
                    // type reported by its row class.
                    itemBuilder.addDelegate(14, new AccountFormAdapter(fragment.itemSelectionCallback));
                    itemBuilder.addDelegate(13, new EbillHeaderAdapter());
                    if (!AppPreferences.getBoolean("com.pelnelio.scm.isLogin")) {
                        itemBuilder.addDelegate(16, new DirectDebitAdapter(false, fragment.accountSelectionCallback));
                    }
                    recyclerView.setAdapter(new ItemAdapter(moduleItems, itemBuilder));
                    return;
                }
                return;
            }
            case 9: {
                // Enroll-auto-pay branch: on success it shows a success dialog whose text depends
                // on whether a payment was also scheduled.
                EnrollAutoPayFragment fragment = (EnrollAutoPayFragment) this.target;
                EftAccountInfo eftAccountInfo = (EftAccountInfo) obj;
                EnrollAutoPayFragment.Companion companion = EnrollAutoPayFragment.Companion;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                if (fragment.getContext() != null) {
                    AlertBuilder alertBuilder = new AlertBuilder();
                    alertBuilder.header = fragment.getDialogHeader();
                    PaymentMethodState paymentMethodState = fragment.paymentMethodState;
                    // A missing payment-method state leaves this null, and isTrue treats null as
                    // false, which selects the enrollment-only message.
                    Boolean isSelected = null;
                    if (paymentMethodState != null) {
                        isSelected = Boolean.valueOf(paymentMethodState.isSelected);
                    }
                    // A selected payment method gives the combined "payment plus AutoPay" text.
                    // Otherwise the enrollment text is followed by the localized disclaimer on a
                    // new line.
                    AlertBuilder.addMessage$default(alertBuilder, StringUtils.isTrue(isSelected) ? "Thank you! You have successfully scheduled your payment and enrolled in AutoPay. View your bill to confirm the planned withdrawal date. You’ll get a confirmation email for these transactions." : "Thank you! You have successfully enrolled in AutoPay\n" + fragment.getLocalizedString(R.string.ML_AutoPayEnrollDisclaimer), 0, 2);
                    alertBuilder.buttonText = fragment.getLocalizedString(R.string.ML_Common_ReturnHome);
                    Bundle bundle = alertBuilder.build();
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    AutoPaySuccessListener successListener = new AutoPaySuccessListener(fragment);
                    // The success dialog is shown in the child manager under the tag
                    // "AutoPaySuccessDialogFragment", with AutoPaySuccessListener set as its
                    // refreshable.
                    if (childFragmentManager != null) {
                        PaymentSuccessFragment paymentSuccessFragment = new PaymentSuccessFragment();
                        paymentSuccessFragment.setArguments(bundle);
                        paymentSuccessFragment.refreshable = successListener;
                        paymentSuccessFragment.show(childFragmentManager, "AutoPaySuccessDialogFragment");
                        return;
                    }
                    return;
                }
                return;
            }
            case 10: {
                // Payment-method-list branch: routes an error event by code with the shared
                // 102/103, 105 and default rule.
                PaymentMethodListFragment fragment = (PaymentMethodListFragment) this.target;
                ActionEvent event = (ActionEvent) obj;
                int defaultValue = PaymentMethodListFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                int errorCode = event.code;
                if (errorCode == 102 || errorCode == 103) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        AppSnackbar.AlertDialogShower alertDialogShower = AppSnackbar.Companion;
                        String message = event.message;
                        // The retry label comes from the application context. An
                        // ActionClickListener of kind 7 holding the fragment and the event handles
                        // the retry.
                        String retryLabel = GlobalAccess.getGlobalApplicationContext().getResources().getString(R.string.retry);
                        Preconditions.checkNotNullExpressionValue(retryLabel, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        AppSnackbar.AlertDialogShower.show$default(alertDialogShower, activity, message, -2, retryLabel, new ActionClickListener(fragment, event, 7), null, null, 0, 224);
                        return;
                    }
                    return;
                } else if (errorCode != 105) {
                    // Any other code shows a failure alert whose icon text is translated through
                    // LanguageCache in the same way as the billing-queries title.
                    AlertBuilder alertBuilder = new AlertBuilder();
                    String failureLabel = GlobalAccess.getGlobalApplicationContext().getString(R.string.scm_failure);
                    Preconditions.checkNotNullExpressionValue(failureLabel, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    String languageCode = (String) AppPreferences.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache cache = LanguageCache.INSTANCE;
                    // Load the translated labels synchronously when the cache is still empty
                    if (LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                        Object loaded = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(loadTask);
                        service.shutdown();
                        try {
                            loaded = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        List loadedLabels = (List) loaded;
                    }
                    LanguageCache cacheInstance = LanguageCache.INSTANCE;
                    String translated = LanguageCache.labels.get(failureLabel);
                    if (!StringUtils.isNullOrEmpty(translated)) {
                        Preconditions.checkNotNull(translated);
                        failureLabel = translated;
                    }
                    alertBuilder.iconText = failureLabel;
                    // requireContext throws if the fragment is detached when the alert is built.
                    alertBuilder.setIconColor(fragment.requireContext().getColor(R.color.scm_failure_color));
                    alertBuilder.setTitle(fragment.getLocalizedString(R.string.ML_FAILURE));
                    AlertBuilder.addMessage$default(alertBuilder, event.message, 0, 2);
                    Bundle bundle = alertBuilder.build();
                    // DismissListener handles the alert's close. The message shown is the event's
                    // own message.
                    AlertFactory.Companion.show(fragment.getChildFragmentManager(), bundle, new DismissListener(), null);
                    return;
                } else {
                    // Code 105 refreshes the token, then PaymentErrorCallback receives the
                    // fragment and the event.
                    fragment.refreshToken(new PaymentErrorCallback(fragment, event));
                    return;
                }
            }
            case 11: {
                // Enroll-payment-plan branch: any error event shows its message through the
                // fragment, with no routing by code.
                EnrollPaymentPlanFragment fragment = (EnrollPaymentPlanFragment) this.target;
                ActionEvent event = (ActionEvent) obj;
                int defaultValue = EnrollPaymentPlanFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                fragment.showErrorMessage(event.message);
                return;
            }
            case 12: {
                // Payment-plan step-one branch: a loaded entry list advances the flow through the
                // step listener. Without a listener, only the loader is hidden.
                PaymentPlanStepOneFragment fragment = (PaymentPlanStepOneFragment) this.target;
                EntryList entryList = (EntryList) obj;
                PaymentPlanStepOneFragment noInstance = PaymentPlanStepOneFragment.NO_INSTANCE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                ActionListener stepListener = fragment.stepListener;
                if (stepListener != null) {
                    stepListener.onConfirm2();
                    return;
                }
                return;
            }
            case 13: {
                // Review-plan branch: the emitted plan result only ends the loading state and is
                // not read.
                ReviewPaymentPlanDetailsFragment fragment = (ReviewPaymentPlanDetailsFragment) this.target;
                PaymentPlanResult planSummary = (PaymentPlanResult) obj;
                ReviewPaymentPlanDetailsFragment nullInstance = ReviewPaymentPlanDetailsFragment.nullInstance;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                return;
            }
            case 14: {
                // Level-pay branch: the same error routing, with retry via a ClickRouter of kind
                // 6.
                LevelPayFragment fragment = (LevelPayFragment) this.target;
                ActionEvent event = (ActionEvent) obj;
                int indexDefault = LevelPayFragment.INDEX_DEFAULT;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                int errorCode = event.code;
                if (errorCode == 102 || errorCode == 103) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        AppSnackbar.AlertDialogShower alertDialogShower = AppSnackbar.Companion;
                        String message = event.message;
                        String retryLabel = GlobalAccess.getGlobalApplicationContext().getResources().getString(R.string.retry);
                        Preconditions.checkNotNullExpressionValue(retryLabel, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        AppSnackbar.AlertDialogShower.show$default(alertDialogShower, activity, message, -2, retryLabel, new ClickRouter(fragment, event, 6), null, null, 0, 224);
                        return;
                    }
                    return;
                } else if (errorCode != 105) {
                    AlertBuilder alertBuilder = new AlertBuilder();
                    String failureLabel = GlobalAccess.getGlobalApplicationContext().getString(R.string.scm_failure);
                    Preconditions.checkNotNullExpressionValue(failureLabel, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    String languageCode = (String) AppPreferences.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache cache = LanguageCache.INSTANCE;
                    // Load the translated labels synchronously when the cache is still empty
                    if (LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                        Object loaded = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(loadTask);
                        service.shutdown();
                        try {
                            loaded = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        List loadedLabels = (List) loaded;
                    }
                    LanguageCache cacheInstance = LanguageCache.INSTANCE;
                    String translated = LanguageCache.labels.get(failureLabel);
                    if (!StringUtils.isNullOrEmpty(translated)) {
                        Preconditions.checkNotNull(translated);
                        failureLabel = translated;
                    }
                    alertBuilder.iconText = failureLabel;
                    // A detached fragment throws here before the failure alert is shown.
                    Context context = fragment.getContext();
                    Preconditions.checkNotNull(context);
                    alertBuilder.setIconColor(context.getColor(R.color.scm_failure_color));
                    alertBuilder.setTitle(fragment.getLocalizedString(R.string.ML_FAILURE));
                    AlertBuilder.addMessage$default(alertBuilder, event.message, 0, 2);
                    Bundle bundle = alertBuilder.build();
                    // CloseListener handles the failure alert's close.
                    AlertFactory.Companion.show(fragment.getChildFragmentManager(), bundle, new CloseListener(), null);
                    return;
                } else {
                    // Code 105 refreshes the token, then LevelPayCommandListener receives the
                    // fragment and the event.
                    fragment.refreshToken(new LevelPayCommandListener(fragment, event));
                    return;
                }
            }
            case 15: {
                // Payment-history branch: any Boolean, true or false, tracks an analytics event
                // and closes the activity.
                PaymentHistoryActivity activity = (PaymentHistoryActivity) this.target;
                Boolean result = (Boolean) obj;
                int defaultValue = PaymentHistoryActivity.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(activity, "this$0");
                activity.hideLoader();
                AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                // Tracking runs before finish, so it is recorded even though the activity then
                // closes.
                AnalyticsTracker.track(8);
                activity.finish();
                return;
            }
            case 16: {
                // Pre-login pay-bill branch: the same error routing. The retry uses an
                // ActionClickListener of kind 8, and the failure alert closes through
                // NoActionListener.
                PreLoginPayBillPromptFragment fragment = (PreLoginPayBillPromptFragment) this.target;
                ActionEvent event = (ActionEvent) obj;
                int defaultValue = PreLoginPayBillPromptFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                int errorCode = event.code;
                if (errorCode == 102 || errorCode == 103) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        AppSnackbar.AlertDialogShower alertDialogShower = AppSnackbar.Companion;
                        String message = event.message;
                        String retryLabel = GlobalAccess.getGlobalApplicationContext().getResources().getString(R.string.retry);
                        Preconditions.checkNotNullExpressionValue(retryLabel, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        AppSnackbar.AlertDialogShower.show$default(alertDialogShower, activity, message, -2, retryLabel, new ActionClickListener(fragment, event, 8), null, null, 0, 224);
                        return;
                    }
                    return;
                } else if (errorCode != 105) {
                    AlertBuilder alertBuilder = new AlertBuilder();
                    String failureLabel = GlobalAccess.getGlobalApplicationContext().getString(R.string.scm_failure);
                    Preconditions.checkNotNullExpressionValue(failureLabel, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    String languageCode = (String) AppPreferences.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache cache = LanguageCache.INSTANCE;
                    // Load the translated labels synchronously when the cache is still empty
                    if (LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                        Object loaded = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(loadTask);
                        service.shutdown();
                        try {
                            loaded = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        List loadedLabels = (List) loaded;
                    }
                    LanguageCache cacheInstance = LanguageCache.INSTANCE;
                    String translated = LanguageCache.labels.get(failureLabel);
                    if (!StringUtils.isNullOrEmpty(translated)) {
                        Preconditions.checkNotNull(translated);
                        failureLabel = translated;
                    }
                    alertBuilder.iconText = failureLabel;
                    Context context = fragment.getContext();
                    Preconditions.checkNotNull(context);
                    alertBuilder.setIconColor(context.getColor(R.color.scm_failure_color));
                    alertBuilder.setTitle(fragment.getLocalizedString(R.string.ML_FAILURE));
                    AlertBuilder.addMessage$default(alertBuilder, event.message, 0, 2);
                    Bundle bundle = alertBuilder.build();
                    AlertFactory.Companion.show(fragment.getChildFragmentManager(), bundle, new NoActionListener(), null);
                    return;
                } else {
                    // Code 105 refreshes the token, then AutoPayCommandListener receives the
                    // fragment and the event.
                    fragment.refreshToken(new AutoPayCommandListener(fragment, event));
                    return;
                }
            }
            case 17: {
                // Payment branch: a receipt arrives, the entered amount is checked against the
                // receipt's amount, and the payment details are then fetched.
                PaymentFragment fragment = (PaymentFragment) this.target;
                PaymentReceipt paymentReceipt = (PaymentReceipt) obj;
                int defaultValue = PaymentFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                PaymentMethodItem paymentMethodItem = fragment.paymentItem;
                if (paymentMethodItem != null) {
                    // The receipt is stored on the payment item as its address data when an item
                    // exists.
                    paymentMethodItem.addressData = paymentReceipt;
                }
                // The entered amount is parsed as a double, and unparsable text becomes 0.0.
                double payAmount = StringUtils.toDoubleOrDefault(String.valueOf(fragment.amountField.getValue()), 0.0d);
                // This line needs paymentItem to be non-null, even though the line above allowed
                // it to be null.
                fragment.paymentItem.amount = payAmount;
                // An amount above the receipt amount stops the flow with a dialog. For example,
                // 150 against "120.50" shows the max-pay label followed by "$120.50". An
                // unparsable receipt amount counts as 0, so any positive amount is blocked.
                if (payAmount > StringUtils.toDoubleOrDefault(paymentReceipt.receiptAmount, 0.0d)) {
                    DialogHelper.DialogBuilder dialogBuilder = DialogHelper.Companion;
                    String maxPayLabel = fragment.getLocalizedString(R.string.Billing_MaxPayAmount);
                    String receiptAmount = paymentReceipt.receiptAmount;
                    FragmentActivity activity = fragment.getActivity();
                    Preconditions.checkNotNull(activity);
                    DialogHelper.DialogBuilder.show$default(dialogBuilder, maxPayLabel + "$" + receiptAmount, activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                    return;
                }
                // The loader is shown again before the fetch because hideLoader ran at the start
                // of this branch.
                fragment.showLoader();
                PaymentViewModel paymentViewModel = fragment.viewModel;
                if (paymentViewModel == null) {
                    Preconditions.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                PaymentMethodItem currentItem = fragment.paymentItem;
                String referenceId = null;
                if (currentItem != null) {
                    AmountInputs amountInputs = currentItem.planData;
                    if (amountInputs != null) {
                        referenceId = amountInputs.referenceId;
                    }
                }
                // The reference id comes from the item's plan data, and a missing one throws
                // before any request is made.
                Preconditions.checkNotNull(referenceId);
                // The amount is sent as its double string, for example 150.0 becomes "150.0".
                paymentViewModel.fetchPaymentDetail(referenceId, String.valueOf(fragment.paymentItem.amount));
                return;
            }
            case 18: {
                // Enrollment branch: error routing with a retry via an ActionClickListener of kind
                // 12, plus special handling of one request tag.
                ElneLioEnrollmentFragment fragment = (ElneLioEnrollmentFragment) this.target;
                ActionEvent event = (ActionEvent) obj;
                int reviewStep = ElneLioEnrollmentFragment.REVIEW_STEP;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                int errorCode = event.code;
                if (errorCode == 102 || errorCode == 103) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        AppSnackbar.AlertDialogShower alertDialogShower = AppSnackbar.Companion;
                        String message = event.message;
                        String retryLabel = GlobalAccess.getGlobalApplicationContext().getResources().getString(R.string.retry);
                        Preconditions.checkNotNullExpressionValue(retryLabel, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        AppSnackbar.AlertDialogShower.show$default(alertDialogShower, activity, message, -2, retryLabel, new ActionClickListener(fragment, event, 12), null, null, 0, 224);
                        return;
                    }
                    return;
                } else if (errorCode != 105) {
                    // For request tag "IL-CX_035" the event's own message is shown with the
                    // fragment's action label. A ClickDispatcher of kind 24 bound to the activity
                    // handles the button.
                    if (Preconditions.areEqual(event.requestTag, "IL-CX_035")) {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            DialogHelper.DialogBuilder.show$default(DialogHelper.Companion, event.message, activity, fragment.actionLabel, false, null, new ClickDispatcher(activity, 24), null, null, null, null, false, 0.0f, false, 0, false, 32728);
                            return;
                        }
                        return;
                    }
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        DialogHelper.DialogBuilder dialogBuilder = DialogHelper.Companion;
                        AccountManager.Companion labels = AccountManager.Companion;
                        // Other failures show the enrollment-failure label, choosing the NI
                        // variant when isNiRegion is true, with a "Contact Us" button.
                        // ActivityFinishListener with kind 0 handles the close.
                        DialogHelper.DialogBuilder.show$default(dialogBuilder, labels.getLabel(labels.isNiRegion() ? R.string.ML_BudgetBilling_EnrollFail_NI : R.string.ML_BudgetBilling_EnrollFail), activity, "Contact Us", false, null, new ActivityFinishListener(activity, 0), null, null, null, null, true, 0.0f, true, 0, false, 27608);
                        return;
                    }
                    return;
                } else {
                    // Code 105 refreshes the token, then ConfirmActionCallback receives the
                    // fragment and the event.
                    fragment.refreshToken(new ConfirmActionCallback(fragment, event));
                    return;
                }
            }
            case 19: {
                // Unenroll branch: stores the emitted snapshot as the budget details, then redraws
                // the enrollment view from it.
                ElneLioUnenrollFragment fragment = (ElneLioUnenrollFragment) this.target;
                AccountSnapshot accountSnapshot = (AccountSnapshot) obj;
                int defaultIndex = ElneLioUnenrollFragment.DEFAULT_INDEX;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                fragment.budgetDetails = accountSnapshot;
                fragment.updateEnrollmentView();
                return;
            }
            case 20: {
                // Payment-date branch: fills the fragment's due-date list, either by generating it
                // from the scheduled date or by copying it from the emitted list.
                PaymentDateFragment fragment = (PaymentDateFragment) this.target;
                ArrayList dates = (ArrayList) obj;
                int defaultIndex = PaymentDateFragment.DEFAULT_INDEX;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                // The list is cleared first, so each emission replaces the dates instead of adding
                // to them.
                fragment.dueDates.clear();
                PaymentMethodItem payBillData = fragment.payBillData;
                Boolean isSelected = null;
                if (payBillData != null) {
                    isSelected = Boolean.valueOf(payBillData.isSelected);
                }
                // A selected pay-bill item generates every date from today to its scheduled date.
                // Otherwise the emitted dates are copied as they are.
                if (StringUtils.isTrue(isSelected)) {
                    Calendar endDate = Calendar.getInstance();
                    DateFormatter dateFormatter = DateFormatter.INSTANCE;
                    PaymentMethodItem currentPayBillData = fragment.payBillData;
                    String timestamp = null;
                    if (currentPayBillData != null) {
                        // Any missing link in the chain from item to schedule leaves the timestamp
                        // null, and it is then parsed as an empty string.
                        AccountSnapshot payPalDetails = currentPayBillData.payPalDetails;
                        if (payPalDetails != null) {
                            AccountSummary account = payPalDetails.account;
                            if (account != null) {
                                ScheduleEntry schedule = account.schedule;
                                if (schedule != null) {
                                    timestamp = schedule.timestamp;
                                }
                            }
                        }
                    }
                    // The timestamp is parsed as yyyy-MM-dd'T'HH:mm:ss to find the last allowed
                    // day.
                    endDate.setTime(dateFormatter.parse(StringUtils.orEmptyString(timestamp), "yyyy-MM-dd'T'HH:mm:ss"));
                    // Calendar fields 11, 12 and 13 are hour of day, minute and second, so the end
                    // becomes 23:59:59 on the scheduled day. Milliseconds are left as they are.
                    endDate.set(11, 23);
                    endDate.set(12, 59);
                    endDate.set(13, 59);
                    long timeInMillis = endDate.getTimeInMillis();
                    // Fields 11 to 14 set to zero put the cursor at the start of today.
                    Calendar day = Calendar.getInstance();
                    day.set(11, 0);
                    day.set(12, 0);
                    day.set(13, 0);
                    day.set(14, 0);
                    // Collect every day from today up to the end date
                    while (day.getTimeInMillis() < timeInMillis) {
                        ArrayList<String> dueDates = fragment.dueDates;
                        DateFormatter formatter = DateFormatter.INSTANCE;
                        Date time = day.getTime();
                        Preconditions.checkNotNullExpressionValue(time, "calendar.time");
                        dueDates.add(formatter.format(time, "yyyy-MM-dd"));
                        // Field 5 is the day of month, so each pass moves forward one day. If the
                        // schedule falls three days after today, four dates are added: today and
                        // the next three days. A scheduled day before today adds none.
                        day.add(5, 1);
                    }
                } else {
                    fragment.dueDates.addAll(dates);
                }
                // The loader is hidden only after the list is complete, and the empty-date view is
                // then updated.
                fragment.hideLoader();
                fragment.hideEmptyOtherDate();
                return;
            }
            case 21: {
                // Alert-settings branch: any error event goes straight to the fragment's error
                // display with its default option.
                BaseFragment fragment = (AlertSettingsFragment) this.target;
                ActionEvent event = (ActionEvent) obj;
                int defaultValue = AlertSettingsFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                Preconditions.checkNotNullExpressionValue(event, "error");
                BaseFragment.showError$default(fragment, event, false, 2, null);
                return;
            }
            case 22: {
                // Profile branch: the same error routing. Retry uses a DispatchClickListener of
                // kind 6, and other codes go to the fragment's error view.
                ProfileFragment fragment = (ProfileFragment) this.target;
                ActionEvent event = (ActionEvent) obj;
                int defaultValue = ProfileFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                int errorCode = event.code;
                if (errorCode == 102 || errorCode == 103) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        AppSnackbar.AlertDialogShower alertDialogShower = AppSnackbar.Companion;
                        String message = event.message;
                        String retryLabel = GlobalAccess.getGlobalApplicationContext().getResources().getString(R.string.retry);
                        Preconditions.checkNotNullExpressionValue(retryLabel, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        AppSnackbar.AlertDialogShower.show$default(alertDialogShower, activity, message, -2, retryLabel, new DispatchClickListener(fragment, event, 6), null, null, 0, 224);
                        return;
                    }
                    return;
                } else if (errorCode != 105) {
                    BaseFragment.showError$default(fragment, event, false, 2, null);
                    return;
                } else {
                    // Code 105 refreshes the token, then ProfileRetryCallback receives the
                    // fragment and the event.
                    fragment.refreshToken(new ProfileRetryCallback(fragment, event));
                    return;
                }
            }
            case 23: {
                // Pay-amount branch: a new token lets the payment go ahead, but only while the
                // fragment is at step 3. Other steps only hide the loader.
                PayAmountFragment fragment = (PayAmountFragment) this.target;
                AuthTokenInfo authTokenInfo = (AuthTokenInfo) obj;
                int initialState = PayAmountFragment.INITIAL_STATE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                if (fragment.step == 3) {
                    fragment.submitPayment();
                    return;
                }
                return;
            }
            case 24: {
                // Payment-location branch: the emitted list replaces the stored locations, and
                // whichever section is current is then redrawn from it.
                PaymentLocationContainerFragment fragment = (PaymentLocationContainerFragment) this.target;
                ArrayList locations = (ArrayList) obj;
                int initialMode = PaymentLocationContainerFragment.INITIAL_MODE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                fragment.paymentLocations = locations;
                fragment.showSection(fragment.currentView);
                return;
            }
            case 25: {
                // Promise-to-pay branch: shows the plan's first due date in the date row,
                // converted from yyyy-MM-dd to MM/dd/yyyy so the month comes first.
                PromiseToPayEnrolledFragment fragment = (PromiseToPayEnrolledFragment) this.target;
                FrequencyPlan frequencyPlan = (FrequencyPlan) obj;
                int defaultArg = PromiseToPayEnrolledFragment.DEFAULT_ARG;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                fragment.bindRow(fragment.findCachedView(R.id.clBrilaNixDate), fragment.getLocalizedString(R.string.ML_Promise_To_Pay_Date), DateFormatter.INSTANCE.convertFormat(frequencyPlan.initialPaymentDueDate, "yyyy-MM-dd", "MM/dd/yyyy"));
                return;
            }
            case 26: {
                // Plan-setup branch: the same error routing. Retry uses a ClickRouter of kind 11.
                BrilaNixFragment fragment = (BrilaNixFragment) this.target;
                ActionEvent event = (ActionEvent) obj;
                int defaultArg = BrilaNixFragment.DEFAULT_ARG;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                int errorCode = event.code;
                if (errorCode == 102 || errorCode == 103) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        AppSnackbar.AlertDialogShower alertDialogShower = AppSnackbar.Companion;
                        String message = event.message;
                        String retryLabel = GlobalAccess.getGlobalApplicationContext().getResources().getString(R.string.retry);
                        Preconditions.checkNotNullExpressionValue(retryLabel, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        AppSnackbar.AlertDialogShower.show$default(alertDialogShower, activity, message, -2, retryLabel, new ClickRouter(fragment, event, 11), null, null, 0, 224);
                        return;
                    }
                    return;
                } else if (errorCode != 105) {
                    // Request tag "IL-CX_035" goes to the fragment's own error view instead of the
                    // failure alert.
                    if (Preconditions.areEqual(event.requestTag, "IL-CX_035")) {
                        BaseFragment.showError$default(fragment, event, false, 2, null);
                        return;
                    }
                    AlertBuilder alertBuilder = new AlertBuilder();
                    String failureLabel = GlobalAccess.getGlobalApplicationContext().getString(R.string.scm_failure);
                    Preconditions.checkNotNullExpressionValue(failureLabel, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    String languageCode = (String) AppPreferences.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache cache = LanguageCache.INSTANCE;
                    // Load the translated labels synchronously when the cache is still empty
                    if (LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                        Object loaded = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(loadTask);
                        service.shutdown();
                        try {
                            loaded = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        List loadedLabels = (List) loaded;
                    }
                    LanguageCache cacheInstance = LanguageCache.INSTANCE;
                    String translated = LanguageCache.labels.get(failureLabel);
                    if (!StringUtils.isNullOrEmpty(translated)) {
                        Preconditions.checkNotNull(translated);
                        failureLabel = translated;
                    }
                    alertBuilder.iconText = failureLabel;
                    Context context = fragment.getContext();
                    Preconditions.checkNotNull(context);
                    alertBuilder.setIconColor(context.getColor(R.color.scm_failure_color));
                    alertBuilder.setTitle(fragment.getLocalizedString(R.string.ML_FAILURE));
                    AlertBuilder.addMessage$default(alertBuilder, event.message, 0, 2);
                    Bundle bundle = alertBuilder.build();
                    // SettingsProvider handles the failure alert's close.
                    AlertFactory.Companion.show(fragment.getChildFragmentManager(), bundle, new SettingsProvider(), null);
                    return;
                } else {
                    // Code 105 refreshes the token, then PaymentPlanStepCallback receives the
                    // fragment and the event.
                    fragment.refreshToken(new PaymentPlanStepCallback(fragment, event));
                    return;
                }
            }
            case 27: {
                // Step-one branch: the same error routing, but its retry listener
                // (PaymentClickListener, kind 2) and its token callback get only the fragment, not
                // the event.
                BrilaNixStep1Fragment fragment = (BrilaNixStep1Fragment) this.target;
                ActionEvent event = (ActionEvent) obj;
                int initialValue = BrilaNixStep1Fragment.INITIAL_VALUE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                int errorCode = event.code;
                if (errorCode == 102 || errorCode == 103) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        AppSnackbar.AlertDialogShower alertDialogShower = AppSnackbar.Companion;
                        String message = event.message;
                        String retryLabel = GlobalAccess.getGlobalApplicationContext().getResources().getString(R.string.retry);
                        Preconditions.checkNotNullExpressionValue(retryLabel, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        AppSnackbar.AlertDialogShower.show$default(alertDialogShower, activity, message, -2, retryLabel, new PaymentClickListener(fragment, 2), null, null, 0, 224);
                        return;
                    }
                    return;
                } else if (errorCode != 105) {
                    BaseFragment.showError$default(fragment, event, false, 2, null);
                    return;
                } else {
                    fragment.refreshToken(new RefreshCallback(fragment));
                    return;
                }
            }
            case 28: {
                // Report-payment branch: a true result shows a "You're all set" alert whose close
                // is handled by CloseResultCallback. False does nothing, and this branch never
                // hides the loader.
                ReportAPaymentFragment fragment = (ReportAPaymentFragment) this.target;
                Boolean reported = (Boolean) obj;
                int initialFlag = ReportAPaymentFragment.INITIAL_FLAG;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                // A null Boolean throws here before any alert is built.
                Preconditions.checkNotNullExpressionValue(reported, "it");
                if (reported.booleanValue()) {
                    AlertBuilder alertBuilder = new AlertBuilder();
                    alertBuilder.setTitle("You're all set");
                    alertBuilder.setMessage("Thank you for reporting a payment.");
                    alertBuilder.buttonText = fragment.getLocalizedString(R.string.ML_Common_ReturnHome);
                    Bundle bundle = alertBuilder.build();
                    AlertFactory.Companion.show(fragment.getChildFragmentManager(), bundle, new CloseResultCallback(fragment), null);
                    return;
                }
                return;
            }
            default: {
                // Landing branch for every kind not handled above: it stores the form state, makes
                // sure a session account is chosen, requests its data, and toggles the report and
                // not-eligible layouts.
                ReportPaymentLandingFragment fragment = (ReportPaymentLandingFragment) this.target;
                PaymentFormState paymentFormState = (PaymentFormState) obj;
                int initialFlag = ReportPaymentLandingFragment.INITIAL_FLAG;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                fragment.paymentFormState = paymentFormState;
                // The stored "linkedAccounts" list is read from Paper, and a missing list becomes
                // empty, so the search below simply finds nothing.
                ArrayList linkedAccounts = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
                // Prefer the starred account, otherwise fall back to the first linked account
                if (AppSession.selectedAccount == null) {
                    // The first starred account wins. With none starred the search yields null,
                    // and the fallback below applies.
                    Iterator iterator = linkedAccounts.iterator();
                    Object account;
                    while (true) {
                        if (!iterator.hasNext()) {
                            account = null;
                            break;
                        }
                        Object next = iterator.next();
                        LinkedAccount linkedAccount = (LinkedAccount) next;
                        if (linkedAccount.starred) {
                            account = next;
                            break;
                        }
                    }
                    // AppSession.selectedAccount is shared session state, so once set it is reused
                    // by later emissions and is not chosen again.
                    AppSession.selectedAccount = (LinkedAccount) account;
                }
                if (AppSession.selectedAccount == null) {
                    // The fallback takes the first linked account, or leaves the selection null
                    // when the list is empty.
                    AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(linkedAccounts);
                }
                LinkedAccount selectedAccount = AppSession.selectedAccount;
                // Without a selected account no request is sent, but the layouts below are still
                // updated.
                if (selectedAccount != null) {
                    PaymentViewModel paymentViewModel = fragment.viewModel;
                    if (paymentViewModel == null) {
                        Preconditions.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    String accountNumber = selectedAccount.customerAccountId;
                    // The account's customer id is sent with request tag "IL-CX_029" through the
                    // view model's lazily created client.
                    Preconditions.checkNotNullParameter(accountNumber, "accountNumber");
                    ((PaymentApiClient) paymentViewModel.paymentViewModelLazy.getValue()).request("IL-CX_029", accountNumber);
                }
                // This reads back the state stored at the start of the branch. A null state leaves
                // both layouts as they were.
                PaymentFormState accountSelection = fragment.paymentFormState;
                if (accountSelection != null) {
                    // A valid state shows the report-payment layout and hides the not-eligible
                    // one.
                    if (accountSelection.isValid) {
                        LinearLayout reportPaymentLayout = (LinearLayout) fragment.findViewCached(R.id.llReportPayment);
                        if (reportPaymentLayout != null) {
                            StringUtils.show(reportPaymentLayout);
                        }
                        LinearLayout notEligibleLayout = (LinearLayout) fragment.findViewCached(R.id.llNeitherEnrolledNorEligible);
                        if (notEligibleLayout != null) {
                            StringUtils.hide(notEligibleLayout);
                            return;
                        }
                        return;
                    }
                    // An invalid state reverses the two layouts and shows the state's error text
                    // in the not-eligible message. Any of the three views may be absent, and each
                    // is then skipped.
                    LinearLayout reportPaymentLayout = (LinearLayout) fragment.findViewCached(R.id.llReportPayment);
                    if (reportPaymentLayout != null) {
                        StringUtils.hide(reportPaymentLayout);
                    }
                    LinearLayout notEligibleLayout = (LinearLayout) fragment.findViewCached(R.id.llNeitherEnrolledNorEligible);
                    if (notEligibleLayout != null) {
                        StringUtils.show(notEligibleLayout);
                    }
                    TextView notEligibleText = (SCMTextView) fragment.findViewCached(R.id.tvNotEligibleText);
                    if (notEligibleText != null) {
                        notEligibleText.setText(accountSelection.errorText);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}

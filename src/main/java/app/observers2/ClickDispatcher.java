/*
 * Routes clicks from many unrelated screens through one View.OnClickListener: the constructor
 * stores a target and an id, and onClick switches on the id, casts the target to the type that
 * case expects, and runs that screen's handling. The handling covers navigation, closing dialogs,
 * starting form validation through ActionSheetBuilder, and showing dialogs or snackbars. Several
 * cases read and may write process-wide state in AppSession (selectedAccount, utilityAccount) and
 * LanguageCache. When those are empty, the case fills them first, blocking the click until a
 * background task finishes. Each id must be paired with a target of the matching type, or the cast
 * in its case throws ClassCastException.
 */
package app.observers2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.account.LinkedAccount;
import app.accountinfo.ServiceAccountFragment;
import app.accountinfo.SingleTextFieldDialog;
import app.accountinfo.SingleTextFieldValidator;
import app.billing.BillingHistoryViewModel;
import app.billing.LevelPayViewModel;
import app.billing.help.NeedHelpPayingFragment;
import app.billing.review.AlertSettingsFragment;
import app.billing4.BillingQueriesFragment;
import app.billing4.DateSelectionListener;
import app.billing4.DirectDebitStep1Fragment;
import app.billing4.EBillingFragment;
import app.billing4.EbillEditDialog;
import app.billing4.EditAutoPayAlertDialogFragment;
import app.billing4.LevelPayFragment;
import app.billing4.PaymentDateDialogFragment;
import app.billing4.PaymentDetailsFragment;
import app.billing4.PaymentFormSubmitListener;
import app.billing4.PaymentFragment;
import app.billing4.PaymentMethodListFragment;
import app.billing4.PaymentOptionsListener;
import app.billing4.PaymentPlanClickListener;
import app.billing4.PaymentPlanFragment;
import app.billing4.PreLoginPaymentFragment;
import app.billing4.ReviewAutoPayDetailsFragment;
import app.billing4.TextToPayFragment;
import app.billing4.ValidationCallback;
import app.callbacks.ActionListener;
import app.fonticon.FormField;
import app.paybill.success.PayBillSuccessFragment;
import app.validation2.ActionSheetBuilder;
import app.validation2.ValidationBuilder;

import account.CheckPayment;
import account.PaymentRecord;

import app.account.UtilityAccount;

import events.AnalyticsTracker;

import attachments.Attachment;

import elnelio.UnEnrollElneLioDialog;

import chat.ChatSessionHelper;

import app.util.Preconditions;

import collections.CollectionUtils;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker;
import com.pelnelio.scm.module.billing.view.PaymentHistoryActivity;
import com.pelnelio.scm.module.chat.view.ChatActivity;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;

import formatting.CurrencyFormatter;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account.AccountFetcher;
import loader.LanguageLoader;

import language.LanguageCache;

import logging.ErrorLogger;

import app.dialogs.BottomSheetDialogs;
import options.OptionSelectionListener;
import options.SelectionCallback;

import app.model.Refreshable;

import prefs.AppPreferences;

import presenters.EditAutoPayPresenter;

import session.AppSession;

import tasks.LanguageLoadTask;

import text.StringComparison;

import utils.DateFormatter;
import app.util.DialogHelper;
import app.util.AppSnackbar;
import app.util.StringUtils;

// Shared click listener; actionId selects which screen's click handling runs on target.
public final class ClickDispatcher implements View.OnClickListener {
   /**
    * Chooses the switch branch in onClick; any value without its own case, 14 included, runs the
    * default branch.
    */
   public final int actionId;
   /**
    * The screen object the chosen case acts on; each case casts it to one concrete type, so its
    * runtime type must match actionId.
    */
   public final Object target;

   public ClickDispatcher(Object target, int actionId) {
      this.actionId = actionId;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      // Each case ends in return, so exactly one handler runs per click.
      switch(this.actionId) {
         // Switches the session's selected account to the LinkedAccount stored as the clicked
         // view's tag, then closes the dialog.
         case 0: {
            DataHolder dialog = (DataHolder)this.target;
            Objects.requireNonNull(dialog);
            LinkedAccount newDefaultAccount = (LinkedAccount)view.getTag();
            Objects.requireNonNull(dialog.data);
            Preconditions.checkParameterIsNotNull(newDefaultAccount, "newDefaultAccount");
            String selectedAccountId = newDefaultAccount.customerAccountId;
            // Reads the persisted linked accounts and filters out null entries, so the loops below
            // only see real accounts.
            ArrayList accounts = StringUtils.filterNonNull((ArrayList)Paper.book().read("linkedAccounts"));
            // When no account is selected yet, the first starred account becomes the current one.
            // Example: stored [A, B starred] gives B.
            if(AppSession.selectedAccount == null) {
               LinkedAccount starredAccount = null;
               for(Object item : accounts) {
                  if(((LinkedAccount)item).starred) {
                     starredAccount = (LinkedAccount)item;
                     break;
                  }
               }

               AppSession.selectedAccount = starredAccount;
            }

            // If nothing is starred, or the list is empty, firstOrNull picks the first account or
            // leaves the selection null.
            if(AppSession.selectedAccount == null) {
               AppSession.selectedAccount = (LinkedAccount)CollectionUtils.firstOrNull(accounts);
            }

            LinkedAccount currentAccount = AppSession.selectedAccount;
            // Compares the ids, passing true as the third argument; a null current account never
            // equals the tapped id. Example: current B, tapped A, so the selection becomes A and
            // event 0 is tracked; tapped B changes nothing.
            if(!StringComparison.isEqual(selectedAccountId, currentAccount != null ? currentAccount.customerAccountId : null, true)) {
               AppSession.selectedAccount = newDefaultAccount;
               AnalyticsTracker.track(0);
            }

            // Runs whether or not the selection changed, so tapping the account that is already
            // current only closes the dialog.
            dialog.dismiss();
            return;
         }
         // Opens the chat screen from the activity target.
         case 1: {
            Activity activity = (BaseActivity)this.target;
            Preconditions.checkParameterIsNotNull(activity, "this$0");
            activity.startActivity(new Intent(activity, ChatActivity.class));
            return;
         }
         case 2: {
            // Asks the map fragment to reload its content.
            BaseMapFragment fragment = (BaseMapFragment)this.target;
            Preconditions.checkParameterIsNotNull(fragment, "this$0");
            fragment.reload();
            return;
         }
         // Confirm button of the option bottom sheet. With no selection it stays open and shows a
         // snackbar; otherwise it closes and delivers the choice.
         case 3: {
            BottomSheetDialogs fragment = (BottomSheetDialogs)this.target;
            Preconditions.checkParameterIsNotNull(fragment, "this$0");
            if(fragment.selectedItems.size() > 0) {
               fragment.close();
               // Multi-select mode hands the whole selection list to its callback. Single-select
               // mode passes only the first item, cast to OptionItem. A missing callback means the
               // selection is dropped after closing.
               if(fragment.isMultiSelect) {
                  SelectionCallback multiSelectCallback = fragment.multiSelectCallback;
                  if(multiSelectCallback != null) {
                     multiSelectCallback.onItemsSelected(fragment.selectedItems);
                  }
               } else {
                  OptionSelectionListener singleSelectListener = fragment.singleSelectListener;
                  if(singleSelectListener != null) {
                     Object selectedItem = fragment.selectedItems.get(0);
                     Preconditions.checkExpressionValueIsNotNull(selectedItem, "selectedItems[0]");
                     singleSelectListener.onOptionSelected((OptionItem)selectedItem);
                  }
               }
            } else {
               // The hint is shown inside the sheet's own container view, so it appears over the
               // still-open sheet.
               AppSnackbar.Companion snackbar = AppSnackbar.Companion;
               CoordinatorLayout container = (CoordinatorLayout)fragment.findCachedView(R.id.container);
               Preconditions.checkExpressionValueIsNotNull(container, "container");
               String msg = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.please_select_atleast_one);
               Preconditions.checkExpressionValueIsNotNull(msg, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
               AppSnackbar.Companion.show$default(snackbar, container, msg, 0, null, null, null, null, 0, 252);
            }
            return;
         }
         // Same delivery as case 3, except that an empty selection does nothing at all: no
         // snackbar, and the sheet stays open.
         case 4: {
            BottomSheetDialogs dialog = (BottomSheetDialogs)this.target;
            Preconditions.checkParameterIsNotNull(dialog, "this$0");
            if(dialog.selectedItems.size() > 0) {
               dialog.close();
               if(dialog.isMultiSelect) {
                  SelectionCallback multiSelectCallback = dialog.multiSelectCallback;
                  if(multiSelectCallback != null) {
                     multiSelectCallback.onItemsSelected(dialog.selectedItems);
                  }
               } else {
                  OptionSelectionListener singleSelectListener = dialog.singleSelectListener;
                  if(singleSelectListener != null) {
                     Object selectedItem = dialog.selectedItems.get(0);
                     Preconditions.checkExpressionValueIsNotNull(selectedItem, "selectedItems[0]");
                     singleSelectListener.onOptionSelected((OptionItem)selectedItem);
                  }
               }
            }
            return;
         }
         // Forwards the click to the month picker's cancel listener, which must have been set; a
         // null listener fails the checkNotNull.
         case 5: {
            MonthPicker picker = (MonthPicker)this.target;
            Preconditions.checkParameterIsNotNull(picker, "this$0");
            MonthPicker.OnCancelListener cancelListener = picker.get_onCancel();
            Preconditions.checkNotNull(cancelListener);
            cancelListener.onCancel();
            return;
         }
         // Confirm button of the single text field dialog; it reports a delivery choice to the
         // dialog's listener.
         case 6: {
            SingleTextFieldDialog dialog = (SingleTextFieldDialog)this.target;
            Preconditions.checkParameterIsNotNull(dialog, "this$0");
            FormField emailField = dialog.emailField;
            // While the email field is hidden, the result is "paper" with empty text and SMS off,
            // and no validation runs.
            if(emailField != null && emailField.fieldView.getVisibility() == View.GONE) {
               SingleTextFieldDialog.SingleTextFieldListener listener = dialog.listener;
               if(listener != null) {
                  listener.onSingleTextFieldResult("paper", false, "", dialog);
               }

               if(dialog.dismissDialog) {
                  dialog.close();
               }
            } else {
               // Only field type 5 requires the email field to contain text before validation
               // runs; every other type counts as filled.
               boolean isEmailFieldNotEmpty;
               if(dialog.fieldType == 5) {
                  FormField field = dialog.emailField;
                  isEmailFieldNotEmpty = StringUtils.hasText(field != null ? field.getText() : null);
               } else {
                  isEmailFieldNotEmpty = true;
               }

               // Validation runs only when enabled and the field counts as filled. Results then go
               // through SingleTextFieldValidator rather than straight to the listener, and the
               // dialog is not closed here.
               if(dialog.hasValidation && isEmailFieldNotEmpty) {
                  Context context = view.getContext();
                  Preconditions.checkExpressionValueIsNotNull(context, "it.context");
                  ActionSheetBuilder builder = new ActionSheetBuilder(context, null);
                  builder.callback = new SingleTextFieldValidator(dialog);
                  FormField validatedField = dialog.emailField;
                  Preconditions.checkNotNull(validatedField);
                  // checkNotNull above requires the email field to exist on this path.
                  builder.validate(new ValidationBuilder[]{validatedField.validationBuilder});
               } else {
                  // Reached when validation is off or a type 5 field is empty. The checkbox and
                  // the field text are read directly, and checkNotNull requires both to be
                  // non-null. Example: type 5 with an empty field and validation on skips
                  // validation and reports "ebilling" with the empty text.
                  CheckBox checkBox = dialog.checkBox;
                  Preconditions.checkNotNull(checkBox);
                  boolean isSMSAllowed = checkBox.isChecked();
                  FormField field = dialog.emailField;
                  String text = field != null ? field.getText() : null;
                  Preconditions.checkNotNull(text);
                  SingleTextFieldDialog.SingleTextFieldListener listener = dialog.listener;
                  if(listener != null) {
                     listener.onSingleTextFieldResult("ebilling", isSMSAllowed, text, dialog);
                  }

                  // The dialog closes only when dismissDialog is set, so a caller can keep it open
                  // after the result.
                  if(dialog.dismissDialog) {
                     dialog.close();
                  }
               }
            }
            return;
         }
         case 7: {
            // Triggers a fresh load of customer info on the service account screen.
            ServiceAccountFragment fragment = (ServiceAccountFragment)this.target;
            Preconditions.checkParameterIsNotNull(fragment, "this$0");
            fragment.loadCustomerInfo();
            return;
         }
         case 8: {
            // Shows a message dialog with localized text about the allowed attachment file
            // extensions; getActivity must be non-null.
            BillingQueriesFragment fragment = (BillingQueriesFragment)this.target;
            Preconditions.checkParameterIsNotNull(fragment, "this$0");
            DialogHelper.Companion dialogs = DialogHelper.Companion;
            String message = fragment.getLocalizedString(R.string.ML_VALIDATION_FILE_EXTENSION);
            FragmentActivity activity = fragment.getActivity();
            Preconditions.checkNotNull(activity);
            DialogHelper.Companion.show$default(dialogs, message, activity, fragment.getLocalizedString(R.string.ML_Common_spn_Message), false, null, null, null, null,
                  null, null, false, 0.0F, false, 0, false, 32760);
            return;
         }
         case 9: {
            DirectDebitStep1Fragment fragment = (DirectDebitStep1Fragment)this.target;
            Preconditions.checkParameterIsNotNull(fragment, "this$0");
            DialogHelper.Companion dialogs = DialogHelper.Companion;
            // Reads the stored language code, passing "EN" as the default.
            String languageCode = (String)AppPreferences.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
            // Translations are loaded synchronously when the cache is still empty.
            if(LanguageCache.translations.isEmpty()) {
               LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
               // The task runs on a new single-thread executor. shutdown lets that thread end once
               // the task is done, and future.get blocks this click until loading finishes.
               ExecutorService service = Executors.newSingleThreadExecutor();
               Future future = service.submit(loadTask);
               service.shutdown();
               try {
                  future.get();
               } catch (InterruptedException e) {
                  // Interruption and load failures are only logged; the code goes on with whatever
                  // the cache holds.
                  ErrorLogger.log(e);
               } catch (ExecutionException e) {
                  ErrorLogger.log(e);
               }
            }

            // When no translation is found or it is empty, the key itself is shown as the tooltip
            // text.
            String tooltip = LanguageCache.translations.get("ML_Prelogin_Ebill_tooltip");
            if(StringUtils.isEmpty(tooltip)) {
               tooltip = "ML_Prelogin_Ebill_tooltip";
            } else {
               Preconditions.checkNotNull(tooltip);
            }

            FragmentActivity activity = fragment.getActivity();
            Preconditions.checkNotNull(activity);
            // Shows the tooltip in a dialog with no title argument; the fragment must still be
            // attached to an activity.
            DialogHelper.Companion.show$default(dialogs, tooltip, activity, null, false, null, null, null, null, null, null, false, 0.0F, false,
                  0, false, 32764);
            return;
         }
         case 10: {
            EBillingFragment fragment = (EBillingFragment)this.target;
            Preconditions.checkParameterIsNotNull(fragment, "this$0");
            // Hides the soft keyboard before the date picker opens. The later view.getContext call
            // assumes a non-null view.
            if(view != null) {
               view.getContext();
               StringUtils.hideKeyboard(view);
            }

            Preconditions.checkExpressionValueIsNotNull(view.getContext(), "it.context");
            // The picker starts at today unless the date of birth field already has text. In that
            // case the text is parsed with the fragment's dateFormat, which must be non-null.
            Date selectedDate = new Date();
            FormField dateOfBirthField = fragment.dateOfBirthField;
            if(StringUtils.hasText(dateOfBirthField != null ? dateOfBirthField.getText() : null)) {
               FormField field = fragment.dateOfBirthField;
               String text = field != null ? field.getText() : "";
               String dateFormat = fragment.dateFormat;
               Preconditions.checkParameterIsNotNull(dateFormat, "dateFormat");
               selectedDate = DateFormatter.INSTANCE.parseDate(text, dateFormat);
            }

            // Today is passed in the maxDate position, next to the initial date.
            Date maxDate = new Date();
            DateFormatter formatter = DateFormatter.INSTANCE;
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            // DateSelectionListener, built with the fragment and 1, receives the picked date; the
            // picker is hosted by the child fragment manager.
            DateSelectionListener dateListener = new DateSelectionListener(fragment, 1);
            Preconditions.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
            DateFormatter.showDatePicker$default(formatter, childFragmentManager, dateListener, "Date of Birth", null, maxDate, selectedDate, null, 64);
            return;
         }
         case 11: {
            // Delegates to the edit autopay presenter if one is set; without one the click does
            // nothing.
            EditAutoPayAlertDialogFragment dialog = (EditAutoPayAlertDialogFragment)this.target;
            Preconditions.checkParameterIsNotNull(dialog, "this$0");
            EditAutoPayPresenter presenter = dialog.presenter;
            if(presenter != null) {
               presenter.firstTimeEnrollment2();
            }
            return;
         }
         case 12: {
            EbillEditDialog dialog = (EbillEditDialog)this.target;
            Preconditions.checkParameterIsNotNull(dialog, "this$0");
            Context context = view.getContext();
            Preconditions.checkExpressionValueIsNotNull(context, "it.context");
            // Validates the ICV field; PaymentOptionsListener receives the validation outcome.
            ActionSheetBuilder builder = new ActionSheetBuilder(context, null);
            builder.callback = new PaymentOptionsListener(dialog);
            FormField icvTextField = dialog.icvTextField;
            // A null icvTextField ends the click with an exception, so validation never runs.
            if(icvTextField == null) {
               Preconditions.throwUninitializedPropertyAccessException("icvTextField");
               throw null;
            }

            builder.validate(new ValidationBuilder[]{icvTextField.validationBuilder});
            return;
         }
         case 13: {
            // Validates routing and account numbers together, using the activity's application
            // context; a detached fragment fails the checkNotNull.
            PaymentMethodListFragment fragment = (PaymentMethodListFragment)this.target;
            Preconditions.checkParameterIsNotNull(fragment, "this$0");
            Activity activity = fragment.getActivity();
            Context applicationContext;
            if(activity != null) {
               applicationContext = activity.getApplicationContext();
            } else {
               applicationContext = null;
            }

            Preconditions.checkNotNull(applicationContext);
            ActionSheetBuilder builder = new ActionSheetBuilder(applicationContext, null);
            builder.callback = new PaymentFormSubmitListener(fragment);
            FormField routingNumberField = fragment.routingNumberField;
            Preconditions.checkNotNull(routingNumberField);
            FormField accountNumberField = fragment.accountNumberField;
            Preconditions.checkNotNull(accountNumberField);
            // Both fields must exist. The validation result goes to PaymentFormSubmitListener, not
            // to this method.
            builder.validate(new ValidationBuilder[]{routingNumberField.validationBuilder, accountNumberField.validationBuilder});
            return;
         }
         case 15: {
            // Cancels through the fragment's presenter when one is set.
            PaymentDetailsFragment fragment = (PaymentDetailsFragment)this.target;
            Preconditions.checkParameterIsNotNull(fragment, "this$0");
            ActionListener presenter = fragment.presenter;
            if(presenter != null) {
               presenter.onCancel2();
            }
            return;
         }
         case 16: {
            LevelPayFragment fragment = (LevelPayFragment)this.target;
            Preconditions.checkParameterIsNotNull(fragment, "this$0");
            // Enroll asks for level pay (IsAverageBilling 1); the choice is kept for a retry.
            fragment.showLoader();
            fragment.selectedPlanId = 1;
            LevelPayViewModel viewModel = fragment.viewModel;
            if(viewModel != null) {
               Integer selectedPlanId = fragment.selectedPlanId;
               Preconditions.checkNotNull(selectedPlanId);
               // The first argument is the string "1". The plan id was just set to 1, so the
               // checkNotNull cannot fail here.
               viewModel.unenrollLevelPay("1", selectedPlanId);
            }
            return;
         }
         case 17: {
            // Confirms the payment date dialog. Option 1 picks today, option 2 the due date, and
            // any other option the date entered by the user.
            PaymentDateDialogFragment dialog = (PaymentDateDialogFragment)this.target;
            Preconditions.checkParameterIsNotNull(dialog, "this$0");
            int selectedOption = dialog.getSelectedOption();
            Date selectedDate;
            if(selectedOption != 1) {
               if(selectedOption != 2) {
                  selectedDate = dialog.getOtherDate();
               } else {
                  selectedDate = dialog.getDueDate();
               }
            } else {
               selectedDate = dialog.getTodayDate();
            }

            // A picked date closes the dialog first and then reaches the listener. A null date,
            // such as an empty other-date entry, keeps the dialog open and shows a snackbar
            // instead.
            if(selectedDate != null) {
               dialog.close();
               PaymentDateDialogFragment.PaymentDateListener listener = dialog.getListener();
               if(listener != null) {
                  listener.onDateSelected(selectedDate);
               }
            } else {
               AppSnackbar.Companion snackbar = AppSnackbar.Companion;
               CoordinatorLayout container = (CoordinatorLayout)dialog.getCachedView(R.id.container);
               Preconditions.checkExpressionValueIsNotNull(container, "container");
               // The message starts as the resource string in the device locale.
               String message = GlobalAccess.getGlobalAppContext().getString(R.string.ML_SrvcRqust_txtbx_DateOfMove);
               Preconditions.checkExpressionValueIsNotNull(message, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
               String languageCode = (String)AppPreferences.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
               // Translations are loaded synchronously when the cache is still empty.
               if(LanguageCache.textTranslations.isEmpty()) {
                  LanguageLoader loader = new LanguageLoader(languageCode, 1);
                  ExecutorService service = Executors.newSingleThreadExecutor();
                  Future future = service.submit(loader);
                  service.shutdown();
                  try {
                     future.get();
                  } catch (InterruptedException e) {
                     ErrorLogger.log(e);
                  } catch (ExecutionException e) {
                     ErrorLogger.log(e);
                  }
               }

               // The resource text itself is used as the lookup key; the message is replaced only
               // when a non-empty translation exists for it.
               String translated = LanguageCache.textTranslations.get(message);
               if(!StringUtils.isEmpty(translated)) {
                  Preconditions.checkNotNull(translated);
                  message = translated;
               }

               AppSnackbar.Companion.show$default(snackbar, container, message, 0, null, null, null, null, 0, 252);
            }
            return;
         }
         case 18: {
            // Reloads the shown payment's details for the current account after clearing the chat
            // session.
            PaymentHistoryActivity activity = (PaymentHistoryActivity)this.target;
            Preconditions.checkParameterIsNotNull(activity, "this$0");
            ChatSessionHelper.clearSession(activity);
            BillingHistoryViewModel viewModel = activity.viewModel;
            // A missing view model ends the click with an exception before any account lookup.
            if(viewModel == null) {
               Preconditions.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }

            // Same account resolution as case 0: current selection, else first starred, else first
            // stored account. It may write AppSession.selectedAccount.
            ArrayList accounts = StringUtils.filterNonNull((ArrayList)Paper.book().read("linkedAccounts"));
            if(AppSession.selectedAccount == null) {
               LinkedAccount starredAccount = null;
               for(Object item : accounts) {
                  if(((LinkedAccount)item).starred) {
                     starredAccount = (LinkedAccount)item;
                     break;
                  }
               }

               AppSession.selectedAccount = starredAccount;
            }

            if(AppSession.selectedAccount == null) {
               AppSession.selectedAccount = (LinkedAccount)CollectionUtils.firstOrNull(accounts);
            }

            LinkedAccount defaultAccount = AppSession.selectedAccount;
            // Missing ids and confirmation numbers become empty strings, so loadPaymentDetail
            // always receives non-null arguments.
            String accountId = StringUtils.nullToEmpty(defaultAccount != null ? defaultAccount.customerAccountId : null);
            String confirmationNumber = null;
            PaymentRecord paymentDetail = activity.paymentDetail;
            if(paymentDetail != null) {
               CheckPayment checkPayment = paymentDetail.checkPayment;
               if(checkPayment != null) {
                  confirmationNumber = checkPayment.confirmationNumber;
               }
            }

            viewModel.loadPaymentDetail(accountId, StringUtils.nullToEmpty(confirmationNumber));
            return;
         }
         case 19: {
            // Asks the user to confirm cancelling the payment plan; the text names the utility
            // account number.
            PaymentPlanFragment fragment = (PaymentPlanFragment)this.target;
            Preconditions.checkParameterIsNotNull(fragment, "this$0");
            DialogHelper.Companion dialogs = DialogHelper.Companion;
            Locale locale = Locale.getDefault();
            Object[] formatArgs = new Object[1];
            // The utility account is fetched only when the session has none. The fetch blocks on a
            // single-thread executor like the language loads above.
            if(AppSession.utilityAccount == null) {
               AccountFetcher fetcher = AccountFetcher.INSTANCE;
               // Starts as an empty list, so a failed or interrupted fetch gives no accounts
               // rather than a null result.
               Object result = new ArrayList<>();
               ExecutorService service = Executors.newSingleThreadExecutor();
               Future future = service.submit(fetcher);
               service.shutdown();
               try {
                  result = future.get();
               } catch (InterruptedException e) {
                  ErrorLogger.log(e);
               } catch (ExecutionException e) {
                  ErrorLogger.log(e);
               }

               ArrayList utilityAccounts = (ArrayList)result;
               UtilityAccount selectedAccount = null;
               // Prefer the active account, otherwise fall back to the first one.
               for(int i = 0; i < utilityAccounts.size(); i++) {
                  if(((UtilityAccount)utilityAccounts.get(i)).isActive()) {
                     selectedAccount = (UtilityAccount)utilityAccounts.get(i);
                     break;
                  }
               }

               // An empty list leaves selectedAccount null. The session then stays without a
               // utility account, and the next click fetches again.
               if(selectedAccount == null && utilityAccounts.size() > 0) {
                  selectedAccount = (UtilityAccount)utilityAccounts.get(0);
               }

               AppSession.utilityAccount = selectedAccount;
            }

            // With no account or no number, %s is filled with an empty string.
            String accountNumber = "";
            UtilityAccount utilityAccount = AppSession.utilityAccount;
            if(utilityAccount != null) {
               String number = utilityAccount.getAccountNumber();
               if(number != null) {
                  accountNumber = number;
               }
            }

            formatArgs[0] = accountNumber;
            // The default locale only affects how the %s argument is formatted.
            String message = String.format(locale,
                  "Are you sure you wish to cancel this payment plan? Please note that you will still be obliged to pay any outstanding bills and/or debts you have on your account. We encourage you to keep your existing payment plan if you are having difficulty paying your bills.Call our support team on 1800 000 000 if you are unsure about cancelling your plan.if you click yes, your payment plan for account number %s will be cancelled immediately. You will receive a confirmation email. If you wish to keep this payment plan, click no ",
                  Arrays.copyOf(formatArgs, 1));
            Preconditions.checkExpressionValueIsNotNull(message, "format(locale, format, *args)");
            FragmentActivity activity = fragment.getActivity();
            Preconditions.checkNotNull(activity);
            // Yes is wired to PaymentPlanClickListener with the fragment and 1. No gets no
            // listener of its own here, and the title is the fixed text "Confirmation".
            DialogHelper.Companion.show$default(dialogs, message, activity, "Confirmation", false, "Yes", new PaymentPlanClickListener(fragment, 1), "No", null, null, null,
                  false, 0.0F, false, 0, false, 31624);
            return;
         }
         case 20: {
            // Validates account and phone number fields; ValidationCallback receives the outcome.
            // As in case 13, a detached fragment fails the checkNotNull on the context.
            PreLoginPaymentFragment fragment = (PreLoginPaymentFragment)this.target;
            Preconditions.checkParameterIsNotNull(fragment, "this$0");
            Activity activity = fragment.getActivity();
            Context applicationContext;
            if(activity != null) {
               applicationContext = activity.getApplicationContext();
            } else {
               applicationContext = null;
            }

            Preconditions.checkNotNull(applicationContext);
            ActionSheetBuilder builder = new ActionSheetBuilder(applicationContext, null);
            builder.callback = new ValidationCallback(fragment);
            FormField accountNumberField = fragment.accountNumberField;
            Preconditions.checkNotNull(accountNumberField);
            FormField phoneNumberField = fragment.phoneNumberField;
            Preconditions.checkNotNull(phoneNumberField);
            builder.validate(new ValidationBuilder[]{accountNumberField.validationBuilder, phoneNumberField.validationBuilder});
            return;
         }
         case 21: {
            // Cancels through the fragment's listener when set; otherwise the click does nothing.
            PaymentFragment fragment = (PaymentFragment)this.target;
            Preconditions.checkParameterIsNotNull(fragment, "this$0");
            ActionListener actionListener = fragment.listener;
            if(actionListener != null) {
               actionListener.onCancel2();
            }
            return;
         }
         case 22: {
            // Closes the hosting activity, if the fragment is still attached to one.
            ReviewAutoPayDetailsFragment fragment = (ReviewAutoPayDetailsFragment)this.target;
            Preconditions.checkParameterIsNotNull(fragment, "this$0");
            Activity activity = fragment.getActivity();
            if(activity != null) {
               activity.finish();
            }
            return;
         }
         case 23: {
            TextToPayFragment fragment = (TextToPayFragment)this.target;
            Preconditions.checkParameterIsNotNull(fragment, "this$0");
            // The enroll event is tracked only while a context exists. The layouts switch
            // regardless: the enrolled view is shown and the unenrolled one hidden.
            if(fragment.getContext() != null) {
               CurrencyFormatter tracker = CurrencyFormatter.INSTANCE;
               Context context = fragment.getContext();
               Preconditions.checkNotNull(context);
               tracker.trackEvent(context, "ENROLL_TEXT_TO_PAY", null);
            }

            // Both views are looked up in the fragment's cached views; a view that is not found is
            // skipped rather than failing.
            View enrolledLayout = (LinearLayout)fragment._$_findCachedViewById(R.id.llEnrolled);
            if(enrolledLayout != null) {
               enrolledLayout.setVisibility(View.VISIBLE);
            }

            View unEnrolledLayout = (ConstraintLayout)fragment._$_findCachedViewById(R.id.clUnEnrolled);
            if(unEnrolledLayout != null) {
               unEnrolledLayout.setVisibility(View.GONE);
            }
            return;
         }
         case 24: {
            // Finishes the activity passed as target; any FragmentActivity works here.
            Activity activity = (FragmentActivity)this.target;
            Preconditions.checkParameterIsNotNull(activity, "$activity");
            activity.finish();
            return;
         }
         case 25: {
            // Only closes the unenroll dialog, with no further action.
            UnEnrollElneLioDialog dialog = (UnEnrollElneLioDialog)this.target;
            Preconditions.checkParameterIsNotNull(dialog, "this$0");
            dialog.dismiss();
            return;
         }
         case 26: {
            // Reloads the dashboard account on the help screen.
            NeedHelpPayingFragment fragment = (NeedHelpPayingFragment)this.target;
            Preconditions.checkParameterIsNotNull(fragment, "this$0");
            fragment.loadDashboardAccount();
            return;
         }
         case 27: {
            PayBillSuccessFragment fragment = (PayBillSuccessFragment)this.target;
            Preconditions.checkParameterIsNotNull(fragment, "this$0");
            CurrencyFormatter tracker = CurrencyFormatter.INSTANCE;
            Context context = view.getContext();
            Preconditions.checkExpressionValueIsNotNull(context, "it.context");
            // The analytics event carries a category bundle with the fixed value "Power".
            Bundle bundle = new Bundle();
            bundle.putString("com.pelnelio.scm.CATEGORY", "Power");
            tracker.trackEvent(context, "PREF_DETAIL", bundle);
            // The event is tracked before the fragment closes. Payment data is refreshed
            // afterwards, only when present.
            fragment.close();
            Refreshable paymentData = fragment.paymentData;
            if(paymentData != null) {
               paymentData.refresh();
            }
            return;
         }
         default: {
            // Also handles every id without its own case. It shows a bundled image through the
            // attachment viewer, named with a localized label.
            AlertSettingsFragment fragment = (AlertSettingsFragment)this.target;
            Preconditions.checkParameterIsNotNull(fragment, "this$0");
            Attachment attachment = new Attachment();
            attachment.type = 1;
            attachment.setPath("file:///android_asset/routing.png");
            attachment.setName(fragment.getLocalizedString(R.string.ML_Route_No));
            Context context = view.getContext();
            Preconditions.checkExpressionValueIsNotNull(context, "it.context");
            AttachmentViewerActivity.launch(context, attachment);
            return;
         }
      }
   }
}

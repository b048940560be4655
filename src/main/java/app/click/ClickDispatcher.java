/*
 * A single View.OnClickListener serves many screens and adapters. The constructor captures a
 * target, a data object and an integer eventType. onClick switches on eventType, casts target and
 * data to the types that case expects, and forwards the click. Most branches either pass an
 * ActionEvent tag to a fragment or activity handler, or pass a bound item to a listener. A few do
 * more: they run a banner task off the main thread, remove a list row, or build and send an
 * eligibility request.
 */
package app.click;

import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.module.billing.view.PaymentHistoryActivity;
import com.pelnelio.scm.module.common.view.BannerView;

import app.accountinfo.ServiceAccountFragment;
import app.address2.AddressFragment;
import app.adapters.OptionsAdapter;
import recycler.ItemAdapter;
import app.billing4.BudgetMyBillFragment;
import app.billing4.CurrentBillFragment;
import app.billing4.EnrollAutoPayFragment;
import app.billing4.PaymentFragment;
import app.efficiency.EnergyAssistanceFragment;
import app.efficiency2.ApiRequest;
import app.energy.EnergyEventAdapter;
import app.energy.MenuAdapter;
import app.energy.PaymentPickerCallback;
import app.energy.PaymentPickerViewHolder;
import app.evcharging.ChargingStationsFragment;
import app.velvevan.SelectionOptionDialog;
import app.model.BannerMessage;
import app.payment.PaymentsAdapter;
import app.account.ui.PaperlessStatusFragment;
import app.profile2.SignInFragment;
import app.ui.outage.GroupListAdapter;
import app.norlazo.EfficiencyView;
import app.service.TrackDetailFragment;
import account.PaymentRecord;
import actions.ActionAdapter;
import banner.BannerPageTask;
import billing.links.PaymentMethodAdapter;
import elnelio.ElneLioUnenrollFragment;
import controller.ProfileController;
import utils.AccountManager;
import app.util.SessionManager;
import app.util.StringUtils;
import energysaving.EnergySavingMenuItem;
import energysaving.Efficiency;
import app.events.ActionEvent;
import logging.ErrorLogger;
import network.ApiClient;
import outage.OutageMapFragment;
import profilelist.ProfileListItem;
import app.ratedialog.RateAppDialog;
import app.util.Preconditions;
import options.OptionSelectionListener;
import app.account.UtilityAccount;
import viewmodel.EfficiencyViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ClickDispatcher implements View.OnClickListener {

    /** Selects which of the captured click actions runs. */
    public final int eventType;
    /**
     * The receiver of the click, cast per case. In branches that check it under the name this$0 it
     * is the owning screen or view; elsewhere it is usually a listener, and some branches allow it
     * to be null.
     */
    public final Object target;
    /**
     * The value captured with the click, such as an ActionEvent, a bound item, an activity or a
     * list, cast per case to the type that branch expects.
     */
    public final Object data;

    /**
     * Stores the three values without checking them, so a mismatch between eventType and the
     * runtime types shows up only when onClick runs.
     */
    public ClickDispatcher(Object target, Object data, int eventType){
        this.eventType = eventType;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // Each number pairs with fixed runtime types for target and data. For example, eventType 9
        // expects a PaymentsCallback and a PaymentRecord, and any other pairing throws
        // ClassCastException at that branch's casts.
        switch (eventType){
            // Clears the timeout-shown flag on the captured GlobalAccess before launching login
            // for the captured activity with false.
            case 0:
                GlobalAccess globalAccess = (GlobalAccess) target;
                Activity activity = (Activity) data;
                GlobalAccess accessInstance = GlobalAccess.getInstance();
                Preconditions.checkNotNullParameter(globalAccess, "this$0");
                globalAccess.setTimeoutShown(false);
                globalAccess.launchLogin(activity, false);
                break;
            // Dismisses the rating dialog first, then passes the same clicked view on to the
            // builder's right-button listener. If no listener was set, the click only dismisses
            // the dialog.
            case 1:
                RateAppDialog rateAppDialog = (RateAppDialog) target;
                RateAppDialog.Builder appRatingBuilder = (RateAppDialog.Builder) data;
                Preconditions.checkNotNullParameter(rateAppDialog, "this$0");
                Preconditions.checkNotNullParameter(appRatingBuilder, "$appRatingBuilder");
                rateAppDialog.dismiss();
                View.OnClickListener rightClickListener = appRatingBuilder.rightClickListener;
                if (rightClickListener != null) {
                    rightClickListener.onClick(view);
                    break;
                }
                break;
            // Hands the event's tag to the service-account fragment, which decides what to do with
            // it. Cases 4 to 8, 10, 19, 20, 24 and the default branch follow the same
            // tag-forwarding shape.
            case 2:
                ServiceAccountFragment serviceAccountFragment = (ServiceAccountFragment) target;
                ActionEvent serviceAccountEvent = (ActionEvent) data;
                int serviceAccountDefault = ServiceAccountFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(serviceAccountFragment, "this$0");
                serviceAccountFragment.handleRequestTag(serviceAccountEvent.tag);
                break;
            // Only the selected item is null-checked here, so target may be null; with no listener
            // the click does nothing.
            case 3:
                OptionSelectionListener optionSelectionListener = (OptionSelectionListener) target;
                OptionItem selectedItem = (OptionItem) data;
                int paymentMethodDefault = PaymentMethodAdapter.ViewItem.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(selectedItem, "$item");
                if (optionSelectionListener != null) {
                    optionSelectionListener.onOptionSelected(selectedItem);
                    break;
                }
                break;
            // Forwards the tag to the budget-billing fragment's handleAction.
            case 4:
                BudgetMyBillFragment budgetMyBillFragment = (BudgetMyBillFragment) target;
                ActionEvent budgetEvent = (ActionEvent) data;
                int budgetDefault = BudgetMyBillFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(budgetMyBillFragment, "this$0");
                budgetMyBillFragment.handleAction(budgetEvent.tag);
                break;
            // Forwards the tag to the current-bill fragment's handleEvent.
            case 5:
                CurrentBillFragment currentBillFragment = (CurrentBillFragment) target;
                ActionEvent currentBillEvent = (ActionEvent) data;
                int currentBillFlag = CurrentBillFragment.DEFAULT_FLAG;
                Preconditions.checkNotNullParameter(currentBillFragment, "this$0");
                currentBillFragment.handleEvent(currentBillEvent.tag);
                break;
            // Forwards the tag to the auto-pay enrollment fragment's handleAction.
            case 6:
                EnrollAutoPayFragment enrollAutoPayFragment = (EnrollAutoPayFragment) target;
                ActionEvent enrollEvent = (ActionEvent) data;
                EnrollAutoPayFragment.Companion companion = EnrollAutoPayFragment.Companion;
                Preconditions.checkNotNullParameter(enrollAutoPayFragment, "this$0");
                enrollAutoPayFragment.handleAction(enrollEvent.tag);
                break;
            // Unlike the fragment branches, the tag goes to an activity, through handleApiResult.
            case 7:
                PaymentHistoryActivity paymentHistoryActivity = (PaymentHistoryActivity) target;
                ActionEvent historyEvent = (ActionEvent) data;
                int historyDefault = PaymentHistoryActivity.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(paymentHistoryActivity, "this$0");
                paymentHistoryActivity.handleApiResult(historyEvent.tag);
                break;
            // Forwards the tag to the payment fragment's handleAction.
            case 8:
                PaymentFragment paymentFragment = (PaymentFragment) target;
                ActionEvent paymentEvent = (ActionEvent) data;
                int paymentDefault = PaymentFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(paymentFragment, "this$0");
                paymentFragment.handleAction(paymentEvent.tag);
                break;
            // Both the callback and the record are checked before the record is handed to the
            // callback as captured.
            case 9:
                PaymentsAdapter.PaymentsCallback callback = (PaymentsAdapter.PaymentsCallback) target;
                PaymentRecord billingData = (PaymentRecord) data;
                Preconditions.checkNotNullParameter(callback, "$callback");
                Preconditions.checkNotNullParameter(billingData, "$billingData");
                callback.onPaymentClicked(billingData);
                break;
            // Forwards the tag to the unenroll fragment's handleActionCode.
            case 10:
                ElneLioUnenrollFragment unenrollFragment = (ElneLioUnenrollFragment) target;
                ActionEvent unenrollEvent = (ActionEvent) data;
                int unenrollIndex = ElneLioUnenrollFragment.DEFAULT_INDEX;
                Preconditions.checkNotNullParameter(unenrollFragment, "this$0");
                unenrollFragment.handleActionCode(unenrollEvent.tag);
                break;
            // Builds a BannerPageTask from the banner's displayName and 0 and runs it on a
            // background thread. The banner view is hidden only after that task has ended.
            case 11:
                BannerMessage bannerMessage = (BannerMessage) target;
                BannerView bannerView = (BannerView) data;
                int bannerDefault = BannerView.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(bannerMessage, "$bannerMessage");
                Preconditions.checkNotNullParameter(bannerView, "this$0");
                String bannerPage = bannerMessage.displayName;
                Preconditions.checkNotNullParameter(bannerPage, "bannerPage");
                BannerPageTask pageTask = new BannerPageTask(bannerPage, 0);
                // Each click creates a new single-thread executor. Shutting it down right after
                // submit lets the submitted tasks finish and then lets the thread end.
                ExecutorService exec = Executors.newSingleThreadExecutor();
                // The page task is submitted first, so the waiting task below runs after it on the
                // same single thread. Its get() then either returns at once or reports the task's
                // failure.
                Future future = exec.submit(pageTask);
                // Interruption and task failure are both logged, and the banner is still hidden in
                // either case, so a failed page task does not leave it showing.
                exec.submit(() -> {
                    try {
                        future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    // View.post moves the visibility change onto the view's UI thread, because
                    // this code runs on the executor's thread.
                    bannerView.post(() -> bannerView.setVisibility(View.GONE));
                });
                exec.shutdown();
                break;
            // Reads the builder stored under BUNDLE_DATA_KEY in the dialog's arguments. The dialog
            // is dismissed when no builder is found or when the builder reports cancelable. The
            // listener, when set, is then called with the item and the dialog either way.
            case 12:
                SelectionOptionDialog selectionDialog = (SelectionOptionDialog) target;
                SelectionOptionDialog.SelectionOptionItem selectionItem = (SelectionOptionDialog.SelectionOptionItem) data;
                Preconditions.checkNotNullParameter(selectionDialog, "this$0");
                Preconditions.checkNotNullParameter(selectionItem, "$optionItem");
                SelectionOptionDialog.SelectionOptionDialogBuilder dialogBuilder = selectionDialog.getArguments() == null ? null : (SelectionOptionDialog.SelectionOptionDialogBuilder) selectionDialog.getArguments().getSerializable(SelectionOptionDialog.BUNDLE_DATA_KEY);
                if((dialogBuilder == null || dialogBuilder.getCancelable())){
                    selectionDialog.dismiss();
                }
                SelectionOptionDialog.OptionSelectionListener dialogListener = selectionDialog.getListener();
                if (dialogListener != null) {
                    dialogListener.onOptionSelected(selectionItem, selectionDialog);
                    break;
                }
                break;
            // Only the item wrapped in the bound event data reaches the listener, not the wrapper
            // itself.
            case 13:
                EnergyEventAdapter.EventClickListener eventClickListener = (EnergyEventAdapter.EventClickListener) target;
                EnergyEventAdapter.EventViewHolder.EventData eventData = (EnergyEventAdapter.EventViewHolder.EventData) data;
                Preconditions.checkNotNullParameter(eventClickListener, "$eventClickListener");
                Preconditions.checkNotNullParameter(eventData, "$data");
                eventClickListener.onEventClick(eventData.item);
                break;
            // Both the listener and the menu item are checked, then the item goes to the listener
            // unchanged.
            case 14:
                MenuAdapter.MenuItemClickListener menuItemClickListener = (MenuAdapter.MenuItemClickListener) target;
                EnergySavingMenuItem menuItem = (EnergySavingMenuItem) data;
                Preconditions.checkNotNullParameter(menuItemClickListener, "$itemClickListener");
                Preconditions.checkNotNullParameter(menuItem, "$menuItem");
                menuItemClickListener.onMenuItemClick(menuItem);
                break;
            // Removes the clicked row from the picker's own item list and tells the adapter about
            // that single removal.
            case 15:
                PaymentPickerCallback paymentPicker = (PaymentPickerCallback) target;
                PaymentPickerViewHolder holder = (PaymentPickerViewHolder) data;
                Preconditions.checkNotNullParameter(paymentPicker, "this$0");
                Preconditions.checkNotNullParameter(holder, "$holder");
                // A holder no longer bound to a position is ignored. The same position is used
                // for the removal and for the notification.
                int pickerPosition = holder.getAdapterPosition();
                if (pickerPosition < 0) {
                    break;
                }
                // Removal and notification use the same index. For example, a click on the row at
                // position 2 removes element 2 and reports position 2 removed, so the later rows
                // shift up by one.
                paymentPicker.items.remove(pickerPosition);
                paymentPicker.notifyItemRemoved(pickerPosition);
                break;
            // Only the data is checked, so a null listener turns the click into a no-op.
            case 16:
                ActionAdapter.ActionListener actionListener = (ActionAdapter.ActionListener) target;
                ActionAdapter.ActionItemHolder.ActionItemData actionItemData = (ActionAdapter.ActionItemHolder.ActionItemData) data;
                Preconditions.checkNotNullParameter(actionItemData, "$data");
                if (actionListener != null) {
                    actionListener.onActionClick(actionItemData.item);
                    break;
                }
                break;
            // The item comes from a fixed index 1 of the captured list, not from the clicked view.
            // A list with fewer than two elements makes get(1) throw IndexOutOfBoundsException.
            case 17:
                EfficiencyView.ReadMoreCallback readMoreCallback = (EfficiencyView.ReadMoreCallback) target;
                ArrayList efficiencyList = (ArrayList) data;
                Preconditions.checkNotNullParameter(readMoreCallback, "$readMoreCallback");
                Preconditions.checkNotNullParameter(efficiencyList, "$efficiencyList");
                Object efficiencyItem = efficiencyList.get(1);
                Preconditions.checkNotNullExpressionValue(efficiencyItem, "efficiencyList[1]");
                // The element at index 1 must be an Efficiency, or this cast throws
                // ClassCastException.
                readMoreCallback.onReadMore((Efficiency) efficiencyItem);
                break;
            // Closes the bottom sheet and shows progress. It then sends an eligibility request
            // built from the current account, the session and the three options selected in the
            // fragment.
            case 18:
                BottomSheetDialog dialog = (BottomSheetDialog) target;
                EnergyAssistanceFragment assistanceFragment = (EnergyAssistanceFragment) data;
                int assistanceDefault = EnergyAssistanceFragment.DEFAULT_INDEX;
                Preconditions.checkNotNullParameter(dialog, "$dialog");
                Preconditions.checkNotNullParameter(assistanceFragment, "this$0");
                dialog.dismiss();
                assistanceFragment.showProgress();
                EfficiencyViewModel efficiencyViewModel = assistanceFragment.viewModel;
                // An unset viewModel always ends the click in an exception, because the throw null
                // guarantees a throw even if the call above returns.
                if (efficiencyViewModel == null) {
                    Preconditions.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                OptionItem householdSizeOption = assistanceFragment.selectedHouseholdSize;
                // Each selection may be missing. Its option id is then null here and becomes an
                // empty string further down, before it is put into the map.
                String householdSize = householdSizeOption != null ? householdSizeOption.getOptionId() : null;
                OptionItem incomeOption = assistanceFragment.selectedIncome;
                String incomeId = incomeOption != null ? incomeOption.getOptionId() : null;
                OptionItem monthlyBillOption = assistanceFragment.selectedMonthlyBill;
                String monthlyBillId = monthlyBillOption != null ? monthlyBillOption.getOptionId() : null;
                ApiRequest apiRequest = efficiencyViewModel.getApiRequest();
                // Objects.requireNonNull throws NullPointerException if the view model has no
                // ApiRequest, before the map is built.
                Objects.requireNonNull(apiRequest);
                HashMap hashMap = new HashMap();
                // The current account is read again for each field. A missing account or a missing
                // field value gives an empty string, so the account number, zip code and user id
                // are never null in the map.
                AccountManager.AccountRepository accountRepository = AccountManager.Companion;
                UtilityAccount currentAccount = accountRepository.getCurrentAccount();
                String userId = "";
                String accountNumber;
                // Example: with no current account, AccountNumber is put as an empty string, and
                // the same holds for ZipCode and UserID below.
                if (currentAccount == null || (accountNumber = currentAccount.getAccountNumber()) == null) {
                    accountNumber = "";
                }
                hashMap.put("AccountNumber", accountNumber);
                UtilityAccount zipAccount = accountRepository.getCurrentAccount();
                String zipCode;
                if (zipAccount == null || (zipCode = zipAccount.getZipCode()) == null) {
                    zipCode = "";
                }
                hashMap.put("ZipCode", zipCode);
                SessionManager sessionManager = SessionManager.INSTANCE;
                // The session code passes through StringUtils.formatValue, while the token below
                // is put as getToken returns it.
                hashMap.put("SessionCode", StringUtils.formatValue(sessionManager.getSessionCode()));
                // UtilityProvideId and OccupancyId are always sent as empty strings.
                hashMap.put("UtilityProvideId", "");
                hashMap.put("OccupancyId", "");
                if (householdSize == null) {
                    householdSize = "";
                }
                hashMap.put("HouseholdSize", householdSize);
                if (incomeId == null) {
                    incomeId = "";
                }
                hashMap.put("HHIncomeId", incomeId);
                if (monthlyBillId == null) {
                    monthlyBillId = "";
                }
                hashMap.put("MonthlyEnergyBillId", monthlyBillId);
                hashMap.put("Token", sessionManager.getToken());
                UtilityAccount userAccount = accountRepository.getCurrentAccount();
                String accountUserId;
                if (userAccount != null && (accountUserId = userAccount.getUserId()) != null) {
                    userId = accountUserId;
                }
                hashMap.put("UserID", userId);
                // Sends the map of ten keys through the view model's ApiRequest to the
                // UserLogin/ValidateEligibilityMob path with the fixed remaining arguments.
                ApiClient.executeRequest(apiRequest, "UserLogin/ValidateEligibilityMob", "ValidateEligibilityMob", hashMap, null, null, false, false, 0, null, false, 1016, null);
                break;
            // Forwards the tag to the charging-stations fragment's onActionReceived.
            case 19:
                ChargingStationsFragment chargingStationsFragment = (ChargingStationsFragment) target;
                ActionEvent chargingEvent = (ActionEvent) data;
                int chargingMode = ChargingStationsFragment.COMPANION;
                Preconditions.checkNotNullParameter(chargingStationsFragment, "this$0");
                chargingStationsFragment.onActionReceived(chargingEvent.tag);
                break;
            // Forwards the tag to the address fragment's handleAction.
            case 20:
                AddressFragment addressFragment = (AddressFragment) target;
                ActionEvent addressEvent = (ActionEvent) data;
                int addressDefault = AddressFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(addressFragment, "this$0");
                addressFragment.handleAction(addressEvent.tag);
                break;
            // As in case 16, only the data is checked, and a null listener makes the click a
            // no-op.
            case 21:
                ActionAdapter.ItemClickListener profileItemClickListener = (ActionAdapter.ItemClickListener) target;
                ActionAdapter.ProfileItemHolder.ItemData profileItemData = (ActionAdapter.ProfileItemHolder.ItemData) data;
                Preconditions.checkNotNullParameter(profileItemData, "$data");
                if (profileItemClickListener != null) {
                    profileItemClickListener.onItemClick(profileItemData.item);
                    break;
                }
                break;
            // Both the listener and the bound data are checked, and the data's wrapped item goes
            // to the listener.
            case 22:
                ItemAdapter.OnItemClick dashboardItemClickListener = (ItemAdapter.OnItemClick) target;
                ItemAdapter.Holder.Data dashboardItemData = (ItemAdapter.Holder.Data) data;
                Preconditions.checkNotNullParameter(dashboardItemClickListener, "$itemClickListener");
                Preconditions.checkNotNullParameter(dashboardItemData, "$data");
                dashboardItemClickListener.onItemClick(dashboardItemData.item);
                break;
            // Hides the keyboard and binds the view model from the lazy holder if none is bound
            // yet. It then passes the controller itself to the listener, when one was captured.
            case 23:
                ProfileController profileController = (ProfileController) target;
                ProfileController.ProfileListener profileListener = (ProfileController.ProfileListener) data;
                Preconditions.checkNotNullParameter(profileController, "this$0");
                StringUtils.hideKeyboard(profileController.activity);
                if (profileController.profileViewModel == null) {
                    profileController.bindViewModel(profileController.viewModelLazy.getValue());
                }
                if (profileListener != null) {
                    profileListener.onProfileAction(profileController);
                    break;
                }
                break;
            // Forwards the tag to the sign-in fragment's handleAction.
            case 24:
                SignInFragment signInFragment = (SignInFragment) target;
                ActionEvent signInEvent = (ActionEvent) data;
                int signInDefault = SignInFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(signInFragment, "this$0");
                signInFragment.handleAction(signInEvent.tag);
                break;
            // The listener is read from the view holder at click time, so a listener set after
            // binding is still used. If none is set, the click does nothing.
            case 25:
                PaperlessStatusFragment.ProfileItemViewHolder profileItemViewHolder = (PaperlessStatusFragment.ProfileItemViewHolder) target;
                ProfileListItem profileListItem = (ProfileListItem) data;
                int viewHolderDefault = PaperlessStatusFragment.ProfileItemViewHolder.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(profileItemViewHolder, "this$0");
                Preconditions.checkNotNullParameter(profileListItem, "$profileListItem");
                PaperlessStatusFragment.ItemListener itemListener = profileItemViewHolder.itemListener;
                if (itemListener != null) {
                    itemListener.onItemClick(profileListItem);
                    break;
                }
                break;
            // Here data is the selected string itself and goes straight to handleSelection,
            // without a null check in this branch.
            case 26:
                OutageMapFragment outageMapFragment = (OutageMapFragment) target;
                String selectedValue = (String) data;
                OutageMapFragment outageInstance = OutageMapFragment.instance;
                Preconditions.checkNotNullParameter(outageMapFragment, "this$0");
                outageMapFragment.handleSelection(selectedValue);
                break;
            // The group item's data field, not the item wrapper, is passed to the listener.
            case 27:
                GroupListAdapter.GroupListener groupListener = (GroupListAdapter.GroupListener) target;
                GroupListAdapter.GroupModule.GroupItemData groupItemData = (GroupListAdapter.GroupModule.GroupItemData) data;
                Preconditions.checkNotNullParameter(groupListener, "$listener");
                Preconditions.checkNotNullParameter(groupItemData, "$data");
                groupListener.onItemClick(groupItemData.data);
                break;
            // Both the listener and the bound data are checked, then the wrapped item is passed
            // on.
            case 28:
                OptionsAdapter.OnItemClickListener onItemClick = (OptionsAdapter.OnItemClickListener) target;
                OptionsAdapter.ItemHolder.ItemData optionsItemData = (OptionsAdapter.ItemHolder.ItemData) data;
                Preconditions.checkNotNullParameter(onItemClick, "$onItemClick");
                Preconditions.checkNotNullParameter(optionsItemData, "$data");
                onItemClick.onItemClick(optionsItemData.item);
                break;
            // Every eventType not matched above lands here, including negative numbers and numbers
            // above 28. Only a tag equal to SERVICE_TRACKING_DETAILS_TAG requests track details;
            // any other tag is ignored.
            default:
                TrackDetailFragment trackDetailFragment = (TrackDetailFragment) target;
                ActionEvent trackEvent = (ActionEvent) data;
                int trackDefault = TrackDetailFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(trackDetailFragment, "this$0");
                if (Preconditions.areEqual(trackEvent.tag, "SERVICE_TRACKING_DETAILS_TAG")) {
                    trackDetailFragment.requestTrackDetails();
                    break;
                }
                break;
        }
    }
}

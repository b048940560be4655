/*
 * Routes a view click to one of many screen-specific handlers from a single View.OnClickListener
 * class, so each clickable element is wired with a ClickRouter holding two context objects and an
 * action number. On each click, onClick switches on that number, casts target and extra to the
 * types that case expects, checks the needed ones with Preconditions, and then calls a method on a
 * fragment, adapter, dialog helper or listener. Most cases either forward an ActionEvent's action
 * string to a fragment or pass a data item to a callback that may be null. Case 22 alone leaves
 * the main thread: it loads accounts on a worker, stores the chosen one in the shared
 * AppSession.utilityAccount, and sends a saving tip back on the main looper through sendSavingTip.
 */
package app.click;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.billing4.BillingHistoryFragment;
import app.billing4.BillingQueriesFragment;
import app.billing4.LevelPayFragment;

import app.billing2.PaymentRequest;

import app.payment.callback.PaymentMethodActionListener;

import app.chargingstation.ChargingStationByRateAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.module.login.view.LoginActivity;

import app.util.DialogHelper;
import app.util.AppSnackbar;
import app.util.StringUtils;

import app.billing.dashboard.BillingDashboardAdapter;

import app.efficiency.AnnualGoalFragment;
import app.efficiency.DemandResponseAdapter;
import app.efficiency.EfficiencyRecommendationFragment;
import app.efficiency.MyApplicationFragment;
import app.efficiency.WaysToSaveFragment;

import app.energy.EventListeners;
import app.energy.FamilyMembersAdapter;
import app.energy.ItemViewHolder;
import app.energy.TipListeners;

import energysaving.Efficiency;
import energysaving.EfficiencyTip;
import energysaving.StationInfo;
import energysaving.StatusResult;

import enums.ChartTypeResolver;

import app.events.ActionEvent;

import footprint.map.FootPrintFragment;

import app.account.UtilityAccount;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account.AccountFetcher;

import logging.ErrorLogger;

import app.model.Clearable;

import options.OptionSelectionListener;

import app.paybill.success.PayBillFragment;

import app.payment.BillHistoryClickListener;
import app.payment.OptionViewHolder;

import app.adapters.OptionsAdapter;

import app.payment.model.PaymentMethodItem;

import app.payment.ui.ConfirmFragment;
import app.payment.ui.PaymentMethodFragment;

import app.account.ui.PaperlessStatusFragment;

import profilelist.ProfileListItem;

import app.brilanix.BrilaNixFragment;

import app.reportpayment.ReportAPaymentFragment;

import app.billing.review.PreLoginPayBillFragment;

import session.AppSession;

import account.AccountSummary;

import app.util.Preconditions;

import viewmodel.EfficiencyViewModel;

import app.norlazo.EfficiencyView;

/**
 * The meaning of target and extra depends entirely on action: each case casts them to its own pair
 * of types, so a router built with a number whose case expects other types fails with a
 * ClassCastException only when the view is clicked, not at construction.
 */
public final class ClickRouter implements View.OnClickListener {
    public final Object target;   // first context object
    public final Object extra;    // second context object
    public final int action;      // identifies which target method to call

    /**
     * Stores the three values without checks; null targets or extras are accepted here and only
     * examined, if at all, inside the matching case of onClick.
     */
    public ClickRouter(Object target, Object extra, int action) {
        this.target = target;
        this.extra = extra;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Each case reads target and extra in its own order; in cases 20 and 22 the ActionEvent
        // comes as target and the fragment as extra, the reverse of the other ActionEvent cases.
        switch (action) {
            case 0: {
                // Case 0: target is the Activity and extra the GlobalAccess whose resetSession is
                // called.
                final Activity a = (Activity) target;
                final GlobalAccess g = (GlobalAccess) extra;
                GlobalAccess access = GlobalAccess.getInstance();
                Preconditions.checkNotNullParameter(g, "this$0");
                // An activity that implements Clearable is cleared before the session reset; any
                // other activity goes straight to resetSession.
                if (a instanceof Clearable) {
                    ((Clearable) a).clear();
                }
                g.resetSession(a, false);
                break;
            }
            case 2: {
                // Case 2: target is the alert controller and extra the DialogHelper that owns the
                // dialog.
                final DialogHelper.ScmAlertController scmAlertController = (DialogHelper.ScmAlertController) target;
                final DialogHelper dialogHelper = (DialogHelper) extra;
                Preconditions.checkNotNullParameter(scmAlertController, "$scmAlertController");
                Preconditions.checkNotNullParameter(dialogHelper, "this$0");
                // The dialog is dismissed only when the alert controller asks for it, and that
                // happens before the listener below runs.
                if (scmAlertController.dismissOnClick) {
                    dialogHelper.getDialog().dismiss();
                }
                // The forwarded listener is read from the helper's current controller, not from
                // scmAlertController; with no listener set the click ends after the optional
                // dismiss.
                View.OnClickListener onClickListener = dialogHelper.getController().clickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                    break;
                }
                break;
            }
            case 3: {
               AppSnackbar appSnackbar = (AppSnackbar) target;
               AppSnackbar.SnackBarBuilder snackBarBuilder = (AppSnackbar.SnackBarBuilder) extra;
               Preconditions.checkNotNullParameter(appSnackbar, "this$0");
               Preconditions.checkNotNullParameter(snackBarBuilder, "$snackBarBuilder");
               // The snackbar is dismissed when the field holds one, then the builder's action
               // listener, if any, receives the same clicked view.
               BaseTransientBottomBar baseTransientBottomBar = appSnackbar.snackbar;
               if (baseTransientBottomBar != null) {
                   baseTransientBottomBar.dismiss();
               }
               View.OnClickListener onClickListener2 = snackBarBuilder.actionClickListener;
               if (onClickListener2 != null) {
                   onClickListener2.onClick(v);
                   break;
               }
               break;
            }
            case 4: {
                final BillingHistoryFragment billingHistoryFragment = (BillingHistoryFragment) target;
                final ActionEvent actionEvent = (ActionEvent) extra;
                final int defaultTab = BillingHistoryFragment.DEFAULT_TAB;
                Preconditions.checkNotNullParameter(billingHistoryFragment, "this$0");
                // Cases 4, 5, 6, 9, 10, 12 and 18 share one shape: the fragment is checked and the
                // event's action string is handed to that fragment's own handler method.
                billingHistoryFragment.handleActionCode(actionEvent.action);
                break;
            }
            case 5: {
                final BillingQueriesFragment billingQueriesFragment = (BillingQueriesFragment) target;
                final ActionEvent actionEvent2 = (ActionEvent) extra;
                final int rootIndex = BillingQueriesFragment.ROOT_INDEX;
                Preconditions.checkNotNullParameter(billingQueriesFragment, "this$0");
                billingQueriesFragment.handleAction(actionEvent2.action);
                break;
            }
            case 6: {
                final LevelPayFragment levelPayFragment = (LevelPayFragment) target;
                final ActionEvent actionEvent3 = (ActionEvent) extra;
                final int indexDefault = LevelPayFragment.INDEX_DEFAULT;
                Preconditions.checkNotNullParameter(levelPayFragment, "this$0");
                levelPayFragment.handleLevelPayEvent(actionEvent3.action);
                break;
            }
            case 7: {
                final  BillHistoryClickListener billHistoryClickListener = (BillHistoryClickListener) target;
                PaymentRequest paymentRequest = (PaymentRequest) extra;
                // Only the payment request is checked; a null listener is allowed and simply makes
                // the click do nothing.
                Preconditions.checkNotNullParameter(paymentRequest, "$billingData");
                if (billHistoryClickListener != null) {
                    billHistoryClickListener.onBillHistoryClicked(paymentRequest);
                    break;
                }
                break;
            }
            case 8: {
                final OptionSelectionListener optionSelectionListener = (OptionSelectionListener) target;
                OptionItem optionItem = (OptionItem) extra;
                final int defaultValue = OptionViewHolder.DEFAULT_VALUE;
                // As in case 7, the item must be present while the selection listener may be null.
                Preconditions.checkNotNullParameter(optionItem, "$item");
                if (optionSelectionListener != null) {
                    optionSelectionListener.onOptionSelected(optionItem);
                    break;
                }
                break;
            }
            case 9: {
                final PayBillFragment payBillFragment = (PayBillFragment) target;
                final ActionEvent actionEvent4 = (ActionEvent) extra;
                final PayBillFragment.BundleFactory factory = PayBillFragment.FACTORY;
                Preconditions.checkNotNullParameter(payBillFragment, "this$0");
                payBillFragment.handleAction(actionEvent4.action);
                break;
            }
            case 10: {
                final PreLoginPayBillFragment preLoginPayBillFragment = (PreLoginPayBillFragment) target;
                final ActionEvent actionEvent5 = (ActionEvent) extra;
                final int defaultIndex = PreLoginPayBillFragment.DEFAULT_INDEX;
                Preconditions.checkNotNullParameter(preLoginPayBillFragment, "this$0");
                preLoginPayBillFragment.handleAction(actionEvent5.action);
                break;
            }
            case 11: {
                final BrilaNixFragment brilaNixFragment = (BrilaNixFragment) target;
                final ActionEvent actionEvent6 = (ActionEvent) extra;
                final int defaultArg = BrilaNixFragment.DEFAULT_ARG;
                Preconditions.checkNotNullParameter(brilaNixFragment, "this$0");
                // An exact match on this action code picks enrollment; any other action value
                // falls through to submitting the payment plan, so every click here does one of
                // the two.
                if (Preconditions.areEqual(actionEvent6.action, "IL-CX_035")) {
                    brilaNixFragment.enrollViaMobile();
                    break;
                }
                brilaNixFragment.submitPaymentPlan();
                break;
            }
            case 12: {
                final ReportAPaymentFragment reportAPaymentFragment = (ReportAPaymentFragment) target;
                final ActionEvent actionEvent7 = (ActionEvent) extra;
                final int initialFlag = ReportAPaymentFragment.INITIAL_FLAG;
                Preconditions.checkNotNullParameter(reportAPaymentFragment, "this$0");
                reportAPaymentFragment.handleAction(actionEvent7.action);
                break;
            }
            case 13: {
                final FamilyMembersAdapter familyMembersAdapter = (FamilyMembersAdapter) target;
                final ItemViewHolder itemViewHolder = (ItemViewHolder) extra;
                Preconditions.checkNotNullParameter(familyMembersAdapter, "this$0");
                Preconditions.checkNotNullParameter(itemViewHolder, "$holder");
                // The item at the holder's current adapter position is removed from the backing
                // list, then notifyItemRemoved is called with the position read again from the
                // holder, keeping the list and its display in step.
                familyMembersAdapter.items.remove(itemViewHolder.getAdapterPosition());
                familyMembersAdapter.notifyItemRemoved(itemViewHolder.getAdapterPosition());
                break;
            }
            case 14: {
                final EventListeners.GoalClickListener goalClickListener = (EventListeners.GoalClickListener) target;
                final StationInfo stationInfo = (StationInfo)extra;
                Preconditions.checkNotNullParameter(goalClickListener, "$eventClickListener");
                Preconditions.checkNotNullParameter(stationInfo, "$goal");
                goalClickListener.onGoalClick(stationInfo);
                break;
            }
            case 15: {
                final EfficiencyTip efficiencyTip = (EfficiencyTip)target;
                final TipListeners.TipClickListener tipClickListener = (TipListeners.TipClickListener)extra;
                Preconditions.checkNotNullParameter(efficiencyTip, "$tip");
                Preconditions.checkNotNullParameter(tipClickListener, "$eventClickListener");
                // dispatch by the ordinal of the tip's type
                final int ordinal = ChartTypeResolver.ordinal(efficiencyTip.tipType);
                // Ordinal 0 goes to onPrimaryTipClick and 1 to onSecondaryTipClick; an ordinal of
                // 2 or more reaches neither branch and the click is ignored.
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        tipClickListener.onSecondaryTipClick(efficiencyTip);
                    }
                    break;
                }
                tipClickListener.onPrimaryTipClick(efficiencyTip);
                break;
            }
            case 16: {
                final FootPrintFragment footPrintFragment = (FootPrintFragment) target;
                final String vehicleName = (String)extra;
                final int defaultState = FootPrintFragment.DEFAULT_STATE;
                Preconditions.checkNotNullParameter(footPrintFragment, "this$0");
                // The vehicle name comes straight from extra with no check, so a null name is
                // passed on as is.
                footPrintFragment.selectVehicle(vehicleName);
                break;
            }
            case 17: {
                final EfficiencyView.ReadMoreCallback readMoreCallback = (EfficiencyView.ReadMoreCallback)target;
                final ArrayList<Efficiency> efficiencyList = (ArrayList<Efficiency>)extra;
                Preconditions.checkNotNullParameter(readMoreCallback, "$readMoreCallback");
                Preconditions.checkNotNullParameter(efficiencyList, "$efficiencyList");
                // Only the first efficiency entry is reported; an empty list makes
                // ArrayList.get(0) throw IndexOutOfBoundsException, so the list must hold at least
                // one item.
                Object first = efficiencyList.get(0);
                Preconditions.checkNotNullExpressionValue(first, "efficiencyList[0]");
                readMoreCallback.onReadMore((Efficiency) first);
                break;
            }
            case 18: {
                final AnnualGoalFragment annualGoalFragment = (AnnualGoalFragment) target;
                ActionEvent actionEvent9 = (ActionEvent)extra;
                int defaultState = AnnualGoalFragment.DEFAULT_STATE;
                Preconditions.checkNotNullParameter(annualGoalFragment, "this$0");
                annualGoalFragment.handleAction(actionEvent9.action);
                break;
            }
            case 19: {
                final DemandResponseAdapter demandResponseAdapter = (DemandResponseAdapter) target;
                final StatusResult statusResult = (StatusResult) extra;
                Preconditions.checkNotNullParameter(demandResponseAdapter, "this$0");
                Preconditions.checkNotNullParameter(statusResult, "$data");
                // The adapter's listener is required here, unlike the nullable listeners of cases
                // 7, 8, 23 and 24.
                Preconditions.checkNotNull(demandResponseAdapter.listener);
                demandResponseAdapter.listener.onItemClick(statusResult);
                break;
            }
            case 20: {
                final ActionEvent actionEvent10 = (ActionEvent) target;
                final MyApplicationFragment myApplicationFragment = (MyApplicationFragment) extra;
                int defaultState = MyApplicationFragment.NO_POSITION;
                Preconditions.checkNotNullParameter(myApplicationFragment, "this$0");
                // Only the GET_EFFICIENCY action triggers a status request; any other action
                // leaves the fragment untouched.
                if (Preconditions.areEqual(actionEvent10.action, "GET_EFFICIENCY")) {
                    myApplicationFragment.requestStatus();
                    break;
                }
                break;
            }
            case 21: {
                final EfficiencyRecommendationFragment efficiencyRecommendationFragment2 = (EfficiencyRecommendationFragment) target;
                final ActionEvent actionEvent12 = (ActionEvent) extra;
                final int defaultState = EfficiencyRecommendationFragment.DEFAULT_POSITION;
                Preconditions.checkNotNullParameter(efficiencyRecommendationFragment2, "this$0");
                // Only the RECOMMENDATIONS action fetches recommendations; any other action is
                // ignored.
                if (Preconditions.areEqual(actionEvent12.action, "RECOMMENDATIONS")) {
                    efficiencyRecommendationFragment2.fetchRecommendations();
                    break;
                }
                break;
            }
            case 22: {
                final ActionEvent actionEvent11 = (ActionEvent)target;
                final WaysToSaveFragment waysToSaveFragment2 = (WaysToSaveFragment)extra;
                int defaultState = WaysToSaveFragment.NO_POSITION;
                Preconditions.checkNotNullParameter(waysToSaveFragment2, "this$0");
                // GET_EFFICIENCY reloads the tab data and ADD_SAVING_TIP sends a tip for the
                // selected item; other actions do nothing.
                final String actionName = actionEvent11.action;
                if (Preconditions.areEqual(actionName, "GET_EFFICIENCY")) {
                    waysToSaveFragment2.loadTabData();
                } else if (Preconditions.areEqual(actionName, "ADD_SAVING_TIP")) {
                    // The view model is read once here and reused by both the direct path and the
                    // deferred path, so the posted task below uses this same instance.
                    final EfficiencyViewModel viewModel = waysToSaveFragment2.viewModel;
                    if (viewModel == null) {
                        Preconditions.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // With an account already in AppSession the tip is sent at once after this
                    // block; only when it is null does the account fetch run first.
                    if (AppSession.utilityAccount == null) {
                        // load the accounts in the background and pick the default one, else the first
                        AccountFetcher fetcher = AccountFetcher.INSTANCE;
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        // The fetch runs on a fresh single-thread executor. The wait for its result
                        // runs there too, after the fetch, so the clicking thread is not blocked.
                        Future future = service.submit(fetcher);
                        // Both tasks share the single worker and run in submit order, so the fetch
                        // has already finished by the time this task calls get.
                        service.submit(() -> {
                            Object result;
                            try {
                                // If the wait is interrupted or the fetch throws, the error is
                                // logged and no saving tip is sent.
                                result = future.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.log(e);
                                // Restoring the interrupt flag keeps the interruption visible to
                                // the executor after this task returns.
                                Thread.currentThread().interrupt();
                                return;
                            } catch (ExecutionException e) {
                                ErrorLogger.log(e);
                                return;
                            }
                            final Object fetched = result;
                            // The account choice and the tip are posted to the main looper, so
                            // AppSession.utilityAccount is written and the view model is called on
                            // the main thread.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                ArrayList list = (ArrayList) fetched;
                                UtilityAccount found = null;
                                // For accounts [A, B(default), C] the loop stops at index 1 and
                                // picks B; for [A, C] with no default it runs to index 2 and picks
                                // A; for an empty list found stays null.
                                int size = list.size();
                                int index = 0;
                                while (true) {
                                    if (index < size) {
                                        if (!((UtilityAccount) list.get(index)).isDefault()) {
                                            index++;
                                            continue;
                                        }
                                        found = (UtilityAccount) list.get(index);
                                    } else if (list.size() > 0) {
                                        found = (UtilityAccount) list.get(0);
                                    }
                                    // The choice is stored even when it is null, so a later
                                    // ADD_SAVING_TIP click after an empty result fetches the
                                    // accounts again.
                                    AppSession.utilityAccount = found;
                                    break;
                                }
                                // The tip is sent whether or not an account was found;
                                // sendSavingTip then falls back to an empty account number.
                                sendSavingTip(waysToSaveFragment2, viewModel);
                            });
                        });
                        // shutdown() lets the already-submitted tasks finish while refusing new
                        // tasks, so the worker thread ends once the result is in.
                        service.shutdown();
                        // Leaving here skips the direct send below, so on this path the tip is
                        // sent once, from the posted task.
                        break;
                    }
                    sendSavingTip(waysToSaveFragment2, viewModel);
                }
                break;
            }
            case 23: {
                final ChargingStationByRateAdapter.ItemClickListener itemClickListener = (ChargingStationByRateAdapter.ItemClickListener) target;
                final ChargingStationByRateAdapter.StationCellModule.ModuleData moduleData = (ChargingStationByRateAdapter.StationCellModule.ModuleData)extra;
                // Like case 24, the data must be present while a null item listener simply ignores
                // the click.
                Preconditions.checkNotNullParameter(moduleData, "$data");
                if (itemClickListener != null) {
                    itemClickListener.onDataSelected(moduleData.data);
                }
                break;
            }
            case 24: {
                final OptionsAdapter.PaymentListener paymentListener = (OptionsAdapter.PaymentListener)target;
                final OptionsAdapter.PaymentOption.PaymentOptionData paymentOptionData = (OptionsAdapter.PaymentOption.PaymentOptionData)extra;
                Preconditions.checkNotNullParameter(paymentOptionData, "$data");
                if (paymentListener != null) {
                    // The listener receives only the option held inside the data wrapper, not the
                    // wrapper itself.
                    paymentListener.onPaymentOptionSelected(paymentOptionData.option);
                }
                break;
            }
            case 25: {
                final  BillingDashboardAdapter.BillingListener billingListener = (BillingDashboardAdapter.BillingListener)target;
                final BillingDashboardAdapter.DashboardModule.ModuleData moduleData2 = (BillingDashboardAdapter.DashboardModule.ModuleData)extra;
                // Both listener and data are required here, unlike the nullable listeners of cases
                // 23 and 24.
                Preconditions.checkNotNullParameter(billingListener, "$listener");
                Preconditions.checkNotNullParameter(moduleData2, "$data");
                // A missing account summary gives a null number, which is still passed through
                // StringUtils.formatNumber before reaching onViewBill.
                final AccountSummary accountSummary = moduleData2.dashboardData.account;
                String number;
                if (accountSummary != null) {
                    number = accountSummary.number;
                }
                else {
                    number = null;
                }
                billingListener.onViewBill(StringUtils.formatNumber(number));
                break;
            }
            case 26: {
                final LoginActivity loginActivity = (LoginActivity)target;
                final ActionEvent actionEvent13 = (ActionEvent)extra;
                final LoginActivity.NavigationArgs companion = LoginActivity.Companion;
                Preconditions.checkNotNullParameter(loginActivity, "this$0");
                final String actionName = actionEvent13.action;
                // The action string must be non-null before it is dispatched to the login
                // activity.
                Preconditions.checkNotNull(actionName);
                loginActivity.dispatchRequest(actionName);
                break;
            }
            case 27: {
                final ProfileListItem profileListItem = (ProfileListItem)target;
                final PaperlessStatusFragment.ProfileItemViewHolder profileItemViewHolder = (PaperlessStatusFragment.ProfileItemViewHolder)extra;
                final int defaultState = PaperlessStatusFragment.ProfileItemViewHolder.DEFAULT_STATE;
                Preconditions.checkNotNullParameter(profileListItem, "$profileListItem");
                Preconditions.checkNotNullParameter(profileItemViewHolder, "this$0");
                // Items not marked clickable are ignored even when a listener is set; clickable
                // items reach the holder's listener only if it is non-null.
                if (profileListItem.clickable) {
                    final PaperlessStatusFragment.ProfileItemListener listener = profileItemViewHolder.listener;
                    if(listener!=null){
                        listener.onProfileItemClick(profileListItem);
                    }
                }
                break;
            }
            case 28: {
                final PaymentMethodFragment paymentMethodFragment = (PaymentMethodFragment)target;
                final PaymentMethodItem paymentMethodItem = (PaymentMethodItem)extra;
                final int initialState = PaymentMethodFragment.INITIAL_STATE;
                Preconditions.checkNotNullParameter(paymentMethodFragment, "this$0");
                Preconditions.checkNotNullParameter(paymentMethodItem, "$method");
                // The callback is fetched from the fragment at click time, so one attached after
                // the router was built is still used; without one the click does nothing.
                final PaymentMethodActionListener cardActionListener = paymentMethodFragment.getCallback();
                if (cardActionListener != null) {
                    cardActionListener.onPaymentMethodAdded(paymentMethodItem);
                    break;
                }
                break;
            }
            default: {
                // The default branch handles every action number without its own case, 1 included,
                // and treats target as a ConfirmFragment and extra as an ActionEvent.
                final ConfirmFragment confirmFragment = (ConfirmFragment) target;
                final ActionEvent actionEvent8 = (ActionEvent)extra;
                final int initialState = ConfirmFragment._INITIAL_STATE;
                Preconditions.checkNotNullParameter(confirmFragment, "this$0");
                // The event only has to be non-null; its action string is not read, and the click
                // is then replayed on the fragment's btnNext button through performClick.
                Objects.requireNonNull(actionEvent8);
                ((SCMButton) confirmFragment.findCachedViewById(R.id.btnNext)).performClick();
                break;
            }
        }
    }

    /**
     * Sends a saving tip for the fragment's selected item under the account stored in AppSession,
     * called both from the immediate path of case 22 and from the posted task after an account
     * fetch.
     */
    private static void sendSavingTip(WaysToSaveFragment waysToSaveFragment2, EfficiencyViewModel viewModel) {
        final UtilityAccount account = AppSession.utilityAccount;
        String accountNumber;
        // A null account and a null account number both fall back to an empty string, so
        // addSavingTip always receives a non-null account number.
        if (account == null || (accountNumber = account.getAccountNumber()) == null) {
            accountNumber = "";
        }
        final Efficiency selectedItem = waysToSaveFragment2.selectedItem;
        // Without a selected item the id 0 is sent; the last argument is always the string
        // "false".
        viewModel.addSavingTip(accountNumber, selectedItem != null ? selectedItem.getId() : 0, "false");
    }
}

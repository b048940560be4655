/*
 * Handles LiveData updates for the payment plan step-one fragment, and caseId picks the action.
 * Case 0 stores the incoming plans on the fragment and passes on their ids. It resolves a linked
 * account from Paper storage and the shared AppSession.selectedAccount, then sends a
 * GetPaymentPlanList request with that account's id and the plan ids. Any other caseId takes a
 * FrequencyPlan, stores it in fragment.planData and calls setupPlanViews. When the plan has
 * frequency options, it also fills the summary rows from the first option and the current account.
 */
package app.billing4;

import android.view.View;

import androidx.lifecycle.Observer;

import com.pelnelio.columbia.R;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import account.AccountDetails;
import billing.AccountInfo;
import account.Balance;
import app.account.LinkedAccount;
import collections.CollectionUtils;
import utils.AccountManager;
import common.AccountStore;
import common.DateUtils;
import app.util.StringUtils;
import formatting.CurrencyFormatter;
import app.billing2.FrequencyOption;
import app.billing2.FrequencyPlan;
import network.ApiClient;
import json.JsonArray;
import paymentplan.PaymentPlanData;
import paymentplan.PaymentPlanItem;
import app.billing3.PaymentRepository;
import session.AppSession;
import app.billing.PaymentPlanViewModel;

public final class PaymentPlanObserver implements Observer {
    public final int caseId;
    public final PaymentPlanStepOneFragment fragment;

    public PaymentPlanObserver(PaymentPlanStepOneFragment paymentPlanStepOneFragment, int caseId) {
        this.caseId = caseId;
        this.fragment = paymentPlanStepOneFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.caseId) {
            case 0: {
                PaymentPlanStepOneFragment fragment = this.fragment;
                // A raw cast. The list is then iterated as PaymentPlanItem, so an element of
                // another type would throw there.
                ArrayList list = (ArrayList) obj;
                fragment.hideProgress();
                fragment.plans = list;
                ArrayList<String> planIdList = new ArrayList<>();
                Iterator<PaymentPlanItem> iterator = fragment.plans.iterator();
                while (iterator.hasNext()) {
                    planIdList.add(iterator.next().getPlanId());
                }
                fragment.updatePlanIds(planIdList);
                JsonArray planIds = new JsonArray(planIdList);
                fragment.showProgress();
                PaymentPlanViewModel viewModel = fragment.viewModel;
                // Linked accounts are read from Paper's default book under the "linkedAccounts"
                // key.
                ArrayList linkedAccounts = StringUtils.safeList((ArrayList) Paper.book().read("linkedAccounts"));
                // Prefer the default linked account, otherwise the first one
                if (AppSession.selectedAccount == null) {
                    LinkedAccount found = null;
                    for (Object item : linkedAccounts) {
                        if (((LinkedAccount) item).isDefault) {
                            found = (LinkedAccount) item;
                            break;
                        }
                    }
                    // AppSession.selectedAccount is shared state. Once set, later calls skip this
                    // search entirely. If no account is marked default, it stays null here.
                    AppSession.selectedAccount = found;
                }
                // Falls back to the first linked account. With an empty list, firstOrNull gives
                // null and the request goes out without a resolved account.
                if (AppSession.selectedAccount == null) {
                    AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(linkedAccounts);
                }
                LinkedAccount account = AppSession.selectedAccount;
                String customerId = StringUtils.safeString(account != null ? account.customerAccountId : null);
                PaymentRepository repository = viewModel.getRepository();
                HashMap map = new HashMap<>();
                map.put("CustomerAccountId", customerId);
                map.put("planIds", planIds);
                // The body carries the resolved customer account id and the plan ids as the
                // JsonArray built above. The request goes straight through the view model's
                // repository.
                ApiClient.makeRequest$default(repository, "https://api.example/cisapi/api/v1/GetPaymentPlanList",
                        "GET_PAYMENT_PLAN_LIST_DETAIL", map, null, null, false, false, 0, null, false, 1016, null);
                return;
            }
            default: {
                PaymentPlanStepOneFragment fragment = this.fragment;
                // Here the observed value must be a FrequencyPlan, or the cast throws.
                FrequencyPlan frequencyPlan = (FrequencyPlan) obj;
                fragment.hideProgress();
                PaymentPlanData planData = fragment.planData;
                // With no planData the new plan is not stored, so options below are null and no
                // summary row is filled.
                if (planData != null) {
                    planData.plan = frequencyPlan;
                }
                AccountManager.Companion.getAccountNumber(true);
                fragment.setupPlanViews();
                PaymentPlanData planData1 = fragment.planData;
                FrequencyPlan plan1;
                Collection<FrequencyOption> options;
                if (planData1 != null && (plan1 = planData1.plan) != null) {
                    options = plan1.frequencyOptions;
                } else {
                    options = null;
                }
                // An empty option list still runs setupPlanViews, but the rows below are left
                // unset.
                if (options != null && !options.isEmpty()) {
                    PaymentPlanData planData2 = fragment.planData;
                    FrequencyPlan plan2;
                    ArrayList<FrequencyOption> options2;
                    FrequencyOption option;
                    // Re-reads the same chain. Because the list was just found non-empty, first
                    // returns its opening element.
                    if (planData2 != null && (plan2 = planData2.plan) != null && (options2 = plan2.frequencyOptions) != null) {
                        option = CollectionUtils.first(options2);
                    } else {
                        option = null;
                    }
                    View accountNumberRow = fragment.findCachedView(R.id.clAccountNumber);
                    AccountStore accountStore = AccountStore.INSTANCE;
                    AccountDetails details = accountStore.getCurrentAccount();
                    AccountInfo info;
                    String accountNumber;
                    if (details != null && (info = details.account) != null) {
                        accountNumber = info.accountNumber;
                    } else {
                        accountNumber = null;
                    }
                    PaymentPlanStepOneFragment.setRowValue$default(fragment, accountNumberRow, "Account Number",
                            StringUtils.safeString(accountNumber), null, 8);
                    View termPeriodRow = fragment.findCachedView(R.id.clTermPeriod);
                    // The term reads as a month count, so termMonths 12 gives "12 Months".
                    String termPeriod = String.format("%s Months",
                            Arrays.copyOf(new Object[]{StringUtils.safeString(String.valueOf(option != null
                                    ? Integer.valueOf(option.termMonths) : null))}, 1));
                    PaymentPlanStepOneFragment.setRowValue$default(fragment, termPeriodRow, "Term Period", termPeriod, null, 8);
                    View balanceRow = fragment.findCachedView(R.id.clCurrentOutstandingAmountBalance);
                    AccountDetails details1 = accountStore.getCurrentAccount();
                    AccountInfo info1;
                    Balance balance;
                    double amount;
                    // Any missing link in the account, info or balance chain shows a balance of
                    // 0.0.
                    if (details1 != null && (info1 = details1.account) != null && (balance = info1.balance) != null) {
                        amount = balance.amount;
                    } else {
                        amount = 0.0;
                    }
                    PaymentPlanStepOneFragment.setRowValue$default(fragment, balanceRow, "Current Outstanding Balance",
                            CurrencyFormatter.formatAmount(amount), null, 8);
                    View downPaymentRow = fragment.findCachedView(R.id.clDownPaymentAmount);
                    PaymentPlanData planData3 = fragment.planData;
                    FrequencyPlan plan3;
                    String downPayment;
                    if (planData3 != null && (plan3 = planData3.plan) != null) {
                        downPayment = plan3.initialPaymentAmount;
                    } else {
                        downPayment = null;
                    }
                    PaymentPlanStepOneFragment.setRowValue$default(fragment, downPaymentRow, "Down Payment Amount",
                            CurrencyFormatter.formatAmount(StringUtils.toDouble$default(downPayment, 0.0, 1)), null, 8);
                    View dueDateRow = fragment.findCachedView(R.id.clDownPaymentDueBefore);
                    DateUtils dateUtils = DateUtils.INSTANCE;
                    PaymentPlanData planData4 = fragment.planData;
                    FrequencyPlan plan4;
                    String dueDate;
                    if (planData4 != null && (plan4 = planData4.plan) != null) {
                        dueDate = plan4.initialPaymentDueDate;
                    } else {
                        dueDate = null;
                    }
                    // Only the pattern changes: a year-month-day API date is shown month first,
                    // with slashes.
                    PaymentPlanStepOneFragment.setRowValue$default(fragment, dueDateRow, "Down Payment Due Before",
                            dateUtils.convertFormat(StringUtils.safeString(dueDate), "yyyy-MM-dd", "MM/dd/yyyy"), null, 8);
                    // The monthly amount comes from the first frequency option, with the literal "
                    // + current bill" appended.
                    PaymentPlanStepOneFragment.setRowValue$default(fragment, fragment.findCachedView(R.id.clMonthlyPaymentAmount),
                            "Monthly Payment Amount",
                            CurrencyFormatter.formatAmount(StringUtils.toDouble$default(option != null ? option.paymentAmount : null, 0.0, 1))
                                    + " + current bill", null, 8);
                }
                return;
            }
        }
    }
}

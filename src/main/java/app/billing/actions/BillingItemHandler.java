/*
 * Handles clicks on dashboard billing items by item.type, opening a screen through
 * CurrencyFormatter.INSTANCE.open with a route key: 20 auto pay, 23 promise to pay, 19 paperless
 * billing, 22 payment plan and 21 budget plan; other types do nothing. Account data comes from the
 * fragment's selectedAccount. Paperless and payment plan also use the static
 * AppSession.selectedAccount, filling it from the stored linked accounts when unset. Branches
 * other than 22 call requireNonNull on getActivity, so a click while the fragment has no activity
 * throws.
 */
package app.billing.actions;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import resources.ResourceStrings;

import app.account.LinkedAccount;
import app.billing.PaymentPlanViewModel;
import app.billing.dashboard.DashboardDialog;

import config.AppConfig;

import cg.BillingItem;

import com.pelnelio.columbia.R;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import fi.PaperlessRequest;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import collections.CollectionUtils;

import formatting.CurrencyFormatter;

import app.util.StringUtils;

import session.AppSession;

import logging.ErrorLogger;

public final class BillingItemHandler implements DashboardDialog.DeliveryMethodListener {

    /**
     * Supplies selectedAccount, enrollPaymentPlanViewModel and loadPaymentData to the click
     * branches.
     */
    public final DashboardFragment fragment;

    public BillingItemHandler(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BillingItem item) {
        switch (item.type) {
            case 20: {
                CurrencyFormatter.INSTANCE.open(Objects.requireNonNull(fragment.getActivity()), "BILLING_AUTO_PAY", null);
                break;
            }
            case 23:{
                // The nested ternaries give null instead of throwing when selectedAccount or its
                // account is missing; a pending promise opens the enrolled route.
                if (StringUtils.isTrue(((fragment.selectedAccount == null) ? null : fragment.selectedAccount.account) == null ? null : fragment.selectedAccount.account.isPromisePending()))
                    CurrencyFormatter.INSTANCE.open(Objects.requireNonNull(fragment.getActivity()), "PROMISE_TO_PAY_BILLING_ENROLLED", null);
                else
                    CurrencyFormatter.INSTANCE.open(Objects.requireNonNull(fragment.getActivity()), "PROMISE_TO_PAY_BILLING", null);
            }
            break;
            case 19: {

                Bundle inputs = new Bundle();
                // The request carries the holder and owner, blanked by orEmpty when absent, the
                // active flag and two fixed false flags, and is passed on as a string.
                inputs.putString("com.pelnelio.scm.DATA",
                        PaperlessRequest.CREATOR.create(
                                StringUtils.orEmpty((fragment.selectedAccount == null || null == (fragment.selectedAccount.account) ? null : fragment.selectedAccount.account.holder)),
                                StringUtils.isTrue(((fragment.selectedAccount == null) ? null : fragment.selectedAccount.account) == null ? null : fragment.selectedAccount.account.active),
                                false, false, StringUtils.orEmpty((fragment.selectedAccount == null || null == (fragment.selectedAccount.account) ? null : fragment.selectedAccount.account.owner))
                        ).toString());
                // A missing "linkedAccounts" entry becomes an empty list, leaving the session
                // account null and ACCOUNT_NUMBER empty.
                ArrayList<LinkedAccount> accounts = StringUtils.nullToEmptyList((ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts"));
                // An account already chosen for the session is kept. Otherwise the first starred
                // one is taken, then the first stored one. Example: accounts A, B (starred), C
                // give B.
                if (AppSession.selectedAccount == null) {
                    for (LinkedAccount linkedAccount : accounts)
                        if (linkedAccount.starred) {
                            AppSession.selectedAccount = linkedAccount;
                            break;
                        }
                }
                if (AppSession.selectedAccount == null)
                    AppSession.selectedAccount = CollectionUtils.firstOrNull(accounts);
                inputs.putString("ACCOUNT_NUMBER",
                        StringUtils.orEmpty((AppSession.selectedAccount) == null ? null : AppSession.selectedAccount.customerAccountId));
                CurrencyFormatter.INSTANCE.open(Objects.requireNonNull(fragment.getActivity()), "PAPERLESS_BILLING", inputs);
                break;
            }
            case 22: {
                FragmentActivity activity = fragment.getActivity();
                // Unlike the other branches, a missing activity just skips the action.
                if (activity != null) {
                    if (StringUtils.isTrue(((fragment.selectedAccount == null) ? null : fragment.selectedAccount.account) == null ? null : fragment.selectedAccount.account.isPaymentPlanEnrolled)) {
                        CurrencyFormatter.INSTANCE.open(activity, "BILLING_PAYMENT_PLAN", null);
                    } else {
                        // Not enrolled: load payment data, resolve the session account as for
                        // paperless, then ask the view model for eligibility with "Mobile".
                        fragment.loadPaymentData();
                        PaymentPlanViewModel viewModel = fragment.enrollPaymentPlanViewModel;
                        ArrayList<LinkedAccount> storedAccounts = StringUtils.nullToEmptyList((ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts"));
                        if (AppSession.selectedAccount == null) {
                            for (LinkedAccount account : storedAccounts) {
                                if (account.starred) {
                                    AppSession.selectedAccount = account;
                                    break;
                                }
                            }
                        }

                        if (AppSession.selectedAccount == null) {
                            AppSession.selectedAccount = CollectionUtils.firstOrNull(storedAccounts);
                        }
                        viewModel.fetchPaymentPlanEligibility(StringUtils.orEmpty(
                                (
                                        (AppSession.selectedAccount) == null ? null : AppSession.selectedAccount.customerAccountId
                                )
                        ), "Mobile");
                    }
                }
                break;
            }
            case 21: {
                String enrolled = ResourceStrings.getString(R.string.ML_home_enrolled,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                // The language code defaults to "EN" when none is stored.
                String languageCode = (String) AppConfig.read("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.labels.isEmpty()) {
                    // Load the translated labels synchronously before looking up the enrolled text
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    // The task runs on a one-off single-thread executor, and future.get() blocks
                    // this thread until it finishes. Calling shutdown right after submit still
                    // lets the task run, then releases the thread.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future<?> future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    List<?> loaded = (List<?>) result;
                }
                // With no translation, the resource text is kept.
                String translated = LanguageCache.labels.get(enrolled);
                if (!StringUtils.isEmpty(translated))
                    enrolled = translated;
                // Example: when item.value equals the (possibly translated) enrolled label, the
                // item counts as enrolled and the un-enrollment screen opens; any other value
                // opens enrollment.
                if (Objects.equals(enrolled, item.value))
                    CurrencyFormatter.INSTANCE.open(Objects.requireNonNull(fragment.getActivity()), "BUDGET_PLAN_UN_ENROLLMENT", null);
                else
                    CurrencyFormatter.INSTANCE.open(Objects.requireNonNull(fragment.getActivity()), "BUDGET_PLAN_ENROLLMENT", null);
                break;
            }
            default:
                break;
        }
    }
}

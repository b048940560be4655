/*
 * Shows one payment passed in the launch intent. onCreate parses the
 * "com.pelnelio.scm.PAYMENT_DETAIL" extra into a PaymentRecord, fills the transaction date,
 * payment method and amount views, and shows the cancel button only for a cancellable check
 * payment. getToolbarTitle uses the payment's display date and falls back to a localized label.
 * observeViewModel subscribes to the view model's payment result and account status, and all view
 * lookups go through findCachedView.
 */
package com.pelnelio.scm.module.billing.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.AccountViewModel;

import app.observers2.BaseActivity;
import app.observers2.ToolbarConfig;

import app.billing.BillingHistoryViewModel;

import language.LanguageCache;

import chat.ChatSessionHelper;

import app.util.Preconditions;

import click.ClickDispatcher;

import formatting.CurrencyFormatter;

import json.JsonObject;

import tasks.LanguageLoadTask;

import logging.ErrorLogger;

import app.observer.DispatchObserver;
import app.observer.ObserverDispatcher;

import account.PaymentRecord;

import prefs.AppPreferences;

import resources.ResourceStrings;

import utils.DateFormatter;
import app.util.StringUtils;

public final class PaymentHistoryActivity extends BaseActivity {


    /**
     * View cache filled by findCachedView; null lookups are not stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Assigned in initViewModel and used by observeViewModel and handleApiResult, so it must be
     * set before they run.
     */
    public BillingHistoryViewModel viewModel;
    public String requestArg = "";
    /**
     * Set from the intent JSON in onCreate; it stays null only when there is no intent.
     */
    public PaymentRecord paymentDetail;

    public PaymentHistoryActivity() {
        super();
    }

    /**
     * Only "GET_BILL_SUMMERY" shows the loader and fetches through the view model with requestArg,
     * which nothing in this class changes from empty.
     */
    public final void handleApiResult(String actionType) {
        if (Preconditions.areEqual(actionType, "GET_BILL_SUMMERY")) {
            ChatSessionHelper.showLoader(this);
            BillingHistoryViewModel billingHistoryViewModel = viewModel;
            billingHistoryViewModel.fetchBillSummary(requestArg);
        }
    }

    @Override
    public void observeViewModel() {
        BillingHistoryViewModel billingHistoryViewModel = viewModel;
        billingHistoryViewModel.paymentResult.observe(this, new ObserverDispatcher(this, 15));
        // BillingHistoryViewModel can be assigned to an AccountViewModel variable, so the same
        // instance supplies accountStatus.
        AccountViewModel accountViewModel = viewModel;
        accountViewModel.accountStatus.observe(this, new DispatchObserver(this, 10));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        if(getIntent() != null){
            String str;
            // A missing extra becomes "{}", so fromJson parses an empty object rather than an
            // empty string.
            paymentDetail = PaymentRecord.fromJson(
                new JsonObject( (str = this.getIntent().getStringExtra("com.pelnelio.scm.PAYMENT_DETAIL")) != null ? str : "{}"));

            StringUtils.isTrue(paymentDetail.pending);
        }

        TextView tvTransactionDate = (SCMTextView) findCachedView(R.id.tvTransactionDate);
        // The date text depends on the case. No payment or an empty date gives an empty string. A
        // payment that is neither automatic nor pending shows the date as MM/dd/yyyy. Otherwise it
        // reads "Will be processed on " followed by that date.
        tvTransactionDate.setText(StringUtils.orEmpty((paymentDetail!=null?StringUtils.isNullOrEmpty(paymentDetail.date)?"": !paymentDetail.isAutomatic() && !paymentDetail.pending? DateFormatter.DateFormatterHelper.format( StringUtils.orEmpty(paymentDetail.date), "yyyy-MM-dd", "MM/dd/yyyy"):
                androidx.activity.AppHelpers.t(new Object[]{DateFormatter.DateFormatterHelper.format(StringUtils.orEmpty(paymentDetail.date), "yyyy-MM-dd", "MM/dd/yyyy")}, 1, "Will be processed on %s", "format(format, *args)"):null)));


        TextView tvPaymentMethods = (SCMTextView) findCachedView(R.id.tvPaymentMethods);
        if(paymentDetail!=null){

            // Automatic payments show their description. Payments that are not pending, or pending
            // ones whose check has no field, show the check text when the check has a field.
            // Failing that, they show the card text when the cardholder name, verification number
            // or expiry date is non-empty, and otherwise the description.
            if (paymentDetail.isAutomatic()) {
                tvPaymentMethods.setText(StringUtils.orEmpty(paymentDetail.description));
            } else if (!paymentDetail.pending || !StringUtils.isTrue(paymentDetail.checkPayment != null ? Boolean.valueOf(paymentDetail.checkPayment.hasAnyField()) : null)) {
                if (StringUtils.isTrue(paymentDetail.checkPayment != null ? Boolean.valueOf(paymentDetail.checkPayment.hasAnyField()) : null)) {
                    tvPaymentMethods.setText(StringUtils.orEmpty(paymentDetail.checkPayment != null ? paymentDetail.checkPayment.toString() : null));
                } else if (StringUtils.isTrue(paymentDetail.cardPayment != null
                        ? Boolean.valueOf(paymentDetail.cardPayment.cardholderName.length() > 0
                        || paymentDetail.cardPayment.verificationNumber.length() > 0
                        || paymentDetail.cardPayment.expiryDate.length() > 0) : null)) {
                    tvPaymentMethods.setText(StringUtils.orEmpty(paymentDetail.cardPayment != null ? paymentDetail.cardPayment.toString() : null));
                } else {
                    tvPaymentMethods.setText(StringUtils.orEmpty(paymentDetail.description));
                }
            }else {
                // A pending payment whose check has a field shows "One Time Payment" followed by
                // its account type and account number, with each null read as empty.
                tvPaymentMethods.setText(StringUtils.orEmpty(androidx.activity.AppHelpers.t(new Object[]{
                        StringUtils.orEmpty(paymentDetail.checkPayment != null ? paymentDetail.checkPayment.accountType : null),
                        StringUtils.orEmpty(paymentDetail.checkPayment != null ? paymentDetail.checkPayment.accountNumber : null)},
                        2, "One Time Payment %s %s", "format(format, *args)")));
            }
        }else{
            tvPaymentMethods.setText(StringUtils.orEmpty((String) null));

        }
        TextView tvPaymentHistoryAmount = (SCMTextView) findCachedView(R.id.tvPaymentHistoryAmount);
        // The amount is boxed for StringUtils.formatNumber, or passed as null when there is no
        // record, and is then currency-formatted.
        tvPaymentHistoryAmount.setText(CurrencyFormatter.format(StringUtils.formatNumber(paymentDetail!=null?Double.valueOf(paymentDetail.amount):null)));

        // The cancel button is visible only when the check payment's cancellable flag is true. A
        // missing record or check payment counts as not true and hides it.
        if (StringUtils.isTrue(paymentDetail!=null && paymentDetail.checkPayment!=null?  paymentDetail.checkPayment.cancellable:null)){

            StringUtils.show((SCMButton) findCachedView(R.id.btnCancelPayment));
        }else{

            StringUtils.hide((SCMButton) findCachedView(R.id.btnCancelPayment));
        }

        ((SCMButton) findCachedView(R.id.btnCancelPayment)).setOnClickListener(new ClickDispatcher(this, 17));

    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(BillingHistoryViewModel.class);
    }

    @Override
    public ToolbarConfig getToolbarTitle() {
        ToolbarConfig toolbarConfig = null;
        // With a payment, its displayDate becomes the title.
        if (paymentDetail != null) {
            String format = StringUtils.orEmpty(paymentDetail!=null ? paymentDetail.displayDate():null);

            toolbarConfig = createToolbarConfig(format);

        } else {
            // Without one, the R.string.ML_bill_summary text is the title unless the label cache
            // holds a non-empty entry under that text. An empty cache first runs LanguageLoadTask
            // for the stored language code, default "EN", on a one-thread executor, and future.get
            // blocks until it ends; interruption or failure is logged.
            String text = ResourceStrings.getString(R.string.ML_bill_summary, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
            String str = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
            LanguageCache LanguageCache2 = LanguageCache.INSTANCE;
            if (LanguageCache.flatLabels.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(str, 3);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List list = (List) result;
            }
            String str2 = LanguageCache.flatLabels.get(text);
            if (!StringUtils.isNullOrEmpty(str2)) {
                text = str2;
            }
            toolbarConfig = createToolbarConfig(text);

        }
        return toolbarConfig;
    }

    /**
     * Looks up the id in viewCache first and calls findViewById on a miss, caching only non-null
     * views.
     */
    public View findCachedView(int key) {
        Map<Integer, View> viewMap = viewCache;
        View view = viewMap.get(Integer.valueOf(key));
        if (view == null) {
            View findViewById = findViewById(key);
            if (findViewById != null) {
                viewMap.put(Integer.valueOf(key), findViewById);
                return findViewById;
            }
            return null;
        }
        return view;
    }

}

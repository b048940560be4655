/*
 * Shows one bill passed in the launch intent as JSON. onCreate parses the "BILL_DETAIL" extra into
 * a BillRecord and "PAPERLESS_BILL_DETAIL" into a PaperlessBill, fills the due date, statement
 * date and amount views, and wires click listeners. getToolbarTitle titles the screen with the
 * bill's statement date, or with a localized label when there is no bill. observeViewModel
 * subscribes to the summary, paperless and account status results, and onActivityResult swaps the
 * paperless views for the view-bill link after a successful return. Every view lookup goes through
 * findCachedView.
 */
package com.pelnelio.scm.module.billing.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;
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
import app.observer.StatusObserver;
import app.observers2.ToolbarConfig;

import app.billing.BillingHistoryViewModel;

import com.pelnelio.scm.module.billing.model.BillRecord;

import language.LanguageCache;

import chat.ChatSessionHelper;

import app.util.Preconditions;

import click.ClickDispatcher;

import formatting.CurrencyFormatter;

import json.JsonObject;

import tasks.LanguageLoadTask;

import app.billing4.BillingSummaryClickListener;

import logging.ErrorLogger;

import app.observer.DispatchObserver;
import app.observer.DispatchingObserver;

import paperless.PaperlessBill;

import prefs.AppPreferences;

import resources.ResourceStrings;

import tasks.BannerMessageTask;

import utils.DateFormatter;
import app.util.StringUtils;

public final class BillingSummaryActivity extends BaseActivity {


    /**
     * Views found by findCachedView, keyed by resource id; only non-null results are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Set in initViewModel; observeViewModel and handleApiResult dereference it, so it must be
     * assigned before they run.
     */
    public BillingHistoryViewModel viewModel;
    public String requestArg = "";
    public String placeholder = "";
    public PaperlessBill paperlessBill;
    /**
     * Set in onCreate when an intent is present, with defaults for missing JSON keys.
     */
    public BillRecord bill;

    public BillingSummaryActivity() {
        super();
    }

    /**
     * Only "GET_BILL_SUMMERY" shows the loader and asks the view model for the summary with
     * requestArg; any other action type is ignored.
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
        BillingHistoryViewModel viewModel = this.viewModel;
        viewModel.billSummaryResult.observe(this, new DispatchObserver(this, 3));

        viewModel = this.viewModel;
        viewModel.paperlessResult.observe(this, new DispatchingObserver(this, 2));

        // Because the billing view model can be assigned to an AccountViewModel variable,
        // BillingHistoryViewModel extends it, and accountStatus comes from the same instance.
        AccountViewModel accountViewModel = this.viewModel;
        accountViewModel.accountStatus.observe(this, new StatusObserver(this, 5));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11232 with RESULT_OK changes the screen: both paperless views are
        // hidden and the view-bill link is shown. Any other result leaves them as they are.
        if (requestCode == 11232) {
            if (resultCode == RESULT_OK) {
                SCMTextView tvPaperlessBilling = (SCMTextView) findCachedView(R.id.tvPaperlessBilling);
                StringUtils.hide(tvPaperlessBilling);
                SCMTextView tvPaperlessBillLabel = (SCMTextView) findCachedView(R.id.tvPaperlessBillLabel);
                StringUtils.hide(tvPaperlessBillLabel);

                SCMTextView tvBillingHistoryViewBill = (SCMTextView) findCachedView(R.id.tvBillingHistoryViewBill);
                StringUtils.show(tvBillingHistoryViewBill);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing_summary_activity);
        if(getIntent() != null){
            String str;
            // A missing extra becomes an empty string before it is handed to JsonObject.
            JsonObject jsonObject = new JsonObject( (str = this.getIntent().getStringExtra("BILL_DETAIL")) != null ? str : "");
            BillRecord data = new BillRecord();
            data.payload = jsonObject;
            String optString = jsonObject.optString("billId", "");
            data.id = optString;
            // A missing billAmount gives NaN (0.0/0.0) rather than zero, so a missing amount stays
            // distinct from a zero bill.
            data.amount = jsonObject.optDouble("billAmount", 0.0/0.0);
            String optString2 = jsonObject.optString("billStatementDate", "");
            data.date = optString2;
            String optString3 = jsonObject.optString("billDueDate", "");
            data.dueDate = optString3;
            jsonObject.optString("billPaidStatus", "");
            data.index = jsonObject.optInt("index", -1);
            BillRecord data1=data;
            // The index is written back into the payload, so the stored JSON carries it even when
            // it was absent, as -1.
            data1.payload.put("index", data1.index);
            this.bill = data;

            paperlessBill = PaperlessBill.CREATOR.fromJson(new JsonObject( (str = this.getIntent().getStringExtra("PAPERLESS_BILL_DETAIL")) != null ? str : ""));
        }
        // Both lookups return the same cached view and the enable call comes last, so the view is
        // left in the state setEnabled gives it; the same holds for tvPaperlessBilling below.
        SCMTextView tvBillingHistoryViewBill = (SCMTextView) findCachedView(R.id.tvBillingHistoryViewBill);
        StringUtils.setDisabled(tvBillingHistoryViewBill);

        SCMTextView tvBillingHistoryViewBillEnable = (SCMTextView) findCachedView(R.id.tvBillingHistoryViewBill);
        StringUtils.setEnabled(tvBillingHistoryViewBillEnable);

        SCMTextView tvPaperlessBilling = (SCMTextView) findCachedView(R.id.tvPaperlessBilling);
        StringUtils.setDisabled(tvPaperlessBilling);
        SCMTextView tvPaperlessBillingEnable = (SCMTextView) findCachedView(R.id.tvPaperlessBilling);
        StringUtils.setEnabled(tvPaperlessBillingEnable);


        TextView tvBillingHistoryDueDate = (SCMTextView) findCachedView(R.id.tvBillingHistoryDueDate);
        // Dates stored as yyyy-MM-dd are shown as MM/dd/yyyy; a null bill or date is passed on as
        // an empty string.
        tvBillingHistoryDueDate.setText(DateFormatter.DateFormatterHelper.format(StringUtils.orEmpty(bill!=null?bill.dueDate:null), "yyyy-MM-dd", "MM/dd/yyyy"));

        TextView tvBillHistoryTransactionDate = (SCMTextView) findCachedView(R.id.tvBillHistoryTransactionDate);
        tvBillHistoryTransactionDate.setText(DateFormatter.DateFormatterHelper.format(StringUtils.orEmpty(bill!=null?bill.date:null), "yyyy-MM-dd", "MM/dd/yyyy"));

        TextView tvBillHistoryAmount = (SCMTextView) findCachedView(R.id.tvBillHistoryAmount);
        // The amount is boxed to a Double for StringUtils.formatNumber, or passed as null when
        // there is no bill, and the result goes through CurrencyFormatter.format.
        tvBillHistoryAmount.setText(CurrencyFormatter.format(StringUtils.formatNumber(bill!=null?Double.valueOf(bill.amount):null)));

        SCMTextView tvPaperlessBillLabel = (SCMTextView) findCachedView(R.id.tvPaperlessBillLabel);
        String labelText = ((SCMTextView) findCachedView(R.id.tvPaperlessBillLabel)).getText().toString();
        Preconditions.ACCESSIBILITY.setAccessibilityLabel(tvPaperlessBillLabel, labelText, "Paperless Billing");


        ((SCMTextView) findCachedView(R.id.tvBillingHistoryViewBill)).setOnClickListener(new ClickDispatcher(this, 9));

        ((SCMTextView) findCachedView(R.id.tvPaperlessBilling)).setOnClickListener(new BillingSummaryClickListener(this, 0));

        // The bill index is read here but does not change the layout.
        Integer requestCount11 = null;
        if (bill!=null){
            requestCount11 = bill.index;
        }
        if (requestCount11 != null) {
            requestCount11.intValue();
        }

        // Final visibility is set here, whatever the intent held: both paperless views are hidden
        // and the view-bill link is shown.
        SCMTextView tvBillPaperlessBilling = (SCMTextView) findCachedView(R.id.tvPaperlessBilling);
        StringUtils.hide(tvBillPaperlessBilling);
        StringUtils.hide(tvPaperlessBillLabel);
        StringUtils.show(tvBillingHistoryViewBill);

    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(BillingHistoryViewModel.class);
    }

    @Override
    public ToolbarConfig getToolbarTitle() {
        ToolbarConfig toolbarConfig = null;
        // With a bill, the title is its statement date converted from yyyy-MM-dd using the
        // "DateFormat" setting, or "MMMM d, yyyy" when that setting is absent.
        if (bill != null) {
            DateFormatter DateFormatterHelper2 = DateFormatter.INSTANCE;
            String format = StringUtils.orEmpty(bill!=null ?bill.date:null);
            LanguageCache LanguageCache1 = LanguageCache.INSTANCE;
            // When the settings cache is empty, BannerMessageTask runs on a one-thread executor
            // and future.get blocks the calling thread until it finishes. Interruption or a task
            // failure is logged, and the method goes on.
            if (LanguageCache.settings.isEmpty()) {
                BannerMessageTask task = BannerMessageTask.INSTANCE;
                Object result = new ArrayList<>();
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
                ArrayList list = (ArrayList) result;
            }
            String str = LanguageCache.settings.get("DateFormat");
            if (str == null) {
                str = "MMMM d, yyyy";
            }
            toolbarConfig = createToolbarConfig(DateFormatterHelper2.format(format, "yyyy-MM-dd", str));

        } else {
            // Without a bill, the title starts as the R.string.ML_bill_summary text and is
            // replaced by the cached label stored under that text, if that label exists and is
            // non-empty.
            String text = ResourceStrings.getString(R.string.ML_bill_summary, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
            // The language code comes from preferences, defaulting to "EN", and is passed to
            // LanguageLoadTask when the label cache is empty.
            String str = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
            LanguageCache LanguageCache2 = LanguageCache.INSTANCE;
            // Same blocking pattern as above: the task is submitted and awaited, and exceptions
            // are only logged.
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
     * Returns the cached view for an id and falls back to findViewById. A null result is not
     * cached, so a missing id is searched again on every call.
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

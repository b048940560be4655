/*
 * Handles two LiveData results for the first pay-bill step, chosen by type: a list of payment
 * messages that sets the amount limit and binds the bill summary rows, and a payment receipt that
 * either rejects the entered amount or starts the payment detail request. Both branches read and
 * write the shared PayBillStepOneFragment: billItems, maxAmount, paymentAmount and paymentData are
 * assigned here. The receipt branch compares against the fragment's paymentAmount and may fill
 * AppSession.utilityAccount as a side effect.
 */
package app.billing4;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import kotlin.text.StringsKt;
import com.pelnelio.columbia.R;
import app.account.UtilityAccount;
import app.billing.PaymentViewModel;
import app.account.AccountFetcher;
import utils.AccountManager;
import qc.AmountFormatter;
import utils.DateFormatter;
import app.util.DialogHelper;
import app.util.StringUtils;
import app.billing2.BillDataItem;
import app.billing2.PaymentItemList;
import app.billing2.PaymentMessage;
import app.billing2.PaymentMethodItem;
import app.billing2.PaymentReceipt;
import app.util.Preconditions;
import session.AppSession;
import logging.ErrorLogger;
import app.billing3.BillDetails;
import app.billing3.BillDetailsParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BillDetailsObserver implements Observer {
    /**
     * 0 expects a List of PaymentMessage; any other value expects a PaymentReceipt.
     */
    public final int type;
    public final PayBillStepOneFragment fragment;

    public BillDetailsObserver(PayBillStepOneFragment payBillStepOneFragment, int type) {
        this.type = type;
        this.fragment = payBillStepOneFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Date paymentDate = null;
        String accountNumber = null;
        // Start index for the headId search below; only that loop uses it.
        int index = 0;
        switch (type) {
            case 0: {
                PayBillStepOneFragment fragment = this.fragment;
                List list = (List) obj;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.billItems.clear();
                fragment.billItems.addAll(list);
                // Linear search for the first message whose errorCode equals "Maximum Payment
                // Amount" ignoring case; the do-while leaves found null when nothing matches.
                Iterator<PaymentMessage> it = fragment.billItems.iterator();
                Object found;
                do {
                    if (!it.hasNext()) {
                        found = null;
                        break;
                    }
                    found = it.next();
                } while (!StringsKt.equals(((PaymentMessage) found).errorCode, "Maximum Payment Amount", true));
                PaymentMessage paymentMessage = (PaymentMessage) found;
                if (paymentMessage != null) {
                    // The message text holds the limit, with 999999.0 passed as the fallback;
                    // maxAmount is left untouched when no such message exists.
                    fragment.maxAmount = StringUtils.parseDoubleOrDefault(paymentMessage.errorMessage, 999999.0d);
                }
                fragment.hideLoader();
                BillDetailsParser.BillHelper billDetailsParser = BillDetailsParser.helper;
                BillDetailsParser.BillHelper parser = BillDetailsParser.helper;
                BillDetails billData = fragment.billData;
                // A missing billData is replaced by an empty BillDetails so the section lookup
                // below needs no null check on details itself.
                BillDetails details = billData == null ? new BillDetails() : billData;
                BillDataItem billDataItem;
                // Labelled block: break search jumps past the null assignment with the found item,
                // while no match, a missing section or an exception all end with billDataItem
                // null.
                search: {
                    try {
                        LinkedHashMap<String, PaymentItemList> linkedHashMap = details.sections;
                        PaymentItemList paymentItemList;
                        if (linkedHashMap != null) {
                            paymentItemList = linkedHashMap.get("BillDetails");
                        } else {
                            paymentItemList = null;
                        }
                        ArrayList<BillDataItem> arrayList;
                        if (paymentItemList != null) {
                            arrayList = paymentItemList.items;
                        } else {
                            arrayList = null;
                        }
                        if (arrayList != null) {
                            int size = arrayList.size();
                            for (; index < size; index++) {
                                // The first item whose headId is "24" (case-insensitive) supplies
                                // the payer email.
                                if (StringsKt.equals(arrayList.get(index).headId, "24", true)) {
                                    billDataItem = arrayList.get(index);
                                    break search;
                                }
                            }
                        }
                    } catch (Exception e10) {
                        e10.printStackTrace();
                    }
                    billDataItem = null;
                }
                PaymentMethodItem paymentMethodItem = fragment.paymentData;
                if (paymentMethodItem != null) {
                    Object payerEmail = billDataItem != null ? billDataItem.value : null;
                    // The value is stored in its String.valueOf form; with no matching item
                    // payerEmail is set to null.
                    paymentMethodItem.payerEmail = payerEmail != null ? String.valueOf(payerEmail) : null;
                }
                BillDetails billDetails = fragment.billData;
                // The whole summary block runs only when bill data exists; with null billData the
                // rows are not rebound.
                if (billDetails != null) {
                    AmountFormatter amountFormatter = AmountFormatter.INSTANCE;
                    LinkedHashMap<String, PaymentItemList> sections = billDetails.sections;
                    PaymentItemList itemList;
                    String amount;
                    // Falls back to "0.0" when the section or its itemsNote is missing, so the
                    // amount becomes 0.0 rather than failing.
                    if (sections == null || (itemList = sections.get("BillDetails")) == null || (amount = itemList.itemsNote) == null) {
                        amount = "0.0";
                    }
                    // The note is cleaned of formatting and parsed with 0.0 as fallback; for
                    // example a note cleaned to 125.40 gives 125.4, which becomes both the payment
                    // item's amount and the fragment's paymentAmount.
                    double parsedAmount = StringUtils.parseDouble(AmountFormatter.cleanAmount(amount), 0.0d, 1);
                    PaymentMethodItem paymentMethodItem2 = fragment.paymentData;
                    if (paymentMethodItem2 != null) {
                        paymentMethodItem2.amount = parsedAmount;
                    }
                    fragment.paymentAmount = parsedAmount;
                    View findCachedView = fragment.findCachedView(R.id.layBillPeriod);
                    Preconditions.checkNotNullExpressionValue(findCachedView, "layBillPeriod");
                    AccountManager.Companion accountManager = AccountManager.companion;
                    String billingPeriodLabel = accountManager.getLabelText(R.string.ML_CONFIRM_BILL_Lbl_BillingPeriod);
                    BillDetails billData2 = fragment.billData;
                    String billingPeriod;
                    if (billData2 != null) {
                        // The billing period row shows the bill's paymentAmount field and the due
                        // date row below shows currentAmount; checkNotNull requires each to be
                        // present.
                        billingPeriod = billData2.paymentAmount;
                    } else {
                        billingPeriod = null;
                    }
                    Preconditions.checkNotNull(billingPeriod);
                    PayBillStepOneFragment.bindChargesRow$default(fragment, findCachedView, billingPeriodLabel, billingPeriod, false, false, null, false, true, 248);
                    View findCachedView2 = fragment.findCachedView(R.id.layDueDate);
                    Preconditions.checkNotNullExpressionValue(findCachedView2, "layDueDate");
                    String dueDateLabel = accountManager.getLabelText(R.string.ML_CONFIRM_BILL_Lbl_DueDate);
                    BillDetails billData3 = fragment.billData;
                    String dueDate;
                    if (billData3 != null) {
                        dueDate = billData3.currentAmount;
                    } else {
                        dueDate = null;
                    }
                    Preconditions.checkNotNull(dueDate);
                    PayBillStepOneFragment.bindChargesRow$default(fragment, findCachedView2, dueDateLabel, dueDate, false, false, null, false, true, 248);
                    View findCachedView3 = fragment.findCachedView(R.id.layAmountDue);
                    Preconditions.checkNotNullExpressionValue(findCachedView3, "layAmountDue");
                    String totalAmountLabel = fragment.getLabel(R.string.ML_Paybill_Lbl_TotalAmount);
                    BillDetails billData4 = fragment.billData;
                    // String.valueOf turns a null creditAmount into the text "null" instead of
                    // throwing.
                    PayBillStepOneFragment.bindChargesRow$default(fragment, findCachedView3, totalAmountLabel, String.valueOf(billData4 != null ? billData4.creditAmount : null), false, false, null, false, true,
                            248);
                    View findCachedView4 = fragment.findCachedView(R.id.layPaymentDate);
                    Preconditions.checkNotNullExpressionValue(findCachedView4, "layPaymentDate");
                    String W = fragment.getLabel(R.string.ML_Billing_lbl_PayDate);
                    DateFormatter dateFormatter = DateFormatter.INSTANCE;
                    PaymentMethodItem paymentMethodItem3 = fragment.paymentData;
                    if (paymentMethodItem3 != null) {
                        paymentDate = paymentMethodItem3.paymentDate;
                    }
                    // paymentData and its paymentDate must both be non-null here; the row reads
                    // "Today, " followed by the display-formatted date.
                    Preconditions.checkNotNull(paymentDate);
                    PayBillStepOneFragment.bindChargesRow$default(fragment, findCachedView4, W, "Today, " + dateFormatter.formatDisplayDate(paymentDate), false, false, null, false, true, 248);
                    // Called only after paymentAmount and the payment item's amount have been
                    // assigned above.
                    fragment.updateAmountRow();
                    View findCachedView5 = fragment.findCachedView(R.id.layPaymentDate);
                    Preconditions.checkNotNullExpressionValue(findCachedView5, "layPaymentDate");
                    // The payment date and amount due rows bound above are hidden here together
                    // with the reference, customer and email rows, so they hold data without being
                    // visible.
                    findCachedView5.setVisibility(View.GONE);
                    View findCachedView6 = fragment.findCachedView(R.id.layAmountDue);
                    Preconditions.checkNotNullExpressionValue(findCachedView6, "layAmountDue");
                    findCachedView6.setVisibility(View.GONE);
                    View findCachedView7 = fragment.findCachedView(R.id.layReferenceNumber);
                    Preconditions.checkNotNullExpressionValue(findCachedView7, "layReferenceNumber");
                    findCachedView7.setVisibility(View.GONE);
                    View findCachedView8 = fragment.findCachedView(R.id.layCustomerName);
                    Preconditions.checkNotNullExpressionValue(findCachedView8, "layCustomerName");
                    findCachedView8.setVisibility(View.GONE);
                    View findCachedView9 = fragment.findCachedView(R.id.layEmailAddress);
                    Preconditions.checkNotNullExpressionValue(findCachedView9, "layEmailAddress");
                    findCachedView9.setVisibility(View.GONE);
                    View findCachedView10 = fragment.findCachedView(R.id.layCustomerNumber);
                    Preconditions.checkNotNullExpressionValue(findCachedView10, "layCustomerNumber");
                    findCachedView10.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                PayBillStepOneFragment fragment = this.fragment;
                PaymentReceipt paymentReceipt = (PaymentReceipt) obj;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                PaymentMethodItem paymentMethodItem4 = fragment.paymentData;
                if (paymentMethodItem4 != null) {
                    // The receipt is stored on the payment item before the amount check, so it is
                    // kept whether or not the payment proceeds.
                    paymentMethodItem4.addressData = paymentReceipt;
                }
                // An unparseable receiptAmount is compared as 0.0, so any positive amount is
                // rejected; e.g. paymentAmount 150.0 against a receipt of "100.00" shows the limit
                // message ending in $100.00.
                if (fragment.paymentAmount > StringUtils.parseDoubleOrDefault(paymentReceipt.receiptAmount, 0.0d)) {
                    DialogHelper.DialogBuilder dialogBuilder = DialogHelper.dialogBuilder;
                    String str2 = fragment.getLabel(R.string.Billing_MaxPayAmount) + "$" + paymentReceipt.receiptAmount;
                    FragmentActivity requireActivity = fragment.requireActivity();
                    Preconditions.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    DialogHelper.DialogBuilder.showMessage(dialogBuilder, str2, requireActivity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0,
                            false, 32764);
                } else {
                    // This method hides the loader again only when no account number is found;
                    // otherwise it stays up for the request.
                    fragment.showLoader();
                    PaymentViewModel paymentViewModel = fragment.viewModel;
                    // viewModel is a late-initialised property; reaching this branch before it is
                    // set throws instead of continuing.
                    if (paymentViewModel == null) {
                        Preconditions.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // With no account cached in the session, AccountFetcher runs on a one-off
                    // single-thread executor and get() waits on the calling thread; shutdown right
                    // after submit lets that thread end once the task completes.
                    if (AppSession.utilityAccount == null) {
                        AccountFetcher accountFetcher = AccountFetcher.INSTANCE;
                        Object result = new ArrayList<>();
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(accountFetcher);
                        newSingleThreadExecutor.shutdown();
                        try {
                            // On interruption or task failure the error is logged and result stays
                            // the empty list, so no account is selected.
                            result = submit.get();
                        } catch (InterruptedException e11) {
                            ErrorLogger.log(e11);
                        } catch (ExecutionException e12) {
                            ErrorLogger.log(e12);
                        }
                        ArrayList accounts = (ArrayList) result;
                        int size2 = accounts.size();
                        int position = 0;
                        // Prefer the default account, otherwise fall back to the first one
                        while (true) {
                            UtilityAccount utilityAccount;
                            if (position < size2) {
                                if (!((UtilityAccount) accounts.get(position)).isDefault()) {
                                    position++;
                                    continue;
                                }
                                utilityAccount = (UtilityAccount) accounts.get(position);
                            } else {
                                // With no default account the first one is used; an empty list
                                // stores null in the session.
                                utilityAccount = accounts.size() > 0 ? (UtilityAccount) accounts.get(0) : null;
                            }
                            AppSession.utilityAccount = utilityAccount;
                            break;
                        }
                    }
                    UtilityAccount utilityAccount2 = AppSession.utilityAccount;
                    if (utilityAccount2 != null) {
                        accountNumber = utilityAccount2.getAccountNumber();
                    }
                    // Without an account number the request cannot be made, so the loader is
                    // hidden and the method returns.
                    if (accountNumber == null) {
                        fragment.hideLoader();
                        return;
                    }
                    Preconditions.checkNotNull(accountNumber);
                    // The amount is sent as its Java double text, for example 150.0 becomes
                    // "150.0".
                    paymentViewModel.fetchPaymentDetail(accountNumber, String.valueOf(fragment.paymentAmount));
                }
                return;
            }
        }
    }
}

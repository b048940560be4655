/*
 * Carries one payment through the pay-bill flow: the chosen card, bank or wallet method, the
 * amount and date, payer details, fees, and the account snapshot being paid. Several getters are
 * read-only aliases, so the review can read this payment under other names. getDisplayName turns
 * the method type into a label, either from per-type fields or, when useAllMethodData holds, from
 * allPaymentMethodData. As a Parcelable it carries only six values: allPaymentMethodData,
 * methodData, amount, paymentDate, payerName and payerEmail. writeToParcel and CREATOR must keep
 * those six in the same order, and every other field comes back at its declared default.
 */
package app.billing2;

import android.os.Parcel;
import android.os.Parcelable;

import account.BalanceInfo;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import app.payment.data.PaymentResultEvent;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import amount.AmountInputs;
import billing.BillBalance;
import billing.PaymentInfo;
import billing.ServiceRequest;
import prefs.AppPreferences;
import app.account.Premise;
import resources.ResourceStrings;
import app.util.StringUtils;
import account.AccountSnapshot;
import vh.BankAccount;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PaymentMethodItem implements Parcelable {
    /**
     * When useAllMethodData is set, the label for every known type comes from here; it is the
     * first value written to a parcel.
     */
    public AllPaymentMethodData allPaymentMethodData;

    /**
     * Parceled right after allPaymentMethodData; getDisplayName does not read it.
     */
    public BillSummary methodData;

    /**
     * The sum to pay, exposed through getPaymentAmount and setPaymentAmount, and kept across
     * parceling.
     */
    public double amount;

    /**
     * Selects the getDisplayName branch. "CARD", "PAYPAL", "BANK", "PAYPAL_CREDIT", "VENMO" and
     * "AMAZON_PAY" have labels; any other value, including the default "", gives "". It must not
     * be null, because a switch on a null String throws NullPointerException.
     */
    public String type = "";

    /**
     * Starts at 1, the value getPaymentDateType returns until something assigns it.
     */
    public int selectedIndex = 1;

    public boolean isSelected;

    public BillBalance bankDetails;

    /**
     * For "BANK", its institutionName and accountNumber, joined by a space, form the label.
     */
    public BankPaymentMethod bankAccountInfo;

    /**
     * Feeds the wallet labels through getAccountLabel and, for "CARD", supplies the card number.
     */
    public BankAccount payPalInfo;

    /**
     * When its accountNumber is non-empty, it takes precedence in getContractAccountNumber.
     */
    public PaymentInfo cardInfo;

    /** Where the payment was started from, when the flow says (NewPaymentMethodActivity MODULE_FROM). */
    public Integer moduleFrom;

    /** The payment info of the account paid (cardInfo). */
    public PaymentInfo getPaymentInfo() {
        return cardInfo;
    }

    /** The account paid: the guest payment's account, else the session's selected linked account. */
    public String getContractAccountNumber() {
        if (cardInfo != null && cardInfo.accountNumber != null && !cardInfo.accountNumber.isEmpty()) {
            return cardInfo.accountNumber;
        }
        // Used when cardInfo is null or its accountNumber is null or empty. With no selected
        // account in the session, the result is "".
        return session.AppSession.selectedAccount != null ? session.AppSession.selectedAccount.customerAccountId : "";
    }

    public BalanceInfo cardDetails;

    public AmountInputs planData;

    public ServiceRequest chargeData;

    /**
     * When StringUtils.isTrue reports it, every known type takes its label from
     * allPaymentMethodData.getDisplayText() instead of the type-specific fields.
     */
    public boolean useAllMethodData;

    public PaymentResultEvent usageData;

    public PaymentReceipt addressData;

    /**
     * Backs getBillSummary, setBillSummary, getAccountSnapshot and getAccountSummary, so one
     * assignment changes all four reads. It is not parceled.
     */
    public AccountSnapshot payPalDetails;

    /** The account snapshot (bill summary) the payment is for: payPalDetails. */
    public AccountSnapshot getBillSummary() {
        return payPalDetails;
    }

    public void setBillSummary(AccountSnapshot billSummary) {
        this.payPalDetails = billSummary;
    }

    /** The account paid for, from its snapshot (payPalDetails). */
    public account.AccountSummary getAccountSummary() {
        // Null when no snapshot has been set.
        return payPalDetails != null ? payPalDetails.account : null;
    }

    /** The amount to pay: amount. */
    public double getPaymentAmount() {
        return amount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.amount = paymentAmount;
    }

    public int statusCode;

    /**
     * Set at construction and not parceled, so an item rebuilt from a parcel gets the time it was
     * rebuilt.
     */
    public Date createdDate = new Date();

    public String title = "";

    /**
     * Starts as the construction time, but is null after unparceling when the writer held null.
     */
    public Date paymentDate = new Date();

    public String payerName = "";

    public String payerEmail = "";

    /**
     * getPremises returns this same list object, so changes made through it show here.
     */
    public ArrayList<Premise> paymentList = new ArrayList<>();

    public String maskedNumber = "";

    public String expiryDate = "";

    public String displayNote = "";

    /** The bill being paid, as the payment requests send it. */
    public String billingId = "";

    /** The payment gateway token the payment requests send. */
    public String paymentToken = "";

    public String firstName = "";

    public String lastName = "";

    public String email = "";

    /** The fee quoted for the amount, sent with a card payment. */
    public BillBalance convenienceFee;

    // The pay-bill review (BillReviewFragment) reads this payment as PayBillData, under these names.

    /** The account paid: the customer account id PayBillFragment keeps in title. */
    public String getAccountNumber() {
        return title;
    }

    /** 1 today, 2 the due date, 3 another date (the date step's selectedIndex). */
    public int getPaymentDateType() {
        return selectedIndex;
    }

    public ArrayList<Premise> getPremises() {
        return paymentList;
    }

    public BillBalance getBillBalance() {
        // Returns convenienceFee, the same object getFeeDetail returns, so a caller setting either
        // name sees it in both.
        return convenienceFee;
    }

    public AccountSnapshot getAccountSnapshot() {
        return payPalDetails;
    }

    /** The fee quote (same as convenienceFee). */
    public BillBalance getFeeDetail() {
        return convenienceFee;
    }
    /** The payment status of the paying account (overdue, or not payable), checked before the payment. */
    public paymentmodel.AccountStatusHolder accountStatus;

    /** The fee quoted for the amount, shown on the summary. */
    public PaymentReceipt feeDetails;

    /**
     * Builds the label for this method from type and useAllMethodData. The CARD branch can block
     * the calling thread while translations load.
     */
    public final String getDisplayName() {
        switch (type) {
            case "CARD": {
                if (!StringUtils.isTrue(useAllMethodData)) {
                    String displayName = ResourceStrings.getString(R.string.ML_Payment_CreditCard,
                            "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    // The saved language code, with "EN" as the fallback, is handed to the load
                    // task below.
                    String languageCode = (String) AppPreferences.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    // Loads the translations synchronously when the cache is still empty
                    if (LanguageCache.translations.isEmpty()) {
                        LanguageLoadTask languageTask = new LanguageLoadTask(languageCode, 3);
                        Object result = new ArrayList<>(1);
                        // A single-thread executor runs the task. shutdown right after submit
                        // still lets that task finish while accepting no new ones, and future.get
                        // blocks the caller until the task completes.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        Future future = executor.submit(languageTask);
                        executor.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        List list = (List) result;
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    // The resource text itself is the lookup key. A null or empty translation
                    // leaves the resource text as the caption.
                    String translated = LanguageCache.translations.get(displayName);
                    if (!StringUtils.isNullOrEmpty(translated)) {
                        displayName = translated;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append(displayName);
                    sb.append(" ");
                    // The number is taken from payPalInfo.cardNumber, not from cardInfo. A caption
                    // "Credit Card" and number "****1111" give "Credit Card ****1111".
                    String cardNumber = StringUtils.orEmpty(payPalInfo != null ? payPalInfo.cardNumber : null);
                    sb.append(cardNumber);
                    return sb.toString();
                } else {
                    AllPaymentMethodData allPaymentMethodData2 = allPaymentMethodData;
                    return StringUtils.orEmpty(allPaymentMethodData2 != null ? allPaymentMethodData2.getDisplayText() : null);
                }
            }
            case "PAYPAL":
                if (!StringUtils.isTrue(useAllMethodData)) {
                    StringBuilder sb = new StringBuilder();
                    // A fixed brand prefix comes before the account label: label "user" gives
                    // "PayPal - user".
                    sb.append("PayPal - ");
                    BankAccount payPalInfo = this.payPalInfo;
                    String str = StringUtils.orEmpty(payPalInfo != null ? payPalInfo.getAccountLabel() : null);
                    sb.append(str);
                    return sb.toString();
                } else {
                    AllPaymentMethodData allPaymentMethodData3 = allPaymentMethodData;
                    return StringUtils.orEmpty(allPaymentMethodData3 != null ? allPaymentMethodData3.getDisplayText() : null);
                }
            case "BANK":
                if (!StringUtils.isTrue(useAllMethodData)) {
                    StringBuilder sb = new StringBuilder();
                    BankPaymentMethod bankAccountInfo = this.bankAccountInfo;
                    // With institution "Example Bank" and account number "1234", the label is
                    // "Example Bank 1234".
                    String str =
                            StringUtils.orEmpty(bankAccountInfo != null ? bankAccountInfo.institutionName : null);
                    sb.append(str);
                    sb.append(" ");
                    BankPaymentMethod bankAccountInfo2 = this.bankAccountInfo;
                    String str2 = StringUtils.orEmpty(bankAccountInfo2 != null ? bankAccountInfo2.accountNumber : null);
                    sb.append(str2);
                    return sb.toString();
                } else {
                    AllPaymentMethodData allPaymentMethodData4 = allPaymentMethodData;
                    return StringUtils.orEmpty(allPaymentMethodData4 != null ? allPaymentMethodData4.getDisplayText() : null);
                }
            case "PAYPAL_CREDIT":
                if (!StringUtils.isTrue(useAllMethodData)) {
                    StringBuilder sb = new StringBuilder();
                    // The non-breaking space keeps the two words of the brand from wrapping onto
                    // separate lines.
                    sb.append("PayPal\u00a0Credit - ");
                    BankAccount payPalInfo = this.payPalInfo;
                    String str = StringUtils.orEmpty(payPalInfo != null ? payPalInfo.getAccountLabel() : null);
                    sb.append(str);
                    return sb.toString();
                } else {
                    AllPaymentMethodData allPaymentMethodData5 = allPaymentMethodData;
                    return StringUtils.orEmpty(allPaymentMethodData5 != null ? allPaymentMethodData5.getDisplayText() : null);
                }
            // Same pattern as PAYPAL with its own prefix; AMAZON_PAY below follows it too.
            case "VENMO":
                if (!StringUtils.isTrue(useAllMethodData)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Venmo - ");
                    BankAccount payPalInfo = this.payPalInfo;
                    String str = StringUtils.orEmpty(payPalInfo != null ? payPalInfo.getAccountLabel() : null);
                    sb.append(str);
                    return sb.toString();
                } else {
                    AllPaymentMethodData allPaymentMethodData6 = allPaymentMethodData;
                    return StringUtils.orEmpty(allPaymentMethodData6 != null ? allPaymentMethodData6.getDisplayText() : null);
                }
            case "AMAZON_PAY":
                if (!StringUtils.isTrue(useAllMethodData)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Amazon Pay - ");
                    BankAccount payPalInfo = this.payPalInfo;
                    String str = StringUtils.orEmpty(payPalInfo != null ? payPalInfo.getAccountLabel() : null);
                    sb.append(str);
                    return sb.toString();
                } else {
                    AllPaymentMethodData allPaymentMethodData7 = allPaymentMethodData;
                    return StringUtils.orEmpty(allPaymentMethodData7 != null ? allPaymentMethodData7.getDisplayText() : null);
                }
        }
        // Reached by any type that matches no case, including the default "".
        return "";
    }

    public final void setFirstName(String str) {
        this.firstName = str;
    }

    public final void setLastName(String str) {
        this.lastName = str;
    }

    public final void setEmail(String str) {
        this.email = str;
    }

    public final void setDisplayNote(String str) {
        this.displayNote = str;
    }

    public final void setMaskedNumber(String str) {
        this.maskedNumber = str;
    }

    public final void setExpiryDate(String str) {
        this.expiryDate = str;
    }

    /**
     * Changes which getDisplayName branch runs; the value must not be null when that method is
     * called.
     */
    public final void setType(String type) {
        this.type = type;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // None of the written values are file descriptors, so no content flags are reported.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is the parcel layout. createFromParcel reads the same six values in the same
        // order, so adding a value means changing both methods.
        parcel.writeParcelable(allPaymentMethodData, flags);
        parcel.writeParcelable(methodData, flags);
        parcel.writeDouble(amount);
        Date date = paymentDate;
        // A presence flag comes before the date: 1 followed by epoch milliseconds, or 0 alone.
        // This lets a null date survive the round trip.
        if (date != null) {
            parcel.writeInt(1);
            parcel.writeLong(date.getTime());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(payerName);
        parcel.writeString(payerEmail);
    }

    public static final Parcelable.Creator<PaymentMethodItem> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public PaymentMethodItem createFromParcel(Parcel parcel) {
            // Starts from a new item, so every field not in the parcel keeps its declared default:
            // type "", selectedIndex 1 and createdDate set to now.
            PaymentMethodItem paymentMethodItem = new PaymentMethodItem();
            // Each Parcelable is read with its own class's loader, so the right class is found
            // when it is unmarshalled.
            paymentMethodItem.allPaymentMethodData = (AllPaymentMethodData) parcel.readParcelable(AllPaymentMethodData.class.getClassLoader());
            paymentMethodItem.methodData = (BillSummary) parcel.readParcelable(BillSummary.class.getClassLoader());
            paymentMethodItem.amount = parcel.readDouble();
            // Reads the flag first. A 0 sets paymentDate to null, replacing the construction-time
            // default.
            paymentMethodItem.paymentDate = parcel.readInt() != 0 ? new Date(parcel.readLong()) : null;
            String str = parcel.readString();
            // A null string in the parcel becomes "", keeping payerName and payerEmail non-null
            // after the round trip.
            if (str == null) {
                str = "";
            }
            paymentMethodItem.payerName = str;
            String str2 = parcel.readString();
            paymentMethodItem.payerEmail = str2 != null ? str2 : "";
            return paymentMethodItem;
        }

        @Override // android.os.Parcelable.Creator
        public PaymentMethodItem[] newArray(int size) {
            return new PaymentMethodItem[size];
        }
    };
}

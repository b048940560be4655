package vh;

import android.os.Parcel;
import android.os.Parcelable;

import formatting.CurrencyFormatter;
import json.JsonObject;

/**
 * The account details of a saved payment method as a payment sends them: number, expiry, CVV,
 * holder and profile reference; for a card or wallet, the number or e-mail the payment shows.
 */
public final class BankAccount implements Parcelable {
    public static final Creator CREATOR = new Creator();

    public String accountNumber = "";
    public String expiryDate = "";
    public String ccExp = "";
    public String cvv = "";
    public String customerName = "";
    public String customerRefNum = "";
    public String email = "";
    public String paymentMethodSubType = "";
    public String payyMethod = "";
    /** How the method is listed: its name and the line under it (its expiry). */
    public String name = "";
    public String description = "";
    /** The masked card number the payment's review shows. */
    public String cardNumber = "";

    /** The saved method of a payment profile (GET_ALL_PROFILE). */
    public static BankAccount from(com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData profile) {
        BankAccount account = new BankAccount();
        account.accountNumber = profile.getAccountNumber();
        account.ccExp = profile.getCcExp();
        account.expiryDate = profile.getFormattedExpiry();
        account.cvv = profile.getCvv();
        account.customerName = profile.getCustomerName();
        account.customerRefNum = profile.getCustomerRefNum();
        account.email = profile.getEmail();
        account.paymentMethodSubType = profile.getPaymentMethodSubType();
        account.payyMethod = profile.getPayyMethod();
        account.name = profile.getDisplayText();
        account.description = account.expiryDate;
        account.cardNumber = profile.getCardNumber();
        return account;
    }

    /** The wallet's e-mail, or its masked number when it has none. */
    public String getAccountLabel() {
        return email != null && !email.isEmpty() ? email : cardNumber;
    }

    /** The id the card is offered under: its customer reference number. */
    public String getCardId() {
        return customerRefNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(accountNumber);
        parcel.writeString(expiryDate);
        parcel.writeString(ccExp);
        parcel.writeString(cvv);
        parcel.writeString(customerName);
        parcel.writeString(customerRefNum);
        parcel.writeString(email);
        parcel.writeString(paymentMethodSubType);
        parcel.writeString(payyMethod);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(cardNumber);
    }

    public static final class Creator implements Parcelable.Creator<BankAccount> {
        /** Reads a saved-method entry: a card's number and expiry, or a bank account's number. */
        public BankAccount fromJson(JsonObject json) {
            BankAccount account = new BankAccount();
            String cardNumber = json.optString("CardNumber", "");
            account.accountNumber = !cardNumber.isEmpty() ? cardNumber : json.optString("BankAccount", json.optString("ccAccountNumber", ""));
            account.cardNumber = cardNumber;
            account.ccExp = json.optString("ccExp", json.optString("CardExpDate", ""));
            account.expiryDate = account.ccExp;
            account.customerName = json.optString("NameOnCard", json.optString("AccountHolderName", json.optString("customerName", "")));
            account.customerRefNum = json.optString("customerRefNum", json.optString("CreditCardId", json.optString("BankAccountID", "")));
            account.email = json.optString("email", "");
            account.paymentMethodSubType = json.optString("paymentMethodSubType", "");
            account.payyMethod = cardNumber.isEmpty() && json.has("BankAccount") ? "BANK" : CurrencyFormatter.toPaymentMethod(json.optString("paymentType", json.optString("PaymentTypeId", "")));
            return account;
        }

        @Override
        public BankAccount createFromParcel(Parcel parcel) {
            BankAccount account = new BankAccount();
            account.accountNumber = parcel.readString();
            account.expiryDate = parcel.readString();
            account.ccExp = parcel.readString();
            account.cvv = parcel.readString();
            account.customerName = parcel.readString();
            account.customerRefNum = parcel.readString();
            account.email = parcel.readString();
            account.paymentMethodSubType = parcel.readString();
            account.payyMethod = parcel.readString();
            account.name = parcel.readString();
            account.description = parcel.readString();
            account.cardNumber = parcel.readString();
            return account;
        }

        @Override
        public BankAccount[] newArray(int size) {
            return new BankAccount[size];
        }
    }
}

/*
 * Holds one saved payment method (card, bank account or wallet) in plain fields, and derives its
 * display text, masked number, card type name, default flag and expiry state from them. parseList
 * in the nested creator builds instances from a JSON array. It first copies the raw keys into
 * fields, then derives payyMethod, CardNumber, CardType, PaytypeId and CreditCardId from them, so
 * the derived setters must run after the raw ones. In parcel form the whole object is one Gson
 * JSON string, written by writeToParcel and read back by createFromParcel. Several fields can be
 * reached through two setter or getter names.
 */
package com.pelnelio.scm.module.payment_method.model;

import android.os.Parcel;
import android.os.Parcelable;

import text.StringComparison;

import json.JsonArray;

import json.JsonObject;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import formatting.CurrencyFormatter;

import utils.DateFormatter;
import app.util.StringUtils;

import payment.PaymentAddressData;
import payment.PaymentProfileData;
import vh.BankAccount;

public final class AllPaymentMethodData implements Parcelable {
    private boolean isDeleted;
    private boolean isSaveAfterPayment;
    private boolean rememberMe;
    /**
     * Raw item that parseList stores; Gson also writes it into the parcel string, so its type must
     * be one Gson can serialize and rebuild.
     */
    private JsonObject jsonObject = new JsonObject();
    private String ExpYear = "";
    private String ExpMonth = "";
    private String IsVerified = "";
    private String Makeprimary = "";
    private String PaytypeId = "";
    private String CardType = "";
    private String CardNumber = "";
    private String NameOnCard = "";
    private String UserProfileId = "";
    /**
     * Defaults to "CARD", so an instance that was never filled in is displayed and masked as a
     * card; getDisplayText switches on it, so it must not be null.
     */
    private String payyMethod = "CARD";
    private String displaylabel = "";
    private String BankAccountID = "";
    private String BankName = "";
    private String BankAccount = "";
    private String BankRoutingNumber = "";
    private String AccountHolderName = "";
    /**
     * Stays 0 unless setCardZipCode is called; parseList never sets it.
     */
    private int cardZipCode;
    private String defaultPayType = "";
    private String CreditCardId = "";
    /**
     * Expiry as "MM/yy", which isExpired reads; setCardExpDate and setCardExpiryDate both write
     * it. It is separate from ccExp, which holds the "yyyyMM" value parseList copies.
     */
    private String CardExpDate = "";
    /**
     * Compared by isDefaultPayment against CreditCardId and BankAccountID.
     */
    private String DefaultPayid = "";
    private String CardExpiryMonth = "";
    private String CardExpiryYear = "";
    private boolean isDefaultLocal = false;
    private String AchType = "";
    private String achTypeDesc = "";
    private String address = "";
    private String city = "";
    private String zipCode = "";
    private PaymentAddressData paymentAddressData = null;
    private String paymentToken = "";
    private String cardExpiryInApiFormat = "";
    private PaymentProfileData nisourcePaymentProfileData = null;
    private String paymentProfileId = "";
    private String serviceAccountNumber = "";
    private String customerRefNum = "";
    private String paymentType = "";
    /**
     * Defaults to "0" so getCardTypeName can parse it and falls to its default branch, returning
     * "".
     */
    private String paymentMethodSubType = "0";
    private String ccAccountNumber = "";
    private String customerName = "";
    private String ccExp = "";
    private String firstName = "";
    private String lastName = "";
    private String state = "";
    private String zip = "";
    private String country = "";
    private String email = "";
    private String rawRequest = "";
    private String rawResponse = "";
    private String profileStatus = "";
    private String createdDate = "";
    private String channelType = "";
    private String accounType = "";
    private String accountUtilityID = "";
    private String vendorID = "";
    private String userId = "";
    private String notificationRetryCount = "";
    private String emailStatus = "";
    private String accountNumber = "";
    private String cvv = "";
    private String eftKey = "";
    private String bankAccountNumber = "";
    /**
     * Android finds the creator through this static field; Gson skips static fields, so it never
     * enters the parcel JSON.
     */
    public static final AllPaymentMethodDataCreator CREATOR = new AllPaymentMethodDataCreator();

    public static final class AllPaymentMethodDataCreator implements Parcelable.Creator<AllPaymentMethodData> {
        public AllPaymentMethodDataCreator() {
        }

        @Override // android.os.Parcelable.Creator
        public AllPaymentMethodData createFromParcel(Parcel parcel) {
            // Gson returns null for null input, so "{}" is used instead; with the implicit no-arg
            // constructor this gives an instance whose fields keep their declared defaults.
            String readString = parcel.readString();
            if (readString == null) {
                readString = "{}";
            }
            // Must mirror writeToParcel, which writes exactly one string holding the whole object.
            Object parsed = new Gson().fromJson(readString, AllPaymentMethodData.class);
            return (AllPaymentMethodData) parsed;
        }

        @Override // android.os.Parcelable.Creator
        public AllPaymentMethodData[] newArray(int size) {
            return new AllPaymentMethodData[size];
        }

        /** Masks a bank account or card number, leaving only its last four characters visible. */
        public final String getMaskedAccount(AllPaymentMethodData allPaymentMethodData) {
            String masked;
            // Only "BANK" and "CARD" are masked; any other payyMethod, such as a wallet, gives
            // "NA". A value shorter than four characters is kept whole: bank account "123456789"
            // gives "********6789", while card number "12" gives "**** **** **** 12".
            String payyMethod = allPaymentMethodData.getPayyMethod();
            if ("BANK".equals(payyMethod)) {
                String lastDigits;
                if (allPaymentMethodData.getBankAccount().length() >= 4) {
                    lastDigits = allPaymentMethodData.getBankAccount().substring(allPaymentMethodData.getBankAccount().length() - 4);
                } else {
                    lastDigits = allPaymentMethodData.getBankAccount();
                }
                masked = "********" + lastDigits;
            } else if ("CARD".equals(payyMethod)) {
                String lastDigits;
                if (allPaymentMethodData.getCardNumber().length() >= 4) {
                    lastDigits = allPaymentMethodData.getCardNumber().substring(allPaymentMethodData.getCardNumber().length() - 4);
                } else {
                    lastDigits = allPaymentMethodData.getCardNumber();
                }
                masked = "**** **** **** " + lastDigits;
            } else {
                masked = "NA";
            }
            return masked;
        }

        /**
         * For a bank, the bank name and a space come first: BankName "First" with account
         * "123456789" gives "First ********6789". A card gives only the masked number, and
         * anything else gives "NA".
         */
        public final String describeAccount(AllPaymentMethodData allPaymentMethodData) {
            String payyMethod = allPaymentMethodData.getPayyMethod();
            return "BANK".equals(payyMethod) ? allPaymentMethodData.getBankName() + " " + getMaskedAccount(allPaymentMethodData) : "CARD".equals(payyMethod) ? getMaskedAccount(allPaymentMethodData) : "NA";
        }

        public final ArrayList<AllPaymentMethodData> parseList(JsonArray jsonArray) {
            // Sized to the input, but entries skipped below can leave the list shorter than the
            // array.
            ArrayList<AllPaymentMethodData> arrayList = new ArrayList<>(jsonArray.length());
            int length = jsonArray.length();
            for (int index = 0; index < length; index++) {
                // When optJsonObject returns null for an entry, that entry is dropped rather than
                // turned into an empty method.
                JsonObject itemJson = jsonArray.optJsonObject(index);
                if (itemJson != null) {
                    AllPaymentMethodData allPaymentMethodData = new AllPaymentMethodData();
                    allPaymentMethodData.setJsonObject(itemJson);
                    allPaymentMethodData.setPaymentProfileId(itemJson.optString("paymentProfileId", ""));
                    allPaymentMethodData.setServiceAccountNumber(itemJson.optString("serviceAccountNumber", ""));
                    allPaymentMethodData.setCustomerRefNum(itemJson.optString("customerRefNum", ""));
                    allPaymentMethodData.setPaymentType(itemJson.optString("paymentType", ""));
                    // A missing key stores "0" here, the same as the field default, so
                    // getCardTypeName can parse it.
                    allPaymentMethodData.setPaymentMethodSubType(itemJson.optString("paymentMethodSubType", "0"));
                    allPaymentMethodData.setCcAccountNumber(itemJson.optString("ccAccountNumber", ""));
                    allPaymentMethodData.setCustomerName(itemJson.optString("customerName", ""));
                    allPaymentMethodData.setCcExp(itemJson.optString("ccExp", ""));
                    allPaymentMethodData.setFirstName(itemJson.optString("firstName", ""));
                    allPaymentMethodData.setLastName(itemJson.optString("lastName", ""));
                    allPaymentMethodData.setState(itemJson.optString("state", ""));
                    allPaymentMethodData.setZip(itemJson.optString("zip", ""));
                    allPaymentMethodData.setCountry(itemJson.optString("country", ""));
                    allPaymentMethodData.setEmail(itemJson.optString("email", ""));
                    allPaymentMethodData.setRawRequest(itemJson.optString("rawRequest", ""));
                    allPaymentMethodData.setRawResponse(itemJson.optString("rawResponse", ""));
                    allPaymentMethodData.setProfileStatus(itemJson.optString("profileStatus", ""));
                    allPaymentMethodData.setCreatedDate(itemJson.optString("createdDate", ""));
                    allPaymentMethodData.setDeleted(itemJson.optBoolean("isDeleted", false));
                    allPaymentMethodData.setChannelType(itemJson.optString("channelType", ""));
                    allPaymentMethodData.setAccounType(itemJson.optString("accounType", ""));
                    allPaymentMethodData.setAccountUtilityID(itemJson.optString("accountUtilityID", ""));
                    allPaymentMethodData.setVendorID(itemJson.optString("vendorID", ""));
                    allPaymentMethodData.setUserId(itemJson.optString("userId", ""));
                    allPaymentMethodData.setNotificationRetryCount(itemJson.optString("notificationRetryCount", ""));
                    allPaymentMethodData.setEmailStatus(itemJson.optString("emailStatus", ""));
                    allPaymentMethodData.setAccountNumber(itemJson.optString("accountNumber", ""));
                    // Derived from paymentType, so it must run after setPaymentType;
                    // getDisplayText and getMaskedAccount branch on the result.
                    allPaymentMethodData.setPayyMethod(CurrencyFormatter.toPaymentMethod(allPaymentMethodData.getPaymentType()));
                    // The card's display (getDisplayText, getMaskedAccount) reads CardNumber and CardType.
                    allPaymentMethodData.setCardNumber(allPaymentMethodData.getCcAccountNumber());
                    // Reads paymentMethodSubType set above, so "4" gives "VISA". A non-numeric
                    // subtype makes Integer.parseInt throw NumberFormatException, which aborts the
                    // whole parse.
                    allPaymentMethodData.setCardType(allPaymentMethodData.getCardTypeName());
                    // Setting the default (UPDATE_DEFAULT_CARD_TAG) reads the pay type and the card's id.
                    allPaymentMethodData.setPaytypeId(allPaymentMethodData.getPaymentType());
                    allPaymentMethodData.setCreditCardId(allPaymentMethodData.getCustomerRefNum());
                    // The same item is also read as a nested profile, later returned by both
                    // getNisourcePaymentProfileData and getPaymentProfileData.
                    allPaymentMethodData.setNisourcePaymentProfileData(PaymentProfileData.CREATOR.fromJson(itemJson));
                    arrayList.add(allPaymentMethodData);
                }
            }
            return arrayList;
        }
    }

    public final void setCardExpiryInApiFormat(String cardExpiryInApiFormat) {
        this.cardExpiryInApiFormat = cardExpiryInApiFormat;
    }

    public final void setCardExpiryMonth(String cardExpiryMonth) {
        this.CardExpiryMonth = cardExpiryMonth;
    }

    public final String getCardNumber() {
        return this.CardNumber;
    }

    public final void setCardExpiryYear(String cardExpiryYear) {
        this.CardExpiryYear = cardExpiryYear;
    }

    public final void setCardNumber(String cardNumber) {
        this.CardNumber = cardNumber;
    }

    public final void setCardType(String cardType) {
        this.CardType = cardType;
    }

    public final String getCardType() {
        return this.CardType;
    }

    public final void setCardZipCode(int zipCode) {
        this.cardZipCode = zipCode;
    }

    public final void setCcAccountNumber(String ccAccountNumber) {
        this.ccAccountNumber = ccAccountNumber;
    }

    /** Maps the numeric payment method sub type to its card or account type name. */
    public final String getCardTypeName() {
        // A value that is empty or non-numeric makes parseInt throw NumberFormatException. Codes
        // 1–4 and 7–9 map to card brands, 5 and 6 to bank account kinds, and any other number to
        // "".
        switch (Integer.parseInt(this.paymentMethodSubType)) {
            case 1:
                return "AMERICAN EXPRESS";
            case 2:
                return "DISCOVER";
            case 3:
                return "MASTERCARD";
            case 4:
                return "VISA";
            case 5:
                return "CHECKING";
            case 6:
                return "SAVING";
            case 7:
                return "JCB";
            case 8:
                return "MASTERCARD_DEBIT";
            case 9:
                return "VISA_DEBIT";
            default:
                return "";
        }
    }

    public final void setCcExp(String ccExp) {
        this.ccExp = ccExp;
    }

    public final int getCardZipCode() {
        return this.cardZipCode;
    }

    public final void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public final String getCcAccountNumber() {
        return this.ccAccountNumber;
    }

    public final void setCreditCardId(String creditCardId) {
        this.CreditCardId = creditCardId;
    }

    public final String getCcExp() {
        return this.ccExp;
    }

    public final void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public final String getCreditCardId() {
        return this.CreditCardId;
    }

    public final void setCustomerRefNum(String customerRefNum) {
        this.customerRefNum = customerRefNum;
    }

    public final String getCustomerName() {
        return this.customerName;
    }

    public final void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public final String getCustomerRefNum() {
        return this.customerRefNum;
    }

    public final void setDefaultLocal(boolean defaultLocal) {
        this.isDefaultLocal = defaultLocal;
    }

    public final String getCvv() {
        return this.cvv;
    }

    public final void setDefaultPayType(String defaultPayType) {
        this.defaultPayType = defaultPayType;
    }

    public final String getDefaultPayid() {
        return this.DefaultPayid;
    }

    public final void setDefaultPayid(String defaultPayId) {
        this.DefaultPayid = defaultPayId;
    }

    public final String getDisplaylabel() {
        return this.displaylabel;
    }

    public final void setDeleted(boolean deleted) {
        this.isDeleted = deleted;
    }

    public final String getEftKey() {
        return this.eftKey;
    }

    public final void setDisplaylabel(String displayLabel) {
        this.displaylabel = displayLabel;
    }

    public final String getExpMonth() {
        return this.ExpMonth;
    }

    public final void setEftKey(String eftKey) {
        this.eftKey = eftKey;
    }

    public final String getExpYear() {
        return this.ExpYear;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    /** Converts the card expiry from "yyyyMM" to "MM/yy". */
    public final String getFormattedExpiry() {
        // Reads ccExp, not CardExpDate; the result for a value that doesn't fit "yyyyMM" depends
        // on DateFormatter.convertFormat.
        return DateFormatter.INSTANCE.convertFormat(this.ccExp, "yyyyMM", "MM/yy");
    }

    public final void setEmailStatus(String emailStatus) {
        this.emailStatus = emailStatus;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final void setIsVerified(String isVerified) {
        this.IsVerified = isVerified;
    }

    public final String getNameOnCard() {
        return this.NameOnCard;
    }

    public final void setJsonObject(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public final String getAccountHolderName() {
        return this.AccountHolderName;
    }

    public final PaymentProfileData getNisourcePaymentProfileData() {
        return this.nisourcePaymentProfileData;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final String getAchType() {
        return this.AchType;
    }

    public final String getDisplayText() {
        // Shared by the four wallet cases, which append " - " and the email only when it has text.
        boolean hasEmail = StringUtils.hasText(this.email);
        String text = "";
        // A payyMethod not listed below returns ""; a null payyMethod makes the string switch
        // throw NullPointerException.
        switch (this.payyMethod) {
            case "PAYPAL":
                if (hasEmail) {
                    text = " - " + this.email;
                }
                text = "PayPal" + text;
                break;
            case "BANK":
                // Two lines: "bank name - account type", then the masked account; name and type
                // pass through StringUtils.toDisplayValue first.
                text = String.format("%s - %s\n%s", StringUtils.toDisplayValue(this.BankName), StringUtils.toDisplayValue(this.achTypeDesc), CREATOR.getMaskedAccount(this));
                break;
            case "CARD":
                // CardType comes from getCardTypeName in parseList, so an unmapped subtype leaves
                // the text after the dash empty.
                text = String.format("%s - %s\n%s", "Credit/Debit Card", this.CardType, CREATOR.getMaskedAccount(this));
                break;
            case "VENMO":
                if (hasEmail) {
                    text = " - " + this.email;
                }
                text = "Venmo" + text;
                break;
            case "AMAZON_PAY":
                if (hasEmail) {
                    text = " - " + this.email;
                }
                text = "Amazon Pay" + text;
                break;
            case "PAYPAL_CREDIT":
                if (hasEmail) {
                    text = " - " + this.email;
                }
                // The non-breaking space keeps "PayPal Credit" together when the text wraps.
                text = "PayPal\u00a0Credit" + text;
                break;
            default:
                break;
        }
        return text;
    }

    public final void setMakeprimary(String makePrimary) {
        this.Makeprimary = makePrimary;
    }

    public final String getPaymentMethodSubType() {
        return this.paymentMethodSubType;
    }

    public final void setNameOnCard(String nameOnCard) {
        this.NameOnCard = nameOnCard;
    }

    public final String getAchTypeDesc() {
        return this.achTypeDesc;
    }

    public final String getPaymentToken() {
        return this.paymentToken;
    }

    public final void setNisourcePaymentProfileData(PaymentProfileData paymentProfileData) {
        this.nisourcePaymentProfileData = paymentProfileData;
    }

    public final String getBankAccount() {
        return this.BankAccount;
    }

    public final String getPaymentType() {
        return this.paymentType;
    }

    public final void setNotificationRetryCount(String notificationRetryCount) {
        this.notificationRetryCount = notificationRetryCount;
    }

    public final String getPaytypeId() {
        return this.PaytypeId;
    }

    public final void setPaymentMethodSubType(String paymentMethodSubType) {
        this.paymentMethodSubType = paymentMethodSubType;
    }

    public final String getBankAccountID() {
        return this.BankAccountID;
    }

    public final String getPayyMethod() {
        return this.payyMethod;
    }

    public final String getPaymentProfileId() {
        return this.paymentProfileId;
    }

    public final void setPaymentProfileId(String paymentProfileId) {
        this.paymentProfileId = paymentProfileId;
    }

    public final boolean getRememberMe() {
        return this.rememberMe;
    }

    public final void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public final String getUserProfileId() {
        return this.UserProfileId;
    }

    public final void setPaytypeId(String payTypeId) {
        this.PaytypeId = payTypeId;
    }

    public final boolean hasBankAccount() {
        // Checks BankAccount only, not bankAccountNumber or accountNumber.
        return StringUtils.hasText(this.BankAccount);
    }

    public final void setPayyMethod(String payyMethod) {
        this.payyMethod = payyMethod;
    }

    public final String getBankName() {
        return this.BankName;
    }

    /** True when the default payment id matches this card's or bank account's id. */
    public final boolean isDefaultPayment() {
        // The hasText guard matters because CreditCardId and BankAccountID default to "": without
        // it, an empty DefaultPayid would match an empty id. A match on either id is enough.
        return StringUtils.hasText(this.DefaultPayid)
                && (StringComparison.equals(this.CreditCardId, this.DefaultPayid, true) || StringComparison.equals(this.BankAccountID, this.DefaultPayid, true));
    }

    public final void setProfileStatus(String profileStatus) {
        this.profileStatus = profileStatus;
    }

    public final boolean isDefaultLocal() {
        return this.isDefaultLocal;
    }

    public final void setRawRequest(String rawRequest) {
        this.rawRequest = rawRequest;
    }

    /** Checks whether the "MM/yy" card expiry date lies before the current month; unparsable dates count as not expired. */
    public final boolean isExpired() {
        // CardExpDate defaults to "", which fails to parse, so an unset expiry returns false.
        String expiryDate = this.CardExpDate;
        Calendar expiry = Calendar.getInstance();
        boolean expired = false;
        try {
            // SimpleDateFormat resolves the two-digit year into a window around the current date
            // (80 years back, 20 ahead).
            Date date = new SimpleDateFormat("MM/yy", Locale.getDefault()).parse(expiryDate);
            // A null parse result falls back to the current moment, which is then judged not
            // expired.
            expiry.setTime(date == null ? new Date() : date);
        } catch (Exception e) {
            return expired;
        }
        // Calendar.MONTH is zero-based here and in the comparison below, so the two are
        // consistent.
        int month = expiry.get(Calendar.MONTH);
        int year = expiry.get(Calendar.YEAR);
        Calendar now = Calendar.getInstance();
        // Expired only for an earlier year, or the same year with an earlier month; a card
        // expiring in the current month still counts as valid.
        if (year < now.get(Calendar.YEAR) || year == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH)) {
            expired = true;
        }
        return expired;
    }

    public final void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    public final String getBankRoutingNumber() {
        return this.BankRoutingNumber;
    }

    public final boolean isSaveAfterPayment() {
        return this.isSaveAfterPayment;
    }

    /**
     * Returns the same field as isSaveAfterPayment.
     */
    public final boolean getSaveAfterPayment() {
        return this.isSaveAfterPayment;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getZipCode() {
        return this.zipCode;
    }

    /** The card as a new card is saved: its holder, expiry and type. */
    public final String getCardHolderName() {
        return this.NameOnCard;
    }

    public final String getExpiryDate() {
        return this.CardExpDate;
    }

    /**
     * Same field as getPaytypeId and getPaymentTypeId; parseList fills it from paymentType.
     */
    public final String getCardTypeId() {
        return this.PaytypeId;
    }

    public final void setSaveAfterPayment(boolean saveAfterPayment) {
        this.isSaveAfterPayment = saveAfterPayment;
    }

    public final void setAccounType(String accounType) {
        this.accounType = accounType;
    }

    public final void setServiceAccountNumber(String serviceAccountNumber) {
        this.serviceAccountNumber = serviceAccountNumber;
    }

    public final void setAccountHolderName(String accountHolderName) {
        this.AccountHolderName = accountHolderName;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setAccountUtilityID(String accountUtilityId) {
        this.accountUtilityID = accountUtilityId;
    }

    public final void setUserProfileId(String userProfileId) {
        this.UserProfileId = userProfileId;
    }

    public final String getCardExpDate() {
        return this.CardExpDate;
    }

    public final void setAchType(String achType) {
        this.AchType = achType;
    }

    public final void setVendorID(String vendorId) {
        this.vendorID = vendorId;
    }

    public final void setAchTypeDesc(String achTypeDesc) {
        this.achTypeDesc = achTypeDesc;
    }

    public final void setZip(String zip) {
        this.zip = zip;
    }

    public final void setBankAccount(String bankAccount) {
        this.BankAccount = bankAccount;
    }

    public final void setBankAccountID(String bankAccountId) {
        this.BankAccountID = bankAccountId;
    }

    public final void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes every non-static field as one JSON string. createFromParcel reads exactly one
        // string, so any extra write needs a matching read there.
        parcel.writeString(new Gson().toJson(this));
    }

    public final void setBankName(String bankName) {
        this.BankName = bankName;
    }

    public final void setBankRoutingNumber(String bankRoutingNumber) {
        this.BankRoutingNumber = bankRoutingNumber;
    }

    public final String getCardExpiryInApiFormat() {
        return this.cardExpiryInApiFormat;
    }

    public final void setCardExpDate(String cardExpDate) {
        this.CardExpDate = cardExpDate;
    }

    /** How the method pays: "CARD" or "BANK". */
    private String paymentMode = "";
    /** The saved-method entry as a payment sends it (number, expiry, holder, reference). */
    private BankAccount bankAccountDetails = null;

    public final void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public final void setCardExpiryDate(String cardExpiryDate) {
        // Writes the same field as setCardExpDate.
        this.CardExpDate = cardExpiryDate;
    }

    public final void setExpiryMonth(String expiryMonth) {
        this.ExpMonth = expiryMonth;
    }

    public final void setExpiryYear(String expiryYear) {
        this.ExpYear = expiryYear;
    }

    public final void setMakePrimary(String makePrimary) {
        this.Makeprimary = makePrimary;
    }

    public final void setDefaultPaymentType(String defaultPaymentType) {
        this.defaultPayType = defaultPaymentType;
    }

    public final void setPaymentTypeId(String paymentTypeId) {
        this.PaytypeId = paymentTypeId;
    }

    /**
     * Reads the same field as getPaytypeId and getCardTypeId.
     */
    public final String getPaymentTypeId() {
        return this.PaytypeId;
    }

    public final void setDefaultPayId(String defaultPayId) {
        this.DefaultPayid = defaultPayId;
    }

    /** The description shown for the method in a list. */
    public final void setAccountDescription(String accountDescription) {
        this.displaylabel = accountDescription;
    }

    public final void setBankAccountId(String bankAccountId) {
        // Same field as setBankAccountID.
        this.BankAccountID = bankAccountId;
    }

    public final String getBankAccountId() {
        return this.BankAccountID;
    }

    /** The bank account's reference, sent where a card sends its customer ref number. */
    public final String getBankRefNum() {
        return this.BankAccountID;
    }

    public final void setBankAccount(BankAccount bankAccount) {
        // The overload is picked by argument type: this one writes bankAccountDetails, while
        // setBankAccount(String) writes the BankAccount number.
        this.bankAccountDetails = bankAccount;
    }

    public final BankAccount getBankAccountDetails() {
        return this.bankAccountDetails;
    }

    public final String getAccountNumber() {
        // Falls back to BankAccount when accountNumber, which parseList fills from the
        // "accountNumber" key, is empty.
        return StringUtils.isNotEmpty(this.accountNumber) ? this.accountNumber : this.BankAccount;
    }

    public final String getRoutingNumber() {
        return this.BankRoutingNumber;
    }

    /** The bank account type, e.g. "checking". */
    public final String getAccountType() {
        return this.achTypeDesc;
    }

    /** The method type: "CARD", "BANK", "PAYPAL", ... */
    public final String getPaymentMethodType() {
        return this.payyMethod;
    }

    public final PaymentProfileData getPaymentProfileData() {
        return this.nisourcePaymentProfileData;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}

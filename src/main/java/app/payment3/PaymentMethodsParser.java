/*
 * Converts a payment-methods response into a flat list of AllPaymentMethodData for the
 * GET_PAYMENT_METHOD_TAG route. The body holds three arrays: "PaymentDetails" supplies the default
 * payment id, "AddressDetails" supplies card entries, and "Card_BankDetails" supplies bank
 * entries. Cards are appended first, then banks, and each is stamped with the default id when one
 * was found. The list is returned as a success. Nothing here is wrapped in a try, so a body that
 * fails to parse throws to the caller.
 */
package app.payment3;

import result.ApiResult;

import kotlin.text.StringsKt;

import json.JsonArray;

import json.JsonObject;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.util.ArrayList;
import java.util.Objects;

import app.util.StringUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import vh.BankAccount;

public final class PaymentMethodsParser extends FunctionReferenceImpl implements Function1 {
    public PaymentMethodsParser(Object obj) {
        super(1, obj, PaymentApiResponseParser.class, "parsePaymenteData", "parsePaymenteData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        // A null or wrong-typed receiver throws here before any parsing.
        Objects.requireNonNull((PaymentApiResponseParser) this.receiver);
        new JsonObject(p0);
        ArrayList arrayList = new ArrayList();
        JsonObject jsonObject = new JsonObject(p0);
        // Each array lookup can come back null when its key is missing, and every later use is
        // guarded for that.
        JsonArray addressDetails = jsonObject.optJsonArray("AddressDetails");
        JsonArray cardBankDetails = jsonObject.optJsonArray("Card_BankDetails");
        JsonArray paymentDetails = jsonObject.optJsonArray("PaymentDetails");
        // A null PaymentDetails counts as zero entries, so the loop below does not run and the
        // default id stays "".
        int paymentDetailsCount = paymentDetails != null ? paymentDetails.length() : 0;
        int i = 0;
        String str = "";
        // The default payment id is taken from the first PaymentDetails entry.
        while (i < paymentDetailsCount) {
            i++;
            // Every pass reads index 0, so with three entries the first entry is checked three
            // times. The result is that entry's DefaultPayId when non-empty, otherwise "".
            if (paymentDetails.length() > 0 && StringUtils.isNotEmpty(paymentDetails.optJsonObject(0).optString("DefaultPayId", ""))) {
                str = paymentDetails.optJsonObject(0).optString("DefaultPayId", "");
                Preconditions.checkNotNullExpressionValue(str, "PaymentDetails.optJSONOb…optString(\"DefaultPayId\")");
            }
        }
        if (addressDetails != null && addressDetails.length() > 0) {
            int cardCount = addressDetails.length();
            int i2 = 0;
            // Each AddressDetails element becomes exactly one list entry, whether or not it holds
            // card fields.
            while (i2 < cardCount) {
                int i3 = i2 + 1;
                AllPaymentMethodData.AllPaymentMethodDataCreator allPaymentMethodDataCreator = AllPaymentMethodData.CREATOR;
                JsonObject jsonObject2 = addressDetails.getJsonObject(i2);
                Objects.requireNonNull(allPaymentMethodDataCreator);
                Preconditions.checkNotNullParameter(str, "defaultid");
                AllPaymentMethodData allPaymentMethodData = new AllPaymentMethodData();
                // A non-empty CardNumber marks the entry as a card; without one, paymentMode is
                // left unset here.
                if (StringUtils.isNotEmpty(jsonObject2.optString("CardNumber", ""))) {
                    allPaymentMethodData.setPaymentMode("CARD");
                    String cardNumber = jsonObject2.optString("CardNumber", "");
                    Preconditions.checkNotNullExpressionValue(cardNumber, "jsonObject.optString(\"CardNumber\")");
                    allPaymentMethodData.setCardNumber(cardNumber);
                }
                // The month/year pair is used only when the year text is non-empty and the month
                // reads as a non-zero int. Otherwise "CardExpDate" is tried.
                if (StringUtils.isNotEmpty(jsonObject2.optString("ExpiryYear", "")) && jsonObject2.optInt("ExpiryMonth", 0) != 0) {
                    int expiryMonth = jsonObject2.optInt("ExpiryMonth", 0);
                    // Months above 10 keep their text as is. For example, month 11 gives "11/"
                    // followed by the ExpiryYear text.
                    if (expiryMonth > 10) {
                        allPaymentMethodData.setCardExpiryDate(jsonObject2.optString("ExpiryMonth", "") + '/' + jsonObject2.optString("ExpiryYear", ""));
                    } else if (StringsKt.trim(String.valueOf(expiryMonth)).toString().length() > 1) {
                        allPaymentMethodData.setCardExpiryDate(jsonObject2.optString("ExpiryMonth", "") + '/' + jsonObject2.optString("ExpiryYear", ""));
                    } else {
                        // Single-digit months get a leading zero. For example, month 7 gives "07/"
                        // followed by the ExpiryYear text.
                        allPaymentMethodData.setCardExpiryDate("0" + jsonObject2.optString("ExpiryMonth", "") + '/' + jsonObject2.optString("ExpiryYear", ""));
                    }
                } else if (StringUtils.isNotEmpty(jsonObject2.optString("CardExpDate", ""))) {
                    String cardExpDate = jsonObject2.optString("CardExpDate", "");
                    Preconditions.checkNotNullExpressionValue(cardExpDate, "jsonObject.optString(\"CardExpDate\")");
                    allPaymentMethodData.setCardExpiryDate(cardExpDate);
                }
                // The raw month and year texts are also stored separately, independent of how the
                // combined date was built.
                if (StringUtils.isNotEmpty(jsonObject2.optString("ExpiryMonth", ""))) {
                    String month = jsonObject2.optString("ExpiryMonth", "");
                    Preconditions.checkNotNullExpressionValue(month, "jsonObject.optString(\"ExpiryMonth\")");
                    allPaymentMethodData.setExpiryMonth(month);
                }
                if (StringUtils.isNotEmpty(jsonObject2.optString("ExpiryYear", ""))) {
                    String year = jsonObject2.optString("ExpiryYear", "");
                    Preconditions.checkNotNullExpressionValue(year, "jsonObject.optString(\"ExpiryYear\")");
                    allPaymentMethodData.setExpiryYear(year);
                }
                if (StringUtils.isNotEmpty(jsonObject2.optString("CreditCardId", ""))) {
                    String creditCardId = jsonObject2.optString("CreditCardId", "");
                    Preconditions.checkNotNullExpressionValue(creditCardId, "jsonObject.optString(\"CreditCardId\")");
                    allPaymentMethodData.setCreditCardId(creditCardId);
                }
                if (StringUtils.isNotEmpty(jsonObject2.optString("IsVerified", ""))) {
                    String isVerified = jsonObject2.optString("IsVerified", "");
                    Preconditions.checkNotNullExpressionValue(isVerified, "jsonObject.optString(\"IsVerified\")");
                    allPaymentMethodData.setIsVerified(isVerified);
                }
                if (StringUtils.isNotEmpty(jsonObject2.optString("Makeprimary", ""))) {
                    String makePrimary = jsonObject2.optString("Makeprimary", "");
                    Preconditions.checkNotNullExpressionValue(makePrimary, "jsonObject.optString(\"Makeprimary\")");
                    allPaymentMethodData.setMakePrimary(makePrimary);
                }
                // "Makeprimary" is compared to "True" ignoring case, so "true" or "TRUE" makes
                // CARD the entry's default payment type.
                if (jsonObject2.values.containsKey("Makeprimary") && StringsKt.equals(jsonObject2.optString("Makeprimary", ""), "True", true)) {
                    allPaymentMethodData.setDefaultPaymentType("CARD");
                }
                if (StringUtils.isNotEmpty(jsonObject2.optString("PaymentTypeId", ""))) {
                    String paymentTypeId = jsonObject2.optString("PaymentTypeId", "");
                    Preconditions.checkNotNullExpressionValue(paymentTypeId, "jsonObject.optString(\"PaymentTypeId\")");
                    allPaymentMethodData.setPaymentTypeId(paymentTypeId);
                }
                if (StringUtils.isNotEmpty(jsonObject2.optString("UserProfileId", ""))) {
                    String userProfileId = jsonObject2.optString("UserProfileId", "");
                    Preconditions.checkNotNullExpressionValue(userProfileId, "jsonObject.optString(\"UserProfileId\")");
                    allPaymentMethodData.setUserProfileId(userProfileId);
                }
                if (StringUtils.isNotEmpty(jsonObject2.optString("NameOnCard", ""))) {
                    String nameOnCard = jsonObject2.optString("NameOnCard", "");
                    Preconditions.checkNotNullExpressionValue(nameOnCard, "jsonObject.optString(\"NameOnCard\")");
                    allPaymentMethodData.setNameOnCard(nameOnCard);
                }
                // AchType is always set, even when the key is missing.
                allPaymentMethodData.setAchType(StringUtils.orEmpty(jsonObject2.optString("AchType", "")));
                // describeAccount receives the filled entry, so it must run after the setters
                // above. It is called only for entries that have a card number.
                if (StringUtils.isNotEmpty(allPaymentMethodData.getCardNumber())) {
                    allPaymentMethodData.setAccountDescription(allPaymentMethodDataCreator.describeAccount(allPaymentMethodData));
                }
                // The same default id is copied onto every card and bank entry when it is
                // non-empty.
                if (StringUtils.isNotEmpty(str)) {
                    allPaymentMethodData.setDefaultPayId(str);
                }
                // The bank-account view is also built from the same element, for card entries too.
                allPaymentMethodData.setBankAccount(BankAccount.CREATOR.fromJson(jsonObject2));
                arrayList.add(allPaymentMethodData);
                i2 = i3;
            }
        }
        // Bank entries follow the same shape and are appended after all cards.
        if (cardBankDetails != null && cardBankDetails.length() > 0) {
            int bankCount = cardBankDetails.length();
            for (int i4 = 0; i4 < bankCount; i4++) {
                AllPaymentMethodData.AllPaymentMethodDataCreator allPaymentMethodDataCreator2 = AllPaymentMethodData.CREATOR;
                JsonObject jsonObject3 = cardBankDetails.getJsonObject(i4);
                Objects.requireNonNull(allPaymentMethodDataCreator2);
                Preconditions.checkNotNullParameter(str, "defaultid");
                AllPaymentMethodData allPaymentMethodData2 = new AllPaymentMethodData();
                // A non-empty BankAccount marks the entry as BANK; that value is not copied by a
                // setter here.
                if (StringUtils.isNotEmpty(jsonObject3.optString("BankAccount", ""))) {
                    allPaymentMethodData2.setPaymentMode("BANK");
                }
                if (StringUtils.isNotEmpty(jsonObject3.optString("BankAccountID", ""))) {
                    String bankAccountId = jsonObject3.optString("BankAccountID", "");
                    Preconditions.checkNotNullExpressionValue(bankAccountId, "jsonObject.optString(\"BankAccountID\")");
                    allPaymentMethodData2.setBankAccountId(bankAccountId);
                }
                if (StringUtils.isNotEmpty(jsonObject3.optString("BankName", ""))) {
                    String bankName = jsonObject3.optString("BankName", "");
                    Preconditions.checkNotNullExpressionValue(bankName, "jsonObject.optString(\"BankName\")");
                    allPaymentMethodData2.setBankName(bankName);
                }
                if (StringUtils.isNotEmpty(jsonObject3.optString("BankRoutingNumber", ""))) {
                    String routingNumber = jsonObject3.optString("BankRoutingNumber", "");
                    Preconditions.checkNotNullExpressionValue(routingNumber, "jsonObject.optString(\"BankRoutingNumber\")");
                    allPaymentMethodData2.setBankRoutingNumber(routingNumber);
                }
                if (StringUtils.isNotEmpty(jsonObject3.optString("IsVerified", ""))) {
                    String isVerified = jsonObject3.optString("IsVerified", "");
                    Preconditions.checkNotNullExpressionValue(isVerified, "jsonObject.optString(\"IsVerified\")");
                    allPaymentMethodData2.setIsVerified(isVerified);
                }
                if (StringUtils.isNotEmpty(jsonObject3.optString("Makeprimary", ""))) {
                    String makePrimary = jsonObject3.optString("Makeprimary", "");
                    Preconditions.checkNotNullExpressionValue(makePrimary, "jsonObject.optString(\"Makeprimary\")");
                    allPaymentMethodData2.setMakePrimary(makePrimary);
                }
                // "Makeprimary" is matched to "True" ignoring case, and a match makes BANK the
                // default payment type for this entry.
                if (jsonObject3.values.containsKey("Makeprimary") && StringsKt.equals(jsonObject3.optString("Makeprimary", ""), "True", true)) {
                    allPaymentMethodData2.setDefaultPaymentType("BANK");
                }
                if (StringUtils.isNotEmpty(jsonObject3.optString("PaymentTypeId", ""))) {
                    String paymentTypeId = jsonObject3.optString("PaymentTypeId", "");
                    Preconditions.checkNotNullExpressionValue(paymentTypeId, "jsonObject.optString(\"PaymentTypeId\")");
                    allPaymentMethodData2.setPaymentTypeId(paymentTypeId);
                }
                if (StringUtils.isNotEmpty(jsonObject3.optString("UserProfileId", ""))) {
                    String userProfileId = jsonObject3.optString("UserProfileId", "");
                    Preconditions.checkNotNullExpressionValue(userProfileId, "jsonObject.optString(\"UserProfileId\")");
                    allPaymentMethodData2.setUserProfileId(userProfileId);
                }
                if (StringUtils.isNotEmpty(jsonObject3.optString("AccountHolderName", ""))) {
                    String accountHolderName = jsonObject3.optString("AccountHolderName", "");
                    Preconditions.checkNotNullExpressionValue(accountHolderName, "jsonObject.optString(\"AccountHolderName\")");
                    allPaymentMethodData2.setAccountHolderName(accountHolderName);
                }
                allPaymentMethodData2.setAchType(StringUtils.orEmpty(jsonObject3.optString("AchType", "")));
                // A description is built only when BankAccountID is non-empty, after the other
                // fields are set.
                if (StringUtils.isNotEmpty(allPaymentMethodData2.getBankAccountId())) {
                    allPaymentMethodData2.setAccountDescription(allPaymentMethodDataCreator2.describeAccount(allPaymentMethodData2));
                }
                if (StringUtils.isNotEmpty(str)) {
                    allPaymentMethodData2.setDefaultPayId(str);
                }
                allPaymentMethodData2.setBankAccount(BankAccount.CREATOR.fromJson(jsonObject3));
                arrayList.add(allPaymentMethodData2);
            }
        }
        // Missing or empty arrays give a success with an empty list.
        return new ApiResult.Success(arrayList);
    }
}

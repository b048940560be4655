/*
 * Builds a payment record from a JSON object, with nested check and card details, and orders
 * records for display. fromJson reads each field with a default for missing keys, always attaches
 * a CheckPayment and a CardPayment, and keeps the input object as source. compareTo puts automatic
 * payments first and the rest newest first by their yyyy-MM-dd date, while displayDate rewrites
 * that date for the screen.
 */
package account;

import androidx.activity.KotlinHelpers;

import app.util.Preconditions;

import utils.DateFormatter;
import app.util.StringUtils;

import json.JsonObject;

import prefs.SharedPreferencePropertyDelegate;

import text.TextSearch;

/**
 * Raw Comparable: compareTo casts its argument, so comparing against anything that is not a
 * PaymentRecord throws ClassCastException.
 */
public final class PaymentRecord implements Comparable {

    public String date = "";
    public String type = "";
    public String description = "";
    public double amount;
    public CheckPayment checkPayment;
    public boolean pending;
    public CardPayment cardPayment;
    public JsonObject source;


    /**
     * An automatic payment with no date shows a fixed label; every other record, automatic or not,
     * has its yyyy-MM-dd date rewritten as month name, two-digit day and four-digit year.
     */
    public final String displayDate() {
        return (isAutomatic() && StringUtils.isNullOrEmpty(date)) ? "Automatic Payment Withdrawal" :
            DateFormatter.INSTANCE.reformat(StringUtils.orEmpty(date), "yyyy-MM-dd", "MMMM dd, yyyy");
    }

    public final boolean isAutomatic() {
        return TextSearch.matchesText(type, "Automatic", true);
    }


    @Override
    public int compareTo(Object other) {
        PaymentRecord otherPayment = (PaymentRecord) other;
        Preconditions.checkNotNull(otherPayment, "other");

        // Automatic payments sort ahead of the others and have no ordering among themselves;
        // others sort newest first.
        boolean thisAutomatic = TextSearch.matchesText(type, "Automatic", true);
        boolean otherAutomatic = TextSearch.matchesText(otherPayment.type, "Automatic", true);
        if (thisAutomatic || otherAutomatic) {
            return thisAutomatic == otherAutomatic ? 0 : (thisAutomatic ? -1 : 1);
        }
        // Parsing the other date first and comparing it with this one reverses natural order: when
        // this date is later, the result is negative and this record sorts earlier, giving newest
        // first.
        return DateFormatter.INSTANCE.parse(StringUtils.orEmpty(otherPayment.date), "yyyy-MM-dd").compareTo(
            DateFormatter.INSTANCE.parse(StringUtils.orEmpty(date), "yyyy-MM-dd"));
    }

    public static final PaymentRecord fromJson(JsonObject json) {
        PaymentRecord paymentRecord = new PaymentRecord();
        String bankableIndicator = StringUtils.orEmpty(json.optString("bankableIndicator", ""));

        Preconditions.checkNotNull(bankableIndicator, "<set-?>");
        paymentRecord.amount = StringUtils.orZero(json.optDouble("paymentAmount", Double.NaN));

        String dateValue = SharedPreferencePropertyDelegate.readStrings(json, "paymentChange", "", "<set-?>", "paymentDateTime", "");

        Preconditions.checkNotNull(dateValue, "<set-?>");
        paymentRecord.date = dateValue;

        String typeValue = SharedPreferencePropertyDelegate.readStrings(json, "paymentIdentifier", "", "<set-?>", "paymentType", "");

        Preconditions.checkNotNull(typeValue, "<set-?>");
        paymentRecord.type = typeValue;
        paymentRecord.description = KotlinHelpers.m(json, "description", "", "<set-?>");
        // A missing checkPayment object becomes an empty one, so every record leaves fromJson with
        // a non-null checkPayment whose fields hold their defaults.
        JsonObject checkJson = json.optJsonObject("checkPayment");
        if (checkJson == null) {
            checkJson = new JsonObject();
        }

        CheckPayment checkPayment = new CheckPayment();

        checkPayment.accountNumber = KotlinHelpers.m(checkJson, "accountNumber", "", "<set-?>");
        checkPayment.bankName = KotlinHelpers.m(checkJson, "bankName", "", "<set-?>");
        checkPayment.cancellable = checkJson.optBoolean("canBeCancelled", false);
        checkPayment.accountType = KotlinHelpers.m(checkJson, "bankAccountType", "", "<set-?>");
        checkPayment.confirmationNumber = KotlinHelpers.m(checkJson, "cancelConfirmationNumber", "", "<set-?>");

        paymentRecord.checkPayment = checkPayment;
        // The card section follows the same rule: no cardPayment object still yields a
        // CardPayment.
        JsonObject cardJson = json.optJsonObject("cardPayment");
        if (cardJson == null) {
            cardJson = new JsonObject();
        }

        CardPayment card = new CardPayment();

        card.cardholderName = KotlinHelpers.m(cardJson, "accountHolderName", "", "<set-?>");
        card.verificationNumber = KotlinHelpers.m(cardJson, "cardVerificationNumber", "", "<set-?>");

        String cardValue = SharedPreferencePropertyDelegate.readStrings(cardJson, "expiryDate", "", "<set-?>", "primaryAccountNumber", "");

        Preconditions.checkNotNull(cardValue, "<set-?>");
        card.expiryDate = cardValue;
        paymentRecord.cardPayment = card;
        String paymentStatus = StringUtils.orEmpty(json.optString("paymentStatus", ""));

        Preconditions.checkNotNull(paymentStatus, "<set-?>");
        json.optBoolean("receiptSuspensionFlag", false);

        // isPending defaults to false when the key is absent.
        paymentRecord.pending = json.optBoolean("isPending", false);
        JsonObject previousSource = paymentRecord.source;
        if (previousSource != null) {
            previousSource.put("isPending", paymentRecord.pending ? true : false);
        }


        // Only an automatic payment with no description gets the fixed label, matching what
        // displayDate shows for a missing date.
        if (StringUtils.isNullOrEmpty(paymentRecord.description) && paymentRecord.isAutomatic()) {
            paymentRecord.description = "Automatic Payment Withdrawal";
        }

        // The input object itself is kept, so later changes to it show through source.
        paymentRecord.source = json;
        return paymentRecord;
    }
}

/*
 * Builds a saved card's summary from a credential JSON object that uses PascalCase keys. It copies
 * the payment type, card type, card number, card id, recurring id and payment-date description,
 * each falling back to "".
 */
package app.billing2;

import app.util.StringUtils;

public final class SavedCardInfo {

    public String paymentTypeId = "";

    public String cardType = "";

    public String cardNumber = "";

    public String cardId = "";

    public String recurringId = "";

    public String paymentDateDescription = "";

    /**
     * Accepts null: a missing credential is replaced by an empty object, so every field comes back
     * as "".
     */
    public static final SavedCardInfo fromJson(json.JsonObject savedCredential) {
        SavedCardInfo savedCardInfo = new SavedCardInfo();
        if (savedCredential == null) {
            savedCredential = new json.JsonObject();
        }
        savedCardInfo.paymentTypeId = StringUtils.orEmpty(savedCredential.optString("PaymentTypeID", ""));
        savedCardInfo.cardType = StringUtils.orEmpty(savedCredential.optString("CardType", ""));
        savedCardInfo.cardNumber = StringUtils.orEmpty(savedCredential.optString("CardNumber", ""));
        StringUtils.orEmpty(savedCredential.optString("NameOnCard", ""));
        savedCardInfo.cardId = StringUtils.orEmpty(savedCredential.optString("CardId", ""));
        StringUtils.orEmpty(savedCredential.optString("RecPaymentDate", ""));
        StringUtils.orEmpty(savedCredential.optString("ExpirationDate", ""));
        savedCardInfo.recurringId = StringUtils.orEmpty(savedCredential.optString("RecurringId", ""));
        // The key is read as RecPaymentDatedDesc and must match the payload spelling exactly.
        savedCardInfo.paymentDateDescription = StringUtils.orEmpty(savedCredential.optString("RecPaymentDatedDesc", ""));
        return savedCardInfo;
    }
}

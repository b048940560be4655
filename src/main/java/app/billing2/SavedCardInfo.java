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
     * A null credential is read as an empty object rather than failing. Keys here are capitalised,
     * and paymentDateDescription is read from RecPaymentDatedDesc, spelled with Dated.
     */
    public static final SavedCardInfo fromJson(cn.c_2 savedCredential) {
        SavedCardInfo savedCardInfo = new SavedCardInfo();
        if (savedCredential == null) {
            savedCredential = new cn.c_2();
        }
        savedCardInfo.paymentTypeId = StringUtils.orEmpty(savedCredential.x("PaymentTypeID", ""));
        savedCardInfo.cardType = StringUtils.orEmpty(savedCredential.x("CardType", ""));
        savedCardInfo.cardNumber = StringUtils.orEmpty(savedCredential.x("CardNumber", ""));
        StringUtils.orEmpty(savedCredential.x("NameOnCard", ""));
        savedCardInfo.cardId = StringUtils.orEmpty(savedCredential.x("CardId", ""));
        StringUtils.orEmpty(savedCredential.x("RecPaymentDate", ""));
        StringUtils.orEmpty(savedCredential.x("ExpirationDate", ""));
        savedCardInfo.recurringId = StringUtils.orEmpty(savedCredential.x("RecurringId", ""));
        savedCardInfo.paymentDateDescription = StringUtils.orEmpty(savedCredential.x("RecPaymentDatedDesc", ""));
        return savedCardInfo;
    }
}

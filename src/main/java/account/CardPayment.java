package account;

import androidx.activity.e_2;

import app.util.StringUtils;

/**
 * Fields default to empty strings. The verification number never appears in toString.
 */
public final class CardPayment {

    public String cardholderName = "";
    public String verificationNumber = "";
    public String expiryDate = "";


    @Override
    public String toString() {
        return e_2.r(StringUtils.orEmpty(cardholderName), " - ", StringUtils.orEmpty(expiryDate));
    }
}

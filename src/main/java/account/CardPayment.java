/*
 * Holds a card payment's holder name, verification number and expiry date; toString hands name and
 * expiry, with a " - " separator between them, to AppHelpers.r.
 */
package account;

import androidx.activity.AppHelpers;

import app.util.StringUtils;

public final class CardPayment {

    public String cardholderName = "";
    public String verificationNumber = "";
    public String expiryDate = "";


    @Override
    public String toString() {
        return AppHelpers.r(StringUtils.orEmpty(cardholderName), " - ", StringUtils.orEmpty(expiryDate));
    }
}

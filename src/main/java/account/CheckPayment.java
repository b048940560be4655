/*
 * Bank details of a check payment, plus a cancel flag and a confirmation number.
 */
package account;

import androidx.activity.KotlinHelpers;

import app.util.StringUtils;

public final class CheckPayment {

    public String accountNumber = "";
    public String bankName = "";
    public boolean cancellable;
    public String accountType = "";
    public String confirmationNumber = "";


    /**
     * True once bank name, account number or account type is non-empty; the confirmation number
     * and cancel flag are ignored.
     */
    public final boolean hasAnyField() {
        return (bankName.length() > 0) || (accountNumber.length() > 0) || (accountType.length() > 0);
    }


    @Override
    public String toString() {
        return KotlinHelpers.r(StringUtils.orEmpty(bankName), " - ", StringUtils.orEmpty(accountType), "\n", StringUtils.orEmpty(accountNumber));
    }
}

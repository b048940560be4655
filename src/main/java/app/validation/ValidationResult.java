/*
 * Abstract base that answers the AccountValidator and BillingInfo queries from two public fields:
 * the status reads errorCode, the account number reads errorMessage, and the disputed and
 * eligibility checks pass this object to BillingInfoHelper. Both constructors start from code -1
 * and message "Invalid input", and the String one then replaces the message.
 */
package app.validation;

import app.billing.core.AccountValidator;
import app.billing.core.BillingInfo;
import app.util.Preconditions;

/** @noinspection ALL*/
public abstract class ValidationResult implements AccountValidator, BillingInfo {
    public int errorCode;
    public String errorMessage;

    public ValidationResult() {
        errorCode = -1;
        errorMessage = "Invalid input";
    }

    @Override
    public boolean isPastDue() {
        // -1 is the starting code, so any other value, such as 0, makes this true.
        return errorCode != -1;
    }

    @Override
    public String getAccountNumber() {
        return errorMessage;
    }

    @Override
    public boolean isDisputed() {
        return BillingInfo.BillingInfoHelper.hasAccountNumber(this);
    }

    @Override
    public boolean isEligible() {
        return BillingInfo.BillingInfoHelper.isRestricted(this);
    }

    @Override
    public int getStatus() {
        return errorCode;
    }

    public ValidationResult(String str) {
        Preconditions.checkNotNullParameter(str, "errorString");
        this.errorCode = -1;
        this.errorMessage = "Invalid input";
        this.errorMessage = str;
    }
}

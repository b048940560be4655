/*
 * Checks a typed payment amount against the charge data of the payment item selected on the
 * payment fragment. Only a positive amount that lies between the charge total and the charge
 * amount plus its minimum is accepted.
 */
package app.deposit;

import app.billing2.PaymentMethodItem;
import app.billing4.PaymentFragment;
import app.validation.ValidationResult;
import billing.ServiceRequest;
import app.util.StringUtils;

public final class AmountValidator extends ValidationResult {
    public final PaymentFragment owner;

    public AmountValidator(PaymentFragment owner) {
        super("Please enter valid amount.");
        this.owner = owner;
    }

    @Override
    public boolean isValid(String input) {
        boolean valid = true;
        double amount = StringUtils.toDouble(input, 0.0D, 1);
        // A zero or negative amount fails right away, before any charge data is read.
        if (amount > 0.0D) {
            Double value;
            PaymentMethodItem item;
            ServiceRequest chargeData;
            if ((item = this.owner.paymentItem) != null && (chargeData = item.chargeData) != null) {
                value = chargeData.total;
            } else {
                value = null;
            }

            // The lower bound is the charge total and the upper bound is amount plus minimum.
            // Example: with total 50, amount 40 and minimum 20, inputs from 50 to 60 pass, so 55
            // is valid while 45 and 61 fail. A missing payment item or missing charge data yields
            // null, which goes through orZero.
            if (amount >= StringUtils.orZero(value)) {
                PaymentMethodItem amountItem;
                ServiceRequest amountData;
                if ((amountItem = this.owner.paymentItem) != null && (amountData = amountItem.chargeData) != null) {
                    value = amountData.amount;
                } else {
                    value = null;
                }

                double limit = StringUtils.orZero(value);
                Double extra = null;
                PaymentMethodItem minimumItem = this.owner.paymentItem;
                if (minimumItem != null) {
                    ServiceRequest minimumData = minimumItem.chargeData;
                    if (minimumData != null) {
                        extra = minimumData.minimum;
                    }
                }

                if (amount <= StringUtils.orZero(extra) + limit) {
                    return valid;
                }
            }
        }

        return false;
    }
}

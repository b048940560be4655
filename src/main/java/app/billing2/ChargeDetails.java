/*
 * Wraps the payment record held as charge information.
 */
package app.billing2;

import account.PaymentRecord;

public final class ChargeDetails {

    public PaymentRecord chargeInfo;
}

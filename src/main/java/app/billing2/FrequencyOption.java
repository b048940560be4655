/*
 * One payment term option: its length in months, plus the agreement total and per-payment amount
 * as text.
 */
package app.billing2;

public final class FrequencyOption {

    public int termMonths;

    public String totalAgreementAmount = "";

    public String paymentAmount = "";
}

package app.paybill.success;

/** What a pay-bill step reports to its host. */
public final class PaymentFlowActions {
    /** The step has what it needs; the next step may open. */
    public static final String SUPPORTING = "SUPPORTING";

    private PaymentFlowActions() {
    }
}

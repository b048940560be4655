package billing;

import app.billing.PaymentViewModel;
import app.billing3.PaymentRepository;

/** The billing requests of the pay-bill flow (payments, token, fee, AutoPay) and their results. */
public final class BillingViewModel extends PaymentViewModel {
    public final PaymentRepository getRepository() {
        return getBillingViewModel();
    }
}

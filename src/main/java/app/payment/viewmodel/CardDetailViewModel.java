package app.payment.viewmodel;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.util.HashMap;

import app.payment5.PaymentViewModel;
import app.profile.UserProfile;
import app.util.SessionManager;
import app.util.StringUtils;
import network.ApiClient;
import resources.ResourceStrings;

/** The card form's view model: the payment method requests, and removing the card shown. */
public final class CardDetailViewModel extends PaymentViewModel {

    /**
     * Removes the saved card (DELETE_CARD): its customer ref number and the session customer id
     * end the request path. The result arrives on deleteCardResult.
     */
    public final void submitPaymentMethod(AllPaymentMethodData paymentMethod) {
        String customerRefNumber = StringUtils.orEmpty(paymentMethod != null ? paymentMethod.getCustomerRefNum() : null);
        UserProfile profile = SessionManager.userProfile;
        ApiClient.deleteRequestWithHeaders$default(getRepository(),
                ResourceStrings.join("https://gateway.example/acme-PaymentAPI/api/Profile/", customerRefNumber, "/",
                        StringUtils.orEmpty(profile != null ? profile.customerId : null)),
                "DELETE_CARD", new HashMap<>(), null, null, false, false, 0, new HashMap<>(), false, 760, null);
    }
}

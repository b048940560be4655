package app.deposit;

import androidx.lifecycle.Observer;

import billing.CustomerProfile;
import billing.ServiceDetails;

/**
 * Observer of [StopServiceFragment] for the customer requests: kind 0 receives the customer found
 * by the account check (IL-CX_009), kind 1 the reply of the stop request (IL-CX_011) and kind 3
 * the checked mailing address (VALIDATE_ADDRESS).
 */
public final class CustomerResponseObserver implements Observer<Object> {
    public final StopServiceFragment owner;
    public final int kind;

    public CustomerResponseObserver(StopServiceFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        StopServiceFragment fragment = owner;
        fragment.hideLoader();
        switch (kind) {
            case 0:
                // The customer's accounts replace any earlier result; their premises load next.
                fragment.setLinkedAccountsResult((CustomerProfile) value);
                fragment.selectMatchingAccount();
                break;
            case 1: {
                ServiceDetails details = (ServiceDetails) value;
                fragment.showServiceResult(details != null ? details.confirmationNumber : "");
                break;
            }
            default:
                // The address was accepted: on to the review.
                fragment.goToNextStep();
                break;
        }
    }
}

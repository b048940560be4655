package network;

import app.billing2.PaymentMethodItem;
import app.energy.OptionRowHolder;
import app.payment.ui.CardDetailFragment;

/**
 * Gives the payment method a card-detail row stands for, once authenticated; null when none.
 */
public interface RequestAuthenticator {

    PaymentMethodItem authenticate(OptionRowHolder holder, CardDetailFragment cardDetail);
}

package app.payment.ui;

import android.os.Bundle;

/** The card form as the payment method screens create it (see ConfirmFragment for the form). */
public final class CardDetailFragment extends ConfirmFragment {
    public static final int REQUEST_CODE = ConfirmFragment.REQUEST_CODE;

    /** The bill payment this card pays, when the screen is opened from Pay Bill (its fee is shown). */
    public app.billing2.PaymentMethodItem payBillData;

    public static CardDetailFragment newInstance(Bundle bundle) {
        CardDetailFragment fragment = new CardDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The response headers an HttpCodec reads, collected before the body is opened. */
    public static final class ResponseBuilder {
        public final java.util.Map<String, String> headers = new java.util.LinkedHashMap<>();
        public int code;
    }
}

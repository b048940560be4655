/*
 * Shows fixed payment authorization text for one payment method type. newInstance puts the type
 * into the arguments, and onCreateView builds a padded scrolling text view. onViewCreated then
 * reads the type back and fills that view, which it finds by its id, so the view must exist before
 * the text is set.
 */
package app.paybill.success;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnelio.columbia.R;

import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;

/** The payment authorization terms for the payment method type (BANK, or a card or wallet). */
public final class PaymentAuthTermsFragment extends BaseFragment {
    /**
     * The argument key shared by newInstance and onViewCreated.
     */
    public static final String KEY_PAYMENT_METHOD = "com.pelnelio.scm.PAYMENT_METHOD_TYPE";

    public static PaymentAuthTermsFragment newInstance(String paymentMethodType) {
        PaymentAuthTermsFragment fragment = new PaymentAuthTermsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PAYMENT_METHOD, paymentMethodType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        TextView text = new TextView(inflater.getContext());
        text.setId(R.id.tvDescription);
        // Converts 16 dp to pixels and cuts off any fraction; for example, 16 × 2.75 = 44 px, and
        // 16 × 1.33 = 21.28 becomes 21.
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        scroll.addView(text);
        return scroll;
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return createToolbarConfig(getLocalizedString(R.string.ML_Payment_Authorization_Terms));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // No arguments, or no type, gives an empty string, which takes the card text.
        String method = arguments != null ? arguments.getString(KEY_PAYMENT_METHOD, "") : "";
        // Only the exact string BANK gets the bank debit terms. Any other value, including bank in
        // lower case, gets the card and wallet terms.
        String terms = "BANK".equals(method)
                ? "By submitting this payment you authorize us to debit the bank account you entered for the amount "
                + "and on the date shown. You may cancel a scheduled bank payment until the day before it is made."
                : "By submitting this payment you authorize our payment partner to charge the card or account you chose "
                + "for the amount shown, plus any convenience fee displayed before you confirm.";
        ((TextView) view.findViewById(R.id.tvDescription)).setText(terms);
    }
}

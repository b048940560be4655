/*
 * Screen that shows the fee passed in its arguments inside a fixed explanation, with a back
 * button. newInstance stores the amount under EXTRA_FEE. onCreateView reads it back and formats it
 * with CurrencyFormatter. onBackClick returns to the previous screen through goBack.
 */
package app.billing.review;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelio.scm.application.widget.SCMButton;

import app.observers2.BaseFragment;
import formatting.CurrencyFormatter;

/**
 * Explains the convenience fee of a card payment (argument {@link #EXTRA_FEE}, an amount) with a
 * back button to the payment.
 */
public final class ConvenienceFeeFragment extends BaseFragment {
    public static final String EXTRA_FEE = "com.pelnelio.scm.CONVENIENCE_FEE";

    public static ConvenienceFeeFragment newInstance(double fee) {
        ConvenienceFeeFragment fragment = new ConvenienceFeeFragment();
        Bundle args = new Bundle();
        args.putDouble(EXTRA_FEE, fee);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // The cast truncates: a density of 2.625 gives 42.0, which becomes 42, and 1.5 gives 24.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, pad, pad, pad);
        // With no arguments, or no fee key, a fee of 0.0 is shown rather than failing.
        double fee = getArguments() != null ? getArguments().getDouble(EXTRA_FEE, 0.0) : 0.0;
        TextView message = new TextView(context);
        message.setText("You can pay through our trusted partner Paymentus with your credit card, debit card, PayPal or Amazon Pay. Paymentus will charge a "
                + CurrencyFormatter.format(fee) + " convenience fee for each transaction.");
        column.addView(message);
        SCMButton back = new SCMButton(context);
        back.setText("Back");
        back.setOnClickListener(new ClickDispatcher(this, 0));
        column.addView(back);
        return column;
    }

    /** Back to the payment. */
    public void onBackClick() {
        goBack();
    }
}

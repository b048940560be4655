/*
 * Builds the contact screen in code as a vertical column of three padded text rows. Each row is
 * labelled with a localized string and wired to a click listener that receives this fragment and a
 * kind number; those listener classes decide what the tap does. The toolbar gets the localized
 * contact-us title through the base fragment's toolbar config.
 */
package billing;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import app.billing.paymentlocation.ClickDispatchListener;
import app.billing.review.ClickDispatcher;
import app.billing.review.PaymentClickListener;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;

/**
 * Contact support: call about billing, call customer service, or write to support. Each row opens
 * the dialer or the mail app with the number or address filled in.
 */
public final class BillingContactFragment extends BaseFragment {

    @Override
    public ToolbarConfig getToolbarConfig() {
        return createToolbarConfig(getLocalizedString(R.string.ML_Common_Contact_us));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        // The three rows use three different listener classes with kinds 13, 11 and 8. The kind
        // passed with the fragment, not the row's position, selects the action, so the label and
        // kind must be changed together.
        column.addView(row(column, getLocalizedString(R.string.contact_us_billing_number), new ClickDispatcher(this, 13)));
        column.addView(row(column, getLocalizedString(R.string.contact_us_number), new ClickDispatchListener(this, 11)));
        column.addView(row(column, getLocalizedString(R.string.contact_us_support), new PaymentClickListener(this, 8)));
        return column;
    }

    /**
     * The column is used only for its context and resources, not as a parent, so the caller still
     * has to add the returned row.
     */
    private static SCMTextView row(LinearLayout column, String text, View.OnClickListener listener) {
        SCMTextView row = new SCMTextView(column.getContext());
        // 16 dp is converted to pixels for the screen's density and truncated, e.g. 32 px at
        // density 2. The same value pads all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, column.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        row.setOnClickListener(listener);
        return row;
    }
}

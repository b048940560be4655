package registration;

import android.view.View;

import formatting.CurrencyFormatter;
import spans.SpanText;

/** The "Paperless Billing." link of the sign-up screen opens the paperless billing terms. */
public final class EnrollFragment implements SpanText.SpanClickListener {
    public final RegistrationDetailFragment fragment;

    public EnrollFragment(RegistrationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClicked(View view, String span) {
        CurrencyFormatter.openModule(fragment.getActivity(), "PAPERLESS_BILLING_TERMS", null);
    }
}

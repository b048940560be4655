package registration;

import android.os.Bundle;
import android.view.View;

import formatting.CurrencyFormatter;
import spans.SpanText;

/** The terms-and-conditions link of the sign-up screen opens the terms of use under its label. */
public final class TermsLinkListener implements SpanText.SpanClickListener {
    public final String title;

    public TermsLinkListener(String title) {
        this.title = title;
    }

    @Override
    public void onSpanClicked(View view, String span) {
        Bundle bundle = new Bundle();
        bundle.putString("com.pelnelio.scm.TITLE", title);
        CurrencyFormatter.openModule(view.getContext(), "TERMS_OF_USE", bundle);
    }
}

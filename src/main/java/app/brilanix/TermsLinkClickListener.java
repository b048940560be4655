/*
 * Handles a click on a span in the step-one fragment's text by opening the terms and conditions
 * link. The link text is that fragment's localized ML_Terms_Conditions string, passed to
 * CurrencyFormatter.openLink with the clicked widget's context.
 */
package app.brilanix;

import android.content.Context;
import android.view.View;

import com.pelnelio.columbia.R;

import formatting.CurrencyFormatter;

import spans.SpanText;
import app.util.Preconditions;

public final class TermsLinkClickListener implements SpanText.SpanClickListener {
    public final BrilaNixStep1Fragment fragment;

    public TermsLinkClickListener(BrilaNixStep1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        // A null widget or span is rejected here before any link opens.
        Preconditions.checkNotNullParameter(widget, "widget");
        Preconditions.checkNotNullParameter(span, "span");
        CurrencyFormatter currencyFormatter = CurrencyFormatter.INSTANCE;
        Context context = widget.getContext();
        Preconditions.checkNotNullExpressionValue(context, "widget.context");
        currencyFormatter.openLink(context, fragment.getLocalizedString(R.string.ML_Terms_Conditions), false);
    }
}

/*
 * Span click handler for the Terms & Conditions phrase in a checkbox label: on tap it takes the
 * label view's context and calls CurrencyFormatter.openLink with "Terms & Conditions" and false.
 */
package dynamicform;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import formatting.CurrencyFormatter;
import app.util.Preconditions;
import spans.SpanText;

public final class TermsSpanClickListener implements SpanText.SpanClickListener {
    public final TextView labelView;

    /**
     * The string argument is not kept; the link key is fixed in onSpanClick.
     */
    public TermsSpanClickListener(TextView textView, String str) {
        this.labelView = textView;
    }

    @Override
    public void onSpanClick(View view, String str) {
        Preconditions.checkNotNullParameter(view, "widget");
        Preconditions.checkNotNullParameter(str, "span");
        CurrencyFormatter currencyFormatter = CurrencyFormatter.INSTANCE;
        TextView textView = this.labelView;
        Context context = textView.getContext();
        Preconditions.checkNotNullExpressionValue(context, "tvLabelTitle.context");
        currencyFormatter.openLink(context, "Terms & Conditions", false);
    }
}

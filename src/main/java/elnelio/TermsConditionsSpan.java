package elnelio;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnelio.columbia.R;

import formatting.CurrencyFormatter;
import spans.SpanText;
import app.util.Preconditions;

// Shows the terms and conditions when the linked span is tapped.
public final class TermsConditionsSpan implements SpanText.SpanClickListener {
    public final TextView view;
    public final ElneLioStep1Fragment fragment;

    public TermsConditionsSpan(TextView view, ElneLioStep1Fragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * Uses the text view's context and the fragment's terms label as the title. The tapped widget
     * and span text only go through the checkNotNullParameter calls.
     */
    @Override
    public void onSpanClick(View widget, String span) {
        Preconditions.checkNotNullParameter(widget, "widget");
        Preconditions.checkNotNullParameter(span, "span");
        CurrencyFormatter formatter = CurrencyFormatter.INSTANCE;
        Context context = this.view.getContext();
        Preconditions.checkNotNullExpressionValue(context, "it.context");
        formatter.openInfoPage(context,
                this.fragment.getLabel(R.string.ML_Terms_Conditions), false);
    }
}

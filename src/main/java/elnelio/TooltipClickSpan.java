/*
 * Span click listener that forwards a tap on an inline info icon to a row's click listener. It
 * passes the title view that bindInfoRow supplied instead of the tapped widget, and a null
 * listener makes the tap do nothing.
 */
package elnelio;

import android.view.View;
import android.widget.TextView;

import spans.SpanText;
import app.util.Preconditions;

public final class TooltipClickSpan implements SpanText.SpanClickListener {
    public final View.OnClickListener listener;
    public final TextView view;

    public TooltipClickSpan(View.OnClickListener listener, TextView view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onSpanClick(View widget, String str) {
        Preconditions.checkNotNullParameter(widget, "widget");
        Preconditions.checkNotNullParameter(str, "span");
        View.OnClickListener onClickListener = this.listener;
        if (onClickListener != null) {
            onClickListener.onClick(this.view);
        }
    }
}

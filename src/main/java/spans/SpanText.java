package spans;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A tappable part of a text (a link): drawn in the link colour, a tap tells the listener which part. */
public class SpanText extends ClickableSpan {

    /** Hears a tap on a span: the view and the span's label. Either name may be implemented. */
    public interface SpanClickListener {
        default void onSpanClick(View view, String span) {
            onSpanClicked(view, span);
        }

        default void onSpanClicked(View view, String span) {
        }
    }

    public interface OnSpanClickListener extends SpanClickListener {
    }

    public static final int LINK_COLOR = Color.parseColor("#0077DA");

    private final SpanClickListener listener;
    private final int color;
    private final boolean isUnderlineText;
    private final String spanLabel;

    public SpanText(SpanClickListener listener, int color, boolean isUnderlineText, String spanLabel) {
        this.listener = listener;
        this.color = color;
        this.isUnderlineText = isUnderlineText;
        this.spanLabel = spanLabel;
    }

    public SpanText(SpanClickListener listener, int color, String spanLabel) {
        this(listener, color, true, spanLabel);
    }

    public SpanText(SpanClickListener listener, boolean isUnderlineText, String spanLabel) {
        this(listener, LINK_COLOR, isUnderlineText, spanLabel);
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onSpanClick(widget, spanLabel);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        paint.setUnderlineText(isUnderlineText);
    }
}

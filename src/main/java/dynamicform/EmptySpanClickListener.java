/*
 * Span click handler that only null-checks its arguments and does nothing else, leaving the
 * Privacy Policy span inert on tap.
 */
package dynamicform;

import android.view.View;

import app.util.Preconditions;
import spans.SpanText;

public final class EmptySpanClickListener implements SpanText.SpanClickListener {
    @Override
    public void onSpanClick(View view, String str) {
        Preconditions.checkNotNullParameter(view, "widget");
        Preconditions.checkNotNullParameter(str, "span");
    }
}

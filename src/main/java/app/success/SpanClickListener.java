/*
 * Forwards a click on the dialog's auto-pay link to the dialog's OnActionListener, reading the
 * listener at click time so that one set after construction is still used; with no listener the
 * click does nothing.
 */
package app.success;

import android.view.View;

import spans.SpanText;

import app.util.Preconditions;

public final class SpanClickListener implements SpanText.OnSpanClickListener {
    public final AlertFactory fragment;

    public SpanClickListener(AlertFactory successDialogFragment) {
        this.fragment = successDialogFragment;
    }

    @Override // text.SpanText.OnSpanClickListener
    public void onSpanClick(View view, String str) {
        Preconditions.checkParameterNotNull(view, "widget");
        Preconditions.checkParameterNotNull(str, "span");
        AlertFactory.OnActionListener onActionListener = this.fragment.actionListener;
        if (onActionListener != null) {
            onActionListener.onAction();
        }
    }
}

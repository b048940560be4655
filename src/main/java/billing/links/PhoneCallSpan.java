/*
 * Turns a tapped text span into a phone call link: the span text is appended to "tel:" and opened
 * with a VIEW intent, using the context of the TextView given at construction rather than the
 * clicked widget.
 */
package billing.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.util.Preconditions;

import spans.SpanText;

public final class PhoneCallSpan implements SpanText.SpanClickListener {

    public final TextView view;

    public PhoneCallSpan(TextView view) {
        this.view = view;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        Preconditions.checkNotNull(widget, "widget");
        Preconditions.checkNotNull(span, "span");
        View currentView = view;

        // A null context makes the tap do nothing.
        Context context = currentView.getContext();
        if (context != null) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("tel:" + span));

            // Only start the dialer when some app can handle the tel: link.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }
}

/*
 * Opens the fragment's termsUrl in SCMBrowserActivity, titled with the fragment's title, whenever
 * a span in the text is tapped. The span text itself is only null-checked and does not choose the
 * page.
 */
package app.help;

import android.content.Context;
import android.view.View;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import spans.SpanText;
import app.util.Preconditions;

public final class LinkSpanClickListener implements SpanText.SpanClickListener {
    public final PaperlessBillingTermsDetailFragment fragment;

    public LinkSpanClickListener(PaperlessBillingTermsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        Preconditions.checkNotNullParameter(widget, "widget");
        Preconditions.checkNotNullParameter(span, "span");
        SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.launcher;
        // The browser is started from the tapped widget's context, so the fragment's activity is
        // never read.
        Context context = widget.getContext();
        Preconditions.checkNotNullExpressionValue(context, "widget.context");
        launcher.launchWithUrl(context, this.fragment.termsUrl, this.fragment.title, true);
    }
}

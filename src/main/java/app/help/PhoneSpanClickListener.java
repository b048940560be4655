/*
 * Opens the dialer when its span is tapped, using the phoneNumber field read from the
 * PaperlessBillingTermsDetailFragment at tap time rather than the tapped text.
 */
package app.help;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import spans.SpanText;

public final class PhoneSpanClickListener implements SpanText.SpanClickListener {
    public final PaperlessBillingTermsDetailFragment fragment;

    public PhoneSpanClickListener(PaperlessBillingTermsDetailFragment paperlessBillingTermsDetailFragment) {
        this.fragment = paperlessBillingTermsDetailFragment;
    }
    @Override
    public void onSpanClick(View view, String str) {
        // Uri.fromParts makes the number the scheme-specific part of a "tel" URI; the clicked
        // string passed in is not used.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.fromParts("tel", this.fragment.phoneNumber, null));
        this.fragment.startActivity(intent);
    }
}

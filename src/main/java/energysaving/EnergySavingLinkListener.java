package energysaving;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import spans.SpanText;

/**
 * A tap on a phone number link: opens the dialer with that number.
 */
public final class EnergySavingLinkListener implements SpanText.SpanClickListener {
    public final String phoneNumber;

    public EnergySavingLinkListener(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSpanClick(View view, String span) {
        view.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }
}
